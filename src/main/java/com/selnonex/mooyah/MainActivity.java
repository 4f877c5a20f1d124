/*
 * Hosts the React Native root component "mooyah" in a gesture-handler-enabled root view and
 * connects native pieces to it. Device id updates from DeviceIdManager are forwarded to JavaScript
 * through GalberiaNativeBridge, activity results go to the shared Facebook callback manager, and
 * permission results and resumes go to the DeviceIdManager created in onCreate. On creation it
 * cancels the notification whose id came in the launching intent, and back presses move the task
 * to the background instead of finishing the activity.
 */
package com.selnonex.mooyah;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.galberia.device.DeviceIdManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import react.GalberiaNativeBridge;

public class MainActivity extends ReactActivity implements DeviceIdManager.DeviceIdListener {

  /**
   * Created in onCreate, which runs before onResume, onPostResume and permission results use it.
   */
  private DeviceIdManager deviceIdManager;

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "mooyah";
  }

  /**
   * Returns the instance of the {@link ReactActivityDelegate}. There the RootView is created and you can specify the
   * launchOptions. The default will return a Delegate of {@link ReactActivityDelegate}
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(MainActivity.this);
      }
    };
  }

  @Override
  public void onDeviceIdUpdated() {
    GalberiaNativeBridge.emitDeviceIdUpdateEvent(getReactInstanceManager().getCurrentReactContext());
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    moveTaskToBack(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    MainApplication.getFacebookSdk().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This activity is passed as the listener, so onDeviceIdUpdated receives the manager's
    // updates.
    deviceIdManager = new DeviceIdManager(this, false);
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      // An intent without the extra gives 0, which is also the id the Lollipop-and-newer branch of
      // the messaging service posts under.
      notificationManager.cancel(getIntent().getIntExtra("notification_id", 0));
    }
  }

  @Override protected void onPostResume() {
    super.onPostResume();
    // Called here and in onResume, so DeviceIdManager.resume runs twice on each resume.
    deviceIdManager.resume();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    deviceIdManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
    deviceIdManager.resume();
  }
}
