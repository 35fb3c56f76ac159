package unnamed;

/** The read-mail screen's answer: the sender (name and address) whose black-list state may have changed. */
public interface ReadMailCallback {
    void onReadResult(String nickName, String address);
}
