// Replacement for the phone maker's IR blaster SDK class TypeConverter, written for this app.
package com.solronor.lge.hardware.IRBlaster;

import com.solronor.uei.control.Device;
import com.solronor.uei.control.IRAction;

/**
 * The service's types and the ones IRBlaster hands out are the same classes here, so both
 * conversions pass their argument through.
 */
public class TypeConverter {

    public static Device[] convertDeviceArrayFromInternal(Device[] devices) {
        return devices;
    }

    public static IRAction convertIrActionToInternal(IRAction action) {
        return action;
    }
}
