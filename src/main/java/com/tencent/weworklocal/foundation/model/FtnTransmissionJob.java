package com.tencent.weworklocal.foundation.model;

/** A file transfer the engine runs: its states. */
public class FtnTransmissionJob {
    public boolean isRunning;
    public boolean isManualStopped;
}
