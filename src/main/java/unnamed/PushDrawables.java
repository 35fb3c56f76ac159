/*
 * Re-exports the app resource id of the small notification icon.
 */
package unnamed;

public final class PushDrawables {
    public static final int notification_small_icon = com.tencent.wework.R.drawable.notification_small_icon;
}
