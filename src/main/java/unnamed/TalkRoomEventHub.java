package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoomEventListener;
import com.tencent.wecall.talkroom.model.TalkRoomState;

/** The one listener the talk room's events go to while a call runs. */
public final class TalkRoomEventHub {
    public static final TalkRoomEventHub INSTANCE = new TalkRoomEventHub();
    private volatile TalkRoomEventListener listener;

    public void setListener(TalkRoomEventListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void post(TalkRoomState.Event event) {
        TalkRoomEventListener l = listener;
        if (l != null) {
            l.onEvent(event);
        }
    }
}
