package unnamed;

/** The meeting pages' name for a jdeferred fail callback. */
public interface FailListener<F> extends org.jdeferred.FailCallback<F> {
}
