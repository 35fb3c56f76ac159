package unnamed;

/** Hears a task: it started, it ended with its result, or it failed with a code. Each step is optional. */
public abstract class TaskCallback<T> implements ResultCallback<T> {
    @Override
    public void call(T result) {
        onComplete(result);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(T result) {
    }

    @Override
    public void onError(int code, Throwable throwable) {
    }
}
