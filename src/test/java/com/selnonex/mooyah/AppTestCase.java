/*
 * Shared base for the Robolectric tests. Each test gets the manifest's MainApplication, its
 * PreferenceStorage, and helpers to reach the current React context, an activity's root React view
 * and the messages logged under "ReactNativeJS".
 */
package com.selnonex.mooyah;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.galberia.services.PreferenceStorage;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as the manifest starts it, with what JavaScript receives read from the "ReactNativeJS" log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
  protected final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

  protected final PreferenceStorage storage = app.getStorage();

  protected ReactContext reactContext() {
    return app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
  }

  protected static ReactRootView rootView(Activity activity) {
    // The root view is the first child of the content frame, where loadApp places it through
    // setContentView.
    return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  protected List<String> jsLog() {
    List<String> calls = new ArrayList<>();
    // Only the message text is kept, in log order, so tests can compare exact emit lines.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
      calls.add(item.msg);
    }
    return calls;
  }
}
