package unnamed;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.weworklocal.foundation.model.User;

/**
 * The corp's admins, for a member who must ask one of them: opens the chat with the corp's first admin (the creator
 * when the corp names no other), from the scene given.
 */
public class AdminListHelper {
    private static final AdminListHelper sInstance = new AdminListHelper();

    public static AdminListHelper get() {
        return sInstance;
    }

    /** Opens the chat with the corp's admin; false when the corp names none that the engine knows. */
    public boolean openSelectAdminList(SuperActivity activity, int scene, String message) {
        Corpinfo.CorpConfig corp = CorpManager.get().getCurrentCorpInfo();
        if (activity == null || corp == null) {
            return false;
        }
        long adminVid = corp.adminVids != null && corp.adminVids.length > 0 ? corp.adminVids[0] : corp.creatorVid;
        User admin = adminVid == 0 ? null : User.find(adminVid);
        if (admin == null) {
            return false;
        }
        MessageHelper.get().startActivityByUser_MessageListActivity(admin, (MessageListCallback) null, false, scene, false);
        return true;
    }
}
