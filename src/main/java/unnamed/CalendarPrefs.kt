/*
 * Keeps the calendar's per-user preferences in two stores: a whole GlobalCalendar record held by a
 * settings service (ProfileSettings for the main record, SaasSettingsService for a second one used
 * for SaaS calendar ids), and single keyed values in MeetingSettings' common config, many of whose
 * keys get the account's gid or vid appended. Each setter of a record reads the full record
 * through getGlobalCalendarSetting or getSaasCalendarSetting, changes some fields and writes the
 * whole record back; a missing record is first created with defaults and stored. Changes to
 * visibility, enabled accounts, week start and reading from the system post a
 * calendar-setting-modified event through notifySettingModified. loadDefaultCalendar resolves the
 * default calendar asynchronously. It tries the stored default book by its type, and on any miss
 * falls back to fetchDefaultCalendar, then to a sync, and finally to the first eligible calendar
 * in the list.
 */
package unnamed

import android.text.TextUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.todo.calendar.CalendarMainFragment
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.Common
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback
import com.tencent.weworklocal.foundation.callback.ISuccessCallback
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.logic.ProfileSettings

/**
 * Holds no state of its own. Every member lives in the companion CalendarHelper, so Kotlin callers
 * write CalendarPrefs.member directly.
 */
class CalendarPrefs {

    /**
     * The key constants below are used in three ways. Some are stored bare: keyShrinkCalendar,
     * keyEnableReadFromSystem, keyEnableCalendarAccount, keyTodoTab, keyMarkRead, keyStartTime and
     * keyActivityBottomTab. keyViewMode, keyDefaultBook, keyDefaultBookType, keyDefaultBookMailId
     * and keyIsMonthView have the gid appended. keyIgnoreAccounts and keyCanShowShortCutRemark
     * have the vid appended. The stored strings must stay as written, or values already kept under
     * them are no longer found.
     */
    companion object CalendarHelper {
        const val keyEnableReadFromSystem = "KEY_CALENDAR_ENABLE_READ_FROM_SYSTEM"
        const val keyEnableCalendarAccount = "KEY_CALENDAR_ENABLE_CALENDAR_ACCOUNT"
        const val keyDefaultBook = "KEY_CALENDAR_DEFAULT_BOOK"
        const val keyDefaultBookType = "KEY_CALENDAR_DEFAULT_BOOK_TYPE"
        const val keyDefaultBookMailId = "KEY_CALENDAR_DEFAULT_BOOK_MAIL_ID"
        const val keyDefaultIsMineBook = "KEY_CALENDAR_DEFAULT_IS_MINE_BOOK"
        const val keyShowLunarDay = "KEY_CALENDAR_SHOW_LAUNAR_DAY"
        const val keyShrinkCalendar = "KEY_CALENDAR_SHRINK_CALENDAR"
        const val keyIgnoreAccounts = "KEY_CALENDAR_IGNORE_ACCOUNTS"
        const val keyAlarm = "KEY_CALENDAR_ALARM"
        const val keyStartTime = "KEY_CALENDAR_START_TIME"
        const val keyTodoTab = "KEY_CALENDAR_TODO_TAB"
        const val keyActivityBottomTab = "KEY_CALENDAR_ACTIVITY_BOTTOM_TAB"
        const val keyViewMode = "KEY_CALENDAR_VIEW_MODE"
        const val keyMarkRead = "KEY_CALENDAR_MARK_READ"
        const val keyIsMonthView = "KEY_CALENDAR_IS_MONTH_VIEW"
        const val logTag = "CalendarConfig"
        const val keyCanShowShortCutRemark = "KEY_CAN_SHOW_SHORT_CUT_REMARK"

        /** Java callers reach this companion as CalendarPrefs.Companion. */
        @JvmField
        val Companion: CalendarHelper = this

        /** A flag kept under the key for the account's corp; def when none is kept. */
        fun getBoolean(key: String, def: Boolean): Boolean =
            MeetingSettings.getInstance().commonConfig.getBoolean(key + AccountManager3.getInstance().gid, def)

        /**
         * Never returns null. If the SaaS settings service throws, the exception is logged and
         * treated like an absent record. An absent record is replaced by a default one, which is
         * written back with no callback.
         */
        fun getSaasCalendarSetting(): Common.GlobalCalendar {
            var globalCalendar: Common.GlobalCalendar? = null
            try {
                globalCalendar = SaasSettingsService.getService().getValue(Common.cMDCALENDARSETTING)
            } catch (e: Exception) {
                WwLog.logWarnDev(logTag, "getSaasConfig updateWXFriendAuthToServer Exception. ", e)
            }
            if (globalCalendar == null) {
                globalCalendar = Common.GlobalCalendar().apply {
                    duration = 3600
                    weekStart = 0
                    isRemind = true
                    reminderTime = -900
                    isAlldayRemind = true
                    alldayReminderTime = 32400
                    topInChat = true
                }
                // The default is stored at once, so the next read and any setter that changes one
                // field start from the same record instead of building new defaults each time.
                SaasSettingsService.getService().setValue(Common.cMDCALENDARSETTING, globalCalendar, null)
            }
            return globalCalendar
        }

    /**显示黄历
     */
        fun isShowLunar(): Boolean {
            // Whenever DateConverter reports lunar dates as unsupported, the answer is false,
            // whatever showLunar says in the stored record.
            return if (CalendarTimeUtils.DateConverter.isLunarUnsupported()) {
                false
            } else {
                getGlobalCalendarSetting().showLunar
            }
        }

        /**
         * Uses the same fallback as getSaasCalendarSetting, but against ProfileSettings. The two
         * records are separate, so a SaaS calendar's hidden state is kept only in the SaaS record.
         * A duration of 3600 seconds here gives getEventSetting a 60-minute event.
         */
        fun getGlobalCalendarSetting(): Common.GlobalCalendar {
            var globalCalendar: Common.GlobalCalendar? = null
            try {
                globalCalendar = ProfileSettings.getService()
                        .getValue(Common.cMDCALENDARSETTING)
            } catch (e: Exception) {
                WwLog.logWarnDev(logTag, "updateWXFriendAuthToServer Exception. ", e)
            }
            if (globalCalendar == null) {
                globalCalendar = Common.GlobalCalendar().apply {
                    duration = 3600
                    weekStart = 0
                    isRemind = true
                    reminderTime = -900
                    isAlldayRemind = true
                    alldayReminderTime = 32400
                    topInChat = true
                }
                ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, globalCalendar, null)
            }
            return globalCalendar
        }

