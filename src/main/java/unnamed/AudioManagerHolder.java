package unnamed;

/**
 * The voice module's API as the other modules look it up (get() / getInstance()).
 */
public class AudioManagerHolder {
    /** Event topic on which the PCM voice recorder reports a recording failure the user is guided through. */
    public static final String MMPcmRecorder_TOPIC_RECORD_GUILD_ERROR = "topic_record_guild_error";

    private static final AudioManagerHolder INSTANCE = new AudioManagerHolder();

    public static AudioManagerHolder get() {
        return INSTANCE;
    }

    public static AudioManagerHolder getInstance() {
        return INSTANCE;
    }

    public String get_MMPcmRecorder_TOPIC_RECORD_GUILD_ERROR() {
        return MMPcmRecorder_TOPIC_RECORD_GUILD_ERROR;
    }

    /**
     * True while a call holds the microphone (the phone is in a call or a VoIP session); with
     * showTip the user is told why nothing else can record now.
     */
    public boolean checkVoip(boolean showTip) {
        android.media.AudioManager audio = (android.media.AudioManager) com.tencent.wework.common.utils.WwUtil.appContext
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        int mode = audio == null ? android.media.AudioManager.MODE_NORMAL : audio.getMode();
        boolean inCall = mode == android.media.AudioManager.MODE_IN_CALL
                || mode == android.media.AudioManager.MODE_IN_COMMUNICATION;
        if (inCall && showTip) {
            ToastUtil.showResToast(StringRes4.voipBusy);
        }
        return inCall;
    }

    /** The device adapter settings the voice engine uses, as the server last handed them out. */
    public volatile String adapterConfig = "";

    /** Reads the server's device adapter settings again (after a sync). */
    public void updateAdapterConfig() {
        adapterConfig = stubs.engine.EngineStore.get().getSetting("audio.adapter_config", "");
    }
}
