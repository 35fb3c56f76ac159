package unnamed;

/** One jump link at the foot of a template card: a url or a mini-program page. */
public class JumpInfo {
    public int type;
    public byte[] title;
    public byte[] url;
    public long appid;
    public byte[] pagepath;
}
