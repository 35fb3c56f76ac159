package unnamed;

/** Hears a file iterator task: the count of files visited so far, then whether the walk ended without error. */
public interface FileIteratorListener {
    void onProgress(int fileCount);

    void onFinished(boolean success);
}
