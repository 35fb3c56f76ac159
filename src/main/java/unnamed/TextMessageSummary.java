package unnamed;

/** The one-line summary a confirmation shows of shared text, a picture, a video, a link or an app. */
public class TextMessageSummary {
    public CharSequence summary;
}
