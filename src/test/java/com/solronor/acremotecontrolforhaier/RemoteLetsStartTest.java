/*
 * Tests the start screen of the matching flow: it counts the remotes in the file named by the
 * extras and passes the same extras on to matching. When the consumer-IR feature is missing, it
 * shows a blocking dialog instead. haier builds the extras that the select screen sends for Haier,
 * and irFeature switches the feature in Robolectric's package manager; the matching tests reuse
 * both helpers.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_NewRemoteMatchActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_RemoteLetsStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoteLetsStartTest {

    /** The extras SelectDaikin sends for Haier. */
    static Intent haier(Class<?> screen) {
        // data "fromassets" marks the remote file as one read from the app's assets.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("remote", "fonts7.txt")
                .putExtra("folder", "font/").putExtra("remote_name", "Haier").putExtra("type", "AC")
                .putExtra("data", "fromassets");
    }

    static void irFeature(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CONSUMER_IR, on);
    }

    private static Activity start() {
        return Robolectric.buildActivity(MLKLNDGHTHIAND_RemoteLetsStartActivity.class, haier(MLKLNDGHTHIAND_RemoteLetsStartActivity.class)).setup().get();
    }

    /** Counts the file's remotes and opens matching with the same extras. */
    @Test
    public void countsRemotesAndOpensMatching() {
        IrEmitterStandIn.register();
        irFeature(true);
        Activity a = start();
        // fonts7.txt holds four remotes, and the count appears in the heading.
        assertEquals("We found 4 remotes for your Haier AC", ((TextView) a.findViewById(R.id.txt0)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        a.findViewById(R.id.txt_lets_start).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_NewRemoteMatchActivity.class.getName(), next.getComponent().getClassName());
        Intent sent = haier(MLKLNDGHTHIAND_NewRemoteMatchActivity.class);
        // Each extra is compared as a string, with the key as the failure message, so every key
        // sent must reach matching unchanged.
        for (String key : sent.getExtras().keySet()) {
            assertEquals(key, sent.getStringExtra(key), next.getStringExtra(key));
        }
    }

    /** Without the IR feature the blocking dialog shows and OK closes the screen. */
    @Test
    public void noIrShowsDialogAndOkFinishes() {
        IrEmitterStandIn.register();
        irFeature(false);
        Activity a = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device Not Supported", shadowOf(dialog).getTitle().toString());
        // The dialog alone does not finish the screen; only its OK button does.
        assertFalse(a.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish happens after the click has run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
