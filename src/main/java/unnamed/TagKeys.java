package unnamed;

/** Keys of the tags the app keeps on views. */
public final class TagKeys {
    private TagKeys() {
    }

    /** The status bar's own colour, kept while a swipe-back layout draws the bar. */
    public static final int statusBarColor = com.tencent.wework.R.id.status_bar_color_tag;
}
