/*
 * Drives the home screen under Robolectric and checks which activity each home control starts,
 * plus the page that loads the policy address into a WebView. assertOpens clicks a control and
 * reads the next started intent from the home activity's shadow. The static
 * MLKLNDGHTHIAND_Share.remote flag is shared with the screens and carries over between tests, so
 * it is reset before the home screen is built.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SavedRemote;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SelectDaikin;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Each home control opens its feature; the select-AC flow is marked as the remote flow. */
    @Test
    public void controlsOpenFeatures() {
        IrEmitterStandIn.register();
        // Cleared first so the later assertTrue can only pass if the select-AC click itself sets
        // the flag.
        MLKLNDGHTHIAND_Share.remote = false;
        Activity home = Robolectric.buildActivity(MLKLNDGHTHIAND_MainActivity.class).setup().get();
        assertOpens(home, R.id.id_ac_list, MLKLNDGHTHIAND_AcList.class);
        // The AC list control must leave the flag false; only the select-AC control turns it on.
        assertFalse(MLKLNDGHTHIAND_Share.remote);
        assertOpens(home, R.id.id_select_ac, MLKLNDGHTHIAND_SelectDaikin.class);
        assertTrue(MLKLNDGHTHIAND_Share.remote);
        assertOpens(home, R.id.id_saved_remote, MLKLNDGHTHIAND_SavedRemote.class);
        assertOpens(home, R.id.id_privacy_policy, MLKLNDGHTHIAND_Priv_policy.class);
    }

    /** The privacy page loads the policy address. */
    @Test
    public void privacyPageLoadsPolicy() {
        Activity page = Robolectric.buildActivity(MLKLNDGHTHIAND_Priv_policy.class).setup().get();
        WebView webView = page.findViewById(R.id.wv);
        // The WebView's last loaded URL must equal the string resource policy exactly.
        assertEquals(page.getString(R.string.policy), shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the intent from
     * its own click.
     */
    private static void assertOpens(Activity home, int control, Class<?> screen) {
        home.findViewById(control).performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
