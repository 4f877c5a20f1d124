package com.galberia.network;

import android.os.Bundle;
import android.text.TextUtils;

import com.galberia.app.BaseApplication;
import com.galberia.config.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Headers, client config and signatures for requests to the Galberia API.
 */
public class RequestHelper {

  /**
   * The API key header, plus the extra entries when there are any.
   */
  public static Map<String, String> getHeaders(Map<String, String> extra) {
    Map<String, String> headers = new HashMap<>();
    headers.put("x-api-key", BaseApplication.getInstance().getFirstKey());
    if (extra != null) {
      // Extra entries go in after the key, so an extra "x-api-key" replaces the app's own.
      headers.putAll(extra);
    }
    return headers;
  }

  /**
   * A Bundle of the string values of the object.
   */
  public static Bundle jsonToBundle(JSONObject json) {
    Bundle bundle = new Bundle();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      // optString gives text for every value, so a number 1 becomes "1" and a nested object
      // becomes its JSON text.
      bundle.putString(key, json.optString(key));
    }
    return bundle;
  }

  public static String getClientConfig() throws JSONException {
    JSONObject config = new JSONObject();
    config.put("base_url", ServerConfig.getServerUrl());
    // Only the API key goes in here, never a signature.
    config.put("headers", new JSONObject(getHeaders(null)));
    return config.toString();
  }

  /**
   * The request for the action, signed with the HMAC-SHA256 of action and params under the second
   * key. Throws when a key is missing.
   */
  public static String signRequest(String action, String params)
      throws JSONException, GeneralSecurityException {
    BaseApplication application = BaseApplication.getInstance();
    // Both keys are needed: the second signs, and the first goes into the x-api-key header below.
    if (TextUtils.isEmpty(application.getFirstKey()) || TextUtils.isEmpty(application.getSecondKey())) {
      throw new IllegalStateException("The API keys are not set");
    }
    Charset utf8 = Charset.forName("UTF-8");
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(application.getSecondKey().getBytes(utf8), "HmacSHA256"));
    StringBuilder signature = new StringBuilder();
    // Action and params are joined with no separator, so "ab" with "c" signs the same as "a" with
    // "bc".
    for (byte b : mac.doFinal((action + params).getBytes(utf8))) {
      // Two lowercase hex digits per byte, negative bytes included, so the 32-byte MAC gives 64
      // characters.
      signature.append(String.format("%02x", b));
    }
    Map<String, String> extra = new HashMap<>();
    extra.put("x-signature", signature.toString());

    JSONObject request = new JSONObject();
    request.put("url", ServerConfig.getServerUrl() + action);
    request.put("body", params);
    request.put("headers", new JSONObject(getHeaders(extra)));
    return request.toString();
  }
}
