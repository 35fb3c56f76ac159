package unnamed;

/** Answer of an open-API request that opens, creates or updates a chat: 0 or an error code with its text. */
public interface OpenChatCallback {
    void onResult(int errCode, String errMsg);
}
