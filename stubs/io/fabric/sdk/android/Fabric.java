// Stand-in for Fabric, which starts the Crashlytics crash-reporting service: nothing is started here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
  public static Fabric with(Context context, Object... kits) {
    return new Fabric();
  }
}
