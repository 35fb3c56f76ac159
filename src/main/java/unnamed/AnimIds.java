package unnamed;

/** Animation ids (R.anim). */
public final class AnimIds {
    /** No transition: the screen appears and goes at once. */
    public static final int noAnim = com.tencent.wework.R.anim.bridge_no_anim;
}
