package unnamed;

import org.jdeferred.impl.DeferredObject;

/** The answer a web page's JS call waits for: resolved with the result or rejected with the error. */
public class JsDeferred<D, F, P> extends DeferredObject<D, F, P> {
}
