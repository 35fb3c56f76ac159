package unnamed

import com.tencent.wework.common.intent.PendingMethod

/** Carries a listener in an intent, to be read back with PendingMethod.fromIntent. */
object PendingCallbackWrapper {
    @JvmStatic
    fun wrap(callback: Any?): PendingMethod? = callback?.let { PendingMethod(it) }
}
