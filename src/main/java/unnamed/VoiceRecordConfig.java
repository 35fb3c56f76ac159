package unnamed;

/** One recording: its length limit, the listener told of buffers and its end, and whether it is kept as a file. */
public class VoiceRecordConfig {
    /** Also write the recording to the voice message file fileName. */
    public boolean enabled = true;
    public int maxDurationMs = 60000;
    public SpeexListener listener;
    public String fileName;
    public final AudioParams audioParams = new AudioParams();

    public static class AudioParams {
        public int sampleRate = 16000;
    }
}
