// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  /**
   * JavaScript's event emitter.
   */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
