// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
  private final Application application;

  private ReactInstanceManager reactInstanceManager;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract String getJSMainModuleName();

  protected abstract List<ReactPackage> getPackages();

  /**
   * Made on first call, with the packages of the app.
   */
  public ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      // Ignores module name and developer support, unlike React Native.
      reactInstanceManager = new ReactInstanceManager(application, getPackages());
    }
    return reactInstanceManager;
  }
}
