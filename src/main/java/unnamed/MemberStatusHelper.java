package unnamed;

/** Hands a shared document's files on, one item each, to a callback that takes them. */
public final class MemberStatusHelper {
    private MemberStatusHelper() {
    }

    /** Hears a shared document's items and page. */
    public interface MemberStatusCallback {
        /** Whether the callback takes the document of this id. */
        boolean shouldHandle(int docId);

        void onItemReady(ShareDocItem item);

        void onPageChanged(int page);
    }

    /** Each file of the sharer (memberId) whose document the callback takes becomes an item, and its page is told. */
    public static void dispatch(int memberId, ShareDocFile[] files, MemberStatusCallback callback) {
        if (files == null || callback == null) {
            return;
        }
        for (ShareDocFile file : files) {
            if (file == null || !callback.shouldHandle(file.docId)) {
                continue;
            }
            callback.onItemReady(new ShareDocItem(memberId, file));
            callback.onPageChanged(file.page);
        }
    }

    /** The files of a message of the share (msgId the sharer's member id), handed on as dispatch does. */
    public static void dispatchFiles(int msgId, ShareDocFile[] files, MemberStatusCallback callback) {
        dispatch(msgId, files, callback);
    }
}
