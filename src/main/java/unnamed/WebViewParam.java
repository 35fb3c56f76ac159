package unnamed;

/** What the reader hands its mail's web view: the mail's id and the text size to show it at. */
public class WebViewParam {
    public long mailId;
    public float textScale = 1f;
}
