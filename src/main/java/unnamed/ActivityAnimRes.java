package unnamed;

/** Transitions of a call screen sent to the back (its task moves behind): the screen below stays while it slides away. */
public final class ActivityAnimRes {
    public static final int moveBackEnter = com.tencent.wework.R.anim.anim_hold;
    public static final int moveBackExit = com.tencent.wework.R.anim.slide_out_bottom;

    private ActivityAnimRes() {
    }
}
