package unnamed;

/** String ids (R.string). */
public final class StringResIds {
    public static final int groupAvatar = com.tencent.wework.R.string.group_avatar_label;
}
