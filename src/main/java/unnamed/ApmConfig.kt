package unnamed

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

        fun build(): ApmConfig = ApmConfig(appCorpId, enableBatteryMonitor, enableApmUi)
    }
}
