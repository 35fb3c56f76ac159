package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleGateTest {
    @Test
    public void aPointIsSampledAtItsOwnRateOnceTheChannelsConfigIsIn() {
        SampleGate gate = new SampleGate();
        // The SDK's own "atta" config is loaded on the first sample: no rates, so nothing is sampled.
        assertFalse(gate.sample("launch"));
        assertTrue(gate.enabled);

        AttaConfig config = new AttaConfig();
        config.sampleRates.put("launch", 1f);
        gate.setConfig(config);
        assertTrue(gate.sample("launch"));
        assertFalse(gate.sample("crash"));
        config.defaultSampleRate = 1f;
        gate.setConfig(config);
        assertTrue(gate.sample("crash"));
    }
}
