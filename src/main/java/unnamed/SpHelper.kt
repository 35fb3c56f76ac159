package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.tencent.wework.common.utils.WwUtil

/**
 * Key-value store on SharedPreferences. Values kept "without vid" (the boolean argument true, and putValue/getValue)
 * are shared by every account; the others are kept per signed-in account.
 */
object SpHelper {
    private fun prefs(withoutVid: Boolean): SharedPreferences {
        val name = if (withoutVid) "sp_global" else "sp_vid_" + stubs.engine.EngineStore.get().getSetting("account.vid", "0")
        return WwUtil.appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun put(key: String, value: String?, withoutVid: Boolean) = putString(key, value, withoutVid)

    @JvmStatic
    fun get(key: String, def: String, withoutVid: Boolean): String = getString(key, def, withoutVid)

    @JvmStatic
    fun putString(key: String, value: String?, withoutVid: Boolean) {
        prefs(withoutVid).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString(key: String, def: String, withoutVid: Boolean): String = prefs(withoutVid).getString(key, def) ?: def

    @JvmStatic
    fun remove(key: String, withoutVid: Boolean) {
        prefs(withoutVid).edit().remove(key).apply()
    }

    @JvmStatic
    fun putValue(key: String, value: String) = putString(key, value, true)

    @JvmStatic
    fun getValue(key: String, def: String): Any? = getString(key, def, true)

    @JvmStatic
    fun removeWithoutVid(key: String) = remove(key, true)

    // The two-argument forms keep values shared by every account (those of the install, such as the file migration's).
    @JvmStatic
    fun put(key: String, value: Boolean) {
        prefs(true).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun put(key: String, value: Long) {
        prefs(true).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value, true)

    @JvmStatic
    fun get(key: String, def: Boolean): Boolean = prefs(true).getBoolean(key, def)

    @JvmStatic
    fun get(key: String, def: Long): Long = prefs(true).getLong(key, def)

    @JvmStatic
    fun get(key: String, def: String): String = getString(key, def, true)
}
