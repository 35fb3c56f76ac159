package unnamed;

import android.app.Activity;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.login.api.IAccount;

/**
 * A computer asked to use the cloud service with the account (the push's detail: the computer's code, detail2: its
 * device type): once a screen may show it, the computer sign-in screen asks the user to confirm.
 */
public class PcAuthorizeCallback implements AccountHelper.CloudOpenCallback {
    private final NotificationInfo info;

    public PcAuthorizeCallback(NotificationInfo info) {
        this.info = info;
    }

    @Override
    public void onOpen(boolean canShow, Activity activity) {
        if (!canShow || info == null || !(info.getDetail() instanceof String)) {
            Logger3.warn("AccountHelp", "[CloudServiceOpenTips] pc authorize not shown", canShow);
            return;
        }
        int devType = info.getDetail2() instanceof Integer ? (Integer) info.getDetail2() : 0;
        WwUtil.startActivitySimple(activity, MK.service(IAccount.class)
                .getStartIntent_LoginPcActivity((String) info.getDetail(), devType, 3));
    }
}
