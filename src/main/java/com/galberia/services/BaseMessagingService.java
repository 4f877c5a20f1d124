package com.galberia.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Shows each push message as a notification; the app decides how it is built.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Map<String, String> data = remoteMessage.getData();
    // Only the data map is read. An absent title, subtitle or payload reaches sendNotification as
    // null.
    sendNotification(data.get("title"), data.get("subtitle"), data.get("payload"));
  }

  protected abstract void sendNotification(String title, String subTitle, String message);
}
