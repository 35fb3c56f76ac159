package unnamed

import android.util.Log
import com.tencent.wework.common.utils.WwUtil
import java.io.File

/** App log: each call joins its arguments with spaces and writes them to logcat under the tag. */
object AppLogger {
    private fun join(args: Array<out Any?>): String = args.joinToString(" ") { it.toString() }

    @JvmStatic
    fun logDebug(tag: String, vararg args: Any?) {
        Log.d(tag, join(args))
    }

    @JvmStatic
    fun logInfo(tag: String, vararg args: Any?) {
        Log.i(tag, join(args))
    }

    @JvmStatic
    fun logWarn(tag: String, vararg args: Any?) {
        Log.w(tag, join(args))
    }

    @JvmStatic
    fun logVerbose(tag: String, vararg args: Any?) {
        Log.v(tag, join(args))
    }

    @JvmStatic
    fun logError(tag: String, vararg args: Any?) {
        Log.e(tag, join(args))
    }

    /** An error that ends in a crash report: logged as an error with its stack where one is given. */
    @JvmStatic
    fun logCrash(tag: String, vararg args: Any?) {
        Log.e(tag, join(args), args.lastOrNull() as? Throwable)
    }

    /** A line that must stay in the log whatever its level: logged as a warning. */
    @JvmStatic
    fun logImportant(tag: String, vararg args: Any?) {
        Log.w(tag, join(args))
    }

    @JvmStatic
    fun e(tag: String, vararg args: Any?) {
        Log.e(tag, join(args))
    }

    /** Appends the text to files/log/regular.log of the app. */
    @JvmStatic
    fun writeRegularLog(text: String) {
        val dir = File(WwUtil.appContext.filesDir, "log")
        dir.mkdirs()
        File(dir, "regular.log").appendText(text)
    }
}
