/*
 * Drives the pairing screen, which takes a device name and saves the chosen asset remote under
 * Favourites as an encrypted file. The test checks three things about the name field: an empty
 * name gives a toast, the filter drops characters, and a 40-character limit applies. It then
 * checks the saved file's name and that its content decrypts through
 * MLKLNDGHTHIAND_Share.getRemote. The final intent must open the AC remote on that file.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_ACREMOTEActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_PairedActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PairedActivityTest {

    /** The name is filtered and required; the remote is saved encrypted and the AC remote opens on it. */
    @Test
    public void namesSavesEncryptedAndOpensRemote() throws Exception {
        TestSupport.passSplash();
        // The static flag is reset so its value from another test cannot affect this one.
        MLKLNDGHTHIAND_Share.remote = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MLKLNDGHTHIAND_PairedActivity.class).putExtra("index", 1)
                .putExtra("remote", "fonts7.txt").putExtra("remote_name", "Haier").putExtra("folder", "font/")
                .putExtra("devicename", "Haier AC").putExtra("type", "AC").putExtra("data", "fromassets");
        MLKLNDGHTHIAND_PairedActivity paired = Robolectric.buildActivity(MLKLNDGHTHIAND_PairedActivity.class, intent).setup().get();
        EditText name = paired.findViewById(R.id.ed_device_name);

        // Clearing earlier intents lets assertNull prove that the empty-name click started
        // nothing.
        shadowOf(app).clearNextStartedActivities();
        name.setText("");
        paired.findViewById(R.id.pair_data).performClick();
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paired).getNextStartedActivity());

        name.setText("Bedroom");
        name.append("@");
        name.append("1");
        // Both '@' and '1' are dropped, so only "Bedroom" remains; '@' is also the separator in
        // the saved file name.
        assertEquals("Bedroom", name.getText().toString());
        name.setText(new String(new char[50]).replace('\0', 'x'));
        // 50 characters are cut to 40.
        assertEquals(40, name.length());

        name.setText("Bedroom");
        paired.findViewById(R.id.pair_data).performClick();
        // The next activity appears only after saving, so the test polls until an intent has been
        // started.
        TestSupport.waitFor(() -> shadowOf(paired).peekNextStartedActivity() != null);
        // The name is brand@name@file stem_index: Haier, Bedroom, and fonts7 with index 1.
        String fileName = "Haier@Bedroom@fonts7_1.txt";
        byte[] saved = Files.readAllBytes(new File(app.getFilesDir(), "Favourites/" + fileName).toPath());
        // ISO-8859-1 turns every byte into one char, so any content decodes. A plain "Power On"
        // field name must not appear in the raw bytes.
        assertFalse(new String(saved, "ISO-8859-1").contains("Power On"));
        // Decrypting through getRemote must give back the same JSON as asset remote 1.
        assertEquals(TestSupport.assetRemote("fonts7.txt", 1).toString(), MLKLNDGHTHIAND_Share.getRemote(app, fileName).toString());
        Intent next = shadowOf(paired).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_ACREMOTEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fileName, next.getStringExtra("file"));
    }
}
