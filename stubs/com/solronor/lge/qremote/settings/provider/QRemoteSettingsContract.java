// Replacement for the phone maker's remote-app settings contract, written for this app.
package com.solronor.lge.qremote.settings.provider;

import android.net.Uri;

public final class QRemoteSettingsContract {

    private QRemoteSettingsContract() {
    }

    public static final class DevicesColumns {
        /** The user's devices, without the room they are placed in. */
        public static final Uri CONTENT_URI_NO_ROOM =
                Uri.parse("content://com.example.lge.qremote.settings/devices_no_room");

        private DevicesColumns() {
        }
    }
}
