// Stand-in for react-native-maps, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.airbnb.android.react.maps;

import com.facebook.react.ReactPackage;

public class MapsPackage implements ReactPackage {
}
