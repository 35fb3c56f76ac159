package unnamed;

/** Colours of the live room's lists. */
public final class ColorRes7 {
    public static final int guest_name_color = com.tencent.wework.R.color.live_guest_name_color;
    public static final int position_name_color = com.tencent.wework.R.color.live_position_name_color;
}
