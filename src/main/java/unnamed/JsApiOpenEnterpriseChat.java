/*
 * Opens a chat for the page through EnterpriseChatLauncher.openChat and answers once the launcher
 * calls back. Missing arguments fail at once. Otherwise the answer and its report both wait for
 * the launcher's result, so the reported cost covers opening the chat.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * openEnterpriseChat(userIds, groupName, chatId): opens the chat with the members the page names
 * (";"-separated; one member without a group name is a single chat) or the chat chatId.
 */
public class JsApiOpenEnterpriseChat extends BaseJsApi {
    private final Activity activity;

    public JsApiOpenEnterpriseChat(JsApiHandler handler, Activity activity) {
        super(handler, "openEnterpriseChat");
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
        String userIds = args.getString("userIds");
        String groupName = args.getString("groupName");
        final String chatId = args.getString("chatId");
        // When splitIds yields one id and groupName is empty, type is 0. Two ids, or one id with a
        // group name such as "Team", give type 1.
        int type = EnterpriseChatLauncher.splitIds(userIds).length == 1 && TextUtils.isEmpty(groupName) ? 0 : 1;
        EnterpriseChatLauncher.openChat(this.activity, type, userIds, groupName, chatId,
                new CorpIdFormatter(args.getString("corpId")), new OpenChatCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg) {
                        if (errCode == EnterpriseChatLauncher.ERR_OK) {
                            Map<String, Object> result = new HashMap<>();
                            // The answer echoes the chatId the page passed, or "" when it passed
                            // none.
                            result.put("chatId", chatId == null ? "" : chatId);
                            notifySuccess(callbackId, result);
                        } else {
                            notifyFail(callbackId, CODE_FAIL, errMsg);
                        }
                        report(configAppId, startTime, errCode == EnterpriseChatLauncher.ERR_OK ? 0 : 1);
                    }
                });
    }
}
