package unnamed;

/** Answers a validity check with its error code (0: valid). */
public interface ValidityCallback {
    void onResult(int errorCode);
}
