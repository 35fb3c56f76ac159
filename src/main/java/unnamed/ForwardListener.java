package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import java.util.Collection;

/** Registered per content type: may stop a forward, or mark a message as one that can't be forwarded. */
public interface ForwardListener {
    boolean interceptForward(Message message, Conversation conversation, Collection<User> users, boolean multiConversation);

    boolean isUnforwardable(Message message);
}
