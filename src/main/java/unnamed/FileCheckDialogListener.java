package unnamed;

/** What the user chose in a file-check dialog: go on anyway or check again. */
public interface FileCheckDialogListener {
    void onContinue();

    void onRetry();
}
