/*
 * Answers the web page's getCurConversation call. It checks that an agent config is set and that
 * the page came from a chat, then returns that chat's id as text.
 */
package unnamed;

import android.os.Bundle;
import com.tencent.wework.common.web.AgentConfigManager;
import java.util.HashMap;
import java.util.Map;

/** getCurConversation: the chat the page was opened from (agentConfig first). */
public class ConversationJsFunc extends BaseJsApi {
    private final long conversationId;
    private final AgentConfigManager agentConfig;

    public ConversationJsFunc(JsApiHandler handler, long conversationId, AgentConfigManager agentConfig) {
        super(handler, "getCurConversation");
        this.conversationId = conversationId;
        this.agentConfig = agentConfig;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // The checks run in this order, so a missing agent config fails before the conversation id
        // is looked at. Each exit reports its start time with 1 for failure.
        if (agentConfig.getConfigAgentId() <= 0) {
            notifyFail(callbackId, CODE_NO_PERMISSION, "no_agent_config");
            report(configAppId, startTime, 1);
            return;
        }
        if (conversationId == 0) {
            notifyFail(callbackId, "not_in_conversation");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // The id goes out as a string, for example 123456789 becomes "123456789". A 0 for success
        // is reported after the answer is sent.
        result.put("chatId", String.valueOf(conversationId));
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
