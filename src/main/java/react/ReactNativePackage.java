/*
 * Registers ReactNativeBridge and two other bridge modules, all built on the same React context,
 * and no view managers. Each call builds a fresh, mutable list of new instances.
 */
package react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactNativePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        // Each module is built on the same context passed in by React Native, and the list keeps
        // the order in which the modules are added here.
        modules.add(new ReactNativeBridge(reactContext));
        modules.add(new GalberiaNativeBridge(reactContext));
        modules.add(new OloRNBridge(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
