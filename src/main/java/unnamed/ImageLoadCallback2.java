package unnamed;

/** Told where a file asked for by url or file id lies on disk (path null when it could not be had). */
public interface ImageLoadCallback2 {
    void onFileLoaded(String url, String filePath);
}
