package unnamed;

/** The voice module's recorder as other modules look it up. */
public class VoiceRecorderService {
    public static VoiceRecordManager get() {
        return VoiceRecordManager.getInstance();
    }
}
