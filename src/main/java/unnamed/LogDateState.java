package unnamed;

/**
 * The day a journal list shows (1-based month; -1 while unset) and whether its date bar shows.
 */
public class LogDateState {
    public int year = -1;
    public int month = -1;
    public int day = -1;
    public boolean showDateBar = true;
}
