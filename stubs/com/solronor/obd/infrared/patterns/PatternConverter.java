// Replacement for the outside IR library's PatternConverter, written for this app.
package com.solronor.obd.infrared.patterns;

/**
 * A pattern at a carrier frequency, given in the unit named by its PatternType (carrier cycles),
 * that PatternAdapter turns into the unit of a transmitter.
 */
public class PatternConverter {

    final int frequency;
    private final int[] cycles;

    public PatternConverter(PatternType type, int frequency, int[] pattern) {
        // Cycles is the only kind, so the pattern is kept as it is.
        this.frequency = frequency;
        this.cycles = pattern;
    }

    int[] toCycles() {
        return cycles.clone();
    }

    int[] toMicroseconds() {
        int[] micros = new int[cycles.length];
        for (int i = 0; i < cycles.length; i++) {
            micros[i] = (int) (cycles[i] * 1000000L / frequency);
        }
        return micros;
    }
}
