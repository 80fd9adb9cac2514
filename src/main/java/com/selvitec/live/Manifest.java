/*
 * Holds the JPush custom message permission name as a constant.
 */
package com.selvitec.live;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.selvitec.live.qtyc.permission.JPUSH_MESSAGE";
  }
}
