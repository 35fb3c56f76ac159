/*
 * Shows a settings screen where the user picks which calendars are displayed: device calendar
 * accounts, if calendar permission is granted, and the calendars returned by CalendarService. Each
 * one becomes a CalendarMonthWeekItemView row, and tapping a row flips that account's enabled flag
 * in CalendarPrefs. The last loaded lists are kept in userList and calendarDetailArray, and the
 * select-all row reads and writes every entry in them. Each load path rebuilds its own rows and
 * then refreshes the select-all label, so the label always reflects whichever list arrived most
 * recently.
 */
package com.tencent.wework.enterprise.todo.calendar.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.todo.calendar.views.CalendarMonthWeekItemView
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.logic.CalendarService

import unnamed.ByteStringUtil
import unnamed.CalendarBook
import unnamed.CalendarFilter
import unnamed.CalendarPrefs
import unnamed.CalendarUser
import unnamed.CalendarUserCallback
import unnamed.LayoutIds
import unnamed.StringResources
import unnamed.SystemCalendarManager
import unnamed.ThreadUtil
import unnamed.TopBarHelper
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2

class CalendarShowConfigActivity : SuperActivity(), TopBarView.TopBarButtonListener {

    /**
     * Stays null until the system-calendar callback delivers a non-empty list; an empty list
     * returns before this is assigned, so any earlier value is kept.
     */
    private var userList: ArrayList<CalendarUser>? = null
    /**
     * Starts as an empty array, so before the service responds it adds nothing to the select-all
     * checks; showCalendarDetails replaces it.
     */
    private var calendarDetailArray: kotlin.Array<CalendarCgi.CalendarDetail>? = arrayOf()

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent()
            intent.setClass(context, CalendarShowConfigActivity::class.java)
            return intent
        }
    }

    override fun initLayout(inflater: LayoutInflater): View {
        setContentView(LayoutIds.activity_calendar_show_config)
        return super.initLayout(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBarView()
    }

    override fun initView() {
        loadCalendars()

        // 全部日程点击
        findViewById<RelativeLayout>(ViewIds2.select_all_layout).setOnClickListener { _ ->
            val isSelect = isAllCalendarsVisible()
            if (isSelect) {
                hideAllCalendars()
            } else {
                showAllCalendars()
            }
            // Rows only read their state when built or refreshed, so they are rebuilt here to show
            // the new flags; this also refreshes the label.
            loadCalendars()
        }
    }

    override fun onTopBarViewButtonClicked(topBarView: View, buttonID: Int) {
        when (buttonID) {
            // Button ID 1 is the only one handled; any other ID is ignored.
            1 -> {
                finish()
            }
        }
    }

    fun loadCalendars() {
        // Without permission the system section is left as it is and userList is not touched, but
        // the service calendars below still load.
        if (SystemCalendarManager.hasCalendarPermission()) {
            SystemCalendarManager.loadCalendarUsersAsync(object : CalendarUserCallback {
                override fun onCalendarUsers(list: ArrayList<CalendarUser>) {
                    if (WwUtil.isCollectionEmpty(list)) {
                        findViewById<RelativeLayout>(ViewIds2.system_calendar_layout)!!.visibility = View.GONE
                        return
                    }

                    userList = list
                    findViewById<RelativeLayout>(ViewIds2.system_calendar_layout)!!.visibility = View.VISIBLE

                    val lyCalender = findViewById<LinearLayout>(ViewIds2.system_calendar_list)
                    lyCalender!!.removeAllViews()

                    for (i in list.indices) {
                        val user = list[i]
                        // ownerAccount is the key that is stored in CalendarPrefs, and accountName
                        // is only the label; null values become empty strings.
                        val accountName = user.ownerAccount ?: ""

                        val displayName = user.accountName ?: ""

                        val color = user.color
                        // Only the final index gets isLast; with three users, index 2 gets true
                        // and indices 0 and 1 get false. System rows carry no calendar detail.
                        val itemView = createCalendarItemView(accountName, displayName, color, null, CalendarBook.SYSTEM.type, i == list.size - 1)
                        lyCalender!!.addView(itemView)
                    }
                    refreshSelectAllLabel()
                }
            })
        }

        // Runs whether or not permission was granted; the result goes through ThreadUtil.post
        // before any view is touched.
        CalendarService.getService().GetCalendarList { metas ->
            ThreadUtil.post {
                showCalendarDetails(metas)
            }
        }
    }

    private fun createCalendarItemView(ownerAccount: String
                                       , accountName: String?, color: Int
                                       , calendarMeta: CalendarCgi.CalendarDetail?
                                       , bDataType:Int, isLast:Boolean) : View {

        val calendarItemView = CalendarMonthWeekItemView(this)
        // Chooses between the two sets of flags in CalendarPrefs: true for device accounts and
        // false for service calendars keyed by calId.
        val isSystemCal = bDataType == CalendarBook.SYSTEM.type
        calendarItemView.setData(ownerAccount, accountName, color, calendarMeta, bDataType, null, isLast)
        calendarItemView.setOnClickListener { v ->
            val isSelect = CalendarPrefs.isAccountEnabled(ownerAccount, isSystemCal)
            if (isSelect) {
                CalendarPrefs.removeAccount(ownerAccount, isSystemCal)
            } else {
                CalendarPrefs.addAccount(ownerAccount, isSystemCal)
            }

            // Only the tapped row is refreshed; the other rows are unaffected because each one has
            // its own key.
            refreshSelectAllLabel()
            calendarItemView.refresh()
        }
        return calendarItemView
    }

    private fun refreshSelectAllLabel() {
        // The label offers "unselect all" only when every loaded calendar is enabled; otherwise it
        // offers "select all".
        val isSelect = isAllCalendarsVisible()
        if (isSelect) {
            findViewById<TextView>(ViewIds2.select_all_text)!!.text = WwUtil.getStringRes(StringResources.calendar_unselect_all)
        } else {
            findViewById<TextView>(ViewIds2.select_all_text)!!.text = WwUtil.getStringRes(StringResources.calendar_select_all)
        }
    }

    /**
     * Returns false at the first disabled account. A null or empty list counts as nothing to
     * check, so with nothing loaded the result is true.
     */
    fun isAllCalendarsVisible(): Boolean {
        if (userList != null) {
            var user: CalendarUser
            val size = userList!!.size
            for (i in 0 until size) {
                user = userList!![i]
                if (CalendarPrefs.isAccountEnabled(user.ownerAccount, true) == false) {
                    return false
                }
            }
        }

        if (calendarDetailArray != null) {
            var calendarDetail: CalendarCgi.CalendarDetail
            val size = calendarDetailArray!!.size
            for (i in 0 until size) {
                calendarDetail = calendarDetailArray!![i]
                if (calendarDetail == null) {
                    continue
                }
                // The calId bytes are turned into a string so the key matches the one used when
                // the row was built and toggled.
                if (CalendarPrefs.isAccountEnabled(ByteStringUtil.bytesToString(calendarDetail.calId), false) == false) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Enables every entry in both stored lists, so only calendars loaded so far are affected.
     */
    fun showAllCalendars() {
        if (userList != null) {
            var user: CalendarUser
            val size = userList!!.size
            for (i in 0 until size) {
                user = userList!![i]
                CalendarPrefs.addAccount(user.ownerAccount)
            }
        }

        if (calendarDetailArray != null) {
            var calendarDetail: CalendarCgi.CalendarDetail
            val size = calendarDetailArray!!.size
            for (i in 0 until size) {
                calendarDetail = calendarDetailArray!![i]
                if (calendarDetail == null) {
                    continue
                }
                CalendarPrefs.addAccount(ByteStringUtil.bytesToString(calendarDetail.calId), false)
            }
        }
    }

    /**
     * Mirrors showAllCalendars and clears the flag for every loaded entry.
     */
    fun hideAllCalendars() {
        if (userList != null) {
            var user: CalendarUser
            val size = userList!!.size
            for (i in 0 until size) {
                user = userList!![i]
                CalendarPrefs.removeAccount(user.ownerAccount)
            }
        }

        if (calendarDetailArray != null) {
            var calendarDetail: CalendarCgi.CalendarDetail
            val size = calendarDetailArray!!.size
            for (i in 0 until size) {
                calendarDetail = calendarDetailArray!![i]
                if (calendarDetail == null) {
                    continue
                }
                CalendarPrefs.removeAccount(ByteStringUtil.bytesToString(calendarDetail.calId), false)
            }
        }
    }

    private fun showCalendarDetails(metas: kotlin.Array<CalendarCgi.CalendarDetail>?) {
        // metas must be non-null; the !! throws otherwise. The stored array is what the select-all
        // methods later iterate.
        calendarDetailArray = metas!!
        val lyLocalCalender = findViewById<LinearLayout>(ViewIds2.local_calendar_list)
        lyLocalCalender!!.removeAllViews()
        val lyServerCalender = findViewById<LinearLayout>(ViewIds2.server_calendar_list)
        lyServerCalender!!.removeAllViews()

        val length = metas.size
        for (i in 0 until length) {
            val calendarDetail = metas[i]
            // Rows are added only inside the filter callback, so a detail the filter doesn't build
            // produces no row.
            CalendarFilter.filter(calendarDetail, object :
                CalendarFilter.ICalendarFilterCallBack {
                override fun onBuildCalendar(calendarVO: CalendarVO?) {
                    val account = ByteStringUtil.bytesToString(calendarDetail.calId)
                    val calendarName = ByteStringUtil.bytesToString(calendarDetail.calName)
                    // isLast depends on the position in metas, not among the added rows; with four
                    // details only index 3 qualifies, so if that one is filtered out no row is
                    // marked last.
                    if (i == metas.size - 1) {
                        val itemView = createCalendarItemView(account, calendarName, calendarDetail.color, calendarDetail, CalendarVO.BDATA_LOCAL_TYPE, true)
                        lyLocalCalender!!.addView(itemView)
                    } else {
                        val local_itemView = createCalendarItemView(account, calendarName, calendarDetail.color, calendarDetail, CalendarVO.BDATA_LOCAL_TYPE, false)
                        lyLocalCalender!!.addView(local_itemView)
                    }
                }
            })
        }

        // childCount is read right after the loop, so a section is shown only if rows were added
        // to its list by then.
        if (findViewById<LinearLayout>(ViewIds2.local_calendar_list)!!.childCount == 0) {
            findViewById<RelativeLayout>(ViewIds2.local_calendar_layout)!!.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(ViewIds2.local_calendar_layout)!!.visibility = View.VISIBLE
        }

        if (findViewById<LinearLayout>(ViewIds2.server_calendar_list)!!.childCount == 0) {
            findViewById<RelativeLayout>(ViewIds2.server_calendar_layout)!!.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(ViewIds2.server_calendar_layout)!!.visibility = View.VISIBLE
        }

        refreshSelectAllLabel()
    }

    /**
     * Runs from onCreate after super.onCreate, so the layout set in initLayout is expected to
     * exist already.
     */
    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setDefaultStyle(StringResources.calendar_show_config_title)
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setOnButtonClickedListener(this)
        TopBarHelper.setupTopBar(findViewById<TopBarView>(ViewIds2.top_bar_view)!!, this)
    }

    override fun onTPFEvent(event: TpfEvent) {
        // Every TPF event is passed on unchanged to the shared dispatcher.
        TpfEventDispatcher.dispatch(this, event)
    }
}
