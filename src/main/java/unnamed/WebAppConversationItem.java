package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;

/**
 * The conversation of a web app (an app conversation, Conversation.TYPE_APP): the business it belongs to, the
 * app (its id is the conversation's remote id) and the app's type.
 */
public class WebAppConversationItem extends ConversationItem2 {
    private final long businessId;
    private final long appId;
    private final int appType;

    public WebAppConversationItem(long businessId, long appId, int appType) {
        super(appConversation(appId));
        this.businessId = businessId;
        this.appId = appId;
        this.appType = appType;
    }

    private static Conversation appConversation(long appId) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_APP;
        info.remoteId = appId;
        return new Conversation(info);
    }

    public long getBusinessId() {
        return businessId;
    }

    public long getAppId() {
        return appId;
    }

    public int getAppType() {
        return appType;
    }
}
