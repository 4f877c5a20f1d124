package com.galberia.device;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.galberia.services.PreferenceStorage;

/**
 * Keeps the device id ("device_id" in storage) in step with ANDROID_ID and tells the activity,
 * which must be a DeviceIdListener.
 */
public class DeviceIdManager {

  public interface DeviceIdListener {
    void onDeviceIdUpdated();
  }

  private final Activity activity;

  /**
   * True tells the listener on every resume; false only when the id has changed.
   */
  private final boolean notifyOnEveryResume;

  public DeviceIdManager(Activity activity, boolean notifyOnEveryResume) {
    this.activity = activity;
    this.notifyOnEveryResume = notifyOnEveryResume;
  }

  public void resume() {
    String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    PreferenceStorage storage = PreferenceStorage.getInstance(activity);
    // An empty or missing ANDROID_ID never counts as a change, so the stored id is kept. An absent
    // stored id reads as null, so the first real id always counts as changed.
    boolean changed = !TextUtils.isEmpty(deviceId) && !deviceId.equals(storage.getString("device_id"));
    if (changed) {
      storage.putString("device_id", deviceId);
    }
    // With notifyOnEveryResume false, an unchanged id sends nothing to the listener.
    if (changed || notifyOnEveryResume) {
      ((DeviceIdListener) activity).onDeviceIdUpdated();
    }
  }

  /**
   * The request code and results are ignored; the id is simply checked again as on resume.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    resume();
  }
}
