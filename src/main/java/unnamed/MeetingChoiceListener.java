package unnamed;

/** Hears which kind of meeting the user chose (true: the one where each joins under a name). */
public interface MeetingChoiceListener {
    void onChoice(boolean choice);
}
