package unnamed;

/** Reads back the text of a message body that the meeting SDK's callbacks encoded (UTF-8). */
public final class ContentDecoder {
    private ContentDecoder() {
    }

    public static String decode(byte[] content) {
        return StringUtil2.decode(content);
    }
}
