package unnamed;

import com.tencent.wework.msg.api.MsgEncryptPack;

/**
 * One page of the image viewer as the callers stage it in ImageDataListBuilder before the viewer
 * starts: where the picture (or video) comes from, its message, sizes and keys. The viewer turns
 * each item into its own page data.
 */
public abstract class ImageDataItem {
    protected long conversationId;
    protected long messageId;
    protected long messageRemoteId;
    protected long messageSubId;
    protected long fileSize;
    protected long encryptFileSize;
    protected int imageWidth;
    protected int imageHeight;
    protected String imageUrl;
    protected String path;
    protected String videoPath;
    protected String thumbnailPath;
    protected String fileId;
    protected String midThumbnailFileId;
    protected String thumbnailFileId;
    protected byte[] aesKey;
    protected MsgEncryptPack fileKeyInfo;
    protected int sourceType;
    protected int contentType;
    protected int videoDuration;
    protected String extraData;
    protected boolean video;
    protected boolean restricted;
    protected byte[] md5;
    protected String label;

    public long getConversationId() {
        return conversationId;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getMessageRemoteId() {
        return messageRemoteId;
    }

    public long getMessageSubId() {
        return messageSubId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getEncryptFileSize() {
        return encryptFileSize;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPath() {
        return path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getFileId() {
        return fileId;
    }

    public String getMidThumbnailFileId() {
        return midThumbnailFileId;
    }

    public String getThumbnailFileId() {
        return thumbnailFileId;
    }

    /** The key bytes of the item; with none of its own, the key string of its file key info. */
    public byte[] getAesKey() {
        if (aesKey == null && fileKeyInfo != null && fileKeyInfo.mAesKey != null) {
            return fileKeyInfo.mAesKey.getBytes();
        }
        return aesKey;
    }

    /** The key bytes the item was given, null when it came only with a file key info. */
    public byte[] getRawAesKey() {
        return aesKey;
    }

    public MsgEncryptPack getFileKeyInfo() {
        return fileKeyInfo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getContentType() {
        return contentType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getExtraData() {
        return extraData;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public byte[] getMd5() {
        return md5;
    }

    /** The index text the viewer shows for the page ("1", "2" ...). */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
