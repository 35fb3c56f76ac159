package unnamed;

/** Two values that travel together (a local path and its uploaded url, a file id and its key ...). */
public class ConversationNickInfo<F, S> {
    public final F first;
    public final S second;

    public ConversationNickInfo(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> ConversationNickInfo<F, S> create(F first, S second) {
        return new ConversationNickInfo<>(first, second);
    }

    /** The kind of a name pair (a conversation nickname: 0 a group nickname, 1 none set). */
    public Object type;
}
