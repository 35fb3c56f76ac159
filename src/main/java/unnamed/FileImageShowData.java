package unnamed;

import com.tencent.wework.msg.api.MsgEncryptPack;

/**
 * An image kept on the file server: its file id with the middle and small thumbnails, sizes,
 * whether the original (HD) picture exists, and the keys it is fetched with.
 */
public class FileImageShowData extends ImageDataItem {
    private final boolean hasHd;

    public FileImageShowData(String fileId, String midThumbnailFileId, String thumbnailFileId, long fileSize, long encryptFileSize,
            boolean hasHd, int contentType, MsgEncryptPack encryptPack, byte[] md5, int sourceType) {
        this.fileId = fileId;
        this.midThumbnailFileId = midThumbnailFileId;
        this.thumbnailFileId = thumbnailFileId;
        this.fileSize = fileSize;
        this.encryptFileSize = encryptFileSize;
        this.hasHd = hasHd;
        this.contentType = contentType;
        this.fileKeyInfo = encryptPack;
        this.md5 = md5;
        this.sourceType = sourceType;
        // A file id that is itself an address is shown from there.
        if (fileId != null && (fileId.startsWith("http://") || fileId.startsWith("https://"))) {
            this.imageUrl = fileId;
        }
    }

    public boolean hasHd() {
        return hasHd;
    }

    public void setIndexLabel(String label) {
        setLabel(label);
    }
}
