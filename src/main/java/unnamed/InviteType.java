package unnamed;

/** Ids of the contact menus' actions (DialogItem ids). */
public class InviteType {
    public static final int copy = 1;
    public static final int voiceCall = 2;
    public static final int videoCall = 3;
}
