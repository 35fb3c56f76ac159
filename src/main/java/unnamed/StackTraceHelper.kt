package unnamed

import com.tencent.wework.launch.api.CrashType
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the listeners that want the stack information of the process. */
object StackTraceHelper {
    interface StackInfoListener {
        fun onStackTrace(stackInfo: String)
    }

    private val listeners = CopyOnWriteArrayList<StackInfoListener>()

    @JvmStatic
    fun addListener(listener: StackInfoListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: StackInfoListener) {
        listeners.remove(listener)
    }

    /** The signed-in account that crash reports name; set once the account is ready. */
    @Volatile
    var account: String = ""
        private set

    fun initAppAccount() {
        account = AccountManager2.getVid().toString()
    }

    /** Reports a crash: logged with the account, and its stack handed to the listeners (the launch records it). */
    fun reportCrash(type: CrashType, stack: String, extra: Map<String, String>?) {
        AppLogger.e("StackTraceHelper", "reportCrash", type, account, extra, stack)
        for (listener in listeners) {
            listener.onStackTrace(stack)
        }
    }

    /** A Flutter crash's text with blank lines dropped and each line's runs of blanks made one space. */
    fun formatFlutterCrash(text: String): String =
        text.lineSequence().map { it.trim().replace(Regex("\\s+"), " ") }.filter { it.isNotEmpty() }.joinToString("\n")
}
