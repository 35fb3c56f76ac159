package unnamed;

public final class AnimRes {
    public static final int transitionAnim = com.tencent.wework.R.anim.transitionanim;
}
