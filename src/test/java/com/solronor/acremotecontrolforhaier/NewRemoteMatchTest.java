/*
 * Exercises the remote-matching screen, which walks the remotes of one asset or storage file,
 * sends each remote's power code and asks whether the device reacted. start turns on the
 * consumer-IR feature before building the activity, and press touches the power control. The code
 * goes out through whichever sender is present: the registered IrEmitterStandIn, an HTC CIR
 * service reached through a Messenger binding, or an LG blaster bound through a package query. The
 * sent patterns and frequencies recorded by IrEmitterStandIn, or the messages caught by a test
 * Handler, are then compared with the file's "Power Off" codes.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_NewRemoteMatchActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_PairedActivity;
import com.solronor.htc.circontrol.CIRControl;
import com.solronor.htc.htcircontrol.HtcIrData;
import com.solronor.lge.hardware.IRBlaster.IRBlaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewRemoteMatchTest {

    private static Activity start(Intent intent) {
        // The feature is set before setup so the activity sees IR support while it is created.
        RemoteLetsStartTest.irFeature(true);
        return Robolectric.buildActivity(MLKLNDGHTHIAND_NewRemoteMatchActivity.class, intent).setup().get();
    }

    private static void press(Activity a) {
        // A raw ACTION_DOWN touch event is dispatched instead of performClick, so the power
        // control is reached through its touch handling.
        a.findViewById(R.id.id_test_power).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String powerOff(int remote) throws Exception {
        // Reads the "Power Off" string of the given remote index (0-based) from asset fonts7.txt,
        // through TestSupport.assetRemote.
        return TestSupport.assetRemote("fonts7.txt", remote).getString("Power Off");
    }

    /** Next lights Previous; each press sends the current remote's code and asks; No steps on and wraps; Yes pairs that remote. */
    @Test
    public void stepsThroughRemotesWrapsAndPairs() throws Exception {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        Activity a = start(RemoteLetsStartTest.haier(MLKLNDGHTHIAND_NewRemoteMatchActivity.class));
        View ask = a.findViewById(R.id.layout_dailog), previous = a.findViewById(R.id.id_leftArrow);
        // On the first remote, Previous is dimmed to alpha 0.5; one step right raises it to 1, and
        // stepping back dims it again.
        assertEquals(0.5f, previous.getAlpha(), 0f);
        a.findViewById(R.id.id_rightArrow).performClick();
        assertEquals(1f, previous.getAlpha(), 0f);
        previous.performClick();
        assertEquals(0.5f, previous.getAlpha(), 0f);
        press(a);
        assertEquals(View.VISIBLE, ask.getVisibility());
        // Pass i answers No, which hides the prompt and moves to remote i, then presses again.
        // Together with the first press this sends remotes 0, 1, 2 and 3 as patterns 0 to 3.
        for (int i = 1; i < 4; i++) {
            a.findViewById(R.id.layout_dailog_no).performClick();
            assertEquals(View.GONE, ask.getVisibility());
            press(a);
        }
        a.findViewById(R.id.layout_dailog_yes).performClick();
        Intent paired = shadowOf(a).getNextStartedActivity();
        assertEquals(MLKLNDGHTHIAND_PairedActivity.class.getName(), paired.getComponent().getClassName());
        // Yes pairs the remote now shown, the fourth one, so index is 3.
        assertEquals(3, paired.getIntExtra("index", -1));
        press(a);
        // Remote 3 is the last of four, so No wraps to remote 0 and shows the sensor toast. The
        // press after it sends remote 0 as the sixth pattern.
        a.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());
        press(a);

        // Six presses give six patterns: remotes 0, 1, 2, 3, 3 (the press after pairing) and 0
        // again after the wrap.
        assertEquals(6, ir.patterns.size());
        // Remote 0 is compared after TestSupport.micros at 38000 Hz, and remote 1 after
        // TestSupport.ints at 40000 Hz, so the two rows go through different conversions.
        assertArrayEquals(TestSupport.micros(powerOff(0)), ir.patterns.get(0));
        assertEquals(38000, (int) ir.frequencies.get(0));
        assertArrayEquals(TestSupport.ints(powerOff(1)), ir.patterns.get(1));
        assertEquals(40000, (int) ir.frequencies.get(1));
        assertArrayEquals(TestSupport.micros(powerOff(3)), ir.patterns.get(4));
        // The sixth pattern equals the first, which shows that the wrap went back to remote 0.
        assertArrayEquals(ir.patterns.get(0), ir.patterns.get(5));
    }

    /** Without an Android emitter the code goes to HTC's CIR service in carrier cycles. */
    @Test
    public void htcCirServiceGetsCycles() throws Exception {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        // With the Android emitter reported absent, sending has to fall back to the CIR service.
        ir.emitter = false;
        PackageInfo cir = new PackageInfo();
        cir.packageName = "com.example.htc.cirmodule";
        // An installed package with this name lets the activity find a CIR module to bind to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cir);
        List<HtcIrData> sent = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 4 carry a command. Their "Command" extra is an HtcIrData
                // and is collected for the assertions.
                if (msg.what == 4) {
                    sent.add((HtcIrData) msg.getData().getSerializable("Command"));
                }
            }
        });
        // Binding to this package's ".CIRControlService" component hands back the test Messenger's
        // binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(cir.packageName, cir.packageName + ".CIRControlService"), service.getBinder());
        Activity a = start(RemoteLetsStartTest.haier(MLKLNDGHTHIAND_NewRemoteMatchActivity.class));
        // Idling lets the service connection complete before the press, and the second idle
        // delivers the queued message to the handler.
        shadowOf(Looper.getMainLooper()).idle();
        press(a);
        shadowOf(Looper.getMainLooper()).idle();

        String code = powerOff(0);
        assertEquals(1, sent.size());
        assertEquals(38000, sent.get(0).getFrequency());
        // The frame is the power code without its first comma-separated value; the frequency is
        // checked on its own line.
        assertArrayEquals(TestSupport.ints(code.substring(code.indexOf(',') + 1)), sent.get(0).getFrame());
        // No pattern reaches the Android emitter, so the code was sent only through CIR.
        assertTrue(ir.patterns.isEmpty());
    }

    /** Stopping the CIR client before the service connects still releases the binding. */
    @Test
    public void cirStopBeforeConnectUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        CIRControl control = new CIRControl(app, null);
        // stop runs before the main looper idles, so the connection never reports connected, yet
        // no bound connection may remain.
        control.start();
        control.stop();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /** LG's blaster fails a pattern sent before it connects; a policy refusal on a worker thread shows its toast. */
    @Test
    public void lgBlasterBeforeConnectAndPolicyToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String qs = "com.example.lge.qremote";
        PackageInfo info = new PackageInfo();
        info.packageName = qs;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = qs;
        // The blaster finds its control service by resolving this action to a service in the qs
        // package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.example.uei.control.IControl"), service);
        // Resources registered for qs answer every identifier lookup with 1 and every string
        // lookup with "IR restricted", which gives the blaster a message to read from that
        // package.
        ShadowPackageManager.resources.put(qs, new Resources(app.getAssets(), null, null) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return 1;
            }

            @Override
            public String getString(int id) {
                return "IR restricted";
            }
        });
        // The control service answers every call with 18, IR restricted by policy.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(qs, "com.example.uei.control.Service"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(18);
                return true;
            }
        });
        IRBlaster blaster = IRBlaster.getIRBlaster(app, null);
        // The looper has not idled yet, so the service is not connected and the send returns 1.
        assertEquals(1, blaster.sendIRPattern(38000, new int[]{500, 500}));
        shadowOf(Looper.getMainLooper()).idle();
        int[] result = new int[1];
        // Once connected, the second send runs on a worker thread and gets 18 from the binder.
        Thread worker = new Thread(() -> result[0] = blaster.sendIRPattern(38000, new int[]{500, 500}));
        worker.start();
        worker.join();
        // Idling the main looper after join runs whatever the worker posted there, so the toast
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, result[0]);
        assertEquals("IR restricted", ShadowToast.getTextOfLatestToast());
    }

    /** A non-AC storage remote of type "nec" sends the NEC pattern of its power code. */
    @Test
    public void necRemoteFromStorage() throws Exception {
        IrEmitterStandIn ir = IrEmitterStandIn.register();
        // A 32-bit NEC code with its top bit set, so it is negative as a Java int and is written
        // into the JSON as a signed decimal.
        int code = 0x20DF10EF;
        SelectDaikinTest.remotes("Unzip/font").mkdirs();
        // The file is a JSON array whose first element maps key "0" to a remote of type "nec" with
        // its power code.
        Files.writeString(SelectDaikinTest.remotes("Unzip/font/tv.txt").toPath(), "[{\"0\":{\"type\":\"nec\",\"power\":" + code + "}}]");
        // An empty ac.zip is written so that the archive file exists next to the unzipped folder.
        Files.write(SelectDaikinTest.remotes("ac.zip").toPath(), new byte[0]);
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), MLKLNDGHTHIAND_NewRemoteMatchActivity.class)
                .putExtra("remote", "tv.txt").putExtra("folder", "font/").putExtra("remote_name", "LG").putExtra("type", "TV"));
        press(a);

        // The activity keeps running, so the storage file was found and parsed.
        assertFalse(a.isFinishing());
        assertEquals(38000, (int) ir.frequencies.get(0));
        int[] p = ir.patterns.get(0);
        // NEC timing is a 9000 µs mark and a 4500 µs space, then 32 bits as mark-space pairs, then
        // a closing mark: 2 + 64 + 1 = 67 entries.
        assertEquals(67, p.length);
        assertEquals(9000, p[0], 100);
        assertEquals(4500, p[1], 100);
        int bits = 0;
        for (int i = 0; i < 32; i++) {
            // Entry 3 + 2i is the space of bit i, and a space over 1000 µs means 1. Bits are read
            // least significant first, so bit 0 comes from p[3].
            bits |= (p[3 + 2 * i] > 1000 ? 1 : 0) << i;
        }
        assertEquals(code, bits);
    }
}
