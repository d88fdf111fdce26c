/*
 * Robolectric test of MLKLNDGHTHIAND_TinyDB. One instance stores a list of saved-remote models
 * under one key, a fresh instance reads it back, and the two lists are compared as text.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SaveRemoteModel;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TinyDBTest {

    /** A saved-remote list reads back equal and in order; an unknown key reads back empty. */
    @Test
    public void listReadsBackEqual() {
        ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> list = new ArrayList<>();
        // The second name has a comma and quotes, so a store that splits on commas or mishandles
        // quotes fails the comparison.
        for (String name : new String[]{"Bedroom", "Hall, \"big\""}) {
            MLKLNDGHTHIAND_SaveRemoteModel model = new MLKLNDGHTHIAND_SaveRemoteModel();
            model.setMain_name(name);
            model.setFilename(name + ".txt");
            model.setCompany_name("Haier");
            model.setCatagory_name("AC");
            list.add(model);
        }
        new MLKLNDGHTHIAND_TinyDB(RuntimeEnvironment.getApplication()).putAdListObject("saved", list);

        // A new instance does the reading, so the result cannot come from fields of the instance
        // that wrote.
        MLKLNDGHTHIAND_TinyDB db = new MLKLNDGHTHIAND_TinyDB(RuntimeEnvironment.getApplication());
        assertEquals(describe(list), describe(db.getAdListObject_SaveModel("saved")));
        assertTrue(db.getAdListObject_SaveModel("other").isEmpty());
    }

    /**
     * Joins the four fields of each model, so the model needs no equals method; the lists compare
     * entry by entry in order.
     */
    private static List<String> describe(List<MLKLNDGHTHIAND_SaveRemoteModel> models) {
        List<String> out = new ArrayList<>();
        for (MLKLNDGHTHIAND_SaveRemoteModel m : models) {
            out.add(m.getMain_name() + "|" + m.getFilename() + "|" + m.getCompany_name() + "|" + m.getCatagory_name());
        }
        return out;
    }
}
