package unnamed;

/** Answers a screen or step that was started for a result: the result, or that it failed. */
public interface ConversationListProvider<T> {
    void onResult(T result);

    default void onFail() {
    }
}
