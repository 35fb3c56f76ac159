package unnamed;

import com.tencent.wework.qydisk.proto.QyDiskProto;

/** Told how a file's import into an online document ended: code 0 and the new document's disk item, or a code and why. */
public interface ImportDocCallback {
    void onResult(int code, String message, QyDiskProto.FileItem fileItem);
}
