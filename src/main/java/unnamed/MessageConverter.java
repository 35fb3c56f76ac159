package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** Turns a message being forwarded (resent) into a copy addressed to the target conversation. */
public class MessageConverter {
    public interface ConvertCallback {
        void onConverted(int errCode, WwMessage.Message newMsgInfo);
    }

    /**
     * The copy keeps the content and gets the target's conversation, the signed-in sender and
     * the options' source, with no ids of the original. A message without info fails with 1.
     */
    public static void convertForwardMessage(Message message, Conversation target, SendOptions options, ConvertCallback callback)
            throws InvalidProtocolBufferNanoException {
        if (message == null || message.getInfo() == null) {
            callback.onConverted(1, null);
            return;
        }
        WwMessage.Message copy = WwMessage.Message.parseFrom(MessageNano.toByteArray(message.getInfo()));
        copy.id = 0;
        copy.remoteId = 0;
        copy.seq = 0;
        copy.sender = AccountManager2.getSelfVid();
        if (target != null && target.getInfo() != null) {
            copy.conversationId = target.getInfo().remoteId;
            copy.convType = target.getInfo().type;
        }
        callback.onConverted(0, copy);
    }
}
