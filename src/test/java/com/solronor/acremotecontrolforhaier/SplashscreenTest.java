/*
 * Tests the splash screen's handling of a refused storage permission. The splash stays open with a
 * snackbar and does not go on to the main activity. Pressing ENABLE asks for the same permissions
 * again. find walks the view tree from the content root to the first TextView whose text starts
 * with a prefix, which is how the snackbar text and its action are reached.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    /** Refused storage keeps the splash with its snackbar; ENABLE asks again. */
    @Test
    public void refusalShowsSnackbarAndEnableAsksAgain() {
        IrEmitterStandIn.register();
        Activity splash = Robolectric.buildActivity(MLKLNDGHTHIAND_Splashscreen.class).setup().get();
        PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // Request code 123 with every permission denied, -1 for each of the two requested.
        splash.onRequestPermissionsResult(123, first.requestedPermissions, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();

        View content = splash.findViewById(android.R.id.content);
        assertTrue(find(content, "Please Grant").isShown());
        // All started intents are drained, and none may lead to the main activity.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains("MainActivity"));
        }
        assertFalse(splash.isFinishing());

        find(content, "ENABLE").performClick();
        PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        // A new request object must be recorded, with the same code and permissions as the first.
        assertNotSame(first, again);
        assertEquals(123, again.requestCode);
        assertArrayEquals(first.requestedPermissions, again.requestedPermissions);
    }

    private static TextView find(View view, String prefix) {
        // The search is depth-first and matches by text prefix. It returns the first hit in child
        // order, or null when nothing matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
