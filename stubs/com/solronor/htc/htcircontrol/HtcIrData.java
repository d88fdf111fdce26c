// Replacement for the phone maker's CIR SDK class HtcIrData, written for this app.
package com.solronor.htc.htcircontrol;

import java.io.Serializable;

/**
 * An IR command for the CIR service: how often to send it, the carrier in Hz and the frame in
 * carrier cycles.
 */
public class HtcIrData implements Serializable {

    private final int repeatCount;
    private final int frequency;
    private final int[] frame;

    public HtcIrData(int repeatCount, int frequency, int[] frame) {
        this.repeatCount = repeatCount;
        this.frequency = frequency;
        this.frame = frame;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getFrequency() {
        return frequency;
    }

    public int[] getFrame() {
        return frame;
    }
}
