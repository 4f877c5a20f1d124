/*
 * Calls ReactNativeBridge methods directly and checks what JavaScript would receive: client
 * configs and signed requests, device facts, the TalkBack check, window brightness and background,
 * app settings and the storage permission, and the API header on React Native's HTTP client. A
 * callback records the first argument of each call into results, so list indices follow call
 * order.
 */
package com.selnonex.mooyah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.network.OkHttpClientProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import react.ReactNativeBridge;

public class BridgeTest extends AppTestCase {
  /**
   * The activity is built first because the React context exists only once an activity has loaded
   * the app, and field initializers run in order, so the bridge field below can find its module.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  private final ReactNativeBridge bridge = reactContext().getNativeModule(ReactNativeBridge.class);

  /**
   * What JavaScript's callbacks were given, their first argument each.
   */
  private final List<Object> results = new ArrayList<>();

  private final Callback callback = new Callback() {
    @Override
    public void invoke(Object... args) {
      results.add(args[0]);
    }
  };

  @Test
  public void productionConfigAndSignedRequest() throws Exception {
    // These three calls fill results 0, 1 and 2 in that order.
    bridge.getShapeClientConfig(callback);
    bridge.getClientConfig(callback);
    bridge.signedRequest("orders", "{\"id\":1}", callback);

    WritableMap shapeConfig = (WritableMap) results.get(0);
    // For the production server the shape config uses its own fixed URL, while getClientConfig
    // below returns the production API URL.
    assertEquals("https://mobile-login-api.galberia.com/api/mobile/", shapeConfig.getString("base_url"));
    assertEquals("FIRST_KEY_PLACEHOLDER", shapeConfig.getMap("headers").getString("x-api-key"));
    JSONObject config = new JSONObject((String) results.get(1));
    assertEquals(app.getString(R.string.BASE_PRODUCTION_API), config.getString("base_url"));
    assertEquals("FIRST_KEY_PLACEHOLDER", config.getJSONObject("headers").getString("x-api-key"));
    JSONObject request = new JSONObject((String) results.get(2));
    assertEquals(app.getString(R.string.BASE_PRODUCTION_API) + "orders", request.getString("url"));
    assertEquals("{\"id\":1}", request.getString("body"));
    // The expected signature is fixed for this action, this body and the app's configured second
    // key, so a change to any signing input fails the test.
    assertEquals("e781df8c070dc4565c1dae720070dd5b96e42d9b8619f86ef1bcb03035f5f653",
        request.getJSONObject("headers").getString("x-signature"));
  }

  @Test
  public void otherServerGetsTheApiVersionAndSigningWithoutKeyAnswersNothing() {
    storage.putString("GALBERIA_ADMIN_URL", "http://admin.test/");
    // The restart with an admin URL switches the app to a server that is not production.
    app.onCreate();
    bridge.getShapeClientConfig(callback);
    // For a server that is not production, the shape config appends the API version to that
    // server's URL.
    assertEquals("http://admin.test/" + app.getString(R.string.API_Version),
        ((WritableMap) results.get(0)).getString("base_url"));

    // Without the second key, signing calls back nothing, so results keeps only the one entry from
    // above.
    app.setSecondKey(null);
    bridge.signedRequest("orders", "{}", callback);
    assertEquals(1, results.size());
  }

  @Test
  public void deviceFactsAndVoiceOverOnlyWithTalkBack() {
    bridge.getVersionNotesData(callback);
    WritableMap facts = (WritableMap) results.get(0);
    // Version, OS, model (as manufacturer plus model) and the application id are compared as one
    // list.
    assertEquals(Arrays.asList("50", "android", Build.MANUFACTURER + " " + Build.MODEL, "com.example.orderapp"),
        Arrays.asList(facts.getString("version"), facts.getString("os"), facts.getString("model"), facts.getString("storeID")));

    // This first check runs before any accessibility service is enabled, so it reports false.
    bridge.isVoiceOverEnable(callback);
    AccessibilityServiceInfo talkBack = new AccessibilityServiceInfo();
    // The TalkBack settings activity name is what makes the enabled service count as TalkBack,
    // which turns the second check true.
    ReflectionHelpers.setField(talkBack, "mSettingsActivityName", "com.android.talkback.TalkBackPreferencesActivity");
    shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE))
        .setEnabledAccessibilityServiceList(Collections.singletonList(talkBack));
    bridge.isVoiceOverEnable(callback);
    assertEquals(Arrays.<Object>asList(false, true), results.subList(1, 3));
  }

  @Test
  public void brightnessGoesFullAndBackAndBackgroundTurnsWhite() {
    // Saved so the test can check that setOrignalBrightness restores exactly the earlier value.
    float original = activity.getWindow().getAttributes().screenBrightness;
    bridge.setFullBrightness();
    assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
    bridge.setOrignalBrightness();
    assertEquals(original, activity.getWindow().getAttributes().screenBrightness, 0f);

    // Even with "#000000" the background becomes white, so white is expected whatever this
    // argument holds.
    bridge.setBackground("#000000");
    assertEquals(Color.WHITE,
        ((ColorDrawable) activity.getWindow().getDecorView().getRootView().getBackground()).getColor());
  }

  @Test
  public void appSettingsOpenAndWritePermissionIsAskedForUntilGrantedEvenWithNoActivity() {
    bridge.openSettings();
    Intent settings = shadowOf(app).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    // The data URI names this app's package, so the details screen opens for this app.
    assertEquals("package:com.example.orderapp", settings.getDataString());

    assertFalse(bridge.isWriteStoragePermissionGranted());
    // The first check answers false and asks the activity for the permission with request code 2.
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    assertTrue(bridge.isWriteStoragePermissionGranted());
    // Resuming with a null activity leaves no current activity, yet the check still reports the
    // granted permission.
    reactContext().onHostResume(null);
    assertTrue(bridge.isWriteStoragePermissionGranted());
  }

  @Test
  public void httpClientSendsTheApiHeaders() throws Exception {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse());
    server.start();
    // The request is built without headers, so an x-api-key seen by the server was added by the
    // client that the provider creates.
    OkHttpClientProvider.createClient().newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
    assertEquals("FIRST_KEY_PLACEHOLDER", server.takeRequest().getHeader("x-api-key"));
    server.shutdown();
  }
}
