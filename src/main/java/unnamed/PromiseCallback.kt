package unnamed

import org.jdeferred.DoneCallback

/** Hears the value a promise resolved with. */
fun interface PromiseCallback<T> : DoneCallback<T>
