package unnamed;

/** Answer of an open-API request that starts a call with one member: 0 or an error code with its text. */
public interface UserVoipCallback {
    void onResult(int errCode, String errMsg);
}
