package unnamed;

import com.tencent.wework.qydisk.proto.QyDiskProto;

/**
 * A file to import into a meeting as an online document: its path and name, and the conversation it came from;
 * it hears how the import ended (the code, and the new document's disk item) and keeps that.
 */
public class ImportDocParam implements ImportDocCallback {
    public String filePath;
    public String fileName;
    public long convId;
    /** How the import ended: -1 while it runs, then 0 or the error's code. */
    public int resultCode = -1;
    public String resultMessage;
    public QyDiskProto.FileItem result;

    @Override
    public void onResult(int code, String message, QyDiskProto.FileItem fileItem) {
        resultCode = code;
        resultMessage = message;
        result = fileItem;
    }
}
