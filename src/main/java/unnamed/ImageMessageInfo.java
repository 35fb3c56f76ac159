package unnamed;

import com.tencent.wework.msg.api.WechatImageData;
import com.tencent.wework.msg.api.WechatVideoData;

import java.util.HashMap;

/**
 * One page of the image/video viewer: the message (or address, or file) it shows, its sizes and
 * keys, where the decrypted picture lies once loaded, and the page's load state.
 */
public class ImageMessageInfo {
    public int sourceType = 1;
    public int frameFileType;
    public int contentType;
    public long conversationId;
    public long messageId;
    public long remoteId;
    public long subId;
    public long senderId;
    public long fileSize;
    public long fileEncryptSize;
    public int picWidth;
    public int picHeight;
    public String fileUrl;
    public String fileId;
    public String originFileId;
    public String midThumbnailFileId;
    public String thumbnailFileId;
    public String fileName;
    public byte[] aesKey;
    public byte[] fileEncryptKey;
    public byte[] fileRandomKey;
    public byte[] fileSessionId;
    public byte[] md5;
    public boolean hasHd;
    public boolean readBurn;
    public boolean isSaas;
    public boolean silentPlay;
    public boolean isVideo;
    public String videoUrl;
    public String videoPath;
    public int videoDuration;
    public String thumbnailPath;
    public String luckyMoneyUrl;
    public String extraInfo;
    public String extraData;
    public Object extraObject;
    public String[] imageGroupInfoList;
    public HashMap<String, String> urlFileIdMap;
    public boolean hasUrlFileIdMap;
    public WechatImageData wechatImageData;
    public WechatVideoData wechatVideoData;
    /** The picture on this device, once downloaded (or given). */
    public String localPath;
    /** The decrypted copy of an encrypted local picture. */
    public String decryptedPath;
    public boolean isRestricted;
    public boolean isRestrictedVideo;
    public boolean isLoaded;
    /** False once the page's picture failed to load (errorCode says why). */
    public boolean isLoadSuccess = true;
    public boolean isInvalid;
    public int errorCode;

    /** The key the picture is cached under (file-id pictures). */
    public String imageKey;
    public String thumbnailKey;
    public String midThumbnailKey;
    /** A decoded picture handed in directly, instead of a path or key. */
    public Object imageData;
    public Object imageSource;
    public Object videoSource;
    public long messageSeqId;
    public long messageLocalId;
    public long mediaSize;
    public int messageType;
    public boolean hasSrcImage;
    public int viewMode;
    public String cloudDiskPath;
    public boolean isSecureShare;
    public String[] previewMenuItems;
    public HashMap<String, String> headers;
    public boolean isOriginalImage;
    public boolean hideFavorite;
    public boolean disableFavorite;
    /** The cloud-disk file a page shows, when it shows one. */
    public Object qyDiskFile;
    public String ftnFileId;
    public boolean isFtnFile;
    public long msgSeq;
    public long thumbnailSize;
    public long durationMs;
    public int sceneType;
    public byte[] fileHash;
    public byte[] fileKey;
    /** A disk file's picture: its file type, download address and the disk file. */
    public int fileType;
    public String downloadUrl;
    public boolean fromQyDisk;
    public QyDiskFile diskFile;
    public byte[] thumbnailIv;

    @Override
    public String toString() {
        return "ImageMessageInfo{conv=" + conversationId + ", msg=" + messageId + ", fileId=" + fileId + ", url=" + fileUrl
                + ", local=" + localPath + ", video=" + isVideo + "}";
    }
}
