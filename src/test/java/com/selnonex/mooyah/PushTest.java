/*
 * Tests the path of a push message through CustomGalberiaFirebaseMessagingService: forwarding to
 * JavaScript when a React context exists, queueing in storage when none does, the notification it
 * posts, and the hand-over of queued data through ReactNativeBridge.getPendingPNData. Messages are
 * fed straight to onMessageReceived as key-value maps.
 */
package com.selnonex.mooyah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import react.ReactNativeBridge;

public class PushTest extends AppTestCase {
  private final CustomGalberiaFirebaseMessagingService service =
      Robolectric.setupService(CustomGalberiaFirebaseMessagingService.class);

  private void push(String... keysAndValues) {
    Map<String, String> data = new HashMap<>();
    // Pairs consecutive arguments as key then value, so calls pass an even count.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      data.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    service.onMessageReceived(new RemoteMessage(data));
  }

  @Test
  public void pushReachesJavaScriptWithItsFieldsOnlyWithATransaction() {
    Robolectric.buildActivity(MainActivity.class).setup();
    push("payload", "p", "u", "u1", "title", "T", "subtitle", "S", "i", "c1", "t", "t1", "f", "1");
    // This message has "i" but no "t", and the log below shows it reaching JavaScript as null, so
    // only a message with a transaction id is forwarded with its fields.
    push("title", "T", "i", "c2");
    // The key "subtitle" arrives in JavaScript as "subTitle", alongside the other fields.
    assertEquals(Arrays.asList(
        "RCTDeviceEventEmitter.emit [onPNReceived, {payload=p, u=u1, title=T, subTitle=S, i=c1, t=t1, f=1}]",
        "RCTDeviceEventEmitter.emit [onPNReceived, null]"), jsLog());
  }

  @Test
  public void pushWithoutReactContextIsKeptOnlyWithCheckInOrTransaction() {
    // No activity has been started, so there is no React context and messages are queued instead
    // of emitted.
    push("title", "T");
    push("i", "c1");
    push("t", "t1");
    JsonArray stored = MainApplication.getStoredPnData();
    // Of the three messages, only the two with "i" or "t" are kept, in arrival order, while the
    // one with only a title is dropped.
    assertEquals(2, stored.size());
    assertEquals("c1", stored.get(0).getAsJsonObject().get("i").getAsString());
    assertEquals("t1", stored.get(1).getAsJsonObject().get("t").getAsString());
  }

  @Test
  public void notificationOpensMainActivityAndKeepsTheTransaction() {
    push("title", "T", "subtitle", "S", "payload", "P", "t", "t1");
    // The service posts its notification under id 0.
    Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    assertEquals(app.getString(R.string.app_name), notification.getChannelId());
    assertEquals("T", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("S", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
    assertEquals("P", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertTrue(intent.hasExtra("notification_id"));
    // With a title and a transaction id, pn_clicked is false and the transaction id is saved to
    // storage.
    assertFalse(intent.getBooleanExtra("pn_clicked", true));
    assertEquals("t1", storage.getString("transaction_id"));
  }

  @Test
  public void notificationWithoutTitleOrTransactionIsMarkedClicked() {
    storage.putString("transaction_id", "t0");
    // Neither a title nor "t" is sent: the app name becomes the title, pn_clicked is true, and the
    // earlier transaction id "t0" is removed.
    push("payload", "P");
    Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getBooleanExtra("pn_clicked", false));
    assertNull(storage.getString("transaction_id"));
  }

  @Test
  public void pendingPushDataIsHandedOverOnceAndBadDataRejected() {
    Robolectric.buildActivity(MainActivity.class).setup();
    ReactNativeBridge bridge = reactContext().getNativeModule(ReactNativeBridge.class);
    final Object[] outcome = new Object[1];
    // Both outcomes share one slot, so each call's result replaces the previous one.
    Promise promise = new Promise() {
      @Override
      public void resolve(Object value) {
        outcome[0] = value;
      }

      @Override
      public void reject(Throwable throwable) {
        outcome[0] = throwable;
      }
    };
    // The queue holds a JSON array with one entry.
    storage.putString("pn_data", "[{\"t\":\"t1\",\"f\":\"1\"}]");
    bridge.getPendingPNData(promise);
    WritableMap entry = ((WritableMap) outcome[0]).getArray("pn_array").getMap(0);
    assertEquals("t1", entry.getString("t"));
    // "f" comes back both as itself and copied to "isFirstVisitString".
    assertEquals("1", entry.getString("isFirstVisitString"));
    assertEquals("1", entry.getString("f"));
    // The queue is reset to an empty string, so the same data is handed over only once.
    assertEquals("", storage.getString("pn_data"));

    // A JSON object where an array is expected makes the promise reject with a Throwable.
    storage.putString("pn_data", "{\"t\":\"t1\"}");
    bridge.getPendingPNData(promise);
    assertTrue(outcome[0] instanceof Throwable);
  }
}
