/*
 * Holds animation resource ids as int constants for screen transitions. Field names differ from
 * resource names: still points at R.anim.stay, while AnimRes.still points at R.anim.hold. Match
 * fields by the resource they name, not by the field name.
 */
package unnamed;

/** Animation ids (R.anim). */
public final class AnimIds {
    /** No transition: the screen appears and goes at once. */
    public static final int noAnim = com.tencent.wework.R.anim.bridge_no_anim;
    public static final int activity_enter = com.tencent.wework.R.anim.set_activity_enter;
    public static final int activity_exit = com.tencent.wework.R.anim.set_activity_exit;
    public static final int hold = com.tencent.wework.R.anim.anim_hold;
    public static final int open_enter_anim = com.tencent.wework.R.anim.slide_in_bottom;
    public static final int close_exit_anim = com.tencent.wework.R.anim.slide_out_bottom;
    public static final int alpha_in = com.tencent.wework.R.anim.alpha_in;
    public static final int alpha_out = com.tencent.wework.R.anim.alpha_out;
    public static final int still = com.tencent.wework.R.anim.stay;
}
