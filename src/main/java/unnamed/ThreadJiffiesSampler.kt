package unnamed

import java.io.File

/** The CPU time (user + system jiffies from /proc) each thread of the process used since the last reset. */
object ThreadJiffiesSampler {
    class ThreadJiffies(val name: String, val jiffies: Long) {
        override fun toString() = "$name: $jiffies jiffies"
    }

    private val baseline = HashMap<String, Long>()

    @Synchronized
    fun reset() {
        baseline.clear()
        for ((tid, stat) in readThreads()) {
            baseline[tid] = stat.second
        }
    }

    /** The process's jiffies since the reset, and each thread's, most first. */
    @Synchronized
    fun getCpuJiffies(): Pair<Long, List<ThreadJiffies>> {
        val threads = readThreads().map { (tid, stat) -> ThreadJiffies(stat.first, stat.second - (baseline[tid] ?: 0L)) }
            .filter { it.jiffies > 0 }
            .sortedByDescending { it.jiffies }
        return Pair(threads.sumOf { it.jiffies }, threads)
    }

    private fun readThreads(): Map<String, Pair<String, Long>> {
        val result = HashMap<String, Pair<String, Long>>()
        File("/proc/self/task").listFiles()?.forEach { task ->
            readStat(File(task, "stat"))?.let { result[task.name] = it }
        }
        return result
    }

    /** A stat file's name field and its utime + stime; null where it can't be read. */
    fun readStat(file: File): Pair<String, Long>? = try {
        val text = file.readText()
        val end = text.lastIndexOf(')')
        val fields = text.substring(end + 2).split(' ')
        Pair(text.substring(text.indexOf('(') + 1, end), fields[11].toLong() + fields[12].toLong())
    } catch (e: Exception) {
        null
    }
}
