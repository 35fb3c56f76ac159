package unnamed;

/** Hears a tap on a link of a drawn markdown message (in place of opening it). */
public interface MarkdownListener {
    void onLinkClicked(String url);
}
