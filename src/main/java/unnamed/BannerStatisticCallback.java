package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;

/** Answer to a question for a conversation's banner statistics: error code (0 = ok), message, the data. */
public interface BannerStatisticCallback {
    void onResult(int errorCode, String errMsg, WwConversation.ConversationBannerStatisticData data);
}
