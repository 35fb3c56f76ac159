package unnamed;

/**
 * The message a search led to: its remote id and the searched keyword, which the message's text shows
 * highlighted.
 */
public final class MessageHighlight {
    public static volatile long remoteId;
    public static volatile String keyword = "";

    private MessageHighlight() {
    }
}
