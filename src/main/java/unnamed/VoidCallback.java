package unnamed;

/** Told whether an operation succeeded. */
public interface VoidCallback {
    /** The operation succeeded (by default: what is set up is ready). */
    default void onSuccess() {
        onInitReady();
    }

    /** The operation failed (by default: what was to be set up is called off). */
    default void onFail() {
        onCancel();
    }

    default void onInitReady() {
    }

    default void onCancel() {
    }
}
