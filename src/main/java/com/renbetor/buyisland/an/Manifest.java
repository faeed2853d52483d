/*
 * Holds the app-defined permission name for non-exported dynamic receivers as a constant.
 */
package com.renbetor.buyisland.an;

public final class Manifest {
  
  public static final class permission {
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.renbetor.buyisland.an.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
  }
}
