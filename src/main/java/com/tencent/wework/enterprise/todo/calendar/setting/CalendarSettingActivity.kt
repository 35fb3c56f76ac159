/*
 * Shows the calendar settings page: week or month view mode, the connected calendar account rows,
 * system calendar sync, lunar display, reminder and default-calendar rows, and links to their
 * sub-pages. Most choices are written straight to CalendarPrefs or IToDoService when a row is
 * tapped, and some also publish a topic through the singleton helper so other calendar screens can
 * react. Account rows come from CalendarSettingViewModel on a main-thread coroutine scope. They
 * are rebuilt whenever a page launched with REQUEST_ACCOUNT_MANAGER returns, or after the
 * add-account flow. onResume refreshes the texts that sub-pages can change (week start, remind
 * duration, default calendar, meeting type), and onDestroy cancels the scope and drops the
 * close-page observer.
 */
package com.tencent.wework.enterprise.todo.calendar.setting

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getResString
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.todo.calendar.AbsCalendarFragment
import com.tencent.wework.enterprise.todo.calendar.CalendarMainFragment
import com.tencent.wework.enterprise.todo.calendar.CalendarSystemAlarmService
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookListFragment
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.logic.IToDoService

import java.util.ArrayList

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.AccountUtil
import unnamed.AttrIds
import unnamed.CalendarApi
import unnamed.CalendarBook
import unnamed.CalendarHelper
import unnamed.CalendarNameResolver
import unnamed.CalendarPrefs
import unnamed.CalendarSettingViewModel
import unnamed.ColorIds
import unnamed.ConfigManager2
import unnamed.CorpManager
import unnamed.DrawableIds2
import unnamed.ICommonStringCallback
import unnamed.LayoutIds
import unnamed.Logger3
import unnamed.MessageDelegate
import unnamed.PermissionHelper
import unnamed.ByteStringUtil
import unnamed.StringResources
import unnamed.SystemCalendarManager
import unnamed.TopBarStyleHelper
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2
import unnamed.WwLog

class CalendarSettingActivity : SuperActivity(), TopBarView.TopBarButtonListener {
    companion object {
        /**
         * Request code shared by the add-account and account-detail pages; any result for it
         * triggers reloadAccountList, whatever the result code.
         */
        const val REQUEST_ACCOUNT_MANAGER = 101

        fun createIntent(
            context: Context
        ): Intent {
            // Explicit intent with no extras; nothing in this activity reads values from its
            // intent, everything comes from prefs and services.
            val intent = Intent()
            intent.setClass(context, CalendarSettingActivity::class.java)
            return intent
        }
    }

    /**
     * Set when the add-account page is opened and consumed by the next onResume, which reloads the
     * account rows once and clears it.
     */
    private var isAdd = false

    /**
     * Null until onCreate; while it is null, reloadAccountList skips the fetch and ends with an
     * empty account list.
     */
    private var viewModel: CalendarSettingViewModel? = null
    /**
     * Main-thread scope for the account-list coroutines; cancelled in onDestroy so a load still
     * running cannot touch the views afterwards.
     */
    private val uiScope = MainScope()
    /**
     * Internal so SystemCalendarPermissionCallback can log under the same tag.
     */
    internal val TAG = "CalendarSettingActivity"
    /**
     * Built once per activity and reused by whichever mode row is currently ticked; both icons use
     * the same tint color.
     */
    private val CHECKED_DRAWABLE = WwUtil.getDrawableWithDefaultTint(
        DrawableIds2.checkedIcon,
        WwUtil.getColorFallback(ColorIds.checkTint)
    )
    private val UNCHECKED_DRAWABLE = WwUtil.getDrawableWithDefaultTint(
        DrawableIds2.uncheckedIcon,
        WwUtil.getColorFallback(ColorIds.checkTint)
    )

    override fun initLayout(activityLayoutInflater: LayoutInflater?): View {
        // The content view is set here, before handing off to the base implementation, whose
        // returned view is passed back unchanged.
        setContentView(LayoutIds.calendarSetting)
        return super.initLayout(activityLayoutInflater)
    }

