/*
 * Records each transmit call in two index-aligned lists, so entry i of frequencies and of patterns
 * belongs to the i-th send. register returns the instance that the tests then read.
 */
package com.solronor.acremotecontrolforhaier;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.IBinder;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's IR emitter (Android's hidden consumer IR service): records every
 * pattern it is sent. Register it before the first getSystemService of the test's context.
 */
public class IrEmitterStandIn implements IConsumerIrService {
    /**
     * Setting this to false makes hasIrEmitter report that there is no emitter.
     */
    public boolean emitter = true;
    public final List<Integer> frequencies = new ArrayList<>();
    /**
     * Each array is stored as passed in, so later changes to it by the caller show here.
     */
    public final List<int[]> patterns = new ArrayList<>();

    public static IrEmitterStandIn register() {
        IrEmitterStandIn standIn = new IrEmitterStandIn();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, standIn);
        return standIn;
    }

    @Override
    public boolean hasIrEmitter() {
        return emitter;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
    }

    @Override
    public int[] getCarrierFrequencies() {
        // Reports one carrier range, from 30000 to 60000 Hz, as a minimum and maximum pair.
        return new int[]{30000, 60000};
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
