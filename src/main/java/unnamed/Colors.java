package unnamed;

/** Colour ids (R.color). */
public final class Colors {
    public static final int default_icon = com.tencent.wework.R.color.meeting_default_icon;
    public static final int wemeet_primary = com.tencent.wework.R.color.meeting_wemeet_primary;
    public static final int dividerBackground = com.tencent.wework.R.color.set_divider_background;
}
