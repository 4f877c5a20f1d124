// Stand-in for react-native-vector-icons, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
