/*
 * Opens a member's profile for the page through EnterpriseChatLauncher.openUserProfile and answers
 * when the launcher calls back. A missing or finishing activity answers cancel at once. Otherwise
 * the answer and its report wait for the launcher's result.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** openUserProfile(type, userid): opens the profile page of the member userid (type 1 colleague, 2 external contact). */
public class JsApiOpenEnterpriseContact extends BaseJsApi {
    private final Activity activity;

    public JsApiOpenEnterpriseContact(JsApiHandler handler, Activity activity) {
        super(handler, "openUserProfile");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, final String callbackId, Bundle args) {
        final long startTime = System.currentTimeMillis();
        if (this.activity == null || this.activity.isFinishing()) {
            notifyCancel(callbackId);
            report(configAppId, startTime, 1);
            return;
        }
        String userId = args == null ? null : args.getString("userid");
        int type = 1;
        // type stays 1 when the argument is missing or not a number: parseInt throws on null or
        // non-numeric text. With no args at all, getString throws, and that is caught the same
        // way.
        try {
            type = Integer.parseInt(args.getString("type"));
        } catch (Exception e) {
            Logger3.logWarnDev("JsApiOpenEnterpriseContact", "type", e.getMessage());
        }
        EnterpriseChatLauncher.openUserProfile(this.activity, type, 0, userId,
                new CorpIdFormatter(args == null ? null : args.getString("corpId")), new UserProfileCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg) {
                        if (errCode == EnterpriseChatLauncher.ERR_OK) {
                            notifySuccess(callbackId, null);
                        } else {
                            // The launcher's message gets "invalid " in front: an errMsg of
                            // "userid" is sent as "invalid userid".
                            notifyFail(callbackId, CODE_FAIL, "invalid " + errMsg);
                        }
                        report(configAppId, startTime, errCode == EnterpriseChatLauncher.ERR_OK ? 0 : 1);
                    }
                });
    }
}
