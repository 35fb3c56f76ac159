/*
 * Lines appended before initialize() are dropped. After it, flush swaps out the whole buffer under
 * its lock and appends it to that day's file.
 */
package com.tencent.wemeet.tmsdk.util.logger

import com.tencent.wemeet.sdk.app.AppGlobals
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the SDK log lines in memory once initialized and writes them to
 * files/tmsdk/tmsdk_<yyyyMMdd>.log on flush.
 */
object SdkFileLogger {
    private val pending = StringBuilder()

    @Volatile
    var initialized = false
        private set

    @JvmStatic
    val instance: SdkFileLogger
        get() = this

    fun initialize() {
        initialized = true
    }

    fun append(level: String, msg: () -> String) {
        if (!initialized) return
        synchronized(pending) {
            pending.append(System.currentTimeMillis()).append(' ').append(level).append(' ').append(msg()).append('\n')
        }
    }

    fun logFile(): File {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        return File(File(AppGlobals.application.filesDir, "tmsdk"), "tmsdk_$day.log")
    }

    fun flush() {
        val text = synchronized(pending) {
            // Clearing inside the same lock means a line appended during the file write lands in
            // the next flush, neither lost nor written twice.
            pending.toString().also { pending.setLength(0) }
        }
        if (text.isEmpty()) return
        try {
            val file = logFile()
            file.parentFile?.mkdirs()
            FileWriter(file, true).use { it.write(text) }
        } catch (e: Exception) {
            // A failed write is only logged; the buffer was already cleared, so that text is not
            // retried.
            android.util.Log.w("TMSDK", "flush log failed", e)
        }
    }
}
