package unnamed;

/** Answers what a started pick/task produced (null or empty when nothing). */
public interface CompleteCallback<T> {
    void onComplete(T result);
}
