// Stand-in for react-native-fetch-blob, a React Native package from npm whose native code needs React Native's core: it adds nothing here.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

public class RNFetchBlobPackage implements ReactPackage {
}
