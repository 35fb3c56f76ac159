package unnamed;

/** What a voice recording is asked for: its channels and the longest it may run. */
public class RecordConfig {
    public int channelCount = 1;
    public long fileLimitMs = 60000;
}
