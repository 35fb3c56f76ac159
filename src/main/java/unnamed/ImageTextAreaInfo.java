package unnamed;

/** The picture-and-text area of a template card: what it shows and where a tap leads. */
public class ImageTextAreaInfo {
    public int type;
    public long appid;
    public byte[] url;
    public byte[] imageUrl;
    public byte[] pagepath;
    public String title;
    public String desc;
}
