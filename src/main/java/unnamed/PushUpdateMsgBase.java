package unnamed;

/** A pushed update of a cast session; the subclass parses what it carries. */
public abstract class PushUpdateMsgBase {
    /** What the update carries, as the push gave it (null when it carried nothing usable). */
    public abstract String getData();
}
