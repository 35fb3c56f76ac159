/*
 * Holds drawable ids from R.drawable for the share and open-API screens. The private constructor
 * keeps the class from being instantiated.
 */
package unnamed;

/** Drawables of the share and open-API screens. */
public final class DrawableResIds {
    public static final int invite_link_icon = com.tencent.wework.R.drawable.invite_link_icon;
    public static final int file_security_alert_icon = com.tencent.wework.R.drawable.file_security_alert_icon;

    private DrawableResIds() {
    }
    /**
     * list_divider reads lbs_list_divider; the other ids keep their resource names.
     */
    public static final int list_divider = com.tencent.wework.R.drawable.lbs_list_divider;
    public static final int marker_located = com.tencent.wework.R.drawable.marker_located;
    public static final int marker_unlocated = com.tencent.wework.R.drawable.marker_unlocated;
}
