package unnamed

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where the monitor writes its trace files, and the date stamp in their names. */
object TraceFileHelper {
    fun getApmDir(context: Context, name: String) = File(context.filesDir, name)

    fun formatDate(millis: Long): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(millis))
}
