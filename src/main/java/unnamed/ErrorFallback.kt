package unnamed

import com.tencent.qqmail.xmail.datasource.net.exception.XMailException
import com.tencent.qqmail.xmail.datasource.net.exception.XMailNetworkException
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Turns any failure of an xmail call into an XMailException, so the retry handlers after it can read the code:
 * an XMailException passes as it is, anything else becomes an XMailNetworkException (-1) carrying it.
 */
class ErrorFallback<T> : Function<Throwable, ObservableSource<T>> {
    override fun apply(t: Throwable): ObservableSource<T> =
        TaskObservable.error(if (t is XMailException) t else XMailNetworkException(-1, t.message, null, t))
}
