package unnamed;

/** Answer of an open-API request that starts a call with several members: 0 or an error code with its text. */
public interface MultiUserVoipCallback {
    void onResult(int errCode, String errMsg);
}
