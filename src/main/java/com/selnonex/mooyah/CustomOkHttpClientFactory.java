/*
 * Builds the OkHttp client that React Native's network module uses, with an interceptor that
 * copies RequestHelper's headers onto every outgoing request. The headers are fetched again for
 * each request, so a key changed after the client is built still applies.
 */
package com.selnonex.mooyah;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.galberia.network.RequestHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * React Native's HTTP client, which adds the Galberia headers to every request.
 */
public class CustomOkHttpClientFactory implements OkHttpClientFactory {

  @Override
  public OkHttpClient createNewNetworkModuleClient() {
    return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> header : RequestHelper.getHeaders(null).entrySet()) {
          // header() replaces any value already set under that name, so these headers override
          // ones the request carried.
          request.header(header.getKey(), header.getValue());
        }
        return chain.proceed(request.build());
      }
    }).build();
  }
}
