package unnamed;

/** The one-line summary a confirmation shows of shared text, a picture, a video, a link or an app. */
public class TextMessageSummary extends SendItemBase {
    public CharSequence summary;
    /** The text to send, shown as it is. */
    public CharSequence text;
}
