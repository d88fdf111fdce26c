package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.MotionEvent;
import android.view.View;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_NewRemoteMatchActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_PairedActivity;
import com.solronor.htc.htcircontrol.HtcIrData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewRemoteMatchTest {

    private static Activity start(Intent intent) {
        RemoteLetsStartTest.irFeature(true);
        return Robolectric.buildActivity(MLKLNDGHTHIAND_NewRemoteMatchActivity.class, intent).setup().get();
    }

    private static void press(Activity a) {
        a.findViewById(R.id.id_test_power).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String powerOff(int remote) throws Exception {
        return TestSupport.assetRemote("fonts7.txt", remote).getString("Power Off");
    }

    /** Job 9: Next lights Previous; each press sends the current remote's code and asks; No steps on and wraps; Yes pairs that remote. */
    @Test
    public void stepsThroughRemotesWrapsAndPairs() throws Exception {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        Activity a = start(RemoteLetsStartTest.haier(MLKLNDGHTHIAND_NewRemoteMatchActivity.class));
        View ask = a.findViewById(R.id.layout_dailog), previous = a.findViewById(R.id.id_leftArrow);
        assertEquals(0.5f, previous.getAlpha(), 0f);
        a.findViewById(R.id.id_rightArrow).performClick();
        assertEquals(1f, previous.getAlpha(), 0f);
        previous.performClick();
        assertEquals(0.5f, previous.getAlpha(), 0f);
        press(a);
        assertEquals(View.VISIBLE, ask.getVisibility());
        for (int i = 1; i < 4; i++) {
            a.findViewById(R.id.layout_dailog_no).performClick();
            assertEquals(View.GONE, ask.getVisibility());
            press(a);
        }
        a.findViewById(R.id.layout_dailog_yes).performClick();
        Intent paired = shadowOf(a).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_PairedActivity.class.getName(), paired.getComponent().getClassName());
        assertEquals(3, paired.getIntExtra("index", -1));
        press(a);
        a.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());
        press(a);

        assertEquals(6, ir.patterns.size());
        assertArrayEquals(TestSupport.micros(powerOff(0)), ir.patterns.get(0));
        assertEquals(38000, (int) ir.frequencies.get(0));
        assertArrayEquals(TestSupport.ints(powerOff(1)), ir.patterns.get(1));
        assertEquals(40000, (int) ir.frequencies.get(1));
        assertArrayEquals(TestSupport.micros(powerOff(3)), ir.patterns.get(4));
        assertArrayEquals(ir.patterns.get(0), ir.patterns.get(5));
    }

    /** Job 14: without an Android emitter the code goes to HTC's CIR service in carrier cycles. */
    @Test
    public void htcCirServiceGetsCycles() throws Exception {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        ir.emitter = false;
        PackageInfo cir = new PackageInfo();
        cir.packageName = "com.example.htc.cirmodule";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cir);
        List<HtcIrData> sent = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    sent.add((HtcIrData) msg.getData().getSerializable("Command"));
                }
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(cir.packageName, cir.packageName + ".CIRControlService"), service.getBinder());
        Activity a = start(RemoteLetsStartTest.haier(MLKLNDGHTHIAND_NewRemoteMatchActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        press(a);
        shadowOf(Looper.getMainLooper()).idle();

        String code = powerOff(0);
        assertEquals(1, sent.size());
        assertEquals(38000, sent.get(0).getFrequency());
        assertArrayEquals(TestSupport.ints(code.substring(code.indexOf(',') + 1)), sent.get(0).getFrame());
        assertTrue(ir.patterns.isEmpty());
    }

    /** Job 14: a non-AC storage remote of type "nec" sends the NEC pattern of its power code. */
    @Test
    public void necRemoteFromStorage() throws Exception {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        int code = 0x20DF10EF;
        SelectDaikinTest.remotes("Unzip/font").mkdirs();
        Files.writeString(SelectDaikinTest.remotes("Unzip/font/tv.txt").toPath(), "[{\"0\":{\"type\":\"nec\",\"power\":" + code + "}}]");
        Files.write(SelectDaikinTest.remotes("ac.zip").toPath(), new byte[0]);
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), MLKLNDGHTHIAND_NewRemoteMatchActivity.class)
                .putExtra("remote", "tv.txt").putExtra("folder", "font/").putExtra("remote_name", "LG").putExtra("type", "TV"));
        press(a);

        assertFalse(a.isFinishing());
        assertEquals(38000, (int) ir.frequencies.get(0));
        int[] p = ir.patterns.get(0);
        assertEquals(67, p.length);
        assertEquals(9000, p[0], 100);
        assertEquals(4500, p[1], 100);
        int bits = 0;
        for (int i = 0; i < 32; i++) {
            bits |= (p[3 + 2 * i] > 1000 ? 1 : 0) << i;
        }
        assertEquals(code, bits);
    }
}
