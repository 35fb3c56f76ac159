/*
 * Drawable ids of the moments screens, some from the app's own resources and others from the
 * platform's android.R drawables.
 */
package unnamed;

/** Drawable resources of the moments screens. */
public final class ResIds2 {
    public static final int emptyIcon = com.tencent.wework.R.drawable.moments_feeds_msg_icon;
    public static final int topBarBack = android.R.drawable.ic_menu_revert;
    public static final int unreadDot = com.tencent.wework.R.drawable.moments_unread_dot;

    /**
     * The private constructor leaves only the static ids to use.
     */
    private ResIds2() {
    }
    public static final int dialogCheckIcon = android.R.drawable.checkbox_on_background;
    public static final int switchTabIcon = android.R.drawable.arrow_down_float;
}
