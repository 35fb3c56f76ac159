package unnamed

import stubs.engine.EngineStore

/** Hands statistics records to the engine, each under its report id; the engine keeps them in its "report" table. */
object DataReporter {
    class Record(val reportId: Int, val data: ByteArray)

    @JvmStatic
    fun report(reportId: Int, data: ByteArray) {
        val store = EngineStore.get()
        store.put("report", store.nextId(), Record(reportId, data))
    }

    @JvmStatic
    fun reportData(reportId: Int, data: ByteArray) = report(reportId, data)
}
