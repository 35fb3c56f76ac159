package unnamed

import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/** The app's fast key-value store, shared by every account (the "mmkv" settings). */
object MmkvStore {
    private fun prefs() = WwUtil.appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = prefs().getBoolean(key, def)
}
