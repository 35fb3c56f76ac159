package unnamed;

import android.content.Context;

import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.logic.ContactService;

import java.nio.charset.StandardCharsets;

/**
 * After the SaaS sign-in check for a scanned WeChat profile code: signed in, the contact behind the code is looked
 * up and the callback hears (error, 0, 0, the contact's vid); not signed in, it hears the check's error.
 */
public class WechatUserLoginCallback implements SaasLoginCallback {
    private final ICommonCallback callback;
    private final String qrStr;
    private final Context context;

    public WechatUserLoginCallback(ICommonCallback callback, String qrStr, Context context) {
        this.callback = callback;
        this.qrStr = qrStr;
        this.context = context;
    }

    @Override
    public void onResult(int errorCode, int type, String message, LoginSaasParm parm) {
        if (errorCode != 0) {
            Logger3.v("ScanHelper", "handleWechatUser not login saas", errorCode, message);
            if (callback != null) {
                callback.call(errorCode, 0L, 0L, message == null ? null : message.getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        ContactService.getService().GetContactByWXCode(qrStr, (result, user, vid) -> {
            if (callback != null) {
                callback.call(result, 0L, 0L, vid);
            }
        });
    }
}
