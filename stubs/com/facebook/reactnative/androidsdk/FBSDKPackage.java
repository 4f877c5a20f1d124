// Stand-in for react-native-fbsdk, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.facebook.reactnative.androidsdk;

import com.facebook.CallbackManager;
import com.facebook.react.ReactPackage;

public class FBSDKPackage implements ReactPackage {
  private final CallbackManager callbackManager;

  public FBSDKPackage(CallbackManager callbackManager) {
    this.callbackManager = callbackManager;
  }
}
