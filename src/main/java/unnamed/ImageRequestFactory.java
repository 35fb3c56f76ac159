package unnamed;

import android.net.Uri;

/** A request for the large-picture view: the picture's address and its size in pixels. */
public class ImageRequestFactory {
    public final Uri uri;
    public int width;
    public int height;

    private ImageRequestFactory(Uri uri) {
        this.uri = uri;
    }

    public static ImageRequestFactory fromUri(Uri uri) {
        return new ImageRequestFactory(uri);
    }

    public ImageRequestFactory withDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
