package unnamed;

import com.tencent.wework.foundation.api.callback.ICommonStringCallback;

/** The account's mail profile as the engine keeps it: the corp's default mail and the forgetting of the profile. */
public final class MailProfileService {
    private static final MailProfileService INSTANCE = new MailProfileService();

    private MailProfileService() {
    }

    public static MailProfileService getInstance() {
        return INSTANCE;
    }

    /** Answers (0, the corp's default mail address) from the engine's store, on the main thread as the engine does. */
    public void GetCorpDefaultMail(ICommonStringCallback callback) {
        BackgroundExecutor.runOnMainThread(() -> {
            String mail = MailConfigService.get().GetCorpDefaultMail();
            if (callback != null) {
                callback.onResult(0, mail);
            }
        });
    }

    /** Forgets the account's mail configuration; with unbind the account is also marked unbound from its mail. */
    public void ResetMailProfileUnBind(boolean unbind) {
        if (unbind) {
            MailConfigService.get().ResetMailProfileUnBind();
        } else {
            MailConfigService.get().ResetMailProfile();
        }
    }
}
