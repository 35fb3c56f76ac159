package unnamed;

import org.jdeferred.Deferred;

/** A deferred check result (jdeferred): resolve with D, reject with F, notify progress with P. */
public interface FileCheckDeferred<D, F, P> extends Deferred<D, F, P> {
}
