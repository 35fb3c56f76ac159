package unnamed;

/** Hears one result; a task's callback also hears its start, a failure with a code, or a cancel. */
public interface ResultCallback<T> {
    void call(T result);

    default void onStart() {
    }

    default void onComplete(T result) {
        call(result);
    }

    default void onError(int code, Throwable throwable) {
    }

    default void onCancel() {
    }
}
