package unnamed;

/** The meeting module's API callers' form of MeetingDoneCallback: told once the meeting may be opened. */
public interface MeetingOpenCallback extends MeetingDoneCallback {
}
