/*
 * Checks the brand list's search from end to end. Text typed into search filters the RecyclerView,
 * shown reads the names back after laying the list out, and a click on a shown row starts the
 * pager with that brand.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AcListTest {

    /** All brands show, a prefix narrows them ignoring case, a shown brand opens its pager, clearing restores. */
    @Test
    public void searchNarrowsAndBrandOpensPager() {
        Activity list = Robolectric.buildActivity(MLKLNDGHTHIAND_AcList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.remoterecycle);
        EditText search = list.findViewById(R.id.search);
        List<String> all = Arrays.asList("Haier", "Daikin", "Hitachi", "LG", "Voltas");
        assertEquals(all, shown(rows));

        search.setText("h");
        // "h" keeps only names starting with h or H, in their original order.
        assertEquals(Arrays.asList("Haier", "Hitachi"), shown(rows));
        // Child 1 of the narrowed list is Hitachi, while index 1 of the full list is Daikin, so
        // this checks that the filtered row is the one opened.
        rows.getChildAt(1).findViewById(R.id.textViewName).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_Pager.class.getName(), next.getComponent().getClassName());
        assertEquals("Hitachi", next.getStringExtra("brand"));
        search.setText("HI");
        assertEquals(Arrays.asList("Hitachi"), shown(rows));
        search.setText("");
        assertEquals(all, shown(rows));

    }

    /**
     * Idling the main looper lets posted filter results apply. The explicit measure and layout
     * make the RecyclerView create child views, and only laid-out children are read.
     */
    private static List<String> shown(RecyclerView rows) {
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.textViewName)).getText().toString());
        }
        return texts;
    }
}