        /** The calendar's default setting (a new event's duration in seconds …). */
        @JvmStatic
        fun getDefaultSetting(): Common.GlobalCalendar = getGlobalCalendarSetting()

        /** A new event's setting as a time grid sizes it: its duration in minutes. */
        @JvmStatic
        fun getEventSetting(): EventSetting = EventSetting(getGlobalCalendarSetting().duration / 60)

        /**
         * The duration is in seconds, as getEventSetting divides it by 60: 1800 gives a 30-minute
         * event. The whole record read just before is written back with only this field changed,
         * and the callback goes to that write.
         */
        fun setDuration(duration: Int, callback: ICommonStringCallback?) {
            val calendarConfig = getGlobalCalendarSetting()
            calendarConfig.duration = duration
            ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, calendarConfig, callback)
        }

        /**
         * Both reminder fields change together in one write of the full record, so the flag and
         * the time never reach the store separately.
         */
        fun setRemind(isRemind: Boolean, reminderTime: Int, callback: ICommonStringCallback?) {
            val calendarConfig = getGlobalCalendarSetting()
            calendarConfig.isRemind = isRemind
            calendarConfig.reminderTime = reminderTime
            ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, calendarConfig, callback)
        }

        /**
         * Works like setRemind, but for all-day events: the record is read, two fields change, and
         * the record is stored whole.
         */
        fun setAlldayRemind(isAlldayRemind: Boolean, alldayReminderTime: Int, callback: ICommonStringCallback?) {
            val calendarConfig = getGlobalCalendarSetting()
            calendarConfig.isAlldayRemind = isAlldayRemind
            calendarConfig.alldayReminderTime = alldayReminderTime
            ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, calendarConfig, callback)
        }

        /**
         * Posts the modified event first, then reads the record, sets weekStart and stores it.
         */
        fun setWeekStart(weekStart: Int, callback: ICommonStringCallback?) {
            notifySettingModified()
            val calendarConfig = getGlobalCalendarSetting()
            calendarConfig.weekStart = weekStart
            ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, calendarConfig, callback)
        }

        /**
         * A SaaS id is answered from the SaaS record; any other id from the profile record. An id
         * counts as visible when the hidden list is empty or does not contain it. For example,
         * with hidden ["a","b"], "c" gives true and "a" gives false.
         */
        fun isCalendarVisible(calendarId: String): Boolean {
            if (CalendarApi.CalendarApiImpl.isSaasCalendar(calendarId)) {
                return isCalendarVisibleInSettings(calendarId)
            }
            val calendarConfig = getGlobalCalendarSetting()
            return WwUtil.isEmptyArray(calendarConfig.hiddenCalendar) || calendarConfig.hiddenCalendar.all { it != calendarId }
        }

        /**
         * SaaS ids are passed on whole to setSaasCalendarVisible. For any other id, the hidden
         * list is rebuilt: showing removes every copy of the id, and hiding keeps the old entries
         * and adds the id once. For example, with hidden ["a","b"], hiding "c" gives ["a","b","c"]
         * and showing "a" gives ["b"].
         */
        fun setCalendarVisible(calendarId: String, isShow: Boolean) {
            if (CalendarApi.CalendarApiImpl.isSaasCalendar(calendarId)) {
                setSaasCalendarVisible(calendarId, isShow)
                return
            }
            notifySettingModified()
            val calendarConfig = getGlobalCalendarSetting()
            // Because the rebuild goes through a set, duplicates already in the stored array are
            // dropped on this write, even when the call concerns another id.
            val hiddenCalendarSet = mutableSetOf<String>()
            if (isShow) {
                calendarConfig.hiddenCalendar.forEach {
                    if (it != calendarId) {
                        hiddenCalendarSet.add(it)
                    }
                }
            } else {
                calendarConfig.hiddenCalendar.forEach {
                    hiddenCalendarSet.add(it)
                }
                hiddenCalendarSet.add(calendarId)
            }
            // mutableSetOf keeps insertion order, so the stored array keeps the old order, with a
            // newly hidden id at the end.
            calendarConfig.hiddenCalendar = hiddenCalendarSet.toTypedArray()
            ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, calendarConfig, null)
        }

        /**
         * Posts the topic with all four numeric arguments zero, so listeners learn only that some
         * calendar setting changed, not which one.
         */
        fun notifySettingModified() {
            WwUtil.getSingletonHelper().postEvent("EVENT_TOPIC_CALENDAR_SETTING_MODIFIED", 0, 0, 0, 0)
        }

        /** The account's calendar is off: nobody is signed in, so there is no calendar to ask. */
        fun isDisabled(): Boolean = !AccountUtil.isLoggedIn()

        /**
         * Reads only the profile record, so a "default" entry in the SaaS record's hidden list
         * does not count here.
         */
        fun isDefaultCalendarHidden(): Boolean {
            val calendarConfig = getGlobalCalendarSetting()
            // "default" counts as hidden wherever it sits in the hidden list.
            return !WwUtil.isEmptyArray(calendarConfig.hiddenCalendar) &&
                    calendarConfig.hiddenCalendar.contains("default")
        }

        /**
         * The SaaS-record form of the isCalendarVisible test. isCalendarVisible routes SaaS ids
         * here.
         */
        fun isCalendarVisibleInSettings(calendarId: String): Boolean {
            val calendarConfig = getSaasCalendarSetting()
            return WwUtil.isEmptyArray(calendarConfig.hiddenCalendar) ||
                    calendarConfig.hiddenCalendar.all { it != calendarId }
        }

        /**
         * The same rebuild as setCalendarVisible, on the SaaS record, with the modified event
         * posted before the read and write.
         */
        fun setSaasCalendarVisible(calendarId: String, isShow: Boolean) {
            notifySettingModified()
            val calendarConfig = getSaasCalendarSetting()
            val hiddenCalendarSet = mutableSetOf<String>()
            if (isShow) {
                calendarConfig.hiddenCalendar.forEach {
                    if (it != calendarId) {
                        hiddenCalendarSet.add(it)
                    }
                }
            } else {
                calendarConfig.hiddenCalendar.forEach {
                    hiddenCalendarSet.add(it)
                }
                hiddenCalendarSet.add(calendarId)
            }
            calendarConfig.hiddenCalendar = hiddenCalendarSet.toTypedArray()
            SaasSettingsService.getService().setValue(Common.cMDCALENDARSETTING,calendarConfig, null)
        }

        /**
         * Stored without a suffix. When nothing is kept, an empty set is returned.
         */
        fun getEnabledAccounts(): Set<String> {
            return MeetingSettings.getInstance().commonConfig.getStringSet(keyEnableCalendarAccount, HashSet<String>())
        }

        /**
         * Uses the vid suffix, matching getIgnoreAccounts, so each user has their own ignored set.
         */
        fun setIgnoreAccounts(ignoreAccounts: Set<String>) {
            MeetingSettings.getInstance().commonConfig.putStringSet(keyIgnoreAccounts + AccountManager3.getInstance().vid, ignoreAccounts)
        }

        /** The kept event count of the calendar's statistics: when it was counted (milliseconds) and the count. */
        fun readCountPair(): Pair<Long, Int> {
            val store = MeetingSettings.getInstance().commonConfig
            val vid = AccountManager3.getInstance().vid
            // Both keys carry the vid, so the time and count are kept per user. The count is 0
            // when none is stored.
            return Pair(store.getLong(keyStatCountTime + vid), store.getInt(keyStatCount + vid, 0))
        }

        private const val keyStatCountTime = "KEY_CALENDAR_STAT_COUNT_TIME"
        private const val keyStatCount = "KEY_CALENDAR_STAT_COUNT"

        /** The mail accounts whose calendar import prompt the user set aside (a copy to change and set back). */
        var ignoreAccounts: MutableSet<String>
            /**
             * The getter hands back a new HashSet, so changing it leaves the stored set untouched
             * until the value is assigned back through the setter.
             */
            @JvmName("ignoreAccountsCopy") get() = HashSet(getIgnoreAccounts())
            @JvmName("keepIgnoreAccounts") set(value) = setIgnoreAccounts(value)

        fun getIgnoreAccounts(): Set<String> {
            return MeetingSettings.getInstance().commonConfig.getStringSet(keyIgnoreAccounts + AccountManager3.getInstance().vid, mutableSetOf())
        }

        /**
         * A null or empty account is ignored. A phone-calendar account is dropped from the enabled
         * set. Any other account is hidden through setCalendarVisible, which itself posts the
         * modified event, so that path posts it twice.
         */
        fun removeAccount(account: String?, isFromSystem: Boolean = true) {
            if (TextUtils.isEmpty(account)) {
                return
            }
            if (isFromSystem) {
                val accounts = MeetingSettings.getInstance().commonConfig.getStringSet(keyEnableCalendarAccount, HashSet<String>())
                accounts.remove(account)
                MeetingSettings.getInstance().commonConfig.putStringSet(keyEnableCalendarAccount, accounts)
            } else {
                setCalendarVisible(account!!, false)
            }
            notifySettingModified()
        }

        /**
         * For a phone-calendar account that is already enabled, the method returns before writing
         * or posting anything. Other accounts are made visible through setCalendarVisible, and
         * that path also posts the event twice.
         */
        fun addAccount(account: String?,isFromSystem: Boolean = true) {
            if (TextUtils.isEmpty(account)) {
                return
            }
            if (isFromSystem) {
                val accounts = MeetingSettings.getInstance().commonConfig.getStringSet(keyEnableCalendarAccount, HashSet<String>())
                if (accounts.contains(account)) {
                    return
                }
                accounts.add(account)
                MeetingSettings.getInstance().commonConfig.putStringSet(keyEnableCalendarAccount, accounts)
            } else {
                setCalendarVisible(account!!, true)
            }
            notifySettingModified()
        }

        /**
         * A null or empty account is never enabled. A phone-calendar account is looked up in the
         * enabled set; any other account is checked against the hidden lists through
         * isCalendarVisible.
         */
        fun isAccountEnabled(account: String?, isFromSystem: Boolean): Boolean {
            if (TextUtils.isEmpty(account)) {
                return false
            }
            return if (isFromSystem) {
                getEnabledAccounts().contains(account)
            } else {
                isCalendarVisible(account!!)
            }
        }

        /**
         * Stores an empty set in place of the enabled accounts and tells listeners.
         */
        fun clearEnabledAccounts() {
            MeetingSettings.getInstance().commonConfig.putStringSet(keyEnableCalendarAccount, HashSet<String>())
            notifySettingModified()
        }

        /**
         * Stored bare, not per account. isShrinkCalendar reads it back with false as its default.
         */
        fun setShrinkCalendar(isShrink: Boolean) {
            MeetingSettings.getInstance().commonConfig.putBoolean(keyShrinkCalendar, isShrink)
        }

        fun isShrinkCalendar(): Boolean {
            return MeetingSettings.getInstance().commonConfig.getBoolean(keyShrinkCalendar, false)
        }

        /**
         * Posts the modified event before the flag is stored.
         */
        fun setEnableReadFromSystem(enable: Boolean) {
            notifySettingModified()
            MeetingSettings.getInstance().commonConfig.putBoolean(keyEnableReadFromSystem, enable)
        }

        /** The companion, for callers that name it through its instance. */
        val instance: CalendarHelper get() = this

        /** The calendar screen's bottom tab last chosen (0: the calendar), kept as setActivityBottomTabIndex keeps it. */
        var lastTab: Int
            get() = MeetingSettings.getInstance().commonConfig.getInt(keyActivityBottomTab, 0)
            set(value) = setActivityBottomTabIndex(value)

        // The ends (milliseconds into the day) of the day's four time slots that TimeSlotCalculator aligns a time
        // to: noon, 14:00, 18:00 and midnight.
        fun getKeyIgnoreAccounts(): Long = 12 * 3600 * 1000L

        fun getKeyIsMonthView(): Long = 14 * 3600 * 1000L

        fun getKeyEnableCalendarAccount(): Long = 18 * 3600 * 1000L

        fun getKeyEnableReadFromSystem(): Long = 24 * 3600 * 1000L

        /** The month grid opens shrunk (two rows), as it was last left (setShrinkCalendar). */
        val isActivityBottomTabEnabled: Boolean get() = isShrinkCalendar()

        fun getTodoTabIndex(): Int {
            return if (isFirstTodoTab()) 0 else 1
        }

        /**
         * Stored bare under keyActivityBottomTab, the key lastTab reads with 0 as its default.
         */
        fun setActivityBottomTabIndex(index: Int) {
            MeetingSettings.getInstance().commonConfig.putInt(keyActivityBottomTab, index)
        }

        /**
         * The flag is stored even where lunar dates are unsupported. isShowLunar still answers
         * false there.
         */
        fun setShowLunar(enable: Boolean) {
            val calendarConfig = getGlobalCalendarSetting()
            calendarConfig.showLunar = enable
            ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, calendarConfig, null)
        }

        /**
         * Kept per corp through the gid suffix, under the same key getViewMode reads.
         */
        fun setViewMode(mode: Int) {
            MeetingSettings.getInstance().commonConfig.putInt(keyViewMode + AccountManager3.getInstance().gid, mode)
        }

        /**
         * A stored mode always wins. Only when none is stored is a default chosen: personal mode
         * for a personal-mode corp, then month mode if isMonthView (true by default), else list
         * mode. For example, a corp with nothing stored and no month flag saved opens in month
         * mode.
         */
        fun getViewMode(): Int {
            return MeetingSettings.getInstance().commonConfig.getInt(keyViewMode + AccountManager3.getInstance().gid,
                    if (CorpManager.getInstance().isCurrentPersonalModeCorp) {
                        CalendarMainFragment.Mode.personalMode()
                    } else if (isMonthView()) {
                        CalendarMainFragment.Mode.monthMode()
                    } else {
                        CalendarMainFragment.Mode.listMode()
                    })
        }

        /**
         * Message ids are kept as decimal strings in one bare set that grows with each newly
         * marked id. Marking the same id again leaves the set unchanged.
         */
        fun markRead(message: Long) {
            val messages: MutableSet<String> = MeetingSettings.getInstance().commonConfig.getStringSet(keyMarkRead, HashSet<String>())
            messages.add(message.toString())
            MeetingSettings.getInstance().commonConfig.putStringSet(keyMarkRead, messages)
        }

        /**
         * Compares by the same decimal string form markRead uses.
         */
        fun isMarkRead(message: Long): Boolean {
            val messages: Set<String> = MeetingSettings.getInstance().commonConfig.getStringSet(keyMarkRead, HashSet<String>())
            return messages.contains(message.toString())
        }

        /**
         * Changes one field of the profile record and writes it back with no callback.
         */
        fun setNewCreateType(type: Int) {
            val config = getGlobalCalendarSetting()
            config.newCreateType = type
            ProfileSettings.getService().setValue(Common.cMDCALENDARSETTING, config, null)
        }

        fun getNewCreateType(): Int {
            return getGlobalCalendarSetting().newCreateType
        }

        /**
         * Both values are per corp. When nothing is stored, the book is "" and the type is
         * defaultType, and loadDefaultCalendar treats an empty book as a miss.
         */
        fun getDefaultCalendarPair(): Pair<String, Int> {
            val defaultBook = MeetingSettings.getInstance().commonConfig.getString(keyDefaultBook + AccountManager3.getInstance().gid, "")
            val defaultBookType = MeetingSettings.getInstance().commonConfig.getInt(keyDefaultBookType + AccountManager3.getInstance().gid, CalendarBook.ResultType.defaultType())
            return Pair(defaultBook, defaultBookType)
        }

        /**
         * Three types are stored locally: defaultType, mailType and calendarListType. Their
         * callback gets 0 at once. The mail account id is written only when given, so an earlier
         * one stays in place otherwise.
         */
        fun setDefaultCalendar(mAccountId: String?, calId: String,
                          type: Int, callback: ISuccessCallback?) {
            if (type == CalendarBook.ResultType.defaultType()
                    || type == CalendarBook.ResultType.mailType()
                    || type == CalendarBook.ResultType.calendarListType()) {
                if (null != mAccountId) {
                    MeetingSettings.getInstance().commonConfig.putString(keyDefaultBookMailId + AccountManager3.getInstance().gid, mAccountId)
                }
                MeetingSettings.getInstance().commonConfig.putString(keyDefaultBook + AccountManager3.getInstance().gid, calId)
                MeetingSettings.getInstance().commonConfig.putInt(keyDefaultBookType + AccountManager3.getInstance().gid, type)
                callback?.onResult(0)
            } else {
                // For any other type, the local book is cleared and the type set to qywxType, so
                // loadDefaultCalendar falls back to fetchDefaultCalendar. The server call then
                // sets the default, and the callback gets the server's result later.
                MeetingSettings.getInstance().commonConfig.putInt(keyDefaultBookType + AccountManager3.getInstance().gid, CalendarBook.ResultType.qywxType())
                MeetingSettings.getInstance().commonConfig.putString(keyDefaultBook + AccountManager3.getInstance().gid, "")
                CalendarService.getService().setDefaultCalendar(calId) { result: Int ->
                    callback?.onResult(result)
                    WwLog.logInfo(logTag, "setDefaultCalendar", calId, result)
                }
            }
        }

        /**
         * Stored bare, not per account.
         */
        fun setStartTime(time: Long) {
            MeetingSettings.getInstance().commonConfig.putLong(keyStartTime, time)
        }

        /**
         * Defaults to true when nothing is stored.
         */
        fun isFirstTodoTab(): Boolean {
            return MeetingSettings.getInstance().commonConfig.getBoolean(keyTodoTab, true)
        }

        /** Whether the phone's calendar is read into the calendar, as isEnableReadFromSystem answers. */
        val isReadFromSystemEnabled: Boolean get() = isEnableReadFromSystem()

        /** The phone calendar's accounts whose events are shown, as getEnabledAccounts answers. */
        val ownerAccounts: Set<String>? get() = getEnabledAccounts()

        /**
         * Stored bare, and off unless enabled.
         */
        fun isEnableReadFromSystem(): Boolean {
            return MeetingSettings.getInstance().commonConfig.getBoolean(keyEnableReadFromSystem, false)
        }

        /**
         * Kept per corp and true by default. getViewMode reads it only when no view mode is
         * stored.
         */
        fun isMonthView(): Boolean {
            return MeetingSettings.getInstance().commonConfig.getBoolean(keyIsMonthView + AccountManager3.getInstance().gid, true)
        }

        /**
         * Converts the record's seconds to milliseconds. A stored value of 0 or below falls back
         * to noon: noonStartSec 0 gives 43,200,000 ms, while 46800 gives 46,800,000 ms.
         */
        fun getNoonStartMillis(): Long {
            val start: Long = getGlobalCalendarSetting().noonStartSec * 1000L
            return if (start < 1) {
                12 * 60 * 60 * 1000L
            } else start
        }

        /**
         * Uses the same conversion, with 09:00 (32,400,000 ms) as the fallback for 0 or below.
         */
        fun getAmStartMillis(): Long {
            val start: Long = getGlobalCalendarSetting().amStartSec * 1000L
            return if (start < 1) {
                9 * 60 * 60 * 1000L
            } else start
        }

        /**
         * Uses the same conversion, with 14:00 (50,400,000 ms) as the fallback for 0 or below.
         */
        fun getPmStartMillis(): Long {
            val start: Long = getGlobalCalendarSetting().pmStartSec * 1000L
            return if (start < 1) {
                14 * 60 * 60 * 1000L
            } else start
        }

        /**
         * Uses the same conversion, with 19:00 (68,400,000 ms) as the fallback for 0 or below.
         */
        fun getNightStartMillis(): Long {
            val start: Long = getGlobalCalendarSetting().nightStartSec * 1000L
            return if (start < 1) {
                (19 * 60 * 60) * 1000L
            } else start
        }

        /**
         * Kept per user through the vid suffix. It stays true until hideShortCutRemark stores
         * false.
         */
        val canShowShortCutRemark: Boolean
            get() = MeetingSettings.getInstance().commonConfig.getBoolean(keyCanShowShortCutRemark + AccountManager3.getInstance().vid, true)

        fun hideShortCutRemark() {
            MeetingSettings.getInstance().commonConfig.putBoolean(keyCanShowShortCutRemark + AccountManager3.getInstance().vid, false)
        }

        /**
         * Wraps a detail callback so that a null detail leads to the fetchDefaultCalendar
         * fallback. The wrapped callback is called once either way.
         */
        class CalendarDetailCallbackAdapter(private val callback: CalendarApi.CalendarApiImpl.CalendarDetailCallback) : CalendarApi.CalendarApiImpl.CalendarDetailCallback {
            override fun onCalendarLoaded(data: CalendarBook?) {
                if (data == null) {
                    CalendarHelper.fetchDefaultCalendar(callback)
                } else {
                    callback.onCalendarLoaded(data)
                }
            }
        }

        /**
         * Falls back to fetchDefaultCalendar when the account info is missing, its accountStatus
         * is not 0, or the folder is missing. Otherwise it builds a mail-type book from the folder
         * and the account's id, email and type fields.
         */
        class AccountFolderCallbackAdapter(private val callback: CalendarApi.CalendarApiImpl.CalendarDetailCallback) : CalendarApi.CalendarApiImpl.AccountFolderCallback {
            override fun onAccountFolderLoaded( info: WwCalendarProtocol.CalendarAccountInfo?,  folder: WwCalendarProtocol.CalendarFolder?) {
                if (info == null || info.accountStatus != 0 || folder == null) {
                    CalendarHelper.fetchDefaultCalendar(callback)
                } else {
                    callback.onCalendarLoaded(CalendarBook(
                            CalendarApi.CalendarApiImpl.toCalendarDetail(folder),
                            CalendarBook.ResultType.mailType(),
                            "",
                            info.accountId.bytesToString(),
                            info.email.bytesToString(),
                            info.accountType,
                            info.mailType))
                }
            }
        }

        /**
         * Delivers its result only through the callback, often from inside another service
         * callback. Each branch ends either by calling the callback or by passing it to a fallback
         * that does.
         */
        fun loadDefaultCalendar(callback: CalendarApi.CalendarApiImpl.CalendarDetailCallback) {
            val (defaultBook, defaultBookType) = getDefaultCalendarPair()
            if (defaultBook.isEmpty()) {
                // Handle case where defaultBook is empty
                fetchDefaultCalendar(callback)
            } else {
                // calendarListType searches the calendar list for the stored id. mailType needs
                // the stored mail account id. Every other type, including defaultType and
                // qywxType, is looked up by id through getCalendarDetail.
                when (defaultBookType) {
                    CalendarBook.ResultType.calendarListType() -> {
                        CalendarService.getService()
                                .GetCalendarList { calendars ->
                                    var isOnLoaded = false
                                    // This is a linear scan in which the first calendar whose
                                    // calId matches wins. If none matches, the method falls back
                                    // to fetchDefaultCalendar.
                                    for (calendar in calendars) {
                                        if (defaultBook == calendar.calId.bytesToString()) {
                                            callback.onCalendarLoaded(CalendarBook(calendar, CalendarBook.ResultType.calendarListType()))
                                            isOnLoaded = true
                                            break
                                        }
                                    }
                                    if (!isOnLoaded) {
                                        fetchDefaultCalendar(callback)
                                    }
                                }
                    }
                    CalendarBook.ResultType.mailType() -> {
                        val accountId = MeetingSettings.getInstance().commonConfig.getString(keyDefaultBookMailId + AccountManager3.getInstance().gid)
                        // A mail default without a stored account id cannot be looked up, so the
                        // fallback runs and the return skips the folder request.
                        if (TextUtils.isEmpty(accountId)) {
                            fetchDefaultCalendar(callback)
                            return
                        }
                        CalendarApi.CalendarApiImpl.getMailCalendarFolder(accountId, defaultBook, AccountFolderCallbackAdapter(callback))
                    }
                    else -> {
                        CalendarApi.CalendarApiImpl.getCalendarDetail(defaultBook, CalendarDetailCallbackAdapter(callback))
                    }
                }
            }
        }

        /**
         * When the service's default calendar has an empty calId, this syncs and retries in
         * onCalendarSynced. Otherwise it delivers that calendar as a qywx-type book right away.
         */
        private fun fetchDefaultCalendar(callback: CalendarApi.CalendarApiImpl.CalendarDetailCallback) {
            val defaultCalendar = CalendarService.getService().GetDefaultCalendar()

            if (WwUtil.isEmptyBytes(defaultCalendar.calId)) {
                WwLog.logWarnDev(logTag, "GetDefaultCalendar empty, try syncCalendar")
                CalendarService.getService()
                        .syncCalendar {
                            onCalendarSynced(callback)
                        }
            } else {
                callback.onCalendarLoaded(CalendarBook(defaultCalendar, CalendarBook.ResultType.qywxType()))
            }
        }
        /**
         * Runs once the sync completes. If the default is still empty, the method falls back to
         * the calendar list.
         */
        private fun onCalendarSynced(callback: CalendarApi.CalendarApiImpl.CalendarDetailCallback) {
            // Fetch a new default calendar after sync
            val newDefaultCalendar = CalendarService.getService().GetDefaultCalendar()

            if (WwUtil.isEmptyBytes(newDefaultCalendar.calId)) {
                WwLog.logWarnDev(logTag, "GetDefaultCalendar empty after syncCalendar")
                CalendarService.getService().GetCalendarList { detailArr ->
                    // Fall back to the first calendar that may serve as default
                    val candidates = detailArr.filter {
                        !(CalendarApi.CalendarApiImpl.isExcludedFromDefault(it) || CalendarKindChecker.isExcluded(it))
                    }
                    val firstCalendar = candidates.firstOrNull()
                    if (firstCalendar != null) {
                        callback.onCalendarLoaded(CalendarBook(firstCalendar, CalendarBook.ResultType.qywxType()))
                    } else {
                        WwLog.logError(logTag, "handleQywxDefaultCalbook callback null")
                        // When no calendar qualifies, an empty CalendarDetail is delivered, so the
                        // callback still receives a book.
                        callback.onCalendarLoaded(CalendarBook(CalendarCgi.CalendarDetail(), CalendarBook.ResultType.qywxType()))
                    }
                }
            } else {
                callback.onCalendarLoaded(CalendarBook(newDefaultCalendar, CalendarBook.ResultType.qywxType()))
            }
        }

    }
}

/** Whether an event is shown: its calendar is not hidden in the calendar settings (a phone one: its account is on). */
object CalendarVisibility {
    @JvmStatic
    fun isVisible(item: CalendarItem): Boolean {
        val occurrence = item.occurrence ?: return false
        return if (item.isTodo) {
            CalendarPrefs.isAccountEnabled(occurrence.calendarBook?.id?.bytesToString(), true)
        } else {
            CalendarPrefs.isCalendarVisible(occurrence.event?.sourceId?.bytesToString() ?: "")
        }
    }
}

/** A new event's duration, in minutes. */
class EventSetting(val duration: Int)
