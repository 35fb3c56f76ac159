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
}
