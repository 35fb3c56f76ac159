package unnamed;

/** Gets the raw PCM buffers of a voice message while it is recorded. */
public interface RecordCallback extends RawAudioListener {
}
