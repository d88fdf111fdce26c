// Replacement for the outside IR library's PatternAdapter, written for this app.
package com.solronor.obd.infrared.patterns;

import com.solronor.obd.infrared.transmit.TransmitInfo;
import com.solronor.obd.infrared.transmit.TransmitterType;

/**
 * Turns a pattern into the unit a transmitter takes: carrier cycles for the CIR service,
 * microseconds for the others.
 */
public class PatternAdapter {

    private final TransmitterType type;

    public PatternAdapter(TransmitterType type) {
        this.type = type;
    }

    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        if (type == TransmitterType.CirControl) {
            return new TransmitInfo(converter.frequency, converter.toCycles());
        }
        return new TransmitInfo(converter.frequency, converter.toMicroseconds());
    }
}
