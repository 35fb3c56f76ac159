package unnamed;

public final class AnimRes {
    public static final int transitionAnim = com.tencent.wework.R.anim.transitionanim;
    public static final int slide_in_bottom = com.tencent.wework.R.anim.slide_in_bottom;
    public static final int slide_out_bottom = com.tencent.wework.R.anim.slide_out_bottom;
    public static final int picker_enter = com.tencent.wework.R.anim.picker_enter;
    public static final int picker_exit = com.tencent.wework.R.anim.picker_exit;
}
