/*
 * Exposes native helpers to JavaScript under the module name "ReactNativeBridge": a screen-reader
 * check, request configuration and signing through RequestHelper, stored "PN" data, fixed version
 * details, the app settings page, a storage permission check, and window brightness and
 * background. Most methods answer through a Callback that is invoked once, or never when an
 * exception is caught first; getPendingPNData answers through a Promise instead. setFullBrightness
 * and setOrignalBrightness share the "screenBrightness" text in app storage, so a restore has an
 * effect only after a full-brightness call has saved a value. Window changes run on the current
 * activity's UI thread and are skipped when no activity is attached.
 */
package react;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnonex.mooyah.MainApplication;
import com.selnonex.mooyah.R;
import com.galberia.app.BaseApplication;
import com.galberia.config.ServerConfig;
import com.galberia.network.RequestHelper;
import com.galberia.services.PreferenceStorage;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ReactModule(name = "ReactNativeBridge")
public class ReactNativeBridge extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;

    /**
     * accessibilityEnable compares this settings activity name against each enabled
     * spoken-feedback service; a match is how the TalkBack screen reader is recognised.
     */
    private static final String TALKBACK_SETTING_ACTIVITY_NAME = "com.android.talkback.TalkBackPreferencesActivity";

    public ReactNativeBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Returns true as soon as any enabled spoken-feedback service reports the TalkBack settings
     * activity, and skips services whose name is null or empty. Any failure, such as a missing
     * system service, is printed and yields false.
     */
    private static boolean accessibilityEnable(Context context) {

        boolean stateEnable = false;

        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

            // Only spoken-feedback services are listed, so other enabled accessibility services
            // are never checked.
            List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);

            for (AccessibilityServiceInfo info : accessibilityServices) {
                String settingActivityName = info.getSettingsActivityName();

                if (!TextUtils.isEmpty(settingActivityName)) {

                    if (settingActivityName.equals(TALKBACK_SETTING_ACTIVITY_NAME)) {
                        stateEnable = true;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stateEnable;
    }

    /**
     * When the configured server URL equals the production resource string, a fixed absolute URL
     * is returned. Otherwise the server URL and the API version resource are joined with no
     * separator, so "S" and "V" give "SV" and any slash must already be in one of them.
     */
    private String getShapeEndpoint(String cardData) {
        // return base url
        String baseUrl;

        if (ServerConfig.getServerUrl().equals(getReactApplicationContext().getString(R.string.BASE_PRODUCTION_API))) {
            baseUrl = "https://mobile-login-api.galberia.com/api/mobile/";
        } else {
            baseUrl = ServerConfig.getServerUrl() + BaseApplication.getInstance().getApplicationContext().getString(R.string.API_Version);
        }
        return baseUrl;
    }

    @Override
    public String getName() {
        // This must equal the @ReactModule name, because JavaScript looks the module up by this
        // string.
        return "ReactNativeBridge";
    }

    /**
     * The callback gets a boolean only while an activity is attached. With no activity, the
     * callback is never invoked, so the JavaScript side gets no answer.
     */
    @ReactMethod
    public void isVoiceOverEnable(Callback callback) {
        try {
            if (getCurrentActivity() != null) {
                callback.invoke(accessibilityEnable(getCurrentActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getShapeClientConfig(Callback callback) {

        // The base URL is computed before the try block, so an error in the server configuration
        // or the resources is not caught here.
        String cardData = PreferenceStorage.getInstance(BaseApplication.getInstance()).getString("cardData");
        String baseUrl = this.getShapeEndpoint(cardData);

        try {

            // get galberia headers using galberia library
            Map<String, String> headers = RequestHelper.getHeaders(null);

            // convert headers JSON Object
            JSONObject headersObject = new JSONObject(headers);

            // convert headers to WriteableMap
            WritableMap headersMap = Arguments.fromBundle(RequestHelper.jsonToBundle(headersObject));
            // JavaScript receives { base_url, headers }. If any step above throws, the exception
            // is swallowed without logging and the callback is never invoked.
            WritableMap response = Arguments.createMap();
            response.putString("base_url", baseUrl);
            response.putMap("headers", headersMap);
            callback.invoke(response);
        } catch (Exception ex) {
        }
    }

    @ReactMethod
    public void getClientConfig(Callback callback) {
        try {
            // Whatever RequestHelper returns is passed through unchanged. On an exception, the
            // error is printed and the callback is not invoked.
            callback.invoke(RequestHelper.getClientConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getVersionNotesData(Callback callback) {
        // Every value is fixed except the model, which joins the manufacturer and the model with
        // one space. The version is sent as the string "50", not as a number.
        WritableMap map = Arguments.createMap();
        map.putString("version", String.valueOf(50));
        map.putString("os", "android");
        map.putString("model", Build.MANUFACTURER + " " + Build.MODEL);
        map.putString("storeID", "com.example.orderapp");
        callback.invoke(map);
    }

    /**
     * Turns each stored object into a flat map of strings and resolves { pn_array: [...] }. Only
     * the listed keys are copied, and "f" is also copied under "isFirstVisitString". Any failure,
     * including an element that is not an object, rejects the promise.
     */
    @ReactMethod
    public void getPendingPNData(Promise promise) {
        try {
            WritableMap writableMap = Arguments.createMap();
            JsonArray jsonArray = MainApplication.getStoredPnData();
            WritableArray myArray = Arguments.createArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jobj = jsonArray.get(i).getAsJsonObject();
                WritableMap myMap = Arguments.createMap();
                if (jobj.has("payload")) {
                    // The JSON text of a string value carries surrounding quotes, so one leading
                    // and one trailing quote are removed: "abc" becomes abc. A number 5 stays "5",
                    // a JSON null becomes "null", and nested objects keep their JSON text.
                    myMap.putString("payload", jobj.get("payload").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.has("u")) {
                    myMap.putString("u", jobj.get("u").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.has("title")) {
                    myMap.putString("title", jobj.get("title").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.has("subTitle")) {
                    myMap.putString("subTitle", jobj.get("subTitle").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.has("i")) {
                    myMap.putString("i", jobj.get("i").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.has("t")) {
                    myMap.putString("t", jobj.get("t").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.has("rd")) {
                    myMap.putString("rd", jobj.get("rd").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.has("f")) {
                    myMap.putString("isFirstVisitString", jobj.get("f").toString().replaceAll("^\"|\"$", ""));
                }

                // Gson's get returns null for an absent key, so these lines write only keys that
                // are present, and they write the same text as the checks above.
                if (jobj.get("f") != null) {
                    myMap.putString("f", jobj.get("f").toString().replaceAll("^\"|\"$", ""));
                }
                if (jobj.get("rd") != null) {
                    myMap.putString("rd", jobj.get("rd").toString().replaceAll("^\"|\"$", ""));
                }

                myArray.pushMap(myMap);
            }
            writableMap.putArray("pn_array", myArray);
            promise.resolve(writableMap);
            // The stored data is cleared only after resolving, so a failure in the loop leaves it
            // in place for the next call.
            BaseApplication.getInstance().getStorage().putString("pn_data", "");
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void handleDone() {
    }

    @ReactMethod
    public void openSettings() {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.example.orderapp"));
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity. The page opened is for the fixed package id in the
            // URI, not for the running app's own package.
            getReactApplicationContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public boolean isWriteStoragePermissionGranted() {

        // Below Android M, permissions are granted at install, so true is returned without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getReactApplicationContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 2; false is returned at once, before the user answers. With no
                // activity attached, nothing is asked.
                if (getCurrentActivity() != null) {
                    ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
                return false;
            }
        } else {
            return true;
        }
    }

    @ReactMethod
    public void isShowStripe(boolean isStripe) {
    }

    @ReactMethod
    public void setFullBrightness() {

        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WindowManager.LayoutParams lp = getCurrentActivity().getWindow().getAttributes();
                        // The previous value is read before lp is changed, because lp is updated
                        // in place and then written back.
                        float originalScreenBrightness = lp.screenBrightness;
                        lp.screenBrightness = 1.0f;
                        getCurrentActivity().getWindow().setAttributes(lp);
                        // The previous brightness is saved as text for setOrignalBrightness; a
                        // negative value means the window follows the system setting. Full
                        // brightness is our own, so a second call keeps the saved value.
                        if (originalScreenBrightness != 1.0f) {
                            // Float concatenation stores text such as "-1.0" or "0.5", and
                            // Float.parseFloat reads that text back in setOrignalBrightness.
                            BaseApplication.getInstance().getStorage().putString("screenBrightness", originalScreenBrightness + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setBackground(String color) {

        // The activity is captured once, so the runnable changes the same activity that was
        // checked for null. The root view background is always set to white.
        final Activity activity = getCurrentActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().getDecorView().getRootView().setBackgroundColor(Color.WHITE);
            }
        });
    }

    @ReactMethod
    public void setOrignalBrightness() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If nothing was saved, parsing a null or empty string throws. The
                        // exception is caught and the brightness stays as it is. The saved value
                        // is not cleared, so repeated calls apply it again.
                        String originalBrightness = BaseApplication.getInstance().getStorage().getString("screenBrightness");
                        float origBright = Float.parseFloat(originalBrightness);
                        // The current activity is fetched again on the UI thread; if it is gone by
                        // then, the resulting exception is caught.
                        WindowManager.LayoutParams lp = getCurrentActivity().getWindow().getAttributes();
                        lp.screenBrightness = origBright;
                        getCurrentActivity().getWindow().setAttributes(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void signedRequest(String actionName, String params, Callback callback) {
        try {
            // The action name and the parameter string are passed to RequestHelper unchanged, and
            // its result goes straight to the callback. On an exception, the error is printed and
            // no answer is sent.
            callback.invoke(RequestHelper.signRequest(actionName, params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
