// Replacement for the outside IR library's PatternType, written for this app.
package com.solronor.obd.infrared.patterns;

/**
 * The unit of the values in a pattern.
 */
public enum PatternType {
    /** Each value counts periods of the carrier. */
    Cycles
}
