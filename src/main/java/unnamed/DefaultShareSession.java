package unnamed;

/** A call's document share before anything is shared. */
public class DefaultShareSession implements ShareSessionState {
}
