package com.galberia.services;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * Reads objects that were stored as Base64 text of their Java serialization.
 */
public class ObjectSerializer {

  /**
   * Returns null for null or empty text, and for text that holds no readable object.
   */
  public static Object deserialize(String text) {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    try {
      // Bad Base64, a broken stream and an unknown class all end in the catch below.
      return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))
          .readObject();
    } catch (Exception e) {
      e.printStackTrace();
      // Callers cannot tell failed text from absent text: both give null.
      return null;
    }
  }
}
