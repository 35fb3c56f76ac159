package unnamed;

/** Why a meeting action failed: the server's or the module's code, and the text to show. */
public class MeetingError {
    public long code;
    public String message;
}
