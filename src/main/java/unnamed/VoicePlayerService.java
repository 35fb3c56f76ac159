package unnamed;

/** The voice module's player as other modules look it up. */
public class VoicePlayerService {
    public static VoicePlayer get() {
        return VoicePlayer.getInstance();
    }
}
