/*
 * Wraps the app's private SharedPreferences file "galberia" in one shared instance, which
 * getInstance rebuilds whenever it is asked with a different application context. Reads return the
 * given default, or null for strings, when a key is absent. Each write opens its own editor and
 * applies it, so a read right after sees the new value in memory while the disk write may finish
 * later.
 */
package com.galberia.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage of the app, kept in its SharedPreferences. One instance per application.
 */
public class PreferenceStorage {
  private static PreferenceStorage instance;

  private final Context context;

  private final SharedPreferences preferences;

  private PreferenceStorage(Context context) {
    this.context = context;
    preferences = context.getSharedPreferences("galberia", Context.MODE_PRIVATE);
  }

  public static synchronized PreferenceStorage getInstance(Context context) {
    // The check is against the caller's application context, so activities and services share one
    // instance, and a new application gets a fresh one.
    if (instance == null || instance.context != context.getApplicationContext()) {
      instance = new PreferenceStorage(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Returns null when the key is absent.
   */
  public String getString(String key) {
    return preferences.getString(key, null);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public void putString(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }

  public void putBoolean(String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }

  public void remove(String key) {
    preferences.edit().remove(key).apply();
  }
}
