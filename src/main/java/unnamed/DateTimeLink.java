package unnamed;

/** A date or time found in a text: its kind, where it stands (src to dest) and the text found. */
public class DateTimeLink {
    public int type;
    public int src;
    public int dest;
    public String orig;
}
