// Stand-in for SoLoader, which loads React Native's native libraries: there are none on the JVM.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
  }
}
