/*
 * Registers a native module named "APIGuard". It declares no methods of its own, so it only makes
 * that name resolvable from JavaScript.
 */
package react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "APIGuard")
public class APIGuardModule extends ReactContextBaseJavaModule {

    public APIGuardModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "APIGuard";
    }
}
