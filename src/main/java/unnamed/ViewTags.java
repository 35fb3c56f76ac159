package unnamed;

/** View ids (R.id) of the call screens. */
public final class ViewTags {
    public static final int floating_content = com.tencent.wework.R.id.meeting_floating_content;
    public static final int floating_background = com.tencent.wework.R.id.meeting_floating_background;
    public static final int floating_foreground = com.tencent.wework.R.id.meeting_floating_foreground;
    public static final int floating_loading = com.tencent.wework.R.id.meeting_floating_loading;
    public static final int floating_icon = com.tencent.wework.R.id.meeting_floating_icon;
    public static final int member_avatar = com.tencent.wework.R.id.member_avatar;
    public static final int member_name = com.tencent.wework.R.id.member_name;
    public static final int hostman_ready_container = com.tencent.wework.R.id.hostman_ready_container;
    public static final int voipListenerTag = com.tencent.wework.R.id.voip_listener_tag;
    public static final int menuFirstToggle = com.tencent.wework.R.id.floating_menu_first_toggle;
    public static final int menuSecondToggle = com.tencent.wework.R.id.floating_menu_second_toggle;
    public static final int menuClose = com.tencent.wework.R.id.floating_menu_close;
    public static final int firstToggleIcon = com.tencent.wework.R.id.floating_menu_first_icon;
    public static final int secondToggleIcon = com.tencent.wework.R.id.floating_menu_second_icon;
}
