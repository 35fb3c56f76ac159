package unnamed;

import com.tencent.wework.foundation.model.pb.Corpinfo;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/** The signed-in profile as the app's screens ask for it: its vid, its corps, resetting its corp info. */
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public static ProfileManager get() {
        return INSTANCE;
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentVid() {
        return AccountManager3.get().getVid();
    }

    /** The corps the store holds (the account's enterprises). */
    public List<Corpinfo.CorpConfig> getMyEnterpriseList() {
        return new ArrayList<>(EngineStore.get().<Corpinfo.CorpConfig>list(CorpManager.TABLE));
    }

    public void resetCurrentProfileCorpInfo() {
        AccountManager3.get().resetCurrentProfileCorpInfo();
    }

    /** The signed-in user as the store holds it; an empty user when the store has none. */
    public com.tencent.weworklocal.foundation.model.User getLoginUserInfo() {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(getCurrentVid());
        return user == null ? new com.tencent.weworklocal.foundation.model.User() : user;
    }

}
