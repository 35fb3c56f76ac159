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

    public static final MessageConverter INSTANCE = new MessageConverter();

    /** Each message item as the attachment it shows: a picture, a video, a file, or the message itself. */
    public java.util.List<ChatMessageData> convert(java.util.List<com.tencent.wework.msg.api.IMsgItem> items) {
        java.util.List<ChatMessageData> out = new java.util.ArrayList<>();
        for (com.tencent.wework.msg.api.IMsgItem item : items) {
            if (item == null) {
                continue;
            }
            if (item.isImageMessage()) {
                out.add(new com.tencent.wework.customerservice.views.MessageDataTypes.ImageData(item));
            } else if (item.isVideoMessage()) {
                out.add(new com.tencent.wework.customerservice.views.MessageDataTypes.VideoData(item));
            } else if (item.isFileMessage()) {
                out.add(new com.tencent.wework.customerservice.views.MessageDataTypes.FileData(item));
            } else {
                out.add(new com.tencent.wework.customerservice.views.MessageDataTypes.MessageData(item));
            }
        }
        return out;
    }
}
