package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.tencent.wemeet.sdk.app.AppGlobals

/**
 * The meeting settings kept in the "tmsdk_prefs" shared preferences, so every process of the app
 * reads the same values.
 */
object DefaultPrefStore : PrefStore {
    private val prefs: SharedPreferences
        get() = AppGlobals.application.getSharedPreferences("tmsdk_prefs", Context.MODE_MULTI_PROCESS)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }
}
