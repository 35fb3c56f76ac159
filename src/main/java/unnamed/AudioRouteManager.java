package unnamed;

import android.media.AudioManager;

/** A call's audio: focus, mode, volume, and the route (speaker, earpiece, Bluetooth) its sound takes. */
public interface AudioRouteManager {
    boolean abandonAudioFocus();

    void register(ForegroundActivityListener l);

    void setEnabled(boolean enabled);

    boolean requestAudioFocus(AudioManager.OnAudioFocusChangeListener l);

    void raiseVolume(int streamType, int flags);

    int getAudioMode();

    void lowerVolume(int streamType, int flags);

    void setAudioMode(int mode);

    void unregister(ForegroundActivityListener l);

    boolean isSpeakerOn();

    void routeToSpeaker();

    void routeToEarpiece();

    boolean isBluetoothOn();
}
