/*
 * Robolectric tests of the started application: the server chosen at startup and its cache, the
 * stored user and card, the main activity's React setup, back and Facebook result handling, and
 * device id delivery to JavaScript. Tests change storage and call app.onCreate again to replay
 * startup with the new values.
 */
package com.selnonex.mooyah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.galberia.config.ServerConfig;
import com.galberia.models.Card;
import com.galberia.models.User;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppTest extends AppTestCase {

  @Test
  public void firstStartSavesProductionServerWhichLaterStartsKeep() {
    // With empty storage, the first start picks the production URL and caches it together with the
    // saved flag.
    String production = app.getString(R.string.BASE_PRODUCTION_API);
    assertEquals(production, ServerConfig.getServerUrl());
    assertEquals(production, storage.getString("SP_CACHE_SERVER"));
    assertTrue(storage.getBoolean("SP_CACHE_IS_SERVER_SAVED", false));

    // A cached value that differs from the production string shows that, once the flag is set, a
    // restart takes the cache instead of choosing again.
    storage.putString("SP_CACHE_SERVER", production.toUpperCase());
    app.onCreate();
    assertEquals(production.toUpperCase(), ServerConfig.getServerUrl());
  }

  @Test
  public void adminUrlWinsAndCachedOtherServerIsDropped() {
    // An admin URL in storage wins over both the cache and the production default.
    storage.putString("GALBERIA_ADMIN_URL", "http://admin.test/");
    app.onCreate();
    assertEquals("http://admin.test/", ServerConfig.getServerUrl());

    storage.remove("GALBERIA_ADMIN_URL");
    // With the admin URL gone, a cached URL that is not production is ignored and startup falls
    // back to production.
    storage.putString("SP_CACHE_SERVER", "http://old.test/");
    app.onCreate();
    assertEquals(app.getString(R.string.BASE_PRODUCTION_API), ServerConfig.getServerUrl());
  }

  @Test
  public void storedUserAndLastCardAreReadUntilCleared() throws IOException {
    assertNull(app.getUser());
    // Both values are stored the way the app reads them back: Base64 text of their Java
    // serialization.
    storage.putString("userData", serialized(new User()));
    storage.putString("last_card", serialized(new Card()));
    assertNotNull(app.getUser());
    assertNotNull(app.getLastCard());

    // clearUserData empties both stored values, checked for the user key directly and for the card
    // through getLastCard.
    app.clearUserData();
    assertNull(app.getUser());
    assertNull(app.getLastCard());
    assertNull(storage.getString("userData"));
  }

  @Test
  public void mainScreenRunsTheAppAndKeepsItOnBack() {
    NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
    // Notification 7 is posted, and the activity is launched with 7 as "notification_id"; the
    // assertion below expects it cancelled.
    notificationManager.notify(7, new Notification());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class,
        new Intent(app, MainActivity.class).putExtra("notification_id", 7)).setup().get();

    ReactRootView rootView = rootView(activity);
    assertTrue(rootView instanceof RNGestureHandlerEnabledRootView);
    assertEquals("mooyah", rootView.getJSModuleName());
    List<String> modules = new ArrayList<>();
    for (NativeModule module : reactContext().getNativeModules()) {
      modules.add(module.getName());
    }
    // The list is compared in order, so the order of module registration is pinned as well as
    // membership.
    assertEquals(Arrays.asList("ReactNativeBridge", "GalberiaNativeBridge", "OloRNBridge", "APIGuard"), modules);
    assertNull(shadowOf(notificationManager).getNotification(7));

    // Back moves the task behind others instead of finishing the activity.
    activity.onBackPressed();
    assertTrue(shadowOf(activity).isTaskMovedToBack());
    assertFalse(activity.isFinishing());

    final List<Integer> facebookResults = new ArrayList<>();
    ((CallbackManagerImpl) MainApplication.getFacebookSdk()).registerCallback(64206, new CallbackManagerImpl.Callback() {
      @Override
      public boolean onActivityResult(int resultCode, Intent data) {
        return facebookResults.add(resultCode);
      }
    });
    activity.onActivityResult(64206, Activity.RESULT_OK, null);
    assertEquals(Collections.singletonList(Activity.RESULT_OK), facebookResults);
  }

  @Test
  public void newDeviceIdReachesJavaScriptOnce() {
    // Robolectric's Settings lets the test choose ANDROID_ID before the activity first resumes.
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    assertEquals("device-1", storage.getString("device_id"));

    // The second resume sees the same id, and the log holds a single emit, so the new id reaches
    // JavaScript once and an unchanged id is not sent again.
    controller.pause().resume();
    assertEquals(Collections.singletonList("RCTDeviceEventEmitter.emit [onDeviceIdUpdated, device-1]"), jsLog());
  }

  /**
   * Writes the object the way ObjectSerializer reads it back: Java serialization, then Base64 with
   * default flags.
   */
  private static String serialized(Serializable object) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(object);
    return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
  }
}
