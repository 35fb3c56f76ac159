package unnamed;

/** Answers a screen or step that was started for a result: the result, or that it failed. */
public abstract class ConversationListProvider<T> {
    public abstract void onResult(T result);

    public void onFail() {
    }
}
