package unnamed;

/**
 * The native audio engine's settings for a call (the corp's "ilink_audio_*" settings, each with its default):
 * echo cancel, noise suppression, gain control, capture source, playback stream, frame buffers, channels,
 * low latency, hardware echo cancel, capture device, playback device, bits, frames per buffer, beep mixing,
 * volume.
 */
public class NativeAudioConfig {
    private static int value(String key, int def) {
        return (int) stubs.engine.EngineStore.get().getLong("ilink_audio_" + key, def);
    }

    public int echoCancel() {
        return value("aec", 1);
    }

    public int noiseSuppression() {
        return value("ns", 1);
    }

    public int gainControl() {
        return value("agc", 1);
    }

    public int captureSource() {
        return value("source", 7);
    }

    public int playbackStream() {
        return value("stream", 0);
    }

    public int frameBuffers() {
        return value("buffers", 2);
    }

    public int channels() {
        return value("channels", 1);
    }

    public int lowLatency() {
        return value("low_latency", 0);
    }

    public int hardwareEchoCancel() {
        return value("hw_aec", 0);
    }

    public int captureDevice() {
        return value("capture_device", 0);
    }

    public int playbackDevice() {
        return value("play_device", 0);
    }

    public int bits() {
        return value("bits", 16);
    }

    public int framesPerBuffer() {
        return value("frames", 1);
    }

    public int beepMixing() {
        return value("beep", 0);
    }

    public int volume() {
        return value("volume", 100);
    }
}
