package unnamed;

import android.text.TextUtils;

import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.enterprise.mail.api.AttachInfo;

/**
 * A mail attachment's video as a page of the viewer: its poster, the video (the kept file, else its
 * address), sizes, message type and keys.
 */
public class MailVideoItem extends ImageDataItem {
    private final ImageEncryptPack encryptInfo;

    public MailVideoItem(AttachInfo info, int sourceType) {
        this.sourceType = sourceType;
        this.video = true;
        this.path = info.previewPath;
        this.thumbnailPath = info.previewPath;
        this.videoPath = TextUtils.isEmpty(info.localPath) ? info.url : info.localPath;
        this.fileSize = info.fileSize;
        this.contentType = info.contentType;
        ImageEncryptPack pack = info.encryptInfo == null ? new ImageEncryptPack() : info.encryptInfo;
        pack.autoComplete();
        this.encryptInfo = pack;
        this.encryptFileSize = pack.mFileEncryptSize;
        this.aesKey = pack.mAeskey;
        this.md5 = pack.md5;
        this.label = info.fileName;
    }

    public long getSize() {
        return fileSize;
    }

    public long getEncryptSize() {
        return encryptFileSize;
    }

    public ImageEncryptPack getEncryptInfo() {
        return encryptInfo;
    }
}
