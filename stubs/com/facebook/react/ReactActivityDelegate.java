// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
  private final Activity activity;

  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(activity);
  }

  ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  /**
   * Puts the root view on screen and starts the main component in it.
   */
  void loadApp() {
    // No already-running check here; React Native throws on a second load.
    ReactRootView rootView = createRootView();
    rootView.startReactApplication(getReactInstanceManager(), mainComponentName);
    activity.setContentView(rootView);
  }
}
