// Stand-in for React Native, the host that runs the JavaScript app; its native core cannot run on the JVM.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only maps, unlike React Native.
 */
public class WritableArray {
  private final List<Object> values = new ArrayList<>();

  public void pushMap(WritableMap map) {
    values.add(map);
  }

  public WritableMap getMap(int index) {
    return (WritableMap) values.get(index);
  }

  public int size() {
    return values.size();
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
