package unnamed;

public final class Drawables {
    public static final int back_icon = com.tencent.wework.R.drawable.back_icon;
    public static final int empty_log_icon = com.tencent.wework.R.drawable.empty_log_icon;
    public static final int dont_get_it_ripple = com.tencent.wework.R.drawable.meeting_dont_get_it_ripple;
    public static final int tip_popup_bg = com.tencent.wework.R.drawable.set_tip_popup_bg;
    public static final int top_bar_back = com.tencent.wework.R.drawable.top_bar_back;
    public static final int icon_back = com.tencent.wework.R.drawable.top_bar_back;
    public static final int icon_more = com.tencent.wework.R.drawable.log_detail_icon_more;
    public static final int icon_edit_menu = com.tencent.wework.R.drawable.log_detail_icon_edit_menu;
    public static final int icon_toast_success = com.tencent.wework.R.drawable.log_detail_icon_toast_success;
    public static final int icon_toast_fail = com.tencent.wework.R.drawable.log_detail_icon_toast_fail;
}
