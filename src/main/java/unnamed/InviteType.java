package unnamed;

/** Ids of the contact menus' actions (DialogItem ids). */
public class InviteType {
    public static final int copy = 1;
    public static final int voiceCall = 2;
    public static final int videoCall = 3;
    /** Ids of the attachment menus' rows made in place: a file, a link. */
    public static final int FILE = 4;
    public static final int LINK = 5;
    public static final int EXTRA_ATTACH = 6;
    public static final int CLOUD_FILE = 7;
    public static final int ALBUM = 8;
    public static final int CAMERA = 9;
    public static final int WEB_LINK = 10;
    public static final int MINI_PROGRAM = 11;
    public static final int FAVOR_FILE = 12;
    public static final int COPY = copy;
    public static final int VOICE = voiceCall;
    public static final int VIDEO = videoCall;
}
