package unnamed;

/**
 * The audio route a voice session last applied (AudioConfigManager keeps the current one): the
 * system audio mode. Two configs are the same route when their fields match.
 */
public class AudioConfig implements Cloneable {
    /** The AudioManager mode (AudioManager.MODE_NORMAL, MODE_IN_COMMUNICATION ...). */
    public int mode;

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
        return "AudioConfig{mode=" + mode + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioConfig)) {
            return false;
        }
        return mode == ((AudioConfig) o).mode;
    }

    @Override
    public int hashCode() {
        return mode;
    }
}
