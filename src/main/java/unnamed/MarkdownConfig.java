package unnamed;

/** How a markdown message is drawn: the colour of its links (0: the text view's own link colour). */
public class MarkdownConfig {
    public int linkColor;
}
