/*
 * Checks the pager that shows one tab per power row of a brand from the ACLOCAL database, sends
 * the chosen tab's main_frame and then asks whether it worked. open builds the pager for a brand,
 * pressPower finds the fragment of the current tab by its FragmentPagerAdapter tag and clicks its
 * power control, and row reads the expected frame. MLKLNDGHTHIAND_DatabaseAccess keeps a static
 * instance, which is cleared before every test.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    @Before
    public void resetDatabase() {
        // Robolectric gives each test fresh app files, so a database instance kept from an earlier
        // test would point at stale state.
        ReflectionHelpers.setStaticField(MLKLNDGHTHIAND_DatabaseAccess.class, "instance", null);
    }

    /** One tab per power row; power sends the shown tab's code and asks; "working" opens the remote; a new pager starts at tab 0. */
    @Test
    public void powerSendsShownTabCode() {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        MLKLNDGHTHIAND_Pager pager = open("Haier");
        TabLayout tabs = pager.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        // Tab titles repeat in pairs, brand plus number, for the four rows.
        String[] titles = {"Haier 1", "Haier 1", "Haier 2", "Haier 2"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        tabs.getTabAt(2).select();
        View page = pressPower(pager);
        assertEquals(Integer.valueOf(38000), ir.frequencies.get(0));
        // Tab 2 must send the main_frame of the row with _id 7 at 38000 Hz.
        assertArrayEquals(row(7), ir.patterns.get(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.notworking).getVisibility());
        page.findViewById(R.id.working).performClick();
        assertEquals(MLKLNDGHTHIAND_AcRemote.class.getName(),
                shadowOf(pager).getNextStartedActivity().getComponent().getClassName());

        // A newly built pager starts at tab 0, so it sends row 1, not the tab chosen in the
        // earlier pager.
        pressPower(open("Haier"));
        assertArrayEquals(row(1), ir.patterns.get(1));
    }

    /** Without an emitter power toasts and keeps the prompts hidden; a brand without rows closes the pager. */
    @Test
    public void noEmitterAndNoRows() {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        ir.emitter = false;
        View page = pressPower(open("Haier"));
        assertEquals("IR Not Supported", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.working).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.notworking).getVisibility());
        assertTrue(ir.patterns.isEmpty());
        // Voltas has no power rows, so its pager finishes as soon as it is built.
        assertTrue(open("Voltas").isFinishing());
    }

    /** A page stores its menu row, with the pager's device type, in the visio database. */
    @Test
    public void pageStoresMenuRow() {
        MLKLNDGHTHIAND_Pager pager = open("Haier");
        // Idling lets the ViewPager attach its first fragment before the test looks it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((MLKLNDGHTHIAND_FragmentACPowerRemote) pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")).initFragmentMenuTable();
        String path = RuntimeEnvironment.getApplication().getDatabasePath("visio").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select device from fragment_menu_name", null)) {
            assertTrue(c.moveToFirst());
            // The first stored row's device column holds "AC", the pager's device type.
            assertEquals("AC", c.getString(0));
        }
    }

    static MLKLNDGHTHIAND_Pager open(String brand) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MLKLNDGHTHIAND_Pager.class).putExtra("brand", brand);
        return Robolectric.buildActivity(MLKLNDGHTHIAND_Pager.class, intent).setup().get();
    }

    static View pressPower(MLKLNDGHTHIAND_Pager pager) {
        // The ViewPager's fragments are attached only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        View page = pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem()).getView();
        page.findViewById(R.id.mainpower).performClick();
        return page;
    }

    /** main_frame of the ACLOCAL row with this _id. */
    static int[] row(int id) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("ACLOCAL").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select main_frame from remote where _id=?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return TestSupport.ints(c.getString(0));
        }
    }
}