    // Closes this page once a common select page asks to be closed
  private val  ITPFEventObserver: MessageDelegate = MessageDelegate { topic, _, _, _, _ ->
        if ("topic_close_common_select_page" == topic) {
            finish()
        }
    }

 /**
  * The same array is passed to addObserver and removeObserver, so registration and removal cover
  * the same topic list.
  */
 private var  topics = arrayOf(
        "topic_close_common_select_page"
    )
    fun initTopBarView() {
        // The close-page observer is registered here; onCreate calls this once and onDestroy
        // undoes the registration.
        WwUtil.getSingletonHelper().addObserver(
            ITPFEventObserver,
            topics
        )
        val topBarView = findViewById<TopBarView>(ViewIds2.top_bar_view)
        topBarView.setDefaultStyle(
            StringResources.calendarSettingTitle
        )
        topBarView.setOnButtonClickedListener(this)
        TopBarStyleHelper.applyStyle(
            topBarView,
            this,
            WwUtil.getThemeColor(
                this, AttrIds.topBarBackground
            )
        )
    }

    override fun initView() {
        // Ticks the stored mode before any tap, so the page opens showing the current choice.
        updateCalendarModeChecks()
        // Each mode row saves its mode, re-ticks both icons from the saved value and publishes the
        // week/month switch topic; tapping the mode already chosen still publishes.
        findViewById<LinearLayout>(ViewIds2.weekModeLayout).setOnClickListener {
            CalendarPrefs.setViewMode(
                CalendarMainFragment.Mode.weekMode()
            )
            updateCalendarModeChecks()
            sendWeekMonthSwitchEvent()
        }
        findViewById<LinearLayout>(ViewIds2.monthModeLayout).setOnClickListener {
            CalendarPrefs.setViewMode(
                CalendarMainFragment.Mode.monthMode()
            )
            updateCalendarModeChecks()
            sendWeekMonthSwitchEvent()
        }
        val accountManageView = findViewById<CommonItemView>(ViewIds2.accountManage)
        accountManageView.contentInfo = WwUtil.getStringRes(
            StringResources.addAccount
        )
        accountManageView.contentTextColor = WwUtil.getColorFallback(
            ColorIds.accountManageText
        )
        accountManageView.setEmphasis(true)
        accountManageView.showArrow(false)
        accountManageView.setOnClickListener {
            // Besides onActivityResult reloading for this request code, isAdd makes onResume
            // reload too; each reload clears and adds rows with no suspension in between, so two
            // reloads cannot double the rows.
            isAdd = true
            CalendarHelper.getInstance()
                .startCalendarAccountVerifyActivity(this, REQUEST_ACCOUNT_MANAGER)
        }

        val calendarSyncView = findViewById<CommonItemView>(ViewIds2.calendarSync)
        calendarSyncView.contentInfo = WwUtil.getStringRes(StringResources.calendarSync)
        calendarSyncView.showAccessory(true)
        calendarSyncView.setEmphasis(true)
        calendarSyncView.bottomDividerType = 1
        // Called here and again after each toggle, whatever the new state, so the default-calendar
        // row is always made visible.
        showAccountSection()

        // The switch starts checked when the app already holds calendar permission, and the tap
        // handler decides from that same permission check rather than from the switch state.
        calendarSyncView.setAccessoryChecked(SystemCalendarManager.hasCalendarPermission()
        ) {
            // With permission held, a tap turns sync off: reading from the system calendar is
            // disabled, the enabled accounts are cleared and the switch is unticked.
            if (SystemCalendarManager.hasCalendarPermission()) {
                Logger3.d(TAG, "无系统日历权限")
                CalendarPrefs.setEnableReadFromSystem(false)
                CalendarPrefs.clearEnabledAccounts()
                calendarSyncView.isChecked = false
                showAccountSection()
            } else if (PermissionHelper.checkCalendarPermission(
                    WwUtil.appContext,
                    true,
                    SystemCalendarPermissionCallback(this)
                )
            ) {
                Logger3.d(TAG, "已有系统日历权限")
                CalendarPrefs.setEnableReadFromSystem(true)
                WwUtil.getSingletonHelper().publish(CalendarSystemAlarmService.ENABLE_CALENDAR_SYNC, 0, 0, 0, 0)
                // Loads the system calendar users and records each id as an account; this does
                // nothing unless permission is held.
                requestSystemCalendarPermission()
                calendarSyncView.isChecked = true
                showAccountSection()
            }
        }
        val calendarVisibleView = findViewById<CommonItemView>(ViewIds2.calendarVisible)
        // The lunar row is hidden when AccountUtil.isCountryIndia() is true; otherwise it is shown
        // and wired.
        if(!AccountUtil.isCountryIndia()){
            calendarVisibleView.visibility=View.VISIBLE
            calendarVisibleView.contentInfo = WwUtil.getStringRes(StringResources.calendarVisible)
            calendarVisibleView.topDividerType=1
            calendarVisibleView.setAccessoryChecked(CalendarPrefs.isShowLunar()){
                // Flips the stored lunar flag and mirrors it on the switch, then publishes the
                // settings-modified topic with the lunar modify type so listeners can tell which
                // setting changed.
                if(!CalendarPrefs.isShowLunar()){
                    CalendarPrefs.setShowLunar(true)
                    calendarVisibleView.isChecked = true
                }else{
                    CalendarPrefs.setShowLunar(false)
                    calendarVisibleView.isChecked = false
                }
                WwUtil.getSingletonHelper().publish("EVENT_TOPIC_CALENDAR_SETTING_MODIFIED", AbsCalendarFragment.modifyTypeLunar(), 0, 0, 0)
            }
        }else{
            calendarVisibleView.visibility=View.GONE
        }

        val showConfigView = findViewById<CommonItemView>(ViewIds2.showConfig)
        showConfigView.contentInfo = WwUtil.getStringRes(StringResources.showConfig)
        showConfigView.showArrow(true)
        showConfigView.showAccessory(true)
        showConfigView.topDividerType = 0
        showConfigView.bottomDividerType = 1
        showConfigView.setOnClickListener {
            startActivity(CalendarShowConfigActivity.Companion.createIntent(this))
        }
        showConfigView.visibility=View.GONE

        val weekStartView = findViewById<CommonItemView>(ViewIds2.weekStartFrom)
        weekStartView.contentInfo = WwUtil.getStringRes(StringResources.weekStart)
        weekStartView.showArrow(true)
        weekStartView.bottomDividerType = 1
        weekStartView.setOnClickListener {
            startActivity(CalendarWeekStartConfigActivity.Companion.createIntent(this))
        }
        var remindTimeView = findViewById<CommonItemView>(ViewIds2.remindTime)
        remindTimeView.contentInfo = WwUtil.getStringRes(StringResources.remindTime)
        remindTimeView.bottomDividerType = 1
        remindTimeView.showArrow(true)
        remindTimeView.setOnClickListener {
            startActivity(CalendarRemindTimeConfigActivity.Companion.createIntent(this))
        }
        var remindDurationView = findViewById<CommonItemView>(ViewIds2.remindDuration)
        remindDurationView.contentInfo = WwUtil.getStringRes(StringResources.remindDuration)
        remindDurationView.bottomDividerType = 1
        remindDurationView.showArrow(true)
        remindDurationView.setOnClickListener {
            startActivity(CalendarRemindDurationConfigActivity.Companion.createIntent(this))
        }
        var createRemindView = findViewById<CommonItemView>(ViewIds2.createRemind)
        createRemindView.contentInfo = WwUtil.getStringRes(StringResources.createRemind)
        createRemindView.bottomDividerType = 1
        createRemindView.setOnClickListener {
            startActivity(Intent(this, DefaultRemindTimeStartTimeSettingActivity::class.java))
        }

        // The default meeting row appears only when both meeting flags are on; otherwise it is
        // hidden, though updateMeetingText still fills its text.
        if (ConfigManager2.getInstance().meetingEnabled()&&ConfigManager2.getInstance().tencentMeetingEnable()) {
            var defaultMeetingView = findViewById<CommonItemView>(ViewIds2.defaultMeeting)
            defaultMeetingView.contentInfo = WwUtil.getStringRes(StringResources.defaultMeeting)
            defaultMeetingView.showArrow(true)
            defaultMeetingView.bottomDividerType = 1
            updateMeetingText()

            defaultMeetingView.setOnClickListener {
                WwUtil.startActivitySimple(this,CalendarDefaultCreateTypeSettingViewModel.createIntent(this))
            }
        }else{
            findViewById<CommonItemView>(ViewIds2.defaultMeeting).visibility = View.GONE
        }

        var createTimeView = findViewById<CommonItemView>(ViewIds2.createTime)
        createTimeView.contentInfo = WwUtil.getStringRes(StringResources.createTime)
        createTimeView.bottomDividerType = 0
        // Caps the right-hand text, where the default calendar title goes, at 200dp.
        createTimeView.buttonTwoMaxWidth = WwUtil.dpToPxInt(200F)
        createTimeView.setOnClickListener {
            // A tap reloads the default calendar and refreshes its title and color dot, the same
            // work onResume does after a sync, then opens the calendar list with it ticked: the
            // calendar picked there becomes the default.
            CalendarPrefs.loadDefaultCalendar { book ->
                loadCalendarDetail(book)
                // When no default calendar loads, the tap only refreshes the row and opens
                // nothing.
                book?.let {
                    startActivity(CalendarBookListFragment.createIntent(this, 0, it.type, it.detail, false, false,
                            it.accountId, it.email, it.accountType, it.mailType))
                }
            }
        }

        // The row is hidden for personal-mode or internet-industry corps but still configured
        // below; nothing later in this class makes it visible again.
        if (CorpManager.getInstance().isCurrentPersonalModeCorp() || CorpManager.getInstance()
                .isCurrentCorpInternetIndustry()) {
            findViewById<CommonItemView>(ViewIds2.calOnMessageList).visibility = View.GONE
        }
        var calOnMessageListView = findViewById<CommonItemView>(ViewIds2.calOnMessageList)
        calOnMessageListView.contentInfo = WwUtil.getStringRes(StringResources.calOnMessageList)
        calOnMessageListView.showAccessory(true)
        calOnMessageListView.topDividerType = 0
        calOnMessageListView.setAccessoryChecked(IToDoService.getService().isBeTopShowCalOnMessageList) {
            // The tap flips the switch first and then stores its new state, so the saved value is
            // read from the switch.
            calOnMessageListView.isChecked = !calOnMessageListView.isChecked
            IToDoService.getService().setBeTopShowCalOnMessageList(calOnMessageListView.isChecked)
        }

        findViewById<CommonItemView>(ViewIds2.extraSetting).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        WwLog.info(TAG, "onActivityResult: $requestCode-$resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever resultCode is, including a cancelled page.
        if (requestCode == REQUEST_ACCOUNT_MANAGER) {
            reloadAccountList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model must exist before reloadAccountList below, otherwise the first load finds
        // it null and shows no accounts.
        viewModel = ViewModelProvider(this).get(CalendarSettingViewModel::class.java)

        initTopBarView()
        reloadAccountList()
    }

    override fun onDestroy() {
        // Cancelling first stops any pending account load before the observer is removed and the
        // activity goes away.
        uiScope.cancel()
        WwUtil.getSingletonHelper().removeObserver(
            ITPFEventObserver,
            topics
        )
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // isAdd limits this reload to returns from the add-account flow; ordinary resumes keep the
        // current rows.
        if (isAdd) {
            reloadAccountList()
            isAdd = false
        }
        // Week start and remind duration are reread on every resume, so values changed on their
        // sub-pages show once the user comes back.
        var weekStart = CalendarPrefs.getGlobalCalendarSetting().weekStart
        updateWeekStartText(weekStart, findViewById<CommonItemView>(ViewIds2.weekStartFrom))

        var duration = CalendarPrefs.getGlobalCalendarSetting().duration
        updateRemindDurationText(duration)

        // The default calendar is loaded inside the sync callback, so its title and color dot are
        // set only after the calendar list sync reports back.
        CalendarService.getService().SyncCalendarList {
            CalendarPrefs.loadDefaultCalendar { book ->
                loadCalendarDetail(book)
            }
        }
        updateMeetingText()
    }

    /**
     * Maps the stored duration to one of four labels by comparing it with constants from
     * CalendarRemindDurationConfigActivity; any other value leaves the previous text on the row.
     */
    private fun updateRemindDurationText(it: Int) {
        val remindDurationView = findViewById<CommonItemView>(ViewIds2.remindDuration)
        if (it == CalendarRemindDurationConfigActivity.getThirtyMin()) {
            remindDurationView.setButtonTwo(WwUtil.getStringRes(StringResources.durationThirtyMin))
        } else if (it == CalendarRemindDurationConfigActivity.getOneHour()) {
            remindDurationView.setButtonTwo(WwUtil.getStringRes(StringResources.durationOneHour))
        } else if (it == CalendarRemindDurationConfigActivity.getTwoHour()) {
            remindDurationView.setButtonTwo(WwUtil.getStringRes(StringResources.durationTwoHour))
        } else if (it == CalendarRemindDurationConfigActivity.getThreeHour()) {
            remindDurationView.setButtonTwo(WwUtil.getStringRes(StringResources.durationThreeHour))
        }
    }

    private fun updateWeekStartText(it: Int, weekStartView: CommonItemView) {
        // Only 0 (Sunday), 1 (Monday) and 6 (Saturday) have labels; the value is taken modulo 7,
        // so 8 shows Monday, while 3 or -1 (which stays -1 in Kotlin) leaves the text unchanged.
        when (it % 7) {
            0 -> {
                weekStartView.setButtonTwo(WwUtil.getStringRes(StringResources.weekStartSunday))
            }
            1 -> {
                weekStartView.setButtonTwo(WwUtil.getStringRes(StringResources.weekStartMonday))
            }
            6 -> {
                weekStartView.setButtonTwo(WwUtil.getStringRes(StringResources.weekStartSaturday))
            }
        }
    }

    private fun createAccountItemView(info: WwCalendarProtocol.CalendarAccountInfo): CommonItemView {
        val item = CommonItemView(this@CalendarSettingActivity)
        // The CalDAV description is used as the title only when it decodes to a non-empty string;
        // otherwise the decoded username is shown.
        if (info.caldavInfo != null && !TextUtils.isEmpty(ByteStringUtil.decode(info.caldavInfo.description))) {
            item.contentInfo = ByteStringUtil.decode(info.caldavInfo.description)
        } else {
            item.contentInfo = ByteStringUtil.decode(info.username)
        }
        // Status 0 and 2 are usable unless a mail account has no host
        if (info.accountStatus == 0 || info.accountStatus == 2) {
            if (!info.isFromMail || !TextUtils.isEmpty(ByteStringUtil.decode(info.host))) {
                // An empty string clears the right-hand slot for a usable account.
                item.setButtonTwo("")
            } else {
                item.setButtonTwo(WwUtil.getDrawableSafe(DrawableIds2.accountWarning))
            }
        } else {
            item.setButtonTwo(WwUtil.getDrawableSafe(DrawableIds2.accountWarning))
        }

        item.showArrow(true)
        item.showAccessory(false)
        item.bottomDividerType = 1
        item.setOnClickListener {
            // The account goes to the detail page as serialized protobuf bytes, and the shared
            // request code makes its return reload the whole list.
            CalendarHelper.getInstance().startCalendarAccountDetailActivity(this, MessageNano.toByteArray(info), REQUEST_ACCOUNT_MANAGER)
        }
        return item
    }

    /**
     * Builds the color dot shown beside the default calendar title: the drawable must be a
     * GradientDrawable or the cast throws, its bounds are 5dp wide and 0 high, and the fill is
     * CalendarApi's color for the book, which may be null.
     */
    fun createCalendarBookIcon(it: CalendarBook?): Drawable {
        val shapeDrawable: GradientDrawable =
            WwUtil.getDrawableSafe(DrawableIds2.calendarColorDot) as GradientDrawable
        shapeDrawable.setBounds(0, 0, WwUtil.dpToPxInt(5f), 0)
        shapeDrawable.setColor(CalendarApi.instance.getBookColor(it))
        return shapeDrawable
    }


    internal fun requestSystemCalendarPermission() {
        // With permission held, the system calendar users load asynchronously and
        // CalendarListUpdateCallback adds each user id as an account; without permission nothing
        // happens.
        if (SystemCalendarManager.hasCalendarPermission()) {
            SystemCalendarManager.loadCalendarUsersAsync(CalendarListUpdateCallback())
        }
    }


    /**
     * Always sets both icons, so exactly one mode shows ticked; any stored mode other than week
     * mode counts as month mode.
     */
    fun updateCalendarModeChecks() {
        if (CalendarPrefs.getViewMode() == CalendarMainFragment.Mode.weekMode()) {
            findViewById<ImageView>(ViewIds2.weekModeCheck).setImageDrawable(CHECKED_DRAWABLE)
            findViewById<ImageView>(ViewIds2.monthModeCheck).setImageDrawable(UNCHECKED_DRAWABLE)
        } else {
            findViewById<ImageView>(ViewIds2.weekModeCheck).setImageDrawable(UNCHECKED_DRAWABLE)
            findViewById<ImageView>(ViewIds2.monthModeCheck).setImageDrawable(CHECKED_DRAWABLE)
        }
    }

    /**
     * Internal because SystemCalendarPermissionCallback calls it too after a grant.
     */
    internal fun showAccountSection() {
        var createReminder = findViewById<CommonItemView>(ViewIds2.createTime)
        createReminder.visibility = View.VISIBLE
        findViewById<CommonItemView>(ViewIds2.remindTime).topDividerType = 1
    }

    private fun reloadAccountList() {
        // The old rows are cleared inside the coroutine, just before the new ones are added.
        val accounts = ArrayList<WwCalendarProtocol.CalendarAccountInfo>()
        uiScope.launch {
            viewModel?.getAccountList()?.let { accounts.addAll(it) }
            findViewById<LinearLayout>(ViewIds2.accountList).removeAllViews()
            val accountList = findViewById<LinearLayout>(ViewIds2.accountList)
            for (info in accounts) {
                accountList.addView(createAccountItemView(info))
            }
        }
    }

    /**
     * All four numeric arguments are zero; the new mode is not carried in the event, only saved to
     * CalendarPrefs before it is published.
     */
    private fun sendWeekMonthSwitchEvent() {
        WwUtil.getSingletonHelper().publish(
            "EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH",
            0,
            0,
            0,
            0
        )
    }

    private fun updateMeetingText() {
        // Create type 1 shows the normal label, and every other value shows the other label.
        findViewById<CommonItemView>(ViewIds2.defaultMeeting).rightText = CalendarPrefs.getNewCreateType().run {
            getResString(
                if (this == 1) {
                    StringResources.createTypeNormal
                } else {
                    StringResources.createTypeOther
                }
            )
        }
    }

    override fun onTPFEvent(event: TpfEvent?) {
        // TPF events are handed to the shared dispatcher together with this activity.
        TpfEventDispatcher.dispatch(
            this,
            event
        )
    }

    private fun loadCalendarDetail(b: CalendarBook?) {
        // Does nothing for a null book or a book without detail; otherwise the title is resolved
        // through a callback, which then sets both the text and the color dot on the createTime
        // row.
        b?.run {
            getCalendarDetail()?.run {
                CalendarNameResolver.resolveTitle(this, object : ICommonStringCallback {
                    override fun onResult(title: String) {
                        findViewById<CommonItemView>(ViewIds2.createTime).setRightText(title)
                        findViewById<CommonItemView>(ViewIds2.createTime).setRightTextDrawable(
                            createCalendarBookIcon(b),
                            true
                        )
                    }
                })
            }
        }
    }

    override fun onTopBarViewButtonClicked(v: View?, id: Int) {
        // Only button id 1 closes the page; other ids are ignored.
        if (id == 1) {
            finish()
        }
    }

}
