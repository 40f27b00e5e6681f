/*
 * Holds the push-message permission name as a string constant.
 */
package com.fennovel.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fennovel.carmatrix.vietmapicam.permission.JPUSH_MESSAGE";
  }
}
