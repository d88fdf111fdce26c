// Replacement for the IR control service SDK's IRFunction, written for this app.
package com.solronor.uei.control;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key function of a Device, known by its id.
 */
public class IRFunction implements Parcelable {

    public int Id;

    protected IRFunction(Parcel in) {
        Id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(Id);
    }

    public static final Creator<IRFunction> CREATOR = new Creator<IRFunction>() {
        @Override
        public IRFunction createFromParcel(Parcel in) {
            return new IRFunction(in);
        }

        @Override
        public IRFunction[] newArray(int size) {
            return new IRFunction[size];
        }
    };
}
