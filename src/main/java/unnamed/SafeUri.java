package unnamed;

import android.net.Uri;

/** A URI parsed from text; an empty one for null text. */
public final class SafeUri {
    private final Uri uri;

    private SafeUri(Uri uri) {
        this.uri = uri;
    }

    public static SafeUri parse(String text) {
        return new SafeUri(text == null ? Uri.EMPTY : Uri.parse(text));
    }

    public Uri toUri() {
        return uri;
    }
}
