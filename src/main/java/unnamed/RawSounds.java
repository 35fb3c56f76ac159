package unnamed;

/** The app's bundled sounds. */
public final class RawSounds {
    public static final int voipMessage = com.tencent.wework.R.raw.voip_message;

    private RawSounds() {
    }
}
