// Stand-in for react-native-gesture-handler, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
