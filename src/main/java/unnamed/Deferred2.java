package unnamed;

import org.jdeferred.impl.DeferredObject;

/** A deferred result (jdeferred): resolve with D, reject with F, notify progress with P. */
public class Deferred2<D, F, P> extends DeferredObject<D, F, P> implements FileCheckDeferred<D, F, P> {
}
