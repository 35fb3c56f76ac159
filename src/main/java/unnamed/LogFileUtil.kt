package unnamed

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where the app's logs go: folders under files/log. */
object LogFileUtil {
    /** The log folder [name] under the app's files/log (not created here). */
    @JvmStatic
    fun getLogDir(context: Context, name: String): File = File(File(context.filesDir, "log"), name)

    /** A time for file names: yyyyMMdd_HHmmss. */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(millis))
}
