package unnamed

import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/**
 * A debug / config switch under its key ([flagName]) with its default ([dv]). A persisted flag keeps a value that was
 * set in the app's "config_flags" settings, so it outlives the process; the others keep it for the process only.
 */
class ConfigFlag<T> @JvmOverloads constructor(val flagName: String, val dv: T, val persist: Boolean = true) {
    @Volatile
    private var value: T? = null

    private fun prefs() = WwUtil.appContext?.getSharedPreferences("config_flags", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun getValue(): T {
        value?.let { return it }
        val prefs = if (persist) prefs() else null
        if (prefs == null || !prefs.contains(flagName)) return dv
        return when (dv) {
            is Boolean -> prefs.getBoolean(flagName, dv) as T
            is Int -> prefs.getInt(flagName, dv) as T
            is Long -> prefs.getLong(flagName, dv) as T
            is String -> (prefs.getString(flagName, dv) ?: dv) as T
            else -> dv
        }
    }

    fun get(): T = getValue()

    fun set(newValue: T) = setValue(newValue)

    fun setValue(newValue: T) {
        value = newValue
        val prefs = (if (persist) prefs() else null) ?: return
        val editor = prefs.edit()
        when (newValue) {
            is Boolean -> editor.putBoolean(flagName, newValue)
            is Int -> editor.putInt(flagName, newValue)
            is Long -> editor.putLong(flagName, newValue)
            is String -> editor.putString(flagName, newValue)
        }
        editor.apply()
    }

    /** True when the flag's value is the boolean true. */
    fun isEnabled(): Boolean = getValue() == true

    override fun toString(): String = "$flagName=${getValue()}"
}
