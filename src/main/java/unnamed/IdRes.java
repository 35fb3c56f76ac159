package unnamed;

/** View ids (R.id). */
public final class IdRes {
    public static final int btnLiteReset = com.tencent.wework.R.id.ai_btn_lite_reset;
    public static final int btnSetting = com.tencent.wework.R.id.ai_btn_setting;
    public static final int tvBeginBeautyLabel = com.tencent.wework.R.id.ai_tv_begin_beauty_label;
    public static final int tvBeginFilterLabel = com.tencent.wework.R.id.ai_tv_begin_filter_label;
    public static final int tvBeginPendantLabel = com.tencent.wework.R.id.ai_tv_begin_pendant_label;
    public static final int tvResetBeauty = com.tencent.wework.R.id.ai_tv_reset_beauty;
    public static final int clBeautyistLayout = com.tencent.wework.R.id.ai_item_layout;
    public static final int ivBeautyListDownload = com.tencent.wework.R.id.ai_item_download;
    public static final int ivBeautyListPic = com.tencent.wework.R.id.ai_item_pic;
    public static final int ivBeautyListSelected = com.tencent.wework.R.id.ai_item_selected;
    public static final int pbBeautyListDownload = com.tencent.wework.R.id.ai_item_progress;
    public static final int tvBeautyListTxt = com.tencent.wework.R.id.ai_item_text;
    public static final int vBeautyListInUse = com.tencent.wework.R.id.ai_item_in_use;
    public static final int comment_avatar = com.tencent.wework.R.id.nc_comment_avatar;
    public static final int comment_color_bar = com.tencent.wework.R.id.nc_comment_color_bar;
    public static final int comment_user_name = com.tencent.wework.R.id.nc_comment_user_name;
    public static final int contact_detail = com.tencent.wework.R.id.nc_contact_detail;
    public static final int contact_not_added_tip = com.tencent.wework.R.id.nc_contact_not_added_tip;
    public static final int contact_subtitle = com.tencent.wework.R.id.nc_contact_subtitle;
    public static final int contact_title = com.tencent.wework.R.id.nc_contact_title;
    public static final int content_text = com.tencent.wework.R.id.nc_content_text;
    public static final int count_first = com.tencent.wework.R.id.nc_count_first;
    public static final int count_second = com.tencent.wework.R.id.nc_count_second;
    public static final int count_third = com.tencent.wework.R.id.nc_count_third;
    public static final int edit_input = com.tencent.wework.R.id.nc_edit_input;
    public static final int external_contact_avatar = com.tencent.wework.R.id.nc_external_contact_avatar;
    public static final int external_contact_display = com.tencent.wework.R.id.nc_external_contact_display;
    public static final int external_contact_layout = com.tencent.wework.R.id.nc_external_contact_layout;
    public static final int keyvalue_divider = com.tencent.wework.R.id.nc_keyvalue_divider;
    public static final int keyvalue_icon = com.tencent.wework.R.id.nc_keyvalue_icon;
    public static final int keyvalue_label = com.tencent.wework.R.id.nc_keyvalue_label;
    public static final int keyvalue_root = com.tencent.wework.R.id.nc_keyvalue_root;
    public static final int keyvalue_value = com.tencent.wework.R.id.nc_keyvalue_value;
    public static final int option_1 = com.tencent.wework.R.id.nc_option_1;
    public static final int option_2 = com.tencent.wework.R.id.nc_option_2;
    public static final int option_3 = com.tencent.wework.R.id.nc_option_3;
    public static final int option_4 = com.tencent.wework.R.id.nc_option_4;
    public static final int option_5 = com.tencent.wework.R.id.nc_option_5;
    public static final int option_6 = com.tencent.wework.R.id.nc_option_6;
    public static final int options_selected_tip = com.tencent.wework.R.id.nc_options_selected_tip;
    public static final int tips_text = com.tencent.wework.R.id.nc_tips_text;
    public static final int toggle_view = com.tencent.wework.R.id.nc_toggle_view;
}
