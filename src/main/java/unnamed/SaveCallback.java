package unnamed;

/** Hears that a batch of files saved into the transfer station has every result. */
public interface SaveCallback {
    void onSaved(SaveFileContext context);
}
