package com.selnonex.mooyah;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.galberia.config.ServerConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, MainApplication from the manifest and MainActivity to resumed,
 * with the log on standard output. Run by the README's start command, not by the tests.
 */
public class Start extends AppTestCase {

  @Test
  public void start() {
    // Logs go to standard output, so the run shows what JavaScript and the app logged.
    ShadowLog.stream = System.out;
    // setup() takes the activity through create, start and resume, so the React app is running.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("Server URL: " + ServerConfig.getServerUrl());
    for (NativeModule module : reactContext().getNativeModules()) {
      System.out.println("Native module: " + module.getName());
    }
    ReactRootView rootView = rootView(activity);
    System.out.println("Root view: " + rootView.getClass().getSimpleName() + " running \""
        + rootView.getJSModuleName() + "\"");
  }
}
