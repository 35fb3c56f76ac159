package unnamed

import com.tencent.wework.foundation.callback.CgiError
import org.jdeferred.impl.DeferredObject

/**
 * A result of the meeting sign-in handed back later (jdeferred): resolved with T, rejected with a CgiError. Only the
 * first settle counts: a later resolve or reject (the sign-in's time limit after it settled) leaves it as it is.
 */
open class Deferred<T> : DeferredObject<T, CgiError, Void?>() {
    @Synchronized
    override fun resolve(resolve: T?): org.jdeferred.Deferred<T, CgiError, Void?> = if (isPending) super.resolve(resolve) else this

    @Synchronized
    override fun reject(reject: CgiError?): org.jdeferred.Deferred<T, CgiError, Void?> = if (isPending) super.reject(reject) else this
}
