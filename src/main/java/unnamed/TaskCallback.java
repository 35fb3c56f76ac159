package unnamed;

/** Hears a task: it started, it ended with its result, or it failed with a code. Each step is optional. */
public abstract class TaskCallback<T> {
    public void onStart() {
    }

    public void onComplete(T result) {
    }

    public void onError(int code, Throwable throwable) {
    }
}
