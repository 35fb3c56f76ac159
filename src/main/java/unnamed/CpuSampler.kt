package unnamed

import java.io.File

/** Samples the process's CPU time (jiffies from /proc/self/stat) at each traffic interval. */
class CpuSampler {
    private var startJiffies = 0L
    private var lastJiffies = 0L
    private val samples = ArrayList<Long>()
    private var report = ""

    private fun readJiffies() = ThreadJiffiesSampler.readStat(File("/proc/self/stat"))?.second ?: lastJiffies

    @Synchronized
    fun start() {
        startJiffies = readJiffies()
        lastJiffies = startJiffies
        samples.clear()
    }

    /** Keeps the jiffies used since the last sample. */
    @Synchronized
    fun sample() {
        val now = readJiffies()
        samples.add(now - lastJiffies)
        lastJiffies = now
    }

    fun getCurrentInfo() = "cpu jiffies since start: ${readJiffies() - startJiffies}"

    fun reset() = start()

    /** Takes a last sample and sums up the window for getReport. */
    @Synchronized
    fun collect() {
        sample()
        report = "----CPU samples----\ntotal ${lastJiffies - startJiffies} jiffies in ${samples.size} samples, most ${samples.maxOrNull() ?: 0} in one\n"
    }

    fun getReport() = report
}
