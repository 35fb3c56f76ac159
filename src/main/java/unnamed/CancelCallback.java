package unnamed;

/** Hears that a running export was cancelled, with the export's task id. */
public interface CancelCallback {
    void onCancel(byte[] taskId);
}
