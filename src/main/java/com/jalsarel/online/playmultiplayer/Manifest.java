/*
 * Declares this package's C2D_MESSAGE permission name as a string constant.
 */
package com.jalsarel.online.playmultiplayer;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.jalsarel.online.playmultiplayer.permission.C2D_MESSAGE";
  }
}
