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
    public static final int ID_BORDER = com.tencent.wework.R.id.voip_tile_border;
    public static final int ID_BACKGROUND = com.tencent.wework.R.id.voip_tile_background;
    public static final int ID_NAME = com.tencent.wework.R.id.voip_tile_name;
    public static final int ID_STATUS = com.tencent.wework.R.id.voip_tile_status;
    public static final int ID_MUTE = com.tencent.wework.R.id.voip_tile_mute;
    public static final int ID_AVATAR_1 = com.tencent.wework.R.id.voip_tile_avatar_1;
    public static final int ID_AVATAR_2 = com.tencent.wework.R.id.voip_tile_avatar_2;
    public static final int ID_AVATAR_3 = com.tencent.wework.R.id.voip_tile_avatar_3;
    public static final int ID_CARD = com.tencent.wework.R.id.voip_tile_card;
    /** The call screen's title bar, above its control bar. */
    public static final int title_view = com.tencent.wework.R.id.voip_title_view;
    /** The tag under which a video view keeps its texture view. */
    public static final int textureViewKey = com.tencent.wework.R.id.voip_texture_view_key;
    public static final int apply_info_view = com.tencent.wework.R.id.meeting_ctrl_apply_info_view;
    public static final int camera_text = com.tencent.wework.R.id.meeting_ctrl_camera_text;
    public static final int camera_icon = com.tencent.wework.R.id.meeting_ctrl_camera_icon;
    public static final int camera_layout = com.tencent.wework.R.id.meeting_ctrl_camera_layout;
    public static final int member_extra_label = com.tencent.wework.R.id.meeting_ctrl_member_extra_label;
    public static final int member_corp = com.tencent.wework.R.id.meeting_ctrl_member_corp;
    public static final int member_info_layout = com.tencent.wework.R.id.meeting_ctrl_member_info_layout;
    public static final int transfer_host_layout = com.tencent.wework.R.id.meeting_ctrl_transfer_host_layout;
    public static final int mic_text = com.tencent.wework.R.id.meeting_ctrl_mic_text;
    public static final int mic_icon = com.tencent.wework.R.id.meeting_ctrl_mic_icon;
    public static final int mic_layout = com.tencent.wework.R.id.meeting_ctrl_mic_layout;
    public static final int remove_member_layout = com.tencent.wework.R.id.meeting_ctrl_remove_member_layout;
    public static final int camera_container = com.tencent.wework.R.id.meeting_ctrl_camera_container;
    public static final int host_action_layout = com.tencent.wework.R.id.meeting_ctrl_host_action_layout;
    public static final int memberAvatar = com.tencent.wework.R.id.meeting_member_item_avatar;
    public static final int nameText = com.tencent.wework.R.id.meeting_member_item_name;
    public static final int roleText = com.tencent.wework.R.id.meeting_member_item_role;
    public static final int pinInfo = com.tencent.wework.R.id.meeting_member_item_pin_info;
    public static final int micIcon = com.tencent.wework.R.id.meeting_member_item_mic;
    public static final int videoIcon = com.tencent.wework.R.id.meeting_member_item_video;
    public static final int inviteEnterContainer = com.tencent.wework.R.id.meeting_member_item_invite_enter;
    public static final int moreIcon = com.tencent.wework.R.id.meeting_member_item_more;
    public static final int inviteButton = com.tencent.wework.R.id.meeting_member_item_invite;
    public static final int removeIcon = com.tencent.wework.R.id.meeting_member_item_remove;
    public static final int bottomDivider = com.tencent.wework.R.id.meeting_member_item_divider;
}
