// Stand-in for react-native-spinkit, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.react.rnspinkit;

import com.facebook.react.ReactPackage;

public class RNSpinkitPackage implements ReactPackage {
}
