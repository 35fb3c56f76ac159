package unnamed;

/** How the recorder encodes: its sample rate and bit rate. */
public class RecordSetting {
    public int sampleRate = 16000;
    public int bitRate = 32000;
}
