package unnamed;

/**
 * One message of a collected chat record as the favourite's summary lists it
 * (CollectionEntity.buildForwardItems): who sent it and a one-line summary of what it is.
 */
public class ForwardItem {
    public String senderName;
    public long senderUin;
    /** The summary's kind (2 rich text, 7 picture, 9 voice, 5 video, 6 location, 8 file, 4 record …). */
    public int contentType;
    public CharSequence summary;
    /** The sender as the summary row looks him up, and his stored name (bytes) when the lookup gives none. */
    public long userId;
    public byte[] userName;
    /** 2: the row shows content as it is; else the display text. */
    public int type;
    public CharSequence content;

    /** The text a summary row shows for this message. */
    public CharSequence getDisplayText() {
        return summary == null ? "" : summary;
    }
}
