package unnamed;

import android.text.method.LinkMovementMethod;

/** The movement method of texts with clickable spans (links, names). */
public class DefaultCover extends LinkMovementMethod {
    private static final DefaultCover INSTANCE = new DefaultCover();

    public static DefaultCover getInstance() {
        return INSTANCE;
    }
}
