package unnamed;

/** The corp's custom start image once it is on this device: where the corp keeps it (url) and the local file. */
public class AvailableImage {
    public final String url;
    public final String path;

    public AvailableImage(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
