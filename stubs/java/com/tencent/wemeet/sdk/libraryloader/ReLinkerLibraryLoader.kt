// Stand-in for the meeting SDK's native library loader: records how long each load took.
package com.tencent.wemeet.sdk.libraryloader

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

object ReLinkerLibraryLoader {
    private val loadTimes = ConcurrentHashMap<String, Long>()

    /** Loads the library; answers false when it is not present. */
    @JvmStatic
    fun load(name: String): Boolean {
        val start = SystemClock.uptimeMillis()
        return try {
            System.loadLibrary(name)
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        } finally {
            loadTimes[name] = SystemClock.uptimeMillis() - start
        }
    }

    /** library name to load time in ms, as text */
    @JvmStatic
    fun getLibraryLoadTimeMap(): Map<String, String> = loadTimes.mapValues { it.value.toString() }
}
