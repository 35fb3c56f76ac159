package unnamed

import com.tencent.qqmail.utilities.log.QMLog
import java.util.concurrent.ConcurrentHashMap

/** Times each sign-in attempt (keyed by the flow that runs it) from its start to its success or failure, in the log. */
object LoginTracer {
    private val starts = ConcurrentHashMap<Int, Long>()

    fun start(key: Int) {
        starts[key] = System.currentTimeMillis()
    }

    fun success(key: Int) = end(key, "success")

    fun fail(key: Int) = end(key, "fail")

    private fun end(key: Int, outcome: String) {
        val start = starts.remove(key) ?: return
        QMLog.log(4, "LoginTracer", "login $outcome in ${System.currentTimeMillis() - start} ms")
    }
}
