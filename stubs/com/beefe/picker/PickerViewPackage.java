// Stand-in for react-native-picker, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.beefe.picker;

import com.facebook.react.ReactPackage;

public class PickerViewPackage implements ReactPackage {
}
