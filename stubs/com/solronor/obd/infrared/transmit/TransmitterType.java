// Replacement for the outside IR library's TransmitterType, written for this app.
package com.solronor.obd.infrared.transmit;

/**
 * The IR hardware a phone offers.
 */
public enum TransmitterType {
    /** Android's ConsumerIrManager; takes microseconds. */
    ConsumerIr,
    /** The CIR service driven by com.solronor.htc.circontrol.CIRControl; takes carrier cycles. */
    CirControl,
    /** The blaster service driven by com.solronor.lge.hardware.IRBlaster.IRBlaster; takes microseconds. */
    IrBlaster,
    /** No IR hardware: transmitting only logs. */
    None
}
