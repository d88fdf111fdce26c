/*
 * Follows the pager through to the full remote. confirm opens a brand's pager, selects a tab,
 * presses power on its page, clicks working, and builds the screen from the started intent. Each
 * confirm records one pager transmission first, which shifts the indices checked below.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AcRemoteTest {

    @Before
    public void resetDatabase() {
        // Clearing the singleton makes getInstance build a new one for this test's context.
        ReflectionHelpers.setStaticField(MLKLNDGHTHIAND_DatabaseAccess.class, "instance", null);
    }

    /** The remote of the confirmed model sends its PowerOn, PowerOff and four fan rows (each model's only one); a later tab's model gives its own codes. */
    @Test
    public void sendsConfirmedModelCodes() {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        Activity remote = confirm("Haier", 0);
        int[] controls = {R.id.id_power_on, R.id.id_power_off, R.id.id_fan_high, R.id.id_fan_medium, R.id.id_fan_low, R.id.id_fan_auto};
        for (int i = 0; i < controls.length; i++) {
            remote.findViewById(controls[i]).performClick();
            // Index i + 1, because index 0 holds the pager's own power press.
            assertEquals(Integer.valueOf(38000), ir.frequencies.get(i + 1));
            assertArrayEquals(PagerTest.row(i + 1), ir.patterns.get(i + 1));
        }

        confirm("LG", 2).findViewById(R.id.id_power_on).performClick();
        // Index 8: seven patterns come from the first confirm and its six controls, then one from
        // the LG pager's power press.
        assertArrayEquals(PagerTest.row(19), ir.patterns.get(8));
    }

    private static Activity confirm(String brand, int tab) {
        MLKLNDGHTHIAND_Pager pager = PagerTest.open(brand);
        ((TabLayout) pager.findViewById(R.id.tablayout)).getTabAt(tab).select();
        View page = PagerTest.pressPower(pager);
        page.findViewById(R.id.working).performClick();
        Intent next = shadowOf(pager).getNextStartedActivity();
        return Robolectric.buildActivity(MLKLNDGHTHIAND_AcRemote.class, next).setup().get();
    }
}
