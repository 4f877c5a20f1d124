/*
 * Handles incoming push messages. onMessageReceived copies selected data fields into a React
 * Native map, passes the message to the base class, and emits an onPNReceived event to JavaScript
 * with that map when a transaction id "t" is present, or with null otherwise. If the emit call
 * chain throws, messages carrying a check-in or transaction id are appended to a JSON array in the
 * pn_data preference, which MainApplication.getStoredPnData reads back. sendNotification overrides
 * the base service to build the visible notification that opens MainActivity, and uses the last
 * message held in remoteMessage to record or clear transaction_id in storage.
 */
package com.selnonex.mooyah;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galberia.services.BaseMessagingService;

public class CustomGalberiaFirebaseMessagingService extends BaseMessagingService {

  /**
   * Holds the latest message so sendNotification, which only receives title, subtitle and message,
   * can read its raw data; null until the first message arrives.
   */
  private RemoteMessage remoteMessage;

  /**
   * Reads the whole stored array, appends one object whose properties are the map's keys and
   * string values, and writes the array back, so entries accumulate in arrival order. Each value
   * is read with getString, which fits the all-string map built in onMessageReceived.
   */
  private void storePNData(WritableMap param) {
    JsonArray pnDataJsonArray = MainApplication.getStoredPnData();
    ReadableMapKeySetIterator iterator = param.keySetIterator();

    JsonObject pnDataJsonObject = new JsonObject();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      String value = param.getString(key);
      pnDataJsonObject.addProperty(key, value);
    }
    pnDataJsonArray.add(pnDataJsonObject);
    com.galberia.app.BaseApplication.getInstance().getStorage().putString("pn_data", pnDataJsonArray.toString());
    Log.d("storePNDATA", "storePNData: " + pnDataJsonObject.toString());
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // Stored before the super call so that any override reached from the base handling reads this
    // message rather than the previous one.
    this.remoteMessage = remoteMessage;
    super.onMessageReceived(remoteMessage);
    // Keys are copied under the same names except subtitle, which becomes subTitle in the map; a
    // key missing from the data yields a null value.
    String payload = remoteMessage.getData().get("payload");
    String url = remoteMessage.getData().get("u");
    String title = remoteMessage.getData().get("title");
    String subTitle = remoteMessage.getData().get("subtitle");
    String checkInId = remoteMessage.getData().get("i");

    String transactionId = remoteMessage.getData().get("t");
    String userId = remoteMessage.getData().get("f");

    WritableMap params = Arguments.createMap();

    params.putString("payload", payload);
    params.putString("u", url);
    params.putString("title", title);
    params.putString("subTitle", subTitle);
    params.putString("i", checkInId);
    params.putString("t", transactionId);
    params.putString("f", userId);

    try {
      // Only a transaction id makes the listener receive the fields; check-in-only and plain
      // messages emit the event with a null payload.
      if (!TextUtils.isEmpty(transactionId)) {
        ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onPNReceived", params);
      } else {
        ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onPNReceived", null);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("ERROR ME AA GYA ", "onMessageReceived:  CHECKINID" + checkInId + "  transID" + transactionId);
      // Only messages carrying an id are queued for later, so plain messages are not kept when
      // JavaScript cannot be reached.
      if (!TextUtils.isEmpty(checkInId) || !TextUtils.isEmpty(transactionId)) {
        storePNData(params);
      }
    }
  }

  @Override
  protected void sendNotification(String title, String subTitle, String message) {
    // Values range from 0 to 9999 and repeat every ten seconds; for example, a clock of 123456789
    // ms gives 6789.
    int notificationId = (int) (System.currentTimeMillis() % 10000L); // dummy notification id
    Intent intent = new Intent(this, MainActivity.class);
    // MainActivity reads this extra on creation and cancels the notification with that id.
    intent.putExtra("notification_id", notificationId);


    String channelId = getString(R.string.app_name);
    // remoteMessage is still null if this runs before any message has arrived, which takes the
    // else branch and removes transaction_id.
    if (this.remoteMessage!=null && !TextUtils.isEmpty(this.remoteMessage.getData().get("t"))) {
      com.galberia.app.BaseApplication.getInstance().getStorage().
          putString("transaction_id", this.remoteMessage.getData().get("t"));
      intent.putExtra("pn_clicked", false);
    } else {
      com.galberia.app.BaseApplication.getInstance().getStorage().
          remove("transaction_id");
      intent.putExtra("pn_clicked", true);
    }
    int iconId = R.drawable.notification_icon;

    title = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;

    try {
      NotificationCompat.Builder notificationBuilder;
      // Lollipop and newer use the platform builder, with a channel on Oreo and newer, a large
      // icon, a colour and big-text style; older versions use the compat builder with the launcher
      // icon and a ticker.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder lollipopNotificationBuilder = new Notification.Builder(this);
        lollipopNotificationBuilder.setWhen(System.currentTimeMillis()).setContentTitle(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          CharSequence name = getString(R.string.app_name);
          // Creating a channel whose id already exists changes nothing, so this can run for every
          // notification; the app name serves as both the channel id and its visible name.
          NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
          if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
          }
          lollipopNotificationBuilder.setChannelId(channelId);
        }
        if (!TextUtils.isEmpty(subTitle)) {
          lollipopNotificationBuilder.setSubText(subTitle);
        }
        // FLAG_UPDATE_CURRENT with request code 0 makes each new notification replace the extras
        // of the shared pending intent, so tapping an older notification delivers the newest
        // notification_id and pn_clicked values.
        lollipopNotificationBuilder.setContentText(message).setSmallIcon(iconId).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
            .setContentIntent(PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT))
            .setAutoCancel(true).setColor(android.support.v4.content.ContextCompat.getColor(this, R.color.notification_color));
        Notification.BigTextStyle style = new Notification.BigTextStyle(lollipopNotificationBuilder).bigText(message);
        Notification notification = style.build();
        if (notificationManager != null) {
          // This branch posts every notification under id 0, so a new one replaces the previous
          // one, while the older-version branch posts under notificationId.
          notificationManager.notify(0 /* ID of notification */, notification);
        }

      } else {
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher).setTicker(message).setContentTitle(title);
        if (!TextUtils.isEmpty(subTitle)) {
          notificationBuilder.setSubText(subTitle);
        }
        // Flag 0 returns an existing matching pending intent unchanged, so its extras stay those
        // of the first notification that created it.
        notificationBuilder.setContentText(message).setContentIntent(PendingIntent.getActivity(this, 0 /* Request code */, intent,
            0)).setAutoCancel(true);
        NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
          notificationManager.notify(notificationId /*ID of notification*/, notificationBuilder.build());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
