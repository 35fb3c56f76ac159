package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The sample rate of each report point of the "atta" channel, in [0, 1]; a point without its own takes the default. */
public class AttaConfig extends BaseConfig {
    public static final String NAME = "atta";

    public float defaultSampleRate;
    public final Map<String, Float> sampleRates = new HashMap<>();

    public AttaConfig() {
        super(NAME);
    }

    public void update(AttaConfig other) {
        defaultSampleRate = other.defaultSampleRate;
        sampleRates.clear();
        sampleRates.putAll(other.sampleRates);
    }

    public float getSampleRate(String point) {
        Float rate = sampleRates.get(point);
        return rate != null ? rate : defaultSampleRate;
    }
}
