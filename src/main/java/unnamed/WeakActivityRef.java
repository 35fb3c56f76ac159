package unnamed;

/** A weak reference to the screen a task works for. */
public class WeakActivityRef<T> extends WeakRef<T> {
    public WeakActivityRef(T referent) {
        super(referent);
    }
}
