package unnamed;

import org.jdeferred.FailCallback;

/** Told the error of a request that failed (jdeferred's fail callback). */
public interface FailHandler<F> extends FailCallback<F> {
}
