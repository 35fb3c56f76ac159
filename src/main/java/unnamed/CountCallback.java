package unnamed;

/** Hears a new count (of attachments, of picked items). */
public interface CountCallback {
    void onResult(int count);
}
