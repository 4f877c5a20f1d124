/*
 * Native module "GalberiaNativeBridge", whose one static helper pushes the stored device id to
 * JavaScript. The value is read from PreferenceStorage at emit time, so it reflects the last write
 * of "device_id", and it is null if none was ever stored.
 */
package react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galberia.services.PreferenceStorage;

@ReactModule(name = "GalberiaNativeBridge")
public class GalberiaNativeBridge extends ReactContextBaseJavaModule {

    public GalberiaNativeBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "GalberiaNativeBridge";
    }

    /**
     * Sends the stored device id to JavaScript as "onDeviceIdUpdated"; does nothing without a
     * React context.
     */
    public static void emitDeviceIdUpdateEvent(ReactContext reactContext) {
        if (reactContext == null) {
            return;
        }
        // The React context is passed to getInstance, and its application context selects the
        // shared storage instance that the device id manager writes to.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onDeviceIdUpdated", PreferenceStorage.getInstance(reactContext).getString("device_id"));
    }
}
