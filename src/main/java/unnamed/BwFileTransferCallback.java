package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * An upload callback in the transfer station's terms: progress in bytes, and at the end the error code as text with
 * the uploaded file's address (file id), AES key and md5.
 */
public interface BwFileTransferCallback extends FileTransferEngine.UploadCallback {
    void onProgress(long currentBytes, long totalBytes);

    void onFinish(String errorCode, BwTransferMetaData info);

    @Override
    default void onProgressChanged(int current, int total) {
        onProgress(current, total);
    }

    @Override
    default void onUploadCompleted(int errorCode, String fileId, byte[] aesKey, String md5) {
        onFinish(String.valueOf(errorCode), errorCode != 0 ? null
                : new BwTransferMetaData(fileId, aesKey == null ? null : new String(aesKey, StandardCharsets.UTF_8), md5));
    }
}
