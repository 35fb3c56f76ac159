package unnamed;

/** A callback handed an array of results; subclasses turn it into their own type. */
public abstract class ResultCallback3 {
    public abstract void onResultInternal(Object[] result);
}
