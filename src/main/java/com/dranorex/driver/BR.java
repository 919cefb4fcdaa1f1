/*
 * Holds one int constant, _all, set to zero.
 */
package com.dranorex.driver;

/**
* DataBinder class
*/

public class BR {
    public static final int _all = 0;
}
