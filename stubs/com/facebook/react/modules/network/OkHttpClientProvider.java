// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

/**
 * Makes the clients that React Native's networking uses, from the factory the app installed.
 */
public class OkHttpClientProvider {
  private static OkHttpClientFactory factory;

  public static void setOkHttpClientFactory(OkHttpClientFactory okHttpClientFactory) {
    factory = okHttpClientFactory;
  }

  public static OkHttpClient createClient() {
    // Plain client, lacking React Native's cookies.
    return factory != null ? factory.createNewNetworkModuleClient() : new OkHttpClient();
  }
}
