package com.tencent.wework.patch.report

import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.WwUtil
import stubs.engine.EngineStore
import unnamed.ReportRequest
import java.io.File
import java.util.Base64
import java.util.Properties

/**
 * Reports the hot patch's progress to the server: 3 received, 5 installed and waiting for the next start, 1 loaded,
 * 2 failed to load. A report that can't go out (no network) is kept as "cache_report" in the report state and sent
 * at the next start.
 */
class PatchReporter {

    /** What the reporter kept between starts; properties is null while nothing was kept. */
    class ReportState(val properties: Properties?)

    fun report(type: Long, version: String) {
        send(ReportRequest(type, ReportRequest.Text(version)))
    }

    fun send(request: ReportRequest) {
        if (!NetworkUtil.isNetworkConnected()) {
            val props = reportState().properties ?: Properties()
            props.setProperty("cache_report", Base64.getEncoder().encodeToString(request.toByteArray()))
            stateFile().parentFile?.mkdirs()
            stateFile().outputStream().use { props.store(it, null) }
            return
        }
        EngineStore.get().put(TABLE, EngineStore.get().nextId(), request)
        val props = reportState().properties
        if (props?.remove("cache_report") != null) {
            stateFile().outputStream().use { props.store(it, null) }
        }
    }

    fun reportState(): ReportState {
        val file = stateFile()
        if (!file.isFile) {
            return ReportState(null)
        }
        val props = Properties()
        file.inputStream().use { props.load(it) }
        return ReportState(props)
    }

    private fun stateFile() = File(WwUtil.APPLICATION_CONTEXT.filesDir, "patch_report.properties")

    companion object {
        /** The engine's table of the reports sent. */
        const val TABLE = "patch_report"

        /** Where a downloaded patch waits until it is installed. */
        @JvmStatic
        fun getPatchDir(): File = File(WwUtil.APPLICATION_CONTEXT.filesDir, "patch")
    }
}
