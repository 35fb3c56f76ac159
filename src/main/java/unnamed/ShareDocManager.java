package unnamed;

import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.multitalk.model.BaseTalkModel;

import java.nio.charset.StandardCharsets;

/**
 * The document shared into the current call: starts and stops this phone's share (a file of a message), and hands
 * the room's share messages (a member began or stopped, turned a page) to the call's listener.
 */
public final class ShareDocManager {
    private static final ShareDocManager INSTANCE = new ShareDocManager();
    private BaseTalkModel call;
    private ControlState listener;
    private IMsgItem sharing;

    public static ShareDocManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(BaseTalkModel call, ControlState listener) {
        this.call = call;
        this.listener = listener;
    }

    /** Starts sharing the message's file (or changes the file shared); false with no call or no file. */
    public synchronized boolean startShare(IMsgItem item, boolean changeDoc) {
        if (call == null || item == null || item.getFileId() == null || item.getFileId().isEmpty()) {
            return false;
        }
        if (sharing != null && !changeDoc) {
            return false;
        }
        sharing = item;
        sentStrokes.clear();
        return true;
    }

    /** The share ends: its pages and marks no longer go out. */
    public synchronized void stopShare() {
        sharing = null;
        started = false;
    }

    /** A new share begins: the one before is forgotten. */
    public synchronized void reset() {
        sharing = null;
    }

    public synchronized IMsgItem getSharing() {
        return sharing;
    }

    public void onOperation(int uuid, int memberId, ShareDocFile[] files) {
        ControlState l = listener;
        if (l != null) {
            l.onShareDocOperation(uuid, memberId, files);
        }
    }

    /** state 1: the member began sharing, 2: stopped. */
    public void onStateChanged(int uuid, int memberId, int state, byte[] topic, ShareDocSource source, ShareDocFile[] files) {
        ControlState l = listener;
        if (l == null) {
            return;
        }
        if (state == 1) {
            l.onShareDocStart(uuid, memberId, 1, topic == null ? null : new String(topic, StandardCharsets.UTF_8),
                    source, files);
        } else {
            l.onShareDocStop(uuid, memberId, 1);
        }
    }

    /** The page this phone's share shows now, as the members were told. */
    private int syncedPage;
    /** The marks sent into the share, in order. */
    private final java.util.List<StrokeData> sentStrokes = new java.util.ArrayList<>();
    /** The share's screen shows: pages and marks go out. */
    private boolean started;

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Tells the members the page this phone's share turned to. */
    public synchronized void syncPage(int page) {
        syncedPage = page;
        if (call != null) {
            call.setShareDocPage(page);
        }
    }

    public synchronized int getSyncedPage() {
        return syncedPage;
    }

    /** Sends a mark drawn on the page into the share while its screen shows; false when it is not sent. */
    public synchronized boolean sendStroke(int page, StrokeData stroke) {
        if (!started || stroke == null || stroke.points == null) {
            return false;
        }
        sentStrokes.add(stroke.copy());
        return true;
    }

    public synchronized java.util.List<StrokeData> getSentStrokes() {
        return new java.util.ArrayList<>(sentStrokes);
    }
}
