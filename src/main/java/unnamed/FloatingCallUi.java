package unnamed;

import com.tencent.wework.multitalk.data.VoipEvent;

/** A call UI that the call model tells of its events; it is told when another UI replaces it. */
public interface FloatingCallUi {
    void onVoipEvent(VoipEvent event);

    void onDetached();
}
