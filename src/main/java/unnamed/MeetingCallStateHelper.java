package unnamed;

/** The floating window's state of a meeting: its time, or "talk" mode's time alone. */
public class MeetingCallStateHelper extends CallStateHelper {
    public final boolean talkModeEnabled;

    public MeetingCallStateHelper(boolean talkModeEnabled) {
        this.talkModeEnabled = talkModeEnabled;
    }

    @Override
    public String getStateText(long elapsedMs) {
        return formatElapsed(elapsedMs);
    }
}
