// Replacement for the phone maker's IR blaster SDK class ResultCode, written for this app.
package com.solronor.lge.hardware.IRBlaster;

/**
 * Messages for the result codes IRBlaster returns.
 */
public class ResultCode {

    public static String getString(int resultCode) {
        switch (resultCode) {
            case 0:
                return "Success";
            case 1:
                return "Failure";
            case 2:
                return "Services not ready";
            case 3:
                return "Feature not supported";
            case 4:
                return "Invalid arguments";
            case 5:
                return "Invalid app key";
            case 18:
                return "IR use restricted by policy";
            default:
                return "Unknown result code " + resultCode;
        }
    }
}
