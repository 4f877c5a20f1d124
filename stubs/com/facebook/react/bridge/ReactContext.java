// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
// JavaScript's side is a log: each call to a JavaScript module is logged under "ReactNativeJS".
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
  private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();

  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void addNativeModules(List<NativeModule> modules) {
    for (NativeModule module : modules) {
      nativeModules.put(module.getName(), module);
    }
  }

  public Collection<NativeModule> getNativeModules() {
    return nativeModules.values();
  }

  /**
   * The module, for whatever plays JavaScript; null when no package added one of that class.
   */
  public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
    for (NativeModule module : nativeModules.values()) {
      if (moduleClass.isInstance(module)) {
        return moduleClass.cast(module);
      }
    }
    return null;
  }

  public <T> T getJSModule(final Class<T> jsModuleClass) {
    return jsModuleClass.cast(Proxy.newProxyInstance(jsModuleClass.getClassLoader(),
        new Class<?>[] {jsModuleClass}, new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) {
            Log.i("ReactNativeJS", jsModuleClass.getSimpleName() + "." + method.getName() + " "
                + Arrays.toString(args));
            return null;
          }
        }));
  }

  public void onHostResume(Activity activity) {
    // Only stores the activity; React Native also notifies lifecycle listeners.
    currentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }
}
