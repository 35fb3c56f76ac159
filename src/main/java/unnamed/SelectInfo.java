package unnamed;

/** A text selection: from start (inclusive) to end (exclusive), as character offsets. */
public class SelectInfo {
    public int start;
    public int end;
}
