/*
 * Native module registered as "OloRNBridge". It has no methods of its own, so it only makes that
 * module name visible to JavaScript.
 */
package react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "OloRNBridge")
public class OloRNBridge extends ReactContextBaseJavaModule {

    public OloRNBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OloRNBridge";
    }
}
