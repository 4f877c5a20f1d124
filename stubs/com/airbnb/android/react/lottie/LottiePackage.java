// Stand-in for lottie-react-native, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.airbnb.android.react.lottie;

import com.facebook.react.ReactPackage;

public class LottiePackage implements ReactPackage {
}
