package unnamed;

import com.tencent.wework.multitalk.data.VoipEvent;

/** Hears the call screen's state change (VoipCallState.notifyEvent). */
public interface VoipStateListener {
    void onStateChanged(VoipEvent event);
}
