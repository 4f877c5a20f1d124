// Stand-in for react-native-image-crop-picker, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.ReactPackage;

public class PickerPackage implements ReactPackage {
}
