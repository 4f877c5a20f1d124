/*
 * Resolves the API base URL once into a static field: a non-empty GALBERIA_ADMIN_URL preference
 * wins, otherwise a previously saved SP_CACHE_SERVER is used, and when nothing is saved yet the
 * development or production URL, chosen by the isTesting resource, is used and written to the
 * cache.
 */
package com.galberia.config;

import android.content.Context;
import android.text.TextUtils;

public class ServerConfig {
  /**
   * Empty until init runs.
   */
  private static String serverUrl = "";

  public static String getServerUrl() {
    return serverUrl;
  }

  public static void init(Context context) {
    loadServerUrl(context);
  }

  private static void loadServerUrl(Context context) {
    String key;
    if (TextUtils.isEmpty(com.galberia.services.PreferenceStorage.getInstance(context)
        .getString("GALBERIA_ADMIN_URL"))) {
      if (!com.galberia.services.PreferenceStorage.getInstance(context)
          .getBoolean("SP_CACHE_IS_SERVER_SAVED", false)) {
        serverUrl = context.getString(
            context.getResources().getBoolean(com.galberia.R.bool.isTesting)
                ? com.galberia.R.string.BASE_DEVELOPMENT_API : com.galberia.R.string.BASE_PRODUCTION_API);
        com.galberia.services.PreferenceStorage.getInstance(context).putString("SP_CACHE_SERVER", serverUrl);
        com.galberia.services.PreferenceStorage.getInstance(context).putBoolean("SP_CACHE_IS_SERVER_SAVED", true);
        return;
      }
      // Reached only after an earlier run saved a server, so that cached value is reused even if
      // isTesting has changed since.
      key = "SP_CACHE_SERVER";
    } else {
      key = "GALBERIA_ADMIN_URL";
    }
    serverUrl = com.galberia.services.PreferenceStorage.getInstance(context).getString(key);
  }
}
