package unnamed;

import com.tencent.wework.foundation.model.ILinkGetVideoResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the result of a call's video request on to the screens that listen for it. */
public final class VideoResultDispatcher {
    public static final VideoResultDispatcher INSTANCE = new VideoResultDispatcher();

    public interface Listener {
        void onVideoResult(ILinkGetVideoResult result);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public void dispatch(ILinkGetVideoResult result) {
        for (Listener l : listeners) {
            l.onVideoResult(result);
        }
    }
}
