package unnamed;

/** The string ids (R.string) of the call screens' prompts. */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static final int voice_file_unavailable = com.tencent.wework.R.string.voice_file_unavailable;
    public static final int mobileNetworkTip = com.tencent.wework.R.string.voip_mobile_network_tip;
    public static final int confirmText = com.tencent.wework.R.string.confirm;
    public static final int cancelText = com.tencent.wework.R.string.cancel;
    public static final int hostman_ready_text = com.tencent.wework.R.string.meeting_hostman_ready_text;
    public static final int RES_CALLER_NAME_FORMAT = com.tencent.wework.R.string.voip_caller_name_format;
    public static final int RES_SINGLE_TITLE_FORMAT = com.tencent.wework.R.string.voip_single_title_format;
    public static final int RES_SELF_NAME = com.tencent.wework.R.string.voip_self_name;
    public static final int RES_DEFAULT_CALLER_TEXT = com.tencent.wework.R.string.voip_default_caller_text;
    public static final int RES_MULTI_TITLE_FORMAT = com.tencent.wework.R.string.voip_multi_title_format;
    public static final int RES_MULTI_TALK_WAITING_TITLE = com.tencent.wework.R.string.voip_multi_talk_video_title;
    public static final int RES_MULTI_TALK_TITLE = com.tencent.wework.R.string.voip_multi_talk_title;
    public static final int RES_PEER_TITLE_FORMAT = com.tencent.wework.R.string.voip_peer_title_format;
    public static final int RES_WAITING_TITLE = com.tencent.wework.R.string.voip_video_call_title;
    public static final int RES_DEFAULT_TITLE = com.tencent.wework.R.string.voip_voice_call_title;
    public static final int RES_MULTI_TALK_ERROR_HINT = com.tencent.wework.R.string.voip_multi_talk_error_hint;
    public static final int RES_CALL_ERROR_HINT = com.tencent.wework.R.string.voip_call_error_hint;
    public static final int RES_DEFAULT_MEMBER_NAME = com.tencent.wework.R.string.voip_default_member_name;
    public static final int RES_CONFIRM_CALL_BUTTON = com.tencent.wework.R.string.voip_confirm_call_button;
    public static final int RES_CANCEL_BUTTON = com.tencent.wework.R.string.voip_cancel_button;
    public static final int RES_OVERLAY_SETTINGS_BUTTON = com.tencent.wework.R.string.voip_overlay_settings_button;
    public static final int RES_OVERLAY_CANCEL_BUTTON = com.tencent.wework.R.string.voip_overlay_cancel_button;
    public static final int RES_OVERLAY_OK_BUTTON = com.tencent.wework.R.string.voip_overlay_ok_button;
    public static final int RES_NO_NETWORK = com.tencent.wework.R.string.voip_no_network;
    public static final int RES_OK_BUTTON = com.tencent.wework.R.string.voip_ok_button;
    public static final int RES_CALL_BUSY = com.tencent.wework.R.string.voip_call_busy;
    public static final int RES_MULTI_TALK_BUSY = com.tencent.wework.R.string.voip_multi_talk_busy;
    public static final int RES_PSTN_BUSY = com.tencent.wework.R.string.voip_pstn_busy;
    public static final int RES_GROUP_LIVING = com.tencent.wework.R.string.voip_group_living;
    public static final int RES_GROUP_LIVING_BUTTON = com.tencent.wework.R.string.voip_group_living_button;
    public static final int RES_CAMERA_CALL_BUSY = com.tencent.wework.R.string.voip_camera_call_busy;
    public static final int RES_CAMERA_MULTI_TALK_BUSY = com.tencent.wework.R.string.voip_camera_multi_talk_busy;
    public static final int RES_STATUS_NO_SPEAKER = com.tencent.wework.R.string.voip_status_no_speaker;
    public static final int RES_STATUS_UNAVAILABLE = com.tencent.wework.R.string.voip_status_unavailable;
    public static final int RES_ENDED_FLAGGED = com.tencent.wework.R.string.voip_ended_by_peer;
    public static final int RES_ENDED = com.tencent.wework.R.string.voip_ended;
    public static final int RES_ERROR_4017 = com.tencent.wework.R.string.voip_error_4017;
    public static final int RES_ERROR_4016 = com.tencent.wework.R.string.voip_error_4016;
    public static final int RES_ERROR_4015 = com.tencent.wework.R.string.voip_error_4015;
    public static final int RES_ERROR_4014 = com.tencent.wework.R.string.voip_error_4014;
    public static final int RES_ERROR_9040 = com.tencent.wework.R.string.voip_error_9040;
    public static final int RES_ERROR_DEFAULT = com.tencent.wework.R.string.voip_error_default;
    public static final int RES_STATUS_DEFAULT = com.tencent.wework.R.string.voip_status_default;
    public static final int RES_MULTI_TALK_WAITING = com.tencent.wework.R.string.voip_multi_talk_waiting;
    public static final int RES_PENDING_FLAGGED = com.tencent.wework.R.string.voip_pending_video;
    public static final int RES_PENDING = com.tencent.wework.R.string.voip_pending;
    public static final int RES_FLAG_8192_STATE = com.tencent.wework.R.string.voip_declined;
    public static final int RES_FLAG_4096_STATE = com.tencent.wework.R.string.voip_no_answer;
    public static final int RES_CONNECTION_ENDED_FLAGGED = com.tencent.wework.R.string.voip_video_ended;
    public static final int RES_VIEW_256_HINT = com.tencent.wework.R.string.voip_peer_busy;
    public static final int RES_VIEW_512 = com.tencent.wework.R.string.voip_calling;
    public static final int RES_VIEW_512_SPEAKER = com.tencent.wework.R.string.voip_calling_speaker;
    public static final int RES_VIEW_512_PENDING = com.tencent.wework.R.string.voip_invites_you;
    public static final int RES_VIEW_2048 = com.tencent.wework.R.string.voip_ringing;
    public static final int RES_VIEW_2048_SPEAKER = com.tencent.wework.R.string.voip_ringing_speaker;
    public static final int RES_VIEW_4096 = com.tencent.wework.R.string.voip_connecting;
    public static final int RES_VIEW_4096_SPEAKER = com.tencent.wework.R.string.voip_connecting_speaker;
    public static final int RES_CALL_WAITING = com.tencent.wework.R.string.voip_call_waiting;
    public static final int RES_CALL_WAITING_SPEAKER = com.tencent.wework.R.string.voip_call_waiting_speaker;
    public static final int RES_DENIED = com.tencent.wework.R.string.voip_denied;
    public static final int RES_EXTERNAL_DENIED_FORMAT = com.tencent.wework.R.string.voip_external_denied_format;
    public static final int RES_OUT_CALL_CONFIRM = com.tencent.wework.R.string.voip_out_call_confirm;
    public static final int RES_INVITE_CONFIRM = com.tencent.wework.R.string.voip_invite_confirm;
    public static final int NETWORK_CALL_TIP = com.tencent.wework.R.string.voip_network_call_tip;
    public static final int CONTINUE_CALL = com.tencent.wework.R.string.voip_continue_call;
    public static final int CANCEL = com.tencent.wework.R.string.voip_cancel;
    public static final int IN_MEETING_TIP = com.tencent.wework.R.string.voip_in_meeting_tip;
    public static final int IN_MEETING_CONFIRM = com.tencent.wework.R.string.voip_in_meeting_confirm;
    public static final int GROUP_LIVING_TIP = com.tencent.wework.R.string.voip_group_living_tip;
    public static final int GROUP_LIVING_CONFIRM = com.tencent.wework.R.string.voip_group_living_confirm;
    public static final int BOX_CONTROL_TIP = com.tencent.wework.R.string.voip_box_control_tip;
    public static final int CONFIRM = com.tencent.wework.R.string.voip_confirm;
    public static final int ANSWER_CALL_TIP = com.tencent.wework.R.string.voip_answer_call_tip;
    public static final int ANSWER_VOICE_ONLY = com.tencent.wework.R.string.voip_answer_voice_only;
    public static final int PERMISSION_TITLE = com.tencent.wework.R.string.voip_permission_title;
    public static final int PERMISSION_MESSAGE = com.tencent.wework.R.string.voip_permission_message;
    public static final int PERMISSION_SETTINGS = com.tencent.wework.R.string.voip_permission_settings;
    public static final int OUT_CALL_BUSY_TIP = com.tencent.wework.R.string.voip_out_call_busy_tip;
    /** A call tile's state line: its member talks, or is silent. */
    public static final int TITLE_ON = com.tencent.wework.R.string.voip_tile_talking;
    public static final int TITLE_OFF = com.tencent.wework.R.string.voip_tile_silent;
}
