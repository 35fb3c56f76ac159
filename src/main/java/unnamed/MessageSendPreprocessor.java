package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The step before a send: each message gets its sender and time (MessagePreprocessor) and the
 * conversation it goes to. The prepared message is emitted once, when subscribed.
 */
public class MessageSendPreprocessor {
    private static Message stamp(Message message, Conversation conversation) {
        MessagePreprocessor.prepare(message);
        if (message != null && message.getInfo() != null && conversation != null && conversation.getInfo() != null) {
            WwMessage.Message info = message.getInfo();
            info.conversationId = conversation.getInfo().remoteId;
            info.convType = conversation.getInfo().type;
            message.setInfo(info);
        }
        return message;
    }

    public static Observable<Message> prepare(final Message message, final Conversation conversation) {
        return Observable.fromCallable(() -> stamp(message, conversation));
    }

    /** As prepare; the options were applied by the caller (source type, flags). */
    public static Observable<Message> prepareWithOptions(final Message message, final Conversation conversation, final SendOptions options) {
        return prepare(message, conversation);
    }

    /** Null messages are left out of the prepared list. */
    public static Observable<List<Message>> prepareAll(final List<Message> messages, final Conversation conversation) {
        return Observable.fromCallable(() -> {
            List<Message> prepared = new ArrayList<>();
            if (messages != null) {
                for (Message message : messages) {
                    if (message != null) {
                        prepared.add(stamp(message, conversation));
                    }
                }
            }
            return prepared;
        });
    }
}
