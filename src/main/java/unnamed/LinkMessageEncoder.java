package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/**
 * A link card as message content. Going to people outside the corp, the card loses what only the
 * corp's app can open (its command and in-app image address).
 */
public class LinkMessageEncoder {
    public static byte[] encode(LinkMessageProto.LinkMessage link, boolean external) {
        if (link == null) {
            return null;
        }
        if (!external) {
            return MessageNano.toByteArray(link);
        }
        LinkMessageProto.LinkMessage copy;
        try {
            copy = LinkMessageProto.LinkMessage.parseFrom(MessageNano.toByteArray(link));
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            return MessageNano.toByteArray(link);
        }
        copy.cmd = 0;
        copy.openImageUri = null;
        return MessageNano.toByteArray(copy);
    }
}
