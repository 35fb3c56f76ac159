package unnamed;

/** A listener of a talk's events. */
public interface TalkEvent {
    void onTalkEvent(int event, Object data);
}
