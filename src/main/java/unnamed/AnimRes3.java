/*
 * Activity enter and exit transition ids, the same resources as AnimIds.activity_enter and
 * activity_exit.
 */
package unnamed;

public final class AnimRes3 {
    public static final int ENTER = com.tencent.wework.R.anim.set_activity_enter;
    public static final int EXIT = com.tencent.wework.R.anim.set_activity_exit;
}
