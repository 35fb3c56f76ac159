package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.tencent.wework.common.utils.WwUtil

/** The app's key-value settings files, read and written through [Preferences]. */
class MeetingSettings private constructor() {
    /** One settings file. */
    class Preferences(private val prefs: SharedPreferences) {
        fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

        fun getInt(key: String): Int = prefs.getInt(key, 0)

        fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

        fun putInt(key: String, value: Int) {
            prefs.edit().putInt(key, value).apply()
        }

        fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

        fun putString(key: String, value: String) {
            prefs.edit().putString(key, value).apply()
        }

        fun getStringOrNull(key: String): String? = prefs.getString(key, null)

        /** The text kept under [key]; "" when none is. */
        fun getString(key: String): String = prefs.getString(key, "") ?: ""

        fun contains(key: String): Boolean = prefs.contains(key)

        fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

        fun putBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }

        fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

        fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)
    }

    /** The common settings file of the app. */
    fun getPreferences(): Preferences = getPreferences("meeting_settings", false)

    fun getCommonConfig(): Preferences = getPreferences()

    /** The common settings file of the app, as a key-value store. */
    fun getPreferenceStore(): KeyValueStore =
        KeyValueStore(WwUtil.appContext.getSharedPreferences("meeting_settings", Context.MODE_PRIVATE))

    /** The settings file [name]; with [perAccount] one file for each signed-in account. */
    fun getPreferences(name: String, perAccount: Boolean): Preferences {
        val file = if (perAccount) name + "_" + stubs.engine.EngineStore.get().getSetting("account.vid", "0") else name
        return Preferences(WwUtil.appContext.getSharedPreferences(file, Context.MODE_PRIVATE))
    }

    companion object {
        private val instance = MeetingSettings()

        @JvmStatic
        fun getInstance(): MeetingSettings = instance

        /** The text kept under [key] in the common settings file; "" when none is. */
        @JvmStatic
        fun readString(key: String): String = instance.getPreferences().getString(key, "")

        /** How a pad is used: 2 when it stands in for a computer (kept under "pad_mode"), else 0. */
        @JvmStatic
        fun getMode(): Int = instance.getPreferences().getInt("pad_mode", 0)

        @JvmStatic
        fun getPadMode(): Int = getMode()

        /** Whether the customer statistics' top rank is switched on for the account (kept per gid). */
        @JvmStatic
        fun setTopRankSwitch(gid: Long, on: Boolean) {
            instance.getPreferences().putString("customer_top_rank_$gid", if (on) "1" else "")
        }

        @JvmStatic
        fun isDisabled(gid: Long): Boolean = instance.getPreferences().getString("customer_top_rank_$gid", "") == "1"

        @JvmStatic
        fun writeString(key: String, value: String) {
            instance.getPreferences().putString(key, value)
        }

        @Volatile
        private var loaded: Preferences? = null

        /** Opens the common settings file once, before the first write. */
        @JvmStatic
        fun ensureInit() {
            if (loaded == null) {
                loaded = instance.getPreferences()
            }
        }

        /** Keeps the language the user chose ("" for the device's). */
        @JvmStatic
        fun setLanguage(language: String) {
            ensureInit()
            loaded!!.putString("app_language", language)
        }

        /** The ids of live streams that were stopped, as a JSON list (kept under "finder_live_stopped_ids"); "[]" when none. */
        @JvmStatic
        fun getStoppedIdsJson(): String = instance.getPreferences().getString("finder_live_stopped_ids", "[]")

        /** The drawer's recent ids of account [vid], "&"-joined (kept under "drawer_recent_ids_<vid>"); "" when none. */
        @JvmStatic
        fun getRecentIds(vid: Long): String = instance.getPreferences().getString("drawer_recent_ids_$vid", "")

        @JvmStatic
        fun setRecentIds(ids: String, vid: Long) {
            instance.getPreferences().putString("drawer_recent_ids_$vid", ids)
        }

        /** Whether account [vid] hid the phone contacts entry (kept under "phone_contacts_hidden_<vid>"). */
        @JvmStatic
        fun isPhoneContactsHidden(vid: Long): Boolean = instance.getPreferences().getBoolean("phone_contacts_hidden_$vid", false)

        /** Whether the ask for drawing over other apps was shown once (kept under "overlay_permission_dialog_shown"). */
        @JvmStatic
        fun isOverlayPermissionDialogShown(): Boolean = instance.getPreferences().getBoolean("overlay_permission_dialog_shown", false)

        @JvmStatic
        fun setOverlayPermissionDialogShown() {
            instance.getPreferences().putBoolean("overlay_permission_dialog_shown", true)
        }

        /** Whether the off-work no-disturb of account [gid] is on (kept under "no_disturb_<gid>"). */
        @JvmStatic
        fun isNoDisturbEnabled(def: Boolean, gid: Long): Boolean = instance.getPreferences().getBoolean("no_disturb_$gid", def)

        @JvmStatic
        fun setNoDisturbEnabled(enabled: Boolean, gid: Long) {
            instance.getPreferences().putBoolean("no_disturb_$gid", enabled)
        }
        /** Whether the vid's corp shows the school classroom (the WeChat group upgrade entrance), as last fetched. */
        @JvmStatic
        fun isShowSchoolClassroom(vid: Long): Boolean = instance.getPreferences().getBoolean("show_school_classroom_$vid", false)

        @JvmStatic
        fun setShowSchoolClassroom(vid: Long, show: Boolean) {
            instance.getPreferences().putBoolean("show_school_classroom_$vid", show)
        }

        /** Marks the red point [key] of account [gid] to show (kept under "<key>_<gid>"). */
        @JvmStatic
        fun setRedPoint(key: String, gid: Long) {
            instance.getPreferences().putBoolean("${key}_$gid", true)
        }
    }

    /** The app's own settings (install ids and the like). */
    fun getSettingsStore(): KeyValueStore =
        KeyValueStore(WwUtil.appContext.getSharedPreferences("settings_store", Context.MODE_PRIVATE))

    /** The common settings file (the one [getPreferences] opens), as the calendar reads it. */
    val commonConfig: KeyValueStore
        get() = KeyValueStore(WwUtil.appContext.getSharedPreferences("meeting_settings", Context.MODE_PRIVATE))

    /** Times and marks of the app's reports. */
    fun getReportStore(): KeyValueStore =
        KeyValueStore(WwUtil.appContext.getSharedPreferences("report_store", Context.MODE_PRIVATE))

    /** The signed-in account's own settings file. */
    fun getStorage(): Storage = Storage(getPreferences("account_storage", true))

    /** Typed reads and writes of one settings file; a string read may answer null. */
    class Storage(private val prefs: Preferences) {
        fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

        fun putInt(key: String, value: Int) = prefs.putInt(key, value)

        fun getBoolean(key: String, def: Boolean): Boolean = prefs.getInt(key, if (def) 1 else 0) != 0

        fun putBoolean(key: String, value: Boolean) = prefs.putInt(key, if (value) 1 else 0)

        fun getString(key: String, def: String?): String? = prefs.getStringOrNull(key) ?: def

        fun putString(key: String, value: String) = prefs.putString(key, value)
    }

    /** The settings' editor: the preferences themselves (each put is written at once). */
    fun getEditor(): Preferences = getPreferences()

    /** The signed-in account's own settings file. */
    fun getUserPreferences(): Preferences = getPreferences("user_settings", true)

    /** The signed-in user's own settings file (what the user set for the app: web font size …). */
    fun getPrefs(): Preferences = getUserPreferences()

    /** The common settings file, as the debug hooks read their switches from it. */
    fun getSharedPreferences(): Preferences = getPreferences()

    /** The common settings file as a key-value store (attendance keeps its push codes and seen flags there). */
    fun getKeyValueStore(): Preferences = getPreferences()
}
