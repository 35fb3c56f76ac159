package unnamed

import org.jdeferred.impl.DeferredObject

/** A deferred result (jdeferred) that its maker settles itself. */
open class SimpleDeferred<D, F, P> : DeferredObject<D, F, P>()
