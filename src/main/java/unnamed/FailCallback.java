package unnamed;

/** The program's name for a jdeferred fail callback. */
public interface FailCallback<F> extends org.jdeferred.FailCallback<F> {
}
