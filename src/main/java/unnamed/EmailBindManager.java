package unnamed;

import com.tencent.wework.foundation.api.callback.ICommonResultCallback;
import com.tencent.wework.foundation.api.callback.ISetUserEmailCallback;

import stubs.engine.EngineStore;

/**
 * Binds a mail address to the signed-in user (setting "account.email.bind"): an address another user holds
 * is refused with code 1 and that user's name.
 */
public final class EmailBindManager {
    private static final EmailBindManager INSTANCE = new EmailBindManager();

    public static EmailBindManager getInstance() {
        return INSTANCE;
    }

    public void SetEmailBind(String email, int mailType, boolean verified, boolean notify, int scene, ISetUserEmailCallback callback) {
        EngineStore store = EngineStore.get();
        String me = store.getSetting("account.vid", "");
        String holder = store.getSetting("email.bind.owner." + email, "");
        int code;
        if (!holder.isEmpty() && !holder.equals(me)) {
            code = 1;
        } else {
            store.putSetting("email.bind.owner." + email, me);
            store.putSetting("account.email.bind", email);
            code = 0;
            holder = "";
        }
        if (callback != null) {
            callback.onResult(code, mailType, holder);
        }
    }

    /** Changes the user's info; only a given (non-null) mail address is changed here. */
    public void ModifyUserInfo(String email, String name, String avatar, int gender, String mobile, String extra, int scene,
            ICommonResultCallback callback) {
        if (email != null) {
            EngineStore.get().putSetting("account.email", email);
        }
        if (callback != null) {
            callback.onResult(0, "");
        }
    }

    /** The address bound to the signed-in user ("" when none). */
    public String getBoundEmail() {
        return EngineStore.get().getSetting("account.email.bind", "");
    }
}
