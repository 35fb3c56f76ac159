package unnamed;

import com.tencent.wework.foundation.model.pb.Corpinfo;

import stubs.engine.EngineStore;

/** The corp's forum: whether the corp has one, and its unread count ("bbs.unread"). */
public class BbsManager {
    private static final BbsManager INSTANCE = new BbsManager();

    public static BbsManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportBbs() {
        Corpinfo.CorpConfig corp = CorpManager.get().getCurrentCorpInfo();
        return corp != null && corp.bbsId != 0;
    }

    public void clearUnread() {
        EngineStore.get().putSetting("bbs.unread", "0");
    }
}
