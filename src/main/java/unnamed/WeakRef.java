package unnamed;

import java.lang.ref.WeakReference;

/** A weak reference to an activity or view that a task holds while it runs. */
public class WeakRef<T> extends WeakReference<T> {
    public WeakRef(T referent) {
        super(referent);
    }
}
