// Stand-in for Flutterwave Rave's RaveConstants (com.flutterwave.raveandroid): the request code
// with which RavePayManager starts the pay screen.
package com.flutterwave.raveandroid;

public class RaveConstants {
    public static final int RAVE_REQUEST_CODE = 4199;
}
