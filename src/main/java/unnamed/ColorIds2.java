package unnamed;

import com.tencent.wework.R;

/** The icon and colour of a cloud disk entry's action. */
public final class ColorIds2 {
    public static final int ACTION_ICON = R.drawable.cdisk_action_icon;
    public static final int ACTION_COLOR = R.color.cdisk_action_color;
    public static final int link_text = R.color.cdisk_link_text;

    private ColorIds2() {
    }
}
