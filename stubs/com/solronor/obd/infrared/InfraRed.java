// Replacement for the outside IR library's InfraRed, written for this app.
package com.solronor.obd.infrared;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import com.solronor.obd.infrared.transmit.TransmitInfo;
import com.solronor.obd.infrared.transmit.TransmitterType;

/**
 * Finds the phone's IR hardware and sends patterns through it.
 */
public class InfraRed {

    private static final String TAG = "InfraRed";

    private final Context context;
    private Transmitter transmitter;

    public InfraRed(Context context) {
        this.context = context;
    }

    /**
     * Android's own IR emitter first, then the CIR service's package, then the blaster's.
     */
    public TransmitterType detect() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        TransmitterType type;
        if (manager != null && manager.hasIrEmitter()) {
            type = TransmitterType.ConsumerIr;
        } else if (isInstalled("com.example.htc.cirmodule")) {
            type = TransmitterType.CirControl;
        } else if (isInstalled("com.example.lge.qremote")) {
            type = TransmitterType.IrBlaster;
        } else {
            type = TransmitterType.None;
        }
        Log.d(TAG, "Detected transmitter: " + type);
        return type;
    }

    /**
     * Creates the transmitter and starts it, so it can be used without a call to start().
     */
    public void createTransmitter(TransmitterType type) {
        transmitter = Transmitter.create(context, type);
        transmitter.start();
    }

    public void start() {
        transmitter.start();
    }

    public void stop() {
        transmitter.stop();
    }

    public void transmit(TransmitInfo info) {
        transmitter.transmit(info);
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
