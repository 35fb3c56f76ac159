package unnamed;

/** An icon loaded from a URL, shown at the given size in px. */
public class UrlIconInfo {
    public final String url;
    public final int width;
    public final int height;

    public UrlIconInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
