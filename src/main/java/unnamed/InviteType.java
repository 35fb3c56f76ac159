package unnamed;

/** Ids of the contact menus' actions (DialogItem ids). */
public class InviteType {
    public static final int copy = 1;
    public static final int voiceCall = 2;
    public static final int videoCall = 3;
    /** Ids of the attachment menus' rows made in place: a file, a link. */
    public static final int FILE = 4;
    public static final int LINK = 5;
}
