package unnamed;

/** Hears the documents and screens shared into a meeting: their operations, starts, stops, results and uploads. */
public interface ControlState {
    void onShareDocOperation(int uuid, int memberId, ShareDocFile[] docFiles);

    void onShareDocStart(int uuid, int memberId, int type, String topic, ShareDocSource source, ShareDocFile[] docFiles);

    void onShareDocResult(int memberId, ShareMsgType msgType, FileInfo2 uploadFile);

    void onShareDocStop(int uuid, int memberId, int type);

    void onShareDocUpload(ShareMsgType shareMsgType, FileInfo2 fileInfo, ShareDocSource source, int operationType);

    /** The room's documents and screens being shared, by the sharing member, as the share messages told them. */
    Shares INSTANCE = new Shares();

    final class Shares implements ControlState {
        private final java.util.Map<Integer, String> topics = new java.util.concurrent.ConcurrentHashMap<>();

        @Override
        public void onShareDocOperation(int uuid, int memberId, ShareDocFile[] docFiles) {
        }

        @Override
        public void onShareDocStart(int uuid, int memberId, int type, String topic, ShareDocSource source, ShareDocFile[] docFiles) {
            topics.put(memberId, topic == null ? "" : topic);
        }

        @Override
        public void onShareDocResult(int memberId, ShareMsgType msgType, FileInfo2 uploadFile) {
        }

        @Override
        public void onShareDocStop(int uuid, int memberId, int type) {
            topics.remove(memberId);
        }

        @Override
        public void onShareDocUpload(ShareMsgType shareMsgType, FileInfo2 fileInfo, ShareDocSource source, int operationType) {
        }

        /** The room is left: no share goes on. */
        public void reset() {
            topics.clear();
        }
    }
}
