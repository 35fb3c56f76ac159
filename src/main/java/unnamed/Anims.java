/*
 * Holds transition ids as int constants. It mixes the platform's fade animations with the app's
 * own resources, and the private constructor keeps the class from being instantiated.
 */
package unnamed;

/** Screen transitions (R.anim) of the attendance pages. */
public final class Anims {
    /**
     * fadeIn and fadeOut come from android.R, so they need no resource file in the app.
     */
    public static final int fadeIn = android.R.anim.fade_in;
    public static final int fadeOut = android.R.anim.fade_out;
    public static final int slideIn = com.tencent.wework.R.anim.todo_enter;
    public static final int slideOut = com.tencent.wework.R.anim.todo_exit;
    public static final int stay = com.tencent.wework.R.anim.stay;

    private Anims() {
    }

    // the anchor's live room
    public static final int bubble_fade_in = com.tencent.wework.R.anim.live_bubble_show;
    public static final int bubble_fade_out = com.tencent.wework.R.anim.live_bubble_fade_out;
}
