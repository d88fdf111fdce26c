// Replacement for the phone maker's IR blaster SDK class IrBlasterVersion, written for this app.
package com.solronor.lge.hardware.IRBlaster;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class IrBlasterVersion {

    /** The installed package hosting the control service, or null when there is none. */
    public static String getPackageName(Context context) {
        ResolveInfo info = context.getPackageManager()
                .resolveService(new Intent("com.example.uei.control.IControl"), 0);
        return info == null || info.serviceInfo == null ? null : info.serviceInfo.packageName;
    }
}
