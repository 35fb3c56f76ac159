package unnamed;

/** Told when the active communication device of a call changes, and when a device's connection state changes. */
public interface ForegroundActivityListener {
    /** The device now carrying the call's audio (AudioDeviceInfo type and id; 0 for none). */
    void onCommunicationDeviceChanged(int deviceType, int deviceId);

    /** A device's connection state changed (BluetoothAdapter STATE_* values). */
    void onDeviceStateChanged(int state);
}
