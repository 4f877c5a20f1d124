/*
 * A Serializable with no fields, so Java serialization can store it.
 */
package com.galberia.models;

import java.io.Serializable;

public class User implements Serializable {
}
