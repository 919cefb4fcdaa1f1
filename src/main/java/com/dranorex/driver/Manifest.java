package com.dranorex.driver;

/**
* Simple Manifest class
*/

public final class Manifest {
  /**
   * Permission names are kept as string constants and prefixed with the app package.
   */
  public static final class permission {
    /**
     * Permission required to receive messaging service.
     */
    public static final String C2D_MESSAGE = "com.dranorex.driver.permission.C2D_MESSAGE";
  }
}
