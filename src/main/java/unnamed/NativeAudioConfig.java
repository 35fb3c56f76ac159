package unnamed;

/**
 * The native audio engine's settings for a call (the corp's "ilink_audio_*" settings, each with its default):
 * b echo cancel, c noise suppression, d gain control, e capture source, f playback stream, g frame buffers, h
 * channels, i low latency, j hardware echo cancel, k capture device, l playback device, m bits, n frames per
 * buffer, o beep mixing, p volume.
 */
public class NativeAudioConfig {
    private static int value(String key, int def) {
        return (int) stubs.engine.EngineStore.get().getLong("ilink_audio_" + key, def);
    }

    public int b() {
        return value("aec", 1);
    }

    public int c() {
        return value("ns", 1);
    }

    public int d() {
        return value("agc", 1);
    }

    public int e() {
        return value("source", 7);
    }

    public int f() {
        return value("stream", 0);
    }

    public int g() {
        return value("buffers", 2);
    }

    public int h() {
        return value("channels", 1);
    }

    public int i() {
        return value("low_latency", 0);
    }

    public int j() {
        return value("hw_aec", 0);
    }

    public int k() {
        return value("capture_device", 0);
    }

    public int l() {
        return value("play_device", 0);
    }

    public int m() {
        return value("bits", 16);
    }

    public int n() {
        return value("frames", 1);
    }

    public int o() {
        return value("beep", 0);
    }

    public int p() {
        return value("volume", 100);
    }
}
