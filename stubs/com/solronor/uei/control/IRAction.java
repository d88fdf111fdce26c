// Replacement for the IR control service SDK's IRAction, written for this app.
package com.solronor.uei.control;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to send one function of a device for a duration in milliseconds; IControl.sendIR
 * writes it to the service.
 */
public class IRAction implements Parcelable {

    public int DeviceId;
    public int Function;
    public int Duration;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(DeviceId);
        out.writeInt(Function);
        out.writeInt(Duration);
    }
}
