package unnamed;

/** Handed an unread count. */
public interface UnreadCountCallback {
    void onResult(int count);
}
