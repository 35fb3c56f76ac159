package unnamed;

/** A link card to send: title, subtitle and its flag. */
public class LinkSendItem extends SendItemBase {
    public CharSequence title;
    public CharSequence subtitle;
    public int flag;
}
