package unnamed

import com.tencent.wework.patch.report.PatchReporter

/** Keeps the folder where a downloaded patch waits for its install. */
object PatchCleaner {
    @JvmStatic
    fun prepare() {
        PatchReporter.getPatchDir().mkdirs()
    }

    /** Drops the patches that wait there, after an install that failed or was not needed. */
    @JvmStatic
    fun clean() {
        PatchReporter.getPatchDir().listFiles()?.forEach { it.deleteRecursively() }
    }
}
