/*
 * Collects animation resource ids as int constants for the transitions of many screens. Several
 * fields share one resource under different names: slide_in_bottom and unlock_enter, enter and
 * enterAnim, and anim_hold, holdAnim and exit_anim. Changing one resource file therefore affects
 * every field that names it.
 */
package unnamed;

public final class AnimRes {
    public static final int transitionAnim = com.tencent.wework.R.anim.transitionanim;
    public static final int slide_in_bottom = com.tencent.wework.R.anim.slide_in_bottom;
    public static final int slide_out_bottom = com.tencent.wework.R.anim.slide_out_bottom;
    public static final int picker_enter = com.tencent.wework.R.anim.picker_enter;
    public static final int picker_exit = com.tencent.wework.R.anim.picker_exit;
    /**
     * next_in reappears below as enter_anim, and previous_in and previous_out reappear as
     * popEnterAnim and popExitAnim, so those fields play the same resources.
     */
    public static final int next_in = com.tencent.wework.R.anim.next_in;
    public static final int next_out = com.tencent.wework.R.anim.next_out;
    public static final int previous_in = com.tencent.wework.R.anim.previous_in;
    public static final int previous_out = com.tencent.wework.R.anim.previous_out;

    public static final int anim_hold = com.tencent.wework.R.anim.anim_hold;
    public static final int finish_enter = com.tencent.wework.R.anim.finish_enter;
    public static final int finish_exit = com.tencent.wework.R.anim.finish_exit;
    public static final int todo_enter = com.tencent.wework.R.anim.todo_enter;
    public static final int todo_hold = com.tencent.wework.R.anim.todo_hold;
    public static final int todo_exit = com.tencent.wework.R.anim.todo_exit;
    public static final int stay = com.tencent.wework.R.anim.stay;
    public static final int enter = com.tencent.wework.R.anim.enter;
    public static final int exit = com.tencent.wework.R.anim.exit;
    /** The to-do list page's entry, hold and exit. */
    public static final int signInWindowEnter = com.tencent.wework.R.anim.live_sign_in_window_enter;
    public static final int signInWindowExit = com.tencent.wework.R.anim.live_sign_in_window_exit;
    /**
     * still names R.anim.hold, which is a different resource from both anim_hold and stay above.
     */
    public static final int still = com.tencent.wework.R.anim.hold;
    /**
     * search_enter and search_exit take enter_open and exit_close, not the enter and exit
     * resources above.
     */
    public static final int search_enter = com.tencent.wework.R.anim.enter_open;
    public static final int search_exit = com.tencent.wework.R.anim.exit_close;
    /**
     * unlock_enter shares R.anim.slide_in_bottom with slide_in_bottom, and it has no exit
     * counterpart here.
     */
    public static final int unlock_enter = com.tencent.wework.R.anim.slide_in_bottom;
    /** The calendar screen's entry, hold and exit. */
    public static final int enterAnim = com.tencent.wework.R.anim.enter;
    public static final int holdAnim = com.tencent.wework.R.anim.anim_hold;
    public static final int exitAnim = com.tencent.wework.R.anim.exit;
    /** A fragment popped off the back stack: the one below comes back, the popped one leaves. */
    public static final int popEnterAnim = com.tencent.wework.R.anim.previous_in;
    public static final int popExitAnim = com.tencent.wework.R.anim.previous_out;
    /**
     * enter_anim and exit_anim pair next_in with anim_hold rather than with next_out, so this pair
     * differs from the next_in/next_out pair above.
     */
    public static final int enter_anim = com.tencent.wework.R.anim.next_in;
    public static final int exit_anim = com.tencent.wework.R.anim.anim_hold;
    /** A live's comment bubble: it rises in, and fades out. */
    public static final int bubbleShow = com.tencent.wework.R.anim.live_bubble_show;
    /**
     * bubble_fade_out shares its resource with Anims.bubble_fade_out, and bubbleShow shares its
     * resource with Anims.bubble_fade_in.
     */
    public static final int bubble_fade_out = com.tencent.wework.R.anim.live_bubble_fade_out;
}
