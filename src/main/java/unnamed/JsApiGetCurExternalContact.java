/*
 * Answers the page with the external contact fixed when this API was made, and refuses pages
 * without an agent config. Each path reports once: 0 on success, 1 on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wework.common.web.api.IAgentConfigManager;
import com.tencent.weworklocal.foundation.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * getCurExternalContact: the user id of the external contact whose chat or profile opened the page. Only a
 * page that passed agentConfig may ask.
 */
public class JsApiGetCurExternalContact extends BaseJsApi {
    private final IAgentConfigManager agentConfig;
    private final long externalVid;

    public JsApiGetCurExternalContact(JsApiHandler handler, Context context, IAgentConfigManager agentConfig, long externalVid) {
        super(handler, "getCurExternalContact");
        this.agentConfig = agentConfig;
        this.externalVid = externalVid;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // Only a config with a positive agent id grants the call; a missing config or an id of 0
        // answers no permission.
        if (this.agentConfig == null || this.agentConfig.getConfigAgentId() <= 0) {
            notifyFail(callbackId, CODE_NO_PERMISSION, "no permission");
            report(configAppId, startTime, 1);
            return;
        }
        // A vid of 0 means there is no contact, so the lookup is skipped.
        User user = this.externalVid == 0 ? null : User.find(this.externalVid);
        if (user == null) {
            notifyFail(callbackId, CODE_FAIL, "no external contact");
            report(configAppId, startTime, 1);
            return;
        }
        String acctid = user.getInfo().acctid;
        Map<String, Object> result = new HashMap<>();
        // Falls back to the vid as text: vid 123 with an empty acctid answers userId "123".
        result.put("userId", TextUtils.isEmpty(acctid) ? String.valueOf(this.externalVid) : acctid);
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
