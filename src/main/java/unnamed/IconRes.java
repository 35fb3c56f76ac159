package unnamed;

/** Icons of message items. */
public final class IconRes {
    private IconRes() {
    }

    public static final int fileIconSpecial = com.tencent.wework.R.drawable.msg_file_icon_special;
}
