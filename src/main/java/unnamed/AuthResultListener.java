package unnamed;

/** Told how an auth request ended: errorCode 0 is success. */
public interface AuthResultListener {
    void onResult(int type, int errorCode, String errorMsg, NetScene scene);
}
