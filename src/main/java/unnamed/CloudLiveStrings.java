package unnamed;

/** Strings of the live room's screens. */
public final class CloudLiveStrings {
    public static final int signInDesc = com.tencent.wework.R.string.live_sign_in_desc;
    public static final int signInDescEnabled = com.tencent.wework.R.string.live_sign_in_desc_enabled;
    public static final int signInLeftTime = com.tencent.wework.R.string.live_sign_in_left_time;
    public static final int signInExpired = com.tencent.wework.R.string.live_sign_in_expired;
    public static final int badge_text_separator = com.tencent.wework.R.string.live_badge_text_separator;
    public static final int cloudlive_guest_word = com.tencent.wework.R.string.live_guest_word;
    public static final int linkmic_invite_word = com.tencent.wework.R.string.live_linkmic_invite_word;
    public static final int linkmic_invite_format = com.tencent.wework.R.string.live_linkmic_invite_format;
    public static final int cloudlive_enable_comment_item = com.tencent.wework.R.string.live_enable_comment_item;
    public static final int cloudlive_disable_comment_item = com.tencent.wework.R.string.live_disable_comment_item;
    public static final int cloudlive_kickout_item_video = com.tencent.wework.R.string.live_kickout_item_video;
    public static final int cloudlive_kickout_item_audio = com.tencent.wework.R.string.live_kickout_item_audio;
    public static final int cloudlive_kickout_item_default = com.tencent.wework.R.string.live_kickout_item_default;
    public static final int cloudlive_disable_comment_message_format = com.tencent.wework.R.string.live_disable_comment_message_format;
    public static final int cloudlive_disable_comment_title = com.tencent.wework.R.string.live_disable_comment_title;
    public static final int confirm_button = com.tencent.wework.R.string.live_confirm_button;
    public static final int cancel_button = com.tencent.wework.R.string.live_cancel_button;
    public static final int cloudlive_comment_gain_open_tip = com.tencent.wework.R.string.live_comment_gain_open_tip;
    public static final int cloudlive_comment_gain_close_tip = com.tencent.wework.R.string.live_comment_gain_close_tip;
    public static final int operate_failed_tip = com.tencent.wework.R.string.live_operate_failed_tip;
    public static final int cloudlive_kick_audience_message_video = com.tencent.wework.R.string.live_kick_audience_message_video;
    public static final int cloudlive_kick_audience_message_audio = com.tencent.wework.R.string.live_kick_audience_message_audio;
    public static final int cloudlive_kick_audience_message_default = com.tencent.wework.R.string.live_kick_audience_message_default;
    public static final int cloudlive_kick_audience_title_video = com.tencent.wework.R.string.live_kick_audience_title_video;
    public static final int cloudlive_kick_audience_title_audio = com.tencent.wework.R.string.live_kick_audience_title_audio;
    public static final int cloudlive_kick_audience_title_default = com.tencent.wework.R.string.live_kick_audience_title_default;
    public static final int cloudlive_kick_audience_button = com.tencent.wework.R.string.live_kick_audience_button;
    public static final int cloudlive_kickout_success_tip = com.tencent.wework.R.string.live_kickout_success_tip;
    public static final int closeMicConfirmMessage = com.tencent.wework.R.string.live_close_mic_confirm_message;
    public static final int confirmText = com.tencent.wework.R.string.live_confirm_button;
    public static final int cancelText = com.tencent.wework.R.string.live_cancel_button;
    public static final int voipBusyTip = com.tencent.wework.R.string.live_voip_busy_tip;
    public static final int groupLiveBusyTip = com.tencent.wework.R.string.live_group_live_busy_tip;
    public static final int videoLiveBusyTip = com.tencent.wework.R.string.live_video_live_busy_tip;
    public static final int liveCheckingTip = com.tencent.wework.R.string.live_checking_tip;
}
