package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MsgEncryptPack;
import com.tencent.wework.msg.model.MessageItem;

/**
 * The picture of an image message of the list: its conversation and message ids, its file on the file server
 * (file ids, sizes, keys) and the size its bubble was drawn at (the file's own size when none is given).
 */
public class MessageItemShowImageData extends ImageDataItem {
    public MessageItemShowImageData(MessageItem item, int width, int height) {
        this.conversationId = item.getConversationId();
        this.messageId = item.getLocalId();
        this.messageRemoteId = item.getRemoteId();
        this.messageSubId = item.getSubId();
        this.contentType = item.getContentType();
        WwRichmessage.FileMessage file = item.getFileContent();
        this.fileId = BytesUtil.getString(file.fileId);
        this.thumbnailFileId = BytesUtil.getString(file.thumbnailFileId);
        this.midThumbnailFileId = file.midThumbnailFileId;
        this.fileSize = file.size;
        this.encryptFileSize = MessageItem.getFileEncryptSize(file);
        this.md5 = file.md5;
        this.aesKey = file.aesKey;
        MsgEncryptPack pack = new MsgEncryptPack();
        pack.mAesKey = BytesUtil.getString(file.aesKey);
        pack.mEncryptKey = file.encryptKey;
        pack.mRandomKey = file.randomKey;
        pack.mSessionId = file.sessionId;
        this.fileKeyInfo = pack;
        this.imageWidth = width > 0 ? width : file.width;
        this.imageHeight = height > 0 ? height : file.height;
        if (fileId != null && (fileId.startsWith("http://") || fileId.startsWith("https://"))) {
            this.imageUrl = fileId;
        }
    }
}
