/*
 * Holds the string constants that the live room's screen and its blocks use as event names; a
 * sender and a receiver meet only when they use equal strings. Seven constants are aliases of
 * another key: LIVING_ONLINE, LIVING_STAT, LIVING_URL, MIC_BIG_VIDEO, SWITCH_BIG_VIDEO,
 * VIDEO_CHANGE and VOLUME. Changing the string of one side of such a pair without the other splits
 * one event into two.
 */
package unnamed;

/**
 * The keys of the live room's events between its screen and its blocks (each key names its event; where the screen
 * and a block name one event differently, both names hold its one value).
 */
public final class LiveEventKeys {
    public static final String AUDIO_VOLUME_EVALUATION = "audio_volume_evaluation";
    public static final String BEGIN_PUSH = "begin_push";
    public static final String CONFIGURATION_CHANGED = "configuration_changed";
    public static final String CONNECTION_STATE = "connection_state";
    public static final String DEMO_TYPE = "demo_type";
    /**
     * LIVING_ONLINE holds this same value.
     */
    public static final String EVENT_ONLINE_INFO_UPDATED = "event_online_info_updated";
    /**
     * MIC_BIG_VIDEO holds this same value.
     */
    public static final String EVENT_POST_ACK_BIG_VIDEO = "event_post_ack_big_video";
    public static final String EVENT_SIGNIN_INFO = "event_signin_info";
    /**
     * SWITCH_BIG_VIDEO holds this same value.
     */
    public static final String EVENT_SWITCH_TO_BIG_VIDEO = "event_switch_to_big_video";
    public static final String EVENT_TRTC_PLAY = "event_trtc_play";
    public static final String KEYBOARD_VISIBLE = "keyboard_visible";
    public static final String LEAVE_ROOM = "leave_room";
    public static final String LINK_MIC_NUM = "link_mic_num";
    public static final String LINK_MIC_RECT = "link_mic_rect";
    /**
     * LIVING_STAT holds this same value.
     */
    public static final String LIVE_INFO = "live_info";
    public static final String LIVE_RETRY = "live_retry";
    /**
     * This equals EVENT_ONLINE_INFO_UPDATED, so both names denote one event.
     */
    public static final String LIVING_ONLINE = "event_online_info_updated";
    /**
     * This equals LIVE_INFO, not a separate statistics event.
     */
    public static final String LIVING_STAT = "live_info";
    /**
     * This equals NATIVE_LIVING_URL_RSP.
     */
    public static final String LIVING_URL = "native_living_url_rsp";
    public static final String LOCAL_VIDEO_CLICK = "local_video_click";
    /**
     * This equals EVENT_POST_ACK_BIG_VIDEO. It differs from MIC_BIG_VIDEO_INVITE and
     * MIC_BIG_VIDEO_SET, which are separate events with their own strings.
     */
    public static final String MIC_BIG_VIDEO = "event_post_ack_big_video";
    public static final String MIC_BIG_VIDEO_INVITE = "mic_big_video_invite";
    public static final String MIC_BIG_VIDEO_SET = "mic_big_video_set";
    public static final String MIC_CAMERA_STATE = "mic_camera_state";
    public static final String MIC_TURNED_OFF = "mic_turned_off";
    public static final String NATIVE_LIVING_URL_RSP = "native_living_url_rsp";
    public static final String NETWORK_QUALITY = "network_quality";
    public static final String OFF_MIC = "off_mic";
    public static final String PLAY_LISTENER = "play_listener";
    public static final String REFRESH_VIDEO = "refresh_video";
    public static final String REMOVE_VIEWS = "remove_views";
    /**
     * This is the counterpart of PAUSE_PLAY, which is declared below the constructor.
     */
    public static final String RESUME_PLAY = "resume_play";
    public static final String ROOM_STATE = "room_state";
    public static final String SDK_USER_ID = "sdk_user_id";
    public static final String SIGN_IN = "sign_in";
    public static final String SIGN_IN_INFO = "sign_in_info";
    public static final String START_PREVIEW = "start_preview";
    /**
     * VIDEO_CHANGE holds this same value.
     */
    public static final String STREAM_STATUS = "stream_status";
    /**
     * This equals EVENT_SWITCH_TO_BIG_VIDEO.
     */
    public static final String SWITCH_BIG_VIDEO = "event_switch_to_big_video";
    public static final String TOUCH_AREA = "touch_area";
    public static final String TURN_ON_MIC = "turn_on_mic";
    public static final String USER_AUDIO_AVAILABLE = "user_audio_available";
    public static final String USER_EXIT = "user_exit";
    public static final String USER_VIDEO_AVAILABLE = "user_video_available";
    public static final String USER_VIDEO_REMOVED = "user_video_removed";
    /**
     * VOLUME holds this same value.
     */
    public static final String USER_VOLUME = "user_volume";
    /**
     * This equals STREAM_STATUS.
     */
    public static final String VIDEO_CHANGE = "stream_status";
    /**
     * This equals USER_VOLUME.
     */
    public static final String VOLUME = "user_volume";

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private LiveEventKeys() {
    }

    /** The stream pauses (a call or the screen lock holds the device); RESUME_PLAY starts it again. */
    public static final String PAUSE_PLAY = "pause_play";
}
