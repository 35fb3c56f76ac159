package unnamed;

/** The older way of taking the audio focus from other apps' music, as the call's VoipUtil does it. */
public final class LegacyAudioFocus {
    private LegacyAudioFocus() {
    }

    public static void requestFocus() {
        VoipUtil.requestAudioFocus();
    }

    public static void abandonFocus() {
        VoipUtil.abandonAudioFocus();
    }
}
