package unnamed;

/** A callback answered with two values. */
public interface PairResultCallback<A, B> {
}
