// Stand-in for react-native-video, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.brentvatne.react;

import com.facebook.react.ReactPackage;

public class ReactVideoPackage implements ReactPackage {
}
