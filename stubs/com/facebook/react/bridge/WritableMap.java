// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain class over an insertion-ordered map in this stub, unlike React Native, where WritableMap
 * is an interface.
 */
public class WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  void put(String key, Object value) {
    values.put(key, value);
  }

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putMap(String key, WritableMap value) {
    values.put(key, value);
  }

  public void putArray(String key, WritableArray value) {
    values.put(key, value);
  }

  public String getString(String key) {
    return (String) values.get(key);
  }

  public WritableMap getMap(String key) {
    return (WritableMap) values.get(key);
  }

  public WritableArray getArray(String key) {
    return (WritableArray) values.get(key);
  }

  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = values.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
