package unnamed;

/** The lines a confirmation shows of several shared messages (a chat record). */
public class MultiMessageSummary {
    public CharSequence[] summaryLines;
}
