package unnamed;

/**
 * The audio route a voice session last applied (AudioConfigManager keeps the current one): the
 * system audio mode and the record's audio source. Two configs are the same route when their fields match.
 */
public class AudioConfig implements Cloneable {
    /** The AudioManager mode (AudioManager.MODE_NORMAL, MODE_IN_COMMUNICATION ...). */
    public int mode;
    /** The AudioRecord source (MediaRecorder.AudioSource: 0 default, 1 mic, 7 voice communication). */
    public int source;
    /** How the last try with this config went (0 started; AudioRecordAdapter.tryGetOnce gives the others). */
    public int status;

    public AudioConfig() {
    }

    public AudioConfig(int mode, int source) {
        this.mode = mode;
        this.source = source;
    }

    /** Takes the route of another config. */
    public void copyFrom(AudioConfig other) {
        mode = other.mode;
        source = other.source;
        status = other.status;
    }

    @Override
    public AudioConfig clone() {
        try {
            return (AudioConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** One line for the audio log. */
    public String describe() {
        return "AudioConfig{mode=" + mode + ",source=" + source + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioConfig)) {
            return false;
        }
        return mode == ((AudioConfig) o).mode && source == ((AudioConfig) o).source;
    }

    @Override
    public int hashCode() {
        return mode * 31 + source;
    }
}
