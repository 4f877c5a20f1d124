// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
// React Native's core modules live in its native core, so this package adds none here.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
