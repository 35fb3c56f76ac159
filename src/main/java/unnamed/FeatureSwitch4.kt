package unnamed

import stubs.engine.EngineStore

/** Whether the customer-group picker also takes words that group names hold (setting "switch.customerGroupKeywords"). */
object FeatureSwitch4 {
    @JvmStatic
    fun isEnabled(): Boolean = EngineStore.get().getBool("switch.customerGroupKeywords", true)
}
