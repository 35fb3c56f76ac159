/*
 * Collects method start and end samples keyed by method name, and pairs them into timing records
 * sorted slowest first. In debug mode, flushTraces appends these records to rolling log files and
 * then empties both maps. writeDataToFile does the same once, into a single date-named file. The
 * writer, byte count and file counter are shared between flushTraces and createTraceFile.
 */
package unnamed

import com.tencent.wework.apm.utils.ThreadPoolManager
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.concurrent.ConcurrentHashMap

object MethodTraceManager {
    /**
     * UTF-8 bytes written to the current rolling file; it is reset when a new file is opened.
     */
    private var bytesWritten = 0L

    private var fileCount = 0

    private var currentWriter: BufferedWriter? = null

    /**
     * Both maps are filled elsewhere; a record exists only for keys present in both, so each
     * method name holds one sample at a time.
     */
    private val startMethodMap = ConcurrentHashMap<String, MethodTraceData>()

    private val endMethodMap = ConcurrentHashMap<String, MethodTraceData>()

    @JvmStatic
    fun clearMaps() {
        this.startMethodMap.clear()
        this.endMethodMap.clear()
    }

    @JvmStatic
    fun buildTraceRecords(): List<MethodTraceRecord> {
        return try {
            val records = ArrayList<MethodTraceRecord>()

            val startTraceData = startMethodMap.entries.iterator()

            while (startTraceData.hasNext()) {
                val traceData = startTraceData.next()
                if (endMethodMap.containsKey(traceData.key)) {
                    val acutualEndData = endMethodMap[traceData.key]!!

                    if (traceData.value.threadId == acutualEndData.threadId) {
                        val record = MethodTraceRecord(traceData.key, acutualEndData.timestamp - traceData.value.timestamp, acutualEndData.isBg && traceData.value.isBg)

                        record.threadId = acutualEndData.threadId
                        record.startTime = traceData.value.timestamp
                        record.isMainThread = traceData.value.isMainThread && acutualEndData.isMainThread

                        records.add(record)
                    }
                }
            }

            sortRecords(records.filter { t ->
                t.costTime > 1
            })
        } catch (e: Exception) {
            ArrayList()
        }
    }

    @JvmStatic
    fun writeDataToFile() {
        try {
            // The `!!` throws without an application context; the catch below turns that into a
            // log line.
            val apmDirForWriteMapping = TraceFileHelper.getApmDir(AppContext.application?.applicationContext!!, "apm")
            if (!apmDirForWriteMapping.exists()) {
                apmDirForWriteMapping.mkdir()
            }

            val jobs = buildTraceRecords()

            val formatDate = TraceFileHelper.formatDate(System.currentTimeMillis())
            val fileName = apmDirForWriteMapping.absolutePath + File.separator + "trace_" + formatDate + ".log"

            // bufferedWriter truncates, so a second write in the same formatted date replaces the
            // file.
            File(fileName).bufferedWriter().use { bw ->
                for (job in jobs) {
                    bw.write("${job.methodName}  ${job.costTime}ms  ${job.times} times  mainThread=${job.isMainThread} isBg=${job.isBg}\n")
                }
            }

            AppContext.logger?.log("writeDataToFile success, file path $fileName")
        } catch (e: Exception) {
            AppContext.logger?.log("writeDataToFile error, ${e.message}")
        }
    }

    fun flushTraces(toDisk: Boolean) {
        if (!AppContext.config.isDebugMode) {
            return
        }

        // Flushes once either map passes 4000 entries, or whenever toDisk is set.
        if (endMethodMap.size > 4000 || startMethodMap.size > 4000 || toDisk) {
            // open the first trace file, or roll over to a new one once it reaches 10 MB
            if (AppContext.config.isDebugMode && (currentWriter == null || bytesWritten >= 10485760)) {
                currentWriter?.close()
                currentWriter = null
                fileCount++
                val file = createTraceFile(fileCount)
                // createTraceFile has already assigned currentWriter, so the elvis keeps that
                // writer.
                currentWriter = currentWriter ?: BufferedWriter(FileWriter(file))
                bytesWritten = 0L
            }

            for (job in buildTraceRecords()) {
                val record = "${job.methodName}  ${job.costTime}ms  ${job.times} times  mainThread=${job.isMainThread} isBg=${job.isBg}\n"

                currentWriter?.write(record)

                // The count is checked only at the next flush, so one flush can push a file past
                // 10485760 bytes.
                bytesWritten += record.toByteArray(Charsets.UTF_8).size
            }

            currentWriter?.flush()

            AppContext.logger?.log("method trace write to file, startMethodMap size ${startMethodMap.size}, endMethodMap size ${endMethodMap.size}")

            // Clearing drops unmatched starts as well, so a method still running at flush time
            // never gets a record.
            endMethodMap.clear()
            startMethodMap.clear()
        }
    }

    /**
     * Besides returning the file, this replaces currentWriter with a new truncating writer on it.
     */
    fun createTraceFile(newCreatedFileCount: Int): File {
        val directory = TraceFileHelper.getApmDir(AppContext.application?.applicationContext!!, "apm")
        if (!directory.exists()) {
            directory.mkdir()
        }

        val dateStr = TraceFileHelper.formatDate(System.currentTimeMillis())

        val fileName = "${directory.absolutePath}${File.separator}trace_${dateStr}_${newCreatedFileCount}.log"

        val file = File(fileName)
        file.createNewFile()

        currentWriter = BufferedWriter(FileWriter(file))

        return file
    }

    /**
     * Like buildTraceRecords, but it keeps only samples that started on the main thread, uses a
     * cutoff above 10, and leaves isMainThread unset.
     */
    fun buildFilteredTraceRecords(): List<MethodTraceRecord> {
        return try {
            val records = ArrayList<MethodTraceRecord>()

            val iterator = startMethodMap.entries.iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()

                if (endMethodMap.containsKey(next.key)) {
                    val traceEntry = endMethodMap[next.key]!!

                    if (next.value.threadId == traceEntry.threadId && next.value.isMainThread) {
                        val record = MethodTraceRecord(next.key, traceEntry.timestamp - next.value.timestamp, traceEntry.isBg && next.value.isBg)

                        record.threadId = traceEntry.threadId
                        record.startTime = next.value.timestamp

                        records.add(record)
                    }
                }
            }

            sortRecords(records.filter { s ->
                s.costTime > 10
            })
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun scheduleWrite() {
        // Runs once, 30 seconds later, on the pool; the maps are cleared only after the file
        // write.
        ThreadPoolManager.getInstance().executeDelayed(Runnable {
            writeDataToFile()

            clearMaps()
        }, 30000L)
    }

    fun isEmpty(): Boolean {
        return startMethodMap.size == 0 && endMethodMap.size == 0
    }

    /** The slowest main-thread methods of the window, one a line. */
    fun getTraceSummary(): String = buildFilteredTraceRecords().joinToString("\n") { "${it.methodName}  ${it.costTime}ms" }

    fun sortRecords(list: List<MethodTraceRecord>): List<MethodTraceRecord> {
        return list.sortedByDescending { it.costTime }
    }
}
