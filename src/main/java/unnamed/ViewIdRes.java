package unnamed;

/** Ids of the chat record screen's views. */
public final class ViewIdRes {
    public static final int list_view = com.tencent.wework.R.id.list_view;
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int water_mask_stub = com.tencent.wework.R.id.water_mask_stub;
    public static final int water_mask_view = com.tencent.wework.R.id.water_mask_view;
    public static final int decrypt_tip_layout = com.tencent.wework.R.id.decrypt_tip_layout;
    public static final int decrypt_button = com.tencent.wework.R.id.decrypt_button;
    public static final int leftTimeTxt = com.tencent.wework.R.id.left_time_txt;
    public static final int signInBtn = com.tencent.wework.R.id.sign_in_btn;
    public static final int progressBar = com.tencent.wework.R.id.progress_bar;
    public static final int avatar = com.tencent.wework.R.id.avatar;
    public static final int teacherNameTxt = com.tencent.wework.R.id.teacher_name_txt;
    public static final int signInBtnContainer = com.tencent.wework.R.id.sign_in_btn_container;
    public static final int teacherInfoLayout = com.tencent.wework.R.id.teacher_info_layout;
    public static final int signInDescTxt = com.tencent.wework.R.id.sign_in_desc_txt;
    public static final int signInOverTxt = com.tencent.wework.R.id.sign_in_over_txt;
    public static final int signInCheckView = com.tencent.wework.R.id.sign_in_check_view;
    public static final int signInContainer = com.tencent.wework.R.id.sign_in_container;
    public static final int emojiText = com.tencent.wework.R.id.live_audience_job;
    public static final int nameText = com.tencent.wework.R.id.live_audience_name;
    public static final int audioStatusIcon = com.tencent.wework.R.id.live_audience_audio_status;
    public static final int videoStatusIcon = com.tencent.wework.R.id.live_audience_video_status;
    public static final int menuButton = com.tencent.wework.R.id.live_audience_menu;
}
