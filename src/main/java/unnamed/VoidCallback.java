package unnamed;

/** Told whether an operation succeeded. */
public interface VoidCallback {
    void onSuccess();

    void onFail();
}
