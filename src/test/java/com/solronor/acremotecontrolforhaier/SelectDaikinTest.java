/*
 * Tests the AC brand screen. When it opens, it starts the Haier flow at once, then lists brands,
 * filters them with a search box and opens the flow for a tapped brand. Without Remotes/ac.zip the
 * brands and their files come from assets. With the archive, the brands come from the saved
 * SelectACActivity_data preference, and a tapped brand's file is unzipped into Remotes/Unzip. The
 * helpers build the archive, give paths under the app's external files directory and read the list
 * through its adapter.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_RemoteLetsStartActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SelectDaikin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SelectDaikinTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** ac.zip holding font/fonts4.txt from assets. */
    static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("font/fonts4.txt"));
            z.write(app().getAssets().open("font/fonts4.txt").readAllBytes());
        }
        return out.toByteArray();
    }

    static File remotes(String path) {
        // Every path sits under Remotes in the app's external files directory, with null as the
        // type.
        return new File(app().getExternalFilesDir(null), "Remotes/" + path);
    }

    static String rows(Activity a) {
        // Names are read by calling the adapter's getView for each position, so no layout is
        // needed. Each name ends with a comma, so two brands read "Bosch,Daikin,".
        ListView list = a.findViewById(R.id.listviewACBrand);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_tvbranname)).getText()).append(",");
        }
        return s.toString();
    }

    static void saveBrands(String brands) {
        // commit writes at once, so the value is present when the activity is built next.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("SelectACActivity_data", brands).commit();
    }

    /** Opens the Haier flow at once; brand list, search, no data, cross, brand click. */
    @Test
    public void opensHaierListsSearchesAndOpensBrand() {
        Activity a = Robolectric.buildActivity(MLKLNDGHTHIAND_SelectDaikin.class).setup().get();
        // Opening the screen starts the Haier flow before any tap.
        Intent haier = shadowOf(a).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_RemoteLetsStartActivity.class.getName(), haier.getComponent().getClassName());
        assertEquals("fonts7.txt", haier.getStringExtra("remote"));
        assertEquals("font/", haier.getStringExtra("folder"));
        assertEquals("Haier", haier.getStringExtra("remote_name"));
        assertEquals("AC", haier.getStringExtra("type"));
        assertTrue(haier.hasExtra("data"));
        assertEquals("Bosch,Daikin,", rows(a));

        TextView search = a.findViewById(R.id.ed_search);
        View cross = a.findViewById(R.id.id_cross);
        search.setText("ai");
        // Search "ai" keeps only brands whose names contain it; Daikin does, Bosch does not.
        assertEquals("Daikin,", rows(a));
        search.setText("xyz");
        // With no match, the no-data view replaces the list, and the cross stays shown while there
        // is text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.listviewACBrand).getVisibility());
        assertEquals(View.VISIBLE, cross.getVisibility());
        cross.performClick();
        // The cross clears the text, which brings back the full list and hides both the no-data
        // view and the cross.
        assertEquals("", search.getText().toString());
        assertEquals("Bosch,Daikin,", rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, cross.getVisibility());

        ListView list = a.findViewById(R.id.listviewACBrand);
        // Position 0 is Bosch, whose asset file is fonts28.txt, and the data extra marks it as
        // read from assets.
        list.performItemClick(list, 0, 0);
        Intent bosch = shadowOf(a).getNextStartedActivity();
        assertEquals("fonts28.txt", bosch.getStringExtra("remote"));
        assertEquals("Bosch", bosch.getStringExtra("remote_name"));
        assertTrue(bosch.hasExtra("data"));
    }

    /** With the archive: saved brands deduplicated and sorted; a missing unzipped file is unzipped again. */
    @Test
    public void archiveListsSavedBrandsAndUnzipsAgain() throws Exception {
        remotes("").mkdirs();
        Files.write(remotes("ac.zip").toPath(), zip());
        // The saved list has a repeat and is out of order; the screen shows each name once,
        // sorted.
        saveBrands("Voltas,Daikin,Voltas");
        Activity a = Robolectric.buildActivity(MLKLNDGHTHIAND_SelectDaikin.class).setup().get();
        // This consumes the Haier intent so the next read gets the brand tap's intent.
        shadowOf(a).getNextStartedActivity();
        assertEquals("Daikin,Voltas,", rows(a));

        ListView list = a.findViewById(R.id.listviewACBrand);
        list.performItemClick(list, 0, 0);
        // Daikin's file must be unzipped first, and the intent arrives later, so the test polls.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent daikin = shadowOf(a).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_RemoteLetsStartActivity.class.getName(), daikin.getComponent().getClassName());
        assertEquals("fonts4.txt", daikin.getStringExtra("remote"));
        // A remote read from storage carries no data extra.
        assertFalse(daikin.hasExtra("data"));
        assertTrue(remotes("Unzip/font/fonts4.txt").exists());
    }
}
