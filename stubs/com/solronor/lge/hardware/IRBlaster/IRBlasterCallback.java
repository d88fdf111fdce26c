// Replacement for the phone maker's IR blaster SDK interface IRBlasterCallback, written for this app.
package com.solronor.lge.hardware.IRBlaster;

/**
 * Events from IRBlaster. They arrive on background threads.
 */
public interface IRBlasterCallback {

    /** The setup and control services are bound and ready. */
    void IRBlasterReady();

    /** The setup service reported a non-zero result code. */
    void failure(int resultCode);

    /** The remote app added a device with this id. */
    void newDeviceId(int deviceId);

    /** Learning an IR code finished with this result code. */
    void learnIRCompleted(int resultCode);
}
