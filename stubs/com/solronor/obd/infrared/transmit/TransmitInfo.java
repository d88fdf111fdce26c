// Replacement for the outside IR library's TransmitInfo, written for this app.
package com.solronor.obd.infrared.transmit;

/**
 * A carrier frequency in Hz and an on/off pattern, in the unit the chosen transmitter takes.
 */
public class TransmitInfo {

    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
