/*
 * Holds the string keys of room events, each with the "trtc." prefix. A key is only a name, so two
 * users of the bus reach each other only when both use the same constant.
 */
package unnamed;

/** The keys of the anchor's room events on its event bus. */
public final class TrtcBlockEvents {
    public static final String RENDER_MODE = "trtc.render_mode";
    public static final String USER_EXIT = "trtc.user_exit";
    public static final String USER_AUDIO_AVAILABLE = "trtc.user_audio_available";
    public static final String USER_VIDEO_AVAILABLE = "trtc.user_video_available";
    public static final String AUDIO_VOLUME_EVALUATION = "trtc.audio_volume_evaluation";
    public static final String NETWORK_QUALITY = "trtc.network_quality";
    public static final String USER_VOICE_VOLUME = "trtc.user_voice_volume";
    public static final String LIVING_ID = "trtc.living_id";
    public static final String REFRESH_BIG_VIDEO = "trtc.refresh_big_video";
    public static final String SHOW_REMOTE_BIG_VIDEO = "trtc.show_remote_big_video";
    public static final String SHOW_LOCAL_BIG_VIDEO = "trtc.show_local_big_video";
    public static final String MIC_LIST = "trtc.mic_list";
    public static final String VIDEO_CHANGE = "trtc.video_change";
    public static final String MIC_BIG_VIDEO = "trtc.mic_big_video";
    public static final String SWITCH_MIC_TO_BIG = "trtc.switch_mic_to_big";
    public static final String LIVING_ONLINE = "trtc.living_online";

    /**
     * The private constructor keeps the class a holder of constants that cannot be instantiated.
     */
    private TrtcBlockEvents() {
    }
}
