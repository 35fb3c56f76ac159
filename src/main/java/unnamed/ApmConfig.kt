/*
 * Holds the performance monitor's settings in two layers: three fixed fields passed to the private
 * constructor, and a name-to-value map for every other option. Builder collects both, and build
 * copies its map into the new config, so Builder calls made afterwards do not reach a config
 * already built. Readers use typed getters that fall back to a default when a name is missing or
 * holds another type.
 */
package unnamed

import com.tencent.matrix.resource.config.ResourceConfig

/** What the performance monitor watches; built once by ApmConfig.Builder and read by the monitor's panels. */
class ApmConfig private constructor(
    private val appCorpId: String?,
    private val enableBatteryMonitor: Boolean,
    private val enableApmUi: Boolean
) {
    /** The key the native memory monitor files its report under. */
    fun getKey(): String? = appCorpId

    /** Whether the panel shows the extra (battery) entry. */
    fun showExtra(): Boolean = enableBatteryMonitor

    fun isEnableApmUi(): Boolean = enableApmUi

    /**
     * Each setter returns the same Builder so calls chain. Fields that are never set stay null or
     * false.
     */
    class Builder {
        private var appCorpId: String? = null
        private var enableBatteryMonitor = false
        private var enableApmUi = false

        fun setAppCorpId(appCorpId: String?): Builder {
            this.appCorpId = appCorpId
            return this
        }

        fun setEnableBatteryMonitor(enable: Boolean): Builder {
            this.enableBatteryMonitor = enable
            return this
        }

        fun setEnableApmUi(enable: Boolean): Builder {
            this.enableApmUi = enable
            return this
        }

        /**
         * The config's map is filled after construction through putAll. A second build gives a
         * separate config with its own copy of the entries.
         */
        fun build(): ApmConfig = ApmConfig(appCorpId, enableBatteryMonitor, enableApmUi).also { it.options.putAll(options) }

        /**
         * Keys are plain strings shared with the getters below. A mismatch in either place leaves
         * the getter on its default.
         */
        private val options = HashMap<String, Any?>()

        /**
         * Setting the same name twice keeps the last value.
         */
        private fun option(name: String, value: Any?): Builder {
            options[name] = value
            return this
        }

        fun setEnableCpuMonitor(enable: Boolean) = option("enableCpuMonitor", enable)
        fun setEnableBlockDetect(enable: Boolean) = option("enableBlockDetect", enable)
        fun setEnableMemoryLeakMonitor(enable: Boolean) = option("enableMemoryLeakMonitor", enable)
        fun setEnableMemoryMonitor(enable: Boolean) = option("enableMemoryMonitor", enable)
        fun setEnableLooperLogPrint(enable: Boolean) = option("enableLooperLogPrint", enable)
        fun setEnableStackMonitor(enable: Boolean) = option("enableStackMonitor", enable)
        fun setEnableFullLooperReport(enable: Boolean) = option("enableFullLooperReport", enable)
        /**
         * Durations and counts go in as Long or Int. getLong accepts any Number, so an Int such as
         * the one stored by setCheckInterval also reads back through it.
         */
        fun setLooperBlockDetectTime(millis: Long) = option("looperBlockDetectTime", millis)
        fun setEnableBatteryStatusMonitor(enable: Boolean) = option("enableBatteryStatusMonitor", enable)
        fun setEnableBatteryStatusMonitorDebuggable(enable: Boolean) = option("enableBatteryStatusMonitorDebuggable", enable)
        fun setEnableThreadMonitor(enable: Boolean) = option("enableThreadMonitor", enable)
        fun setEnableFdMonitor(enable: Boolean) = option("enableFdMonitor", enable)
        fun setEnableBitmapThreadTrace(enable: Boolean) = option("enableBitmapThreadTrace", enable)
        fun setEnableFdMonitorTrace(enable: Boolean) = option("enableFdMonitorTrace", enable)
        fun setEnableRecordCountDebugActivity(enable: Boolean) = option("enableRecordCountDebugActivity", enable)
        fun setActivityOnResurrectionLeakTimeout(millis: Long) = option("activityOnResurrectionLeakTimeout", millis)
        /**
         * Non-numeric values, such as this DumpMode and userId, are stored as given, and none of
         * the typed getters here returns them.
         */
        fun setResultFileMode(mode: ResourceConfig.DumpMode) = option("resultFileMode", mode)
        fun setEnableBitmapBlockCheck(enable: Boolean) = option("enableBitmapBlockCheck", enable)
        fun setEnableSampleMonitor(enable: Boolean) = option("enableSampleMonitor", enable)
        fun setCheckInterval(millis: Int) = option("checkInterval", millis)
        fun setCheckRepeat(count: Int) = option("checkRepeat", count)
        fun setEnableDebugReport(enable: Boolean) = option("enableDebugReport", enable)
        fun setUserId(userId: Any?) = option("userId", userId)
        fun setSampleMonitorInterval(millis: Long) = option("sampleMonitorInterval", millis)
        fun setCpuIntervalMillis(millis: Long) = option("cpuIntervalMillis", millis)
    }

    /** The options set through the Builder beyond the three above, by name. */
    internal val options = HashMap<String, Any?>()

    /**
     * A missing name or a non-Boolean value reads as false. For example, looperBlockDetectTime
     * stored as a Long gives false here.
     */
    fun getBoolean(name: String): Boolean = options[name] as? Boolean ?: false

    /**
     * Any Number is converted with toLong, for example Int 500 gives 500L. A missing or
     * non-numeric value gives def.
     */
    fun getLong(name: String, def: Long): Long = (options[name] as? Number)?.toLong() ?: def

    /** How often the traffic monitor samples (ms). */
    fun getTaskInterval(): Long = getLong("taskInterval", 600000L)

    /**
     * Reads the reportDisabled option, which stays false until that name is put in the map.
     */
    fun isReportDisabled(): Boolean = getBoolean("reportDisabled")

    /**
     * These two read the same keys that setEnableCpuMonitor and setEnableThreadMonitor write.
     */
    fun isCpuSampleEnabled(): Boolean = getBoolean("enableCpuMonitor")

    fun isThreadSampleEnabled(): Boolean = getBoolean("enableThreadMonitor")

    /**
     * Computed on each access from enableDebugReport, so it reflects the map as it is at that
     * read.
     */
    val isDebugMode: Boolean
        get() = getBoolean("enableDebugReport")
}
