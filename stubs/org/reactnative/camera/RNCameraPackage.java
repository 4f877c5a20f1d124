// Stand-in for react-native-camera, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

public class RNCameraPackage implements ReactPackage {
}
