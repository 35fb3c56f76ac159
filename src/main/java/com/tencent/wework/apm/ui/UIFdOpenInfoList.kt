/*
 * Lists the entries of /proc/self/fd sorted by number, each with the path its link resolves to.
 */
package com.tencent.wework.apm.ui

import android.content.Context
import java.io.File

/** The file descriptors the process holds open, with what each points at. */
class UIFdOpenInfoList : ApmInfoListActivity() {
    override fun collect(): List<String> {
        val fds = File("/proc/self/fd").listFiles() ?: return emptyList()
        // Numeric order puts 10 after 9 rather than after 1; names that aren't numbers go last.
        return fds.sortedBy { it.name.toIntOrNull() ?: Int.MAX_VALUE }.map {
            // A link that can't be resolved shows as ?.
            val target = try { it.canonicalPath } catch (e: Exception) { "?" }
            "${it.name} -> $target"
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = ApmInfoListActivity.start(context, UIFdOpenInfoList::class.java)
    }
}
