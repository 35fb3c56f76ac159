package unnamed;

import com.tencent.pb.common.system.DualSimCallReceiver;
import com.tencent.wework.multitalk.model.MultiTalkModelRoot;

/** The signed-in account's calls: the call models hear their engines' events for the account. */
public final class VoipManager {
    private static final VoipManager INSTANCE = new VoipManager();

    private VoipManager() {
    }

    public static VoipManager get() {
        return INSTANCE;
    }

    private static MultiTalkModelRoot callModel() {
        return (MultiTalkModelRoot) MultiTalkModelRoot.DEFAULT_SESSION;
    }

    /** The calls are the account's (its vid); force tells the call model even when the vid is the same. */
    public void setCurrentVid(String vid, boolean force) {
        callModel().setCurrentVid(vid, force);
    }

    /** The colleagues' call model hears the call engine's pushes. */
    public void registerEventListener() {
        callModel().registerTopicObserver();
    }

    /** The talk room engine's events go to the ilink call service. */
    public void registerILinkEventListener() {
        TalkRoomEventHub.INSTANCE.setListener(VoipServiceByILink.getInstance().eventListener);
    }

    /** A phone call on either SIM is heard (a call in the app is held then). */
    public void registerEvents_DualSimCallReceiver() {
        DualSimCallReceiver.register();
    }
}
