package unnamed

import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/** The app's fast key-value store, shared by every account (the "mmkv" settings). */
object MmkvStore {
    private fun prefs() = WwUtil.appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = prefs().getBoolean(key, def)

    /** Keeps a value for the signed-in account (its key is prefixed with the account's vid); sync writes at once. */
    @JvmStatic
    fun putInt(key: String, value: Int, sync: Boolean) {
        write(prefs().edit().putInt(accountKey(key), value), sync)
    }

    /** Keeps a value for every account; sync writes at once. */
    @JvmStatic
    fun putGlobal(key: String, value: Int, sync: Boolean) {
        write(prefs().edit().putInt(key, value), sync)
    }

    @JvmStatic
    fun putGlobal(key: String, value: Boolean, sync: Boolean) {
        write(prefs().edit().putBoolean(key, value), sync)
    }

    @JvmStatic
    fun getInt(key: String, def: Int): Int = prefs().getInt(key, def)

    private fun accountKey(key: String) = stubs.engine.EngineStore.get().accountVid().toString() + "_" + key

    private fun write(editor: android.content.SharedPreferences.Editor, sync: Boolean) {
        if (sync) editor.commit() else editor.apply()
    }
}
