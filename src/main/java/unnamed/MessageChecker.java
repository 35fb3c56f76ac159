package unnamed;

/**
 * Hears a shared document's messages in the terms of its screen: its files updated (a page turned, marks drawn), the
 * document changed (uploaded or failed), and a share's result (started: its pages; stopped: none).
 */
public abstract class MessageChecker implements ControlState {
    /** Only an uploaded document changes what the screen shows; a failed upload is just logged. */
    public static boolean checkMessage(String tag, ShareMsgType type) {
        Logger3.logInfo(tag, "checkMessage: ", type);
        return type == ShareMsgType.UPLOADED;
    }

    public void onFilesUpdated(int sessionId, int msgId, ShareDocFile[] files) {
        Logger3.logVerbose("MessageChecker", "onFilesUpdated: ", sessionId, msgId, files == null ? 0 : files.length);
    }

    public abstract void onDocChanged(ShareMsgType type, FileInfo2 fileInfo, ShareDocSource source, int docIndex);

    public abstract void onDocResult(int sessionId, int msgId, int errorCode, String errorMsg, ShareDocSource source, ShareDocFile[] files);

    @Override
    public void onShareDocOperation(int uuid, int memberId, ShareDocFile[] docFiles) {
        onFilesUpdated(uuid, memberId, docFiles);
    }

    @Override
    public void onShareDocStart(int uuid, int memberId, int type, String topic, ShareDocSource source, ShareDocFile[] docFiles) {
        onDocResult(uuid, memberId, 0, topic, source, docFiles);
    }

    /** The result of this phone's share: the call's document stays as it is, a failure code is handed on. */
    @Override
    public void onShareDocResult(int memberId, ShareMsgType msgType, FileInfo2 uploadFile) {
        onDocResult(0, 0, memberId, String.valueOf(msgType), CallTypeProvider.getCurrentCall().getShareDocSource(), null);
    }

    @Override
    public void onShareDocStop(int uuid, int memberId, int type) {
        onDocResult(uuid, memberId, 0, null, null, null);
    }

    @Override
    public void onShareDocUpload(ShareMsgType shareMsgType, FileInfo2 fileInfo, ShareDocSource source, int operationType) {
        onDocChanged(shareMsgType, fileInfo, source, operationType);
    }
}
