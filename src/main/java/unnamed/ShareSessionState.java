package unnamed;

/** The state of a call's document share. */
public interface ShareSessionState {
}
