/*
 * Tests the saved-remotes list: files under Favourites show as rows named by the middle part of
 * their file name. A tap opens the AC remote on that file, and a long press selects a row for the
 * delete control. layOut measures and lays out the RecyclerView, because child rows exist only
 * after layout. A map from shown name to clickable row lets the checks ignore row order.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_ACREMOTEActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SavedRemote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SavedRemoteTest {

    /** The saved files are listed by name; a tap opens the AC remote on that file; long press and delete remove it. */
    @Test
    public void listsOpensAndDeletesFavourites() throws Exception {
        TestSupport.passSplash();
        Application app = RuntimeEnvironment.getApplication();
        // File names follow brand@name@file stem_index, so these rows show as Bedroom and Office.
        TestSupport.saveFavourite("Haier@Bedroom@fonts7_0.txt", TestSupport.assetRemote("fonts7.txt", 0));
        TestSupport.saveFavourite("Haier@Office@fonts7_3.txt", TestSupport.assetRemote("fonts7.txt", 3));
        // Intents started while saving or passing the splash are cleared so that only the list's
        // own intents are read.
        shadowOf(app).clearNextStartedActivities();
        MLKLNDGHTHIAND_SavedRemote screen = Robolectric.buildActivity(MLKLNDGHTHIAND_SavedRemote.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.savedremoterecycle);
        layOut(list);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row is keyed by the text of acname, and the stored view is docdonerelative, the
            // part that takes clicks.
            rows.put(((TextView) row.findViewById(R.id.acname)).getText().toString(), row.findViewById(R.id.docdonerelative));
        }
        assertEquals(2, list.getChildCount());
        assertTrue(rows.containsKey("Bedroom") && rows.containsKey("Office"));

        rows.get("Office").performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_ACREMOTEActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the full file name, not the shown name.
        assertEquals("Haier@Office@fonts7_3.txt", open.getStringExtra("file"));

        rows.get("Bedroom").performLongClick();
        // Rows bound again, as when the list scrolls, keep the selection.
        list.getAdapter().notifyDataSetChanged();
        layOut(list);
        // A selected row shows the delete control and hides textvisible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.textvisible).getVisibility());
        screen.findViewById(R.id.delete).performClick();
        File favourites = new File(app.getFilesDir(), "Favourites");
        assertFalse(new File(favourites, "Haier@Bedroom@fonts7_0.txt").exists());
        assertTrue(new File(favourites, "Haier@Office@fonts7_3.txt").exists());
        // After deleting, the screen finishes and starts itself again; only the selected file is
        // gone.
        assertTrue(screen.isFinishing());
        assertEquals(MLKLNDGHTHIAND_SavedRemote.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void layOut(RecyclerView list) {
        // An exact 1080 by 1920 size gives the list room for both rows, so getChildCount sees them
        // all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
