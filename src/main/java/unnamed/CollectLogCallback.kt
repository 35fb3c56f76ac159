package unnamed

import java.io.File

/** Receives the log files collected for an upload. */
fun interface CollectLogCallback {
    fun onLogFilesCollected(files: List<File>)
}
