// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private String jsModuleName;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
    jsModuleName = moduleName;
    // Renders nothing here, unlike React Native.
    reactInstanceManager.createReactContext();
    Log.i("ReactNative", "Running application " + moduleName);
  }

  public String getJSModuleName() {
    return jsModuleName;
  }
}
