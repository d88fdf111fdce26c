// Part of the replacement for the outside IR library behind InfraRed, written for this app:
// one implementation per kind of IR hardware.
package com.solronor.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solronor.htc.circontrol.CIRControl;
import com.solronor.htc.htcircontrol.HtcIrData;
import com.solronor.lge.hardware.IRBlaster.IRBlaster;
import com.solronor.lge.hardware.IRBlaster.IRBlasterCallback;
import com.solronor.lge.hardware.IRBlaster.ResultCode;
import com.solronor.obd.infrared.transmit.TransmitInfo;
import com.solronor.obd.infrared.transmit.TransmitterType;

abstract class Transmitter {

    static final String TAG = "InfraRed";

    /** Starting a started transmitter does nothing. */
    void start() {
    }

    void stop() {
    }

    abstract void transmit(TransmitInfo info);

    static Transmitter create(Context context, TransmitterType type) {
        switch (type) {
            case ConsumerIr:
                return new ConsumerIr(context);
            case CirControl:
                return new Cir(context);
            case IrBlaster:
                return new Blaster(context);
            default:
                return new None();
        }
    }

    /** Android's ConsumerIrManager; the pattern is in microseconds. */
    static class ConsumerIr extends Transmitter {
        private final ConsumerIrManager manager;

        ConsumerIr(Context context) {
            manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        }

        @Override
        void transmit(TransmitInfo info) {
            manager.transmit(info.frequency, info.pattern);
        }
    }

    /** The CIR service through CIRControl; the frame is in carrier cycles. */
    static class Cir extends Transmitter {
        private final CIRControl control;
        private boolean started;

        Cir(Context context) {
            control = new CIRControl(context, new Handler(Looper.getMainLooper()));
        }

        @Override
        void start() {
            // CIRControl binds asynchronously, so its own bound flag cannot guard a second start.
            if (!started) {
                control.start();
                started = true;
            }
        }

        @Override
        void stop() {
            if (started) {
                control.stop();
                started = false;
            }
        }

        @Override
        void transmit(TransmitInfo info) {
            if (control.transmitIRCmd(new HtcIrData(1, info.frequency, info.pattern), false) == null) {
                Log.w(TAG, "CIR service not connected yet; nothing sent");
            }
        }
    }

    /** The blaster service through IRBlaster; usable once it reported ready. */
    static class Blaster extends Transmitter implements IRBlasterCallback {
        private final Context context;
        private IRBlaster blaster;
        private volatile boolean ready;

        Blaster(Context context) {
            this.context = context;
        }

        @Override
        void start() {
            if (blaster == null) {
                blaster = IRBlaster.getIRBlaster(context, this);
            }
        }

        @Override
        void stop() {
            if (blaster != null) {
                blaster.close();
                blaster = null;
                ready = false;
            }
        }

        @Override
        void transmit(TransmitInfo info) {
            if (blaster != null && ready) {
                blaster.sendIRPattern(info.frequency, info.pattern);
            } else {
                Log.w(TAG, "IR blaster not ready; nothing sent");
            }
        }

        @Override
        public void IRBlasterReady() {
            ready = true;
        }

        @Override
        public void failure(int resultCode) {
            Log.e(TAG, "IR blaster failure: " + ResultCode.getString(resultCode));
        }

        @Override
        public void newDeviceId(int deviceId) {
            Log.d(TAG, "IR blaster added device " + deviceId);
        }

        @Override
        public void learnIRCompleted(int resultCode) {
            Log.d(TAG, "IR blaster learning done: " + ResultCode.getString(resultCode));
        }
    }

    /** No IR hardware. */
    static class None extends Transmitter {

        @Override
        void transmit(TransmitInfo info) {
            Log.w(TAG, "No IR transmitter on this phone; dropped " + info.pattern.length
                    + " durations at " + info.frequency + " Hz");
        }
    }
}
