package unnamed;

import com.tencent.wework.msg.model.MessageItem;

/** Content types a sender may take back: pictures, voice, video, files and cards (MessageItem's kinds). */
public final class RevokeTypeUtil {
    private RevokeTypeUtil() {
    }

    public static boolean isRevokable(int contentType) {
        return MessageItem.isImageMessage(contentType) || MessageItem.isVoiceMessage(contentType)
                || MessageItem.isVideoMessage(contentType) || MessageItem.isFileMessage(contentType)
                || MessageItem.isPersonalCardMessage(contentType);
    }
}
