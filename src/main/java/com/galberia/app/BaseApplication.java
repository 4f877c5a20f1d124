/*
 * Serves as the process-wide application object: onCreate stores this instance in a static field,
 * drops a cached server address that differs from the production API when no admin URL is set,
 * then calls ServerConfig.init to resolve the server URL. The signed-in User and last Card are
 * loaded lazily from PreferenceStorage through ObjectSerializer on first access and kept in fields
 * until clearUserData clears both the fields and their stored entries. The two key strings live
 * only in fields and stay null until setFirstKey and setSecondKey are called.
 */
package com.galberia.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.galberia.models.Card;
import com.galberia.models.User;
import com.galberia.services.ObjectSerializer;

/**
 * Base Application. All Application classes should extend this class
 */
public class BaseApplication extends MultiDexApplication {
  /**
   * Set in onCreate and null before that, so static callers such as the messaging service need the
   * application to have been created first.
   */
  private static BaseApplication instance;

  private User user;

  private Card card;

  private String firstKey = null;
  private String secondKey = null;

  private boolean enabled = true;

  private com.galberia.services.PreferenceStorage storage;

  public static void setInstance(BaseApplication instance) {
    BaseApplication.instance = instance;
  }

  public static BaseApplication getInstance() {
    return instance;
  }

  public void setFirstKey(String firstKey) {
    this.firstKey = firstKey;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  public void setSecondKey(String secondKey) {
    this.secondKey = secondKey;
  }

  public com.galberia.services.PreferenceStorage getStorage() {
    if (storage == null) {
      storage = com.galberia.services.PreferenceStorage.getInstance(this);
    }
    return storage;
  }

  public Card getLastCard() {
    if (card == null) {
      // Whatever deserialize returns is cached; if it is null, storage is read again on the next
      // call.
      card = (Card) ObjectSerializer.deserialize(getStorage().getString("last_card"));
    }
    return card;
  }

  public User getUser() {
    if (user == null) {
      // Same lazy pattern as getLastCard: a null result is not cached, so each call retries the
      // read until a User is found.
      user = (User) ObjectSerializer.deserialize(getStorage().getString("userData"));
    }
    return user;
  }

  public String getFirstKey() {
    return firstKey;
  }

  public String getSecondKey() {
    return secondKey;
  }

  /**
   * The fields are reset together with the stored keys so the next getUser or getLastCard reads
   * storage again instead of returning the old object.
   */
  public void clearUserData() {
    card = null;
    user = null;
    com.galberia.services.PreferenceStorage.getInstance(this).remove("last_card");
    com.galberia.services.PreferenceStorage.getInstance(this).remove("userData");
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Done first so anything reached from the rest of onCreate can use getInstance.
    setInstance(this);

    // A cached server that is not the production API is dropped so it gets resolved again
    if (TextUtils.isEmpty(com.galberia.services.PreferenceStorage.getInstance(this).getString("GALBERIA_ADMIN_URL"))
        && !TextUtils.isEmpty(com.galberia.services.PreferenceStorage.getInstance(this).getString("SP_CACHE_SERVER"))
        && !com.galberia.services.PreferenceStorage.getInstance(this)
        .getString("SP_CACHE_SERVER")
        .equalsIgnoreCase(
            getString(com.galberia.R.string.BASE_PRODUCTION_API))) {
      // Removing the saved flag makes ServerConfig.loadServerUrl choose the build default again
      // and store it under SP_CACHE_SERVER.
      getStorage().remove("SP_CACHE_IS_SERVER_SAVED");
      getStorage().remove("SP_CACHE_SERVER");
    }

    // Must run after the cache check above, because it reads the same SP_CACHE_SERVER and
    // SP_CACHE_IS_SERVER_SAVED entries.
    com.galberia.config.ServerConfig.init(this);
  }

}
