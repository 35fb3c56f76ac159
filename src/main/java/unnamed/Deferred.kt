package unnamed

import com.tencent.wework.foundation.callback.CgiError
import org.jdeferred.impl.DeferredObject

/** A result of the meeting sign-in handed back later (jdeferred): resolved with T, rejected with a CgiError. */
open class Deferred<T> : DeferredObject<T, CgiError, Void?>()
