package unnamed;

/** The web page screen's closing transition (R.anim). */
public final class AnimResIds {
    public static final int finish_enter = com.tencent.wework.R.anim.finish_enter;
    public static final int finish_exit = com.tencent.wework.R.anim.finish_exit;

    private AnimResIds() {
    }
}
