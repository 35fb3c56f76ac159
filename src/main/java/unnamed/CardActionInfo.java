package unnamed;

/** What tapping a whole template card does: open a url or a mini-program page. */
public class CardActionInfo {
    public int type;
    public String url;
    public long appid;
    public byte[] pagepath;
}
