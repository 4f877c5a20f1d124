package com.selnonex.mooyah;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.galberia.config.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, MainApplication from the manifest and MainActivity to resumed,
 * with the log on standard output. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void start() {
    ShadowLog.stream = System.out;
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("Server URL: " + ServerConfig.getServerUrl());
    ReactContext reactContext = ((MainApplication) activity.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext();
    for (NativeModule module : reactContext.getNativeModules()) {
      System.out.println("Native module: " + module.getName());
    }
    ReactRootView rootView = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    System.out.println("Root view: " + rootView.getClass().getSimpleName() + " running \""
        + rootView.getJSModuleName() + "\"");
  }
}
