package unnamed;

import stubs.engine.EngineStore;

/**
 * What the send path keeps between calls: whether the check before a forward is turned off
 * (setting "msg.forwardCheckDisabled"), and the tip the forward confirmation shows.
 */
public class MessageCacheManager {
    private static final MessageCacheManager sInstance = new MessageCacheManager();

    private String forwardTip = "";

    public static MessageCacheManager getInstance() {
        return sInstance;
    }

    public boolean isCheckDisabled() {
        return EngineStore.get().getBool("msg.forwardCheckDisabled", false);
    }

    public synchronized void setForwardTip(String tip) {
        forwardTip = tip == null ? "" : tip;
    }

    /** The tip the forward confirmation shows ("" for none). */
    public synchronized CharSequence getTipText() {
        return forwardTip;
    }

    public synchronized void setTipText(String tip) {
        setForwardTip(tip);
    }
}
