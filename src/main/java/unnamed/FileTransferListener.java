package unnamed;

import com.tencent.wework.common.controller.SuperActivity;

/** Told when a file picked on a screen has been uploaded (its path, key, file id and MD5). */
public interface FileTransferListener {
    void onFileUploaded(String path, byte[] aesKey, String fileId, String md5, SuperActivity activity);
}
