package unnamed;

/** What the event picker (an event to link to a document) opens with: the first day (ms) it lists. */
public class CalEventSelectOption implements java.io.Serializable {
    public long startTime;
}
