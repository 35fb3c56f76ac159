package unnamed;

/** The other side of a one-to-one call as the call's extra data names it: its kind, id and key. */
public class PeerInfo {
    public int type;
    public String id;
    public String key;
}
