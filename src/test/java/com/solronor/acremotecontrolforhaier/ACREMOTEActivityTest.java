/*
 * Drives MLKLNDGHTHIAND_ACREMOTEActivity under Robolectric with the four remotes at indices 0 to 3
 * of asset fonts7.txt. Each remote is saved as a favourite and the screen is launched by file
 * name. IrEmitterStandIn records every transmission, and press compares the count, pattern and
 * carrier with the remote's own JSON. The tests share ir, remote and controller, so launch must
 * run before press or text.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_ACREMOTEActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Share;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class ACREMOTEActivityTest {
    private static final int UP = R.id.id_tempture_up, DOWN = R.id.id_tempture_down, MODE = R.id.id_mode,
            FAN = R.id.id_speed, SWING = R.id.id_swing, POWER = R.id.id_power;
    private IrEmitterStandIn ir;
    private JSONObject remote;
    private ActivityController<MLKLNDGHTHIAND_ACREMOTEActivity> controller;

    @Before
    public void setUp() {
        // The emitter is registered before any screen is built, because the screen's first
        // system-service lookup must find it.
        ir = IrEmitterStandIn.register();
        TestSupport.passSplash();
    }

    private void launch(int index) throws Exception {
        remote = TestSupport.assetRemote("fonts7.txt", index);
        // The name follows the brand@remote name@file pattern that the screen opens; the index
        // suffix gives each remote its own favourite.
        String file = "Haier@Room@fonts7_" + index + ".txt";
        TestSupport.saveFavourite(file, remote);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MLKLNDGHTHIAND_ACREMOTEActivity.class)
                .putExtra("file", file).putExtra("remote_name", "Room");
        controller = Robolectric.buildActivity(MLKLNDGHTHIAND_ACREMOTEActivity.class, intent).setup();
    }

    /** Presses control id and checks it sent exactly the code under key (nothing when key is null). */
    private void press(int id, String key, int frequency) throws Exception {
        int before = ir.patterns.size();
        controller.get().findViewById(id).performClick();
        // The key doubles as the failure message; a null key asserts that the press sent nothing.
        assertEquals(key, before + (key == null ? 0 : 1), ir.patterns.size());
        if (key != null) {
            String code = remote.getString(key);
            // Raw remotes are compared number for number. Other codes go through micros, and those
            // starting with "0000 " are first converted from Pronto to the frequency-first list.
            int[] expected = remote.has("raw") ? TestSupport.ints(code) : TestSupport.micros(
                    code.startsWith("0000 ") ? MLKLNDGHTHIAND_Share.convertProntoHexStringToIntString(code) : code);
            assertArrayEquals(key, expected, ir.patterns.get(before));
            assertEquals(key, frequency, (int) ir.frequencies.get(before));
        }
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /** Launches remote index: controls send nothing while off; power sends "Power On" and shows the on state. */
    private void powerOn(int index) throws Exception {
        launch(index);
        for (int id : new int[]{UP, DOWN, MODE, FAN, SWING}) {
            press(id, null, 0);
        }
        // All other controls were pressed while off and sent nothing; only power may send in that
        // state.
        press(POWER, "Power On", 38000);
        assertEquals("26\u00b0", text(R.id.id_tempture));
        assertEquals("Cool", text(R.id.id_mode_view));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.layout_off).getVisibility());
    }

    /** Power off and on again resets what the next key is built from: Temp + then gives 27 under upKey. */
    private void offOnUp(String upKey, int frequency) throws Exception {
        press(POWER, "Power Off", 38000);
        press(POWER, "Power On", 38000);
        press(UP, upKey, frequency);
        assertEquals("27\u00b0", text(R.id.id_tempture));
    }

    /** Up from 26 to 30 and once past it, then down to min and once past it. */
    private void temps(IntFunction<String> up, IntFunction<String> down, int frequency, int min, boolean resendAtMax) throws Exception {
        // Trace with min 18: four up presses show 27 to 30, and a fifth stays at 30, resending
        // only when resendAtMax. The down loop then runs t from 29 to 17. At t = 17, Math.max
        // clamps to 18, so the press past the bottom still sends the 18 key and the display stays
        // 18.
        for (int t = 27; t <= 30; t++) {
            press(UP, up.apply(t), frequency);
            assertEquals(t + "\u00b0", text(R.id.id_tempture));
        }
        press(UP, resendAtMax ? up.apply(30) : null, frequency);
        assertEquals("30\u00b0", text(R.id.id_tempture));
        for (int t = 29; t >= min - 1; t--) {
            press(DOWN, down.apply(Math.max(t, min)), frequency);
            assertEquals(Math.max(t, min) + "\u00b0", text(R.id.id_tempture));
        }
    }

    /** Plain frequency-first keys: "Cool Temp N" within 18..30, mode after Cool is Dry (then Pronto Heat), fan after Medium, swing 1/2. */
    @Test
    public void plainRemote() throws Exception {
        powerOn(0);
        temps(t -> "Cool Temp " + t, t -> "Cool Temp " + t, 38000, 18, false);
        press(MODE, "Dry", 38000);
        assertEquals("Dry", text(R.id.id_mode_view));
        press(MODE, "Fan", 38000);
        // Heat in this remote is a Pronto code, so its expected carrier is the first number of its
        // conversion, not 38000.
        press(MODE, "Heat", Integer.parseInt(MLKLNDGHTHIAND_Share.convertProntoHexStringToIntString(remote.getString("Heat")).split(",")[0]));
        press(FAN, "Fan High", 38000);
        press(SWING, "Swing 1", 38000);
        press(SWING, "Swing 2", 38000);
        // temps left the display at 18, so seeing 27 after off and on shows the temperature was
        // reset to 26 and not kept.
        offOnUp("Cool Temp 27", 38000);
    }

    /** "raw": Temp Up/Down sent as raw lists at 38000 even at the bounds, mode Heat, fan after Medium, swing Off/On. */
    @Test
    public void rawRemote() throws Exception {
        powerOn(1);
        temps(t -> "Temp Up", t -> "Temp Down", 38000, 18, true);
        press(MODE, "Heat", 38000);
        press(FAN, "Fan High", 38000);
        press(SWING, "Swing Off", 38000);
        press(SWING, "Swing On", 38000);
        offOnUp("Temp Up", 38000);
    }

    /** "raw"+"type": "Temp N" at 40000 within the file's 16..30, fan starts after Medium, swing skips the empty middle, mode Heat. */
    @Test
    public void rawTypeRemote() throws Exception {
        powerOn(2);
        // This remote's range starts at 16, so the down run ends on "Temp 16".
        temps(t -> "Temp " + t, t -> "Temp " + t, 40000, 16, true);
        press(FAN, "Fan High", 40000);
        assertEquals("Fan High", text(R.id.id_speed_view));
        press(FAN, "Fan Auto", 40000);
        press(SWING, "swing up", 40000);
        press(SWING, "swing down", 40000);
        press(SWING, "swing auto", 40000);
        press(MODE, "Heat", 40000);
        assertEquals("Heat", text(R.id.id_mode_view));
        offOnUp("Temp 27", 40000);
    }

    /** "json": keys mode+temp+fan ("C27F2"...), fan steps on from F2 to F3, mode Heat switches to "H", swing sends nothing. */
    @Test
    public void jsonRemote() throws Exception {
        powerOn(3);
        temps(t -> "C" + t + "F2", t -> "C" + t + "F2", 38000, 18, false);
        // temps left 18 showing, so the fan press sends the 18 key with F3.
        press(FAN, "C18F3", 38000);
        assertEquals("Fan High", text(R.id.id_speed_view));
        press(MODE, "H18F3", 38000);
        assertEquals("Heat", text(R.id.id_mode_view));
        press(UP, "H19F3", 38000);
        // This remote sends nothing for swing.
        press(SWING, null, 0);
        offOnUp("C27F2", 38000);
    }

    /** A saved file that cannot be read: power and Temp + send nothing and the screen stays up. */
    @Test
    public void unreadableRemoteSendsNothing() throws Exception {
        // No favourite is saved under this name, so the screen has nothing to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MLKLNDGHTHIAND_ACREMOTEActivity.class)
                .putExtra("file", "Haier@Room@missing.txt").putExtra("remote_name", "Room");
        controller = Robolectric.buildActivity(MLKLNDGHTHIAND_ACREMOTEActivity.class, intent).setup();
        press(POWER, null, 0);
        press(UP, null, 0);
        assertEquals("26\u00b0", text(R.id.id_tempture));
    }

    /** The power state survives a relaunch, so the first press of a new screen sends "Power Off". */
    @Test
    public void powerStateSurvivesRelaunch() throws Exception {
        launch(0);
        press(POWER, "Power On", 38000);
        // The first screen is fully destroyed before the second is built, so the Power Off press
        // shows that the power state outlived it.
        controller.pause().stop().destroy();
        launch(0);
        press(POWER, "Power Off", 38000);
        assertEquals("Off", text(R.id.id_tempture));
    }
}
