package unnamed;

import org.jdeferred.DoneCallback;

/** A done callback of the call model's deferred results. */
public abstract class SafeDoneCallback<D> implements DoneCallback<D> {
}
