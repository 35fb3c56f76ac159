/*
 * Forwards the page's chatId, userIdsToAdd and groupName to
 * EnterpriseChatLauncher.updateEnterpriseChat and relays its callback to the page. A null argument
 * bundle fails at once; otherwise the answer and its report of 0 or 1 come only when the launcher
 * calls back.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** updateEnterpriseChat(chatId, userIdsToAdd): adds the members the page names to the group chat chatId. */
public class JsApiUpdateChat extends BaseJsApi {
    private final Activity activity;

    public JsApiUpdateChat(JsApiHandler handler, Activity activity) {
        super(handler, "updateEnterpriseChat");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, final String callbackId, Bundle args) {
        final long startTime = System.currentTimeMillis();
        if (args == null) {
            notifyFail(callbackId, "missing arguments");
            report(configAppId, startTime, 1);
            return;
        }
        // The literal 0 is passed as it stands. Keys the page left out reach the launcher as null.
        EnterpriseChatLauncher.updateEnterpriseChat(this.activity, args.getString("chatId"),
                args.getString("userIdsToAdd"), args.getString("groupName"), 0,
                new CorpIdFormatter(args.getString("corpId")), new OpenChatCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg) {
                        if (errCode == EnterpriseChatLauncher.ERR_OK) {
                            notifySuccess(callbackId, null);
                        } else {
                            // The launcher's errMsg goes to the page with "invalid " in front of
                            // it.
                            notifyFail(callbackId, CODE_FAIL, "invalid " + errMsg);
                        }
                        report(configAppId, startTime, errCode == EnterpriseChatLauncher.ERR_OK ? 0 : 1);
                    }
                });
    }
}
