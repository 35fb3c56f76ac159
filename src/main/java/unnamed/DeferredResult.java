package unnamed;

import org.jdeferred.impl.DeferredObject;

/** A result handed back later (jdeferred): resolve with D, reject with F. */
public class DeferredResult<D, F, P> extends DeferredObject<D, F, P> {
}
