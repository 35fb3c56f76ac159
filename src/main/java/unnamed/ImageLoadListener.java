package unnamed;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** A live page shared as a link: once its picture is loaded, the link message to send into a conversation. */
public final class ImageLoadListener {
    private ImageLoadListener() {
    }

    public interface LoadCallback {
        /** The remote id of the conversation the link goes to. */
        long getConversationRemoteId(long conversationId);

        /** The page's link message, with its loaded picture, for the conversation's remote id. */
        LinkMessageProto.LinkMessage getCurrentPageLinkMessage(String thumbImage, long remoteId);

        /** Opens the page's share screen. */
        void shareLiveRoom();
    }
}
