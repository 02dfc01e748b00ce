/*
 * Declares the custom MIPUSH_RECEIVE permission name as a string constant.
 */
package com.android.altano;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.android.altano.safety.permission.MIPUSH_RECEIVE";
  }
}
