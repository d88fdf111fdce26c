// Replacement for the phone maker's IR blaster SDK class MoreFuncsInitializer, written for this app.
package com.solronor.lge.hardware.IRBlaster;

/**
 * Holds the session token that unlocks the setup service's extra functions. This app has no
 * such token, so IRBlaster skips those functions.
 */
public class MoreFuncsInitializer {

    public String getMoreFuncsToken() {
        return null;
    }
}
