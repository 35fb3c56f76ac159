/*
 * Copies a VideoMessage's fields into the image-item fields the viewer reads, so a video can be
 * shown as a page. The message itself is kept for getVideoMessage, and the transcode flag changes
 * only through setTranscodeFlag.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * A video page built from a video message: its id, size, duration, preview and keys. The
 * transcode flag says whether the original (not transcoded) video is to be played.
 */
public class VideoShowImageItem extends ImageDataItem {
    private final WwRichmessage.VideoMessage videoMessage;
    private boolean transcodeFlag;

    public VideoShowImageItem(WwRichmessage.VideoMessage videoMessage, int sourceType, int contentType) {
        this.videoMessage = videoMessage;
        this.sourceType = sourceType;
        this.contentType = contentType;
        // Every item built here is marked as a video, even with a null videoMessage, in which case
        // all message-derived fields keep their defaults.
        this.video = true;
        if (videoMessage != null) {
            this.fileId = StringUtil2.bytesToString(videoMessage.videoId);
            this.thumbnailFileId = videoMessage.thumbnailFileId;
            this.fileSize = videoMessage.size;
            this.encryptFileSize = videoMessage.encryptSize;
            this.imageWidth = videoMessage.videoWidth;
            this.imageHeight = videoMessage.videoHeight;
            this.videoDuration = videoMessage.videoDuration;
            this.imageUrl = videoMessage.previewImgUrl;
            this.aesKey = videoMessage.aesKey;
            this.md5 = videoMessage.md5;
            // An absent or empty url leaves videoPath unset; otherwise its bytes become the path
            // using the platform default charset.
            if (videoMessage.url != null && videoMessage.url.length > 0) {
                this.videoPath = new String(videoMessage.url);
            }
            // The message's encrypt key, random key and session id are carried together as the
            // item's file key pack.
            com.tencent.wework.msg.api.MsgEncryptPack pack = new com.tencent.wework.msg.api.MsgEncryptPack();
            pack.mEncryptKey = videoMessage.encryptKey;
            pack.mRandomKey = videoMessage.randomKey;
            pack.mSessionId = videoMessage.sessionId;
            this.fileKeyInfo = pack;
        }
    }

    public WwRichmessage.VideoMessage getVideoMessage() {
        return videoMessage;
    }

    /**
     * The value passed as original is stored unchanged as the flag and returned by
     * getTranscodeFlag.
     */
    public void setTranscodeFlag(boolean original) {
        this.transcodeFlag = original;
    }

    public boolean getTranscodeFlag() {
        return transcodeFlag;
    }
}
