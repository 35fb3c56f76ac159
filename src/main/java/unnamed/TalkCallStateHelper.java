package unnamed;

/** The floating window's state of a talk: a two-party call shows its time, a group call its time as well. */
public class TalkCallStateHelper extends CallStateHelper {
    public final boolean twoParty;

    public TalkCallStateHelper(boolean twoParty) {
        this.twoParty = twoParty;
    }

    @Override
    public String getStateText(long elapsedMs) {
        return formatElapsed(elapsedMs);
    }
}
