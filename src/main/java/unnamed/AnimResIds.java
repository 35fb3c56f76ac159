package unnamed;

/** The web page screen's closing transition (R.anim). */
public final class AnimResIds {
    public static final int finish_enter = com.tencent.wework.R.anim.finish_enter;
    public static final int finish_exit = com.tencent.wework.R.anim.finish_exit;

    private AnimResIds() {
    }
    /** A window of an offline app sliding in, sliding out, and the one below it moving aside. */
    public static final int enterAnim = com.tencent.wework.R.anim.s6web_window_enter;
    public static final int exitAnim = com.tencent.wework.R.anim.s6web_window_exit;
    public static final int popExitAnim = com.tencent.wework.R.anim.s6web_window_pop_exit;
    public static final int anim_enter = com.tencent.wework.R.anim.anim_enter;
    public static final int anim_exit = com.tencent.wework.R.anim.anim_exit;
    public static final int anim_hold = com.tencent.wework.R.anim.anim_hold;
}
