package unnamed;

import org.jdeferred.DoneCallback;

/** Told the result of a request that succeeded (jdeferred's done callback). */
public interface DoneHandler<D> extends DoneCallback<D> {
}
