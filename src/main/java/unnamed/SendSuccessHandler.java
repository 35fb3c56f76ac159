package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** After a message went out: the message lists of its conversation are told to refresh. */
public class SendSuccessHandler {
    public static void onSendSuccess(Conversation conversation, Message message) {
        if (conversation == null || conversation.getInfo() == null) {
            return;
        }
        WwUtil.getSingletonHelper().postEvent("topic_message_list_update", 100, 0, 0, conversation.getInfo().id);
    }
}
