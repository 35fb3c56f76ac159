package unnamed;

/** One key/value line of a template card; a link or a member (userid) when its type says so. */
public class HorizontalContentInfo {
    public int type;
    public byte[] keyname;
    public byte[] value;
    public byte[] url;
    public long userid;
}
