package unnamed;

/** How a meeting is started from a group conversation. */
public class StartMeetingParam {
    /** Told (0) once the meeting is created. */
    public interface SuccessCallback {
        void onResult(int code);
    }

    /** 0: an ordinary meeting; otherwise the kind of media-set meeting made from the conversation. */
    public int mediaSetType;
    public SuccessCallback successCallback;

    /** The report key counted once the meeting is made; null for none. */
    public String statKey;
}
