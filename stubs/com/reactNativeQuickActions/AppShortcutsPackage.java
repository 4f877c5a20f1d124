// Stand-in for react-native-quick-actions, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.reactNativeQuickActions;

import com.facebook.react.ReactPackage;

public class AppShortcutsPackage implements ReactPackage {
}
