package unnamed;

import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MailService;

/** The engine's mail service of the signed-in profile: where the mail protocol configuration is kept. */
public final class MailConfigService {
    private MailConfigService() {
    }

    public static MailService get() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
    }
}
