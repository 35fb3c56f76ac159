package unnamed;

/** Hears the documents and screens shared into a meeting: their operations, starts, stops, results and uploads. */
public interface ControlState {
    void onShareDocOperation(int uuid, int memberId, ShareDocFile[] docFiles);

    void onShareDocStart(int uuid, int memberId, int type, String topic, ShareDocSource source, ShareDocFile[] docFiles);

    void onShareDocResult(int memberId, ShareMsgType msgType, FileInfo2 uploadFile);

    void onShareDocStop(int uuid, int memberId, int type);

    void onShareDocUpload(ShareMsgType shareMsgType, FileInfo2 fileInfo, ShareDocSource source, int operationType);
}
