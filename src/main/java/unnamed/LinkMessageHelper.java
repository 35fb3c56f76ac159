package unnamed;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** A link card forwarded to a conversation that does not take such cards may not be forwarded on from there. */
public class LinkMessageHelper {
    public static void updateLinkMessage(LinkMessageProto.LinkMessage link, boolean conversationSupported) {
        if (link != null && !conversationSupported) {
            link.disallowForward = true;
        }
    }
}
