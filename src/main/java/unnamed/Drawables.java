package unnamed;

public final class Drawables {
    public static final int back_icon = com.tencent.wework.R.drawable.back_icon;
    public static final int empty_log_icon = com.tencent.wework.R.drawable.empty_log_icon;
    public static final int dont_get_it_ripple = com.tencent.wework.R.drawable.meeting_dont_get_it_ripple;
    public static final int tip_popup_bg = com.tencent.wework.R.drawable.set_tip_popup_bg;
    public static final int top_bar_back = com.tencent.wework.R.drawable.top_bar_back;
}
