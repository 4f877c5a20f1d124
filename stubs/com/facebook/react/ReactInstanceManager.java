// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
  private final Context context;

  private final List<ReactPackage> packages;

  private ReactContext currentReactContext;

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    this.context = context;
    this.packages = packages;
  }

  /**
   * Null until the app is started.
   */
  public ReactContext getCurrentReactContext() {
    return currentReactContext;
  }

  /**
   * Makes the React context, with the native modules of every package, once.
   */
  void createReactContext() {
    if (currentReactContext != null) {
      return;
    }
    ReactApplicationContext reactContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
    }
    currentReactContext = reactContext;
  }

  void onHostResume(Activity activity) {
    // Throws NullPointerException before createReactContext, unlike React Native, which accepts
    // it.
    currentReactContext.onHostResume(activity);
  }
}
