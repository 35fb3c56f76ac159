package unnamed

import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/** Developer switches, each kept in the app's "feature_switch" settings under its key. */
object FeatureSwitch2 {
    class Switch(private val key: String, private val def: Boolean) {
        private fun prefs() = WwUtil.appContext.getSharedPreferences("feature_switch", Context.MODE_PRIVATE)

        fun get(): Boolean = prefs().getBoolean(key, def)
    }

    /** Debug mode: the web views' debug tools and remote debugging. */
    @JvmField
    val debugMode = Switch("debug_mode", false)
}
