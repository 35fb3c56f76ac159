/*
 * Exposes a preference store that forwards every read and write to the store returned by
 * createStore, and adds typed helpers. Init params are kept as one encoded string, where an empty
 * string means none saved. The rebind flag defaults to true when unset.
 */
package unnamed

import com.tencent.wemeet.tmsdk.data.InitParams

object PrefsStore : PrefStore {

    private const val KEY_INIT_PARAM = "init_param"
    private const val KEY_IS_SUPPORT_WME_MEET_REBIND = "isSupportWeMeetRebind"

    /**
     * Resolved once, when the object is initialised.
     */
    private val prefs: PrefStore = createStore()

    override fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun getString(key: String, defValue: String): String = prefs.getString(key, defValue)

    override fun putBoolean(key: String, value: Boolean) = prefs.putBoolean(key, value)

    override fun putString(key: String, value: String) = prefs.putString(key, value)

    fun getInitParams(): InitParams? {
        val raw = prefs.getString(KEY_INIT_PARAM)
        // Clearing writes an empty string, so after clearInitParams this returns null.
        return if (raw.isEmpty()) null else InitParams.CREATOR.decode(raw)
    }

    fun saveInitParams(params: InitParams) {
        prefs.putString(KEY_INIT_PARAM, params.encode())
    }

    fun clearInitParams() {
        prefs.putString(KEY_INIT_PARAM, "")
    }

    fun isRebindSupported(): Boolean {
        return prefs.getBoolean(KEY_IS_SUPPORT_WME_MEET_REBIND, true)
    }

    fun createStore(): PrefStore = DefaultPrefStore
}
