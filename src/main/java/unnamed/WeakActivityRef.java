package unnamed;

/** A weak reference to the screen a task works for. */
public class WeakActivityRef<T> extends WeakRef<T> {
    public WeakActivityRef(T referent) {
        super(referent);
    }

    /** Lets the listener hear the screen's activity results (a screen that tells them). */
    public void addResultListener(ActivityResultListener listener) {
        T activity = get();
        if (activity instanceof ActivityObservable) {
            ((ActivityObservable) activity).addActivityCallbacks(listener);
        }
    }
}
