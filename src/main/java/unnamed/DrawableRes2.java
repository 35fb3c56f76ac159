package unnamed;

/** Drawable ids (R.drawable). */
public final class DrawableRes2 {
    public static final int addMemberIcon = com.tencent.wework.R.drawable.ic_add_member;
}
