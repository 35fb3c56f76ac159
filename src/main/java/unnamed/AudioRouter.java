package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where a call's sound goes: the earpiece, the loudspeaker or a Bluetooth headset, over the phone's audio manager;
 * the listeners hear each change of device. While in a call the phone is in its communication mode.
 */
public class AudioRouter {
    public static final int DEVICE_EARPIECE = 1;
    public static final int DEVICE_SPEAKER = 2;
    public static final int DEVICE_BLUETOOTH = 3;

    private final List<ForegroundActivityListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int device = DEVICE_EARPIECE;
    private volatile boolean inCall;

    private static AudioManager audio() {
        return (AudioManager) WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addListener(ForegroundActivityListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(ForegroundActivityListener l) {
        listeners.remove(l);
    }

    private void route(int to) {
        AudioManager am = audio();
        am.setSpeakerphoneOn(to == DEVICE_SPEAKER);
        if (to == DEVICE_BLUETOOTH) {
            AudioManagerUtil.startBluetoothSco();
        } else if (device == DEVICE_BLUETOOTH) {
            AudioManagerUtil.stopBluetoothSco();
        }
        device = to;
        for (ForegroundActivityListener l : listeners) {
            l.onDeviceStateChanged(to);
        }
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
        audio().setMode(inCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }

    public boolean isInCall() {
        return inCall;
    }

    public void switchToSpeaker() {
        route(DEVICE_SPEAKER);
    }

    public void switchToEarpiece() {
        route(DEVICE_EARPIECE);
    }

    /** false when no Bluetooth headset is connected. */
    public boolean switchToBluetooth() {
        if (!isBluetoothConnected()) {
            return false;
        }
        route(DEVICE_BLUETOOTH);
        return true;
    }

    /** The loudspeaker when asked (and not on Bluetooth), else the earpiece. */
    public void setSpeakerOn(boolean on, boolean isTalking) {
        if (device == DEVICE_BLUETOOTH && !on) {
            return;
        }
        route(on ? DEVICE_SPEAKER : DEVICE_EARPIECE);
    }

    public boolean isSpeakerOn() {
        return device == DEVICE_SPEAKER;
    }

    public boolean isBluetoothActive() {
        return device == DEVICE_BLUETOOTH;
    }

    public boolean isBluetoothConnected() {
        return com.tencent.wecall.voip.utils.BluetoothUtilCompat.isConnectBluetoothHeadset();
    }

    public void raiseVolume(int streamType, int flags) {
        audio().adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
    }

    public void lowerVolume(int streamType, int flags) {
        audio().adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
    }

    /** The stream a call's sound plays on: music on the loudspeaker, voice call otherwise. */
    public int getStreamType() {
        return isSpeakerOn() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    }
}
