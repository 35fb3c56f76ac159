package unnamed;

/** Answer of an open-API request that opens a member's profile page: 0 or an error code with its text. */
public interface UserProfileCallback {
    void onResult(int errCode, String errMsg);
}
