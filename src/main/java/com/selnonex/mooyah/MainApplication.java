/*
 * Extends BaseApplication with React Native hosting: a single ReactNativeHost loads the "index"
 * bundle without developer support and registers the packages listed in getPackages. onCreate
 * first runs the base setup, which resolves the server URL, then starts Crashlytics, loads native
 * libraries, installs a custom OkHttp factory for React Native networking and sets the two keys
 * held by BaseApplication. A static Facebook CallbackManager is shared by the FBSDK package and
 * MainActivity's result handling, and getStoredPnData returns the push data queued by the
 * messaging service.
 */
package com.selnonex.mooyah;

import android.text.TextUtils;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.airbnb.android.react.maps.MapsPackage;
import com.beefe.picker.PickerViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.cardio.RNCardIOPackage;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.reactnative.androidsdk.FBSDKPackage;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.oblador.vectoricons.VectorIconsPackage;
import com.galberia.app.BaseApplication;
import com.react.rnspinkit.RNSpinkitPackage;
import com.reactNativeQuickActions.AppShortcutsPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import org.reactnative.camera.RNCameraPackage;

import io.fabric.sdk.android.Fabric;
import react.APIGuardPackage;
import react.ReactNativePackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends BaseApplication implements ReactApplication {

  /**
   * Static so the instance handed to FBSDKPackage is the same one MainActivity feeds with activity
   * results.
   */
  private static CallbackManager facebookSdk = CallbackManager.Factory.create();

  /**
   * Returns a new empty array when nothing is stored, while a stored value that is not a JSON
   * array makes getAsJsonArray throw. Each call parses a fresh array, so changes persist only when
   * written back, as storePNData does.
   */
  public static JsonArray getStoredPnData() {
    String pnData = BaseApplication.getInstance().getStorage().getString("pn_data");
    if (!TextUtils.isEmpty(pnData)) {
      return new JsonParser().parse(pnData).getAsJsonArray();
    } else {
      return new JsonArray();
    }
  }

  private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // A native module becomes available to JavaScript only if its package appears in this list.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new RNGestureHandlerPackage(),
          new RNCameraPackage(),
          new RNSpinkitPackage(),
          new ReactNativePackage(),
          new AppShortcutsPackage(),
          new PickerPackage(),
          new VectorIconsPackage(),
          new RNFetchBlobPackage(),
          new MapsPackage(),
          new FBSDKPackage(facebookSdk),
          new com.gds.quickfirebase.a_2(),
          new ReactVideoPackage(),
          new PickerViewPackage(),
          new RNCardIOPackage(),
          new APIGuardPackage(),
          new LottiePackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics());
    // Must run before any React Native native code is loaded.
    SoLoader.init(this, /* native exopackage */ false);
    // Installed during startup so OkHttp clients that React Native later obtains from
    // OkHttpClientProvider come from this factory.
    OkHttpClientProvider.setOkHttpClientFactory(new CustomOkHttpClientFactory());
    // Set after super.onCreate, so both keys are still null while BaseApplication.onCreate and
    // ServerConfig.init run.
    setFirstKey("FIRST_KEY_PLACEHOLDER");
    setSecondKey("SECOND_KEY_PLACEHOLDER");
  }

  protected static CallbackManager getFacebookSdk() {
    return facebookSdk;
  }
}
