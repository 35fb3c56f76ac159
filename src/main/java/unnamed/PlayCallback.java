package unnamed;

/**
 * Fills the next buffer the speaker plays (answers the bytes filled), and hears how the voice messages
 * played one after another start, stop, end or fail (by their index and message); each user overrides
 * the events it uses.
 */
public interface PlayCallback {
    default int onPlayData(byte[] buffer, int length) {
        return 0;
    }

    default void onStart(int index, long conversationId, long messageId, int subId) {
    }

    default void onStop(int index, long conversationId, long messageId, int subId) {
    }

    default void onCompletion(int index, long conversationId, long messageId, int subId) {
    }

    default void onError(int index, long conversationId, long messageId, int subId) {
    }

    /** Every voice message of the list has been played. */
    default void onAllCompletion() {
    }
}
