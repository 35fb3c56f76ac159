package unnamed;

/** What the user picker hands to the chat it opens (MessageListActivity.launchByUserPicker): the answer of the opening. */
public class UserPickerParams {
    /** Hears the engine's code and the conversation's remote id; may be null. */
    public ChatPickParam callback;
}
