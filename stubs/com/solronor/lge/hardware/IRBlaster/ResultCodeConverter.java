// Replacement for the phone maker's IR blaster SDK class ResultCodeConverter, written for this app.
package com.solronor.lge.hardware.IRBlaster;

/**
 * Maps the control service's codes to the ones ResultCode describes.
 */
public class ResultCodeConverter {

    /** Known codes are the same on both sides; any other code counts as failure (1). */
    public static int matchToExternalResultCode(int internalCode) {
        switch (internalCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 18:
                return internalCode;
            default:
                return 1;
        }
    }
}
