/*
 * Hosts a calendar screen whose bottom switch bar swaps among a calendar fragment, a to-do list
 * fragment and a meeting-room list fragment in one container. onCreate reads the open flags and
 * the intent parameter, then setupTabs builds the tab views and selects a start tab chosen by
 * getDefaultTabIndex. A tab change flows through onTabChanged into showFragment, which creates
 * each fragment on first use and shows it while hiding the others. mFragments is the shared cache
 * indexed by TabIndexes, refilled by tag from the fragment manager after recreation. The event
 * subscription, drawer listener and red-point registration taken in onCreate are released in
 * onDestroy.
 */
package com.tencent.wework.enterprise.todo.calendar

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CalendarBottomTabView
import com.tencent.wework.common.views.MainBottomTabView
import com.tencent.wework.common.views.SwitchTab
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingRoomListFragmentV1
import com.tencent.wework.enterprise.todo.calendar.utils.SystemCalendarSearchHelper
import com.tencent.wework.enterprise.todo.calendar.views.SyncCalendarLayout
import com.tencent.wework.enterprise.todo.controller.TodoListFragment
import com.tencent.wework.enterprise.todo.tips.RedPointManager
import com.tencent.wework.enterprise.todo.tips.entity.RedPointType
import com.tencent.weworklocal.foundation.logic.Application
import com.tencent.weworklocal.foundation.logic.IToDoService

import unnamed.AccountManager
import unnamed.ActivityStack
import unnamed.AnimRes
import unnamed.CalendarPrefs
import unnamed.CalendarTimeUtils
import unnamed.ConfigManager2
import unnamed.EventListener
import unnamed.LayoutIds
import unnamed.Refreshable
import unnamed.StringResources
import unnamed.TabItem
import unnamed.TimeStateListener
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.DrawableIds2
import unnamed.VisibilityCallback
import unnamed.ViewIds2
import unnamed.WwLog
import unnamed.StatusBarHelper

class CalendarActivity : SuperActivity(), SwitchTab.OnTabListener, EventListener, TimeStateListener {
    private var mStatBarBgColor = 0

    /**
     * Bounds the loops in restoreFragments and showFragment, so it must equal the size of
     * mFragments and cover every index in TabIndexes.
     */
    private val FRAGMENT_COUNT: Int = 3
    /**
     * Slot i holds the fragment for tab index i and stays null until that tab is first shown or a
     * retained fragment is restored into it.
     */
    private var mFragments = arrayOfNulls<Fragment>(3)
    private var mCalendarTab: CalendarBottomTabView? = null
    private var bookMeetingTab: MainBottomTabView? = null
    private var todoTab: MainBottomTabView? = null

    /**
     * Starts true, but onCreate sets it to false before setupTabs runs, so the meeting tab is not
     * built on that path.
     */
    private var bookMeetingIsOpen: Boolean = true
    private var todoIsOpen: Boolean = true

    private var mParam: TodoListFragment_ToDoListParam? = null
    /**
     * Set by onSwipeBackFinish; finish reads it to play a hold-only transition in place of the
     * exit animation.
     */
    private var mSwipeBackFinish = false
    private var mFromType = -1

    private val TAG = "CalendarActivity"

    /**
     * Keeps the calendar tab's state while another tab is selected, so onTabChanged can put it
     * back on return.
     */
    private var currentCalendarTabState: Float = 0f

    // Positions of the tabs in the bottom switch bar.
    interface TabIndexes {
        companion object TabIndex {
            val calendarIndex = 0
            val todoIndex = 1
            val bookMeetingIndex = 2
        }
    }

    override fun applyStatusBarTheme() {
        adjustSystemStatusBar(null, 0)
        StatusBarHelper.setStatusBarBackgroundColor(this@CalendarActivity, mStatBarBgColor)
    }

    override fun restoreStatusBar() {
        adjustSystemStatusBar(null, mStatBarBgColor)
        StatusBarHelper.resetStatusBar(this@CalendarActivity)
    }

    fun getDefaultTabIndex(): Int {
        findViewById<SwitchTab>(ViewIds2.switchTab).setVisibility(View.GONE)
        if (AccountManager.getInstance().isCurrentPersonalModeCorp() || AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
            findViewById<SwitchTab>(ViewIds2.switchTab).setVisibility(View.GONE)
        }

        // With a param, its forceIndex is used, except that index 2 falls back to 0 while the
        // meeting tab is closed; without a param, the last tab stored in prefs is used. For
        // example, with no param, lastTab 1 and to-do closed, the result is 0.
        val index = mParam?.let {
            if (!bookMeetingIsOpen && it.forceIndex == TabIndexes.bookMeetingIndex) {
                TabIndexes.calendarIndex
            } else {
                it.forceIndex
            }
        } ?: run {
            CalendarPrefs.instance.lastTab
        }
        // The to-do index falls back to the calendar tab while the to-do entrance is off.
        if (!todoIsOpen && index == TabIndexes.todoIndex) {
            return TabIndexes.calendarIndex
        }
        return index
    }

    fun getToDoService(): IToDoService {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().serviceManager.GetToDoService()
    }

    /**
     * Reads the parcelable under the same key that createIntent writes; a missing extra leaves
     * mParam null, and getDefaultTabIndex then falls back to the stored last tab.
     */
    fun readIntentParam() {
        val param = intent?.getParcelableExtra<TodoListFragment_ToDoListParam>("todo_list_key")
        mParam = param
        mParam?.let {
            // fromType is copied to both the instance and the static field, and any throwable is
            // logged rather than rethrown, so a bad param cannot stop onCreate.
            try {
                mFromType = it.fromType
                sFromType = it.fromType
                if (mFromType == 3) {
                    ActivityStack.getInstance().handleAppInteraction(this, 103, null)
                }
            } catch (t: Throwable) {
                WwLog.logWarnDev(TAG, t)
            }
        }
    }

    /**
     * Clears the static from-type first. After a swipe-back both transition slots hold still;
     * otherwise the exit animation plays only when shouldAnimateEnter is true, which matches the
     * enter animation chosen in onCreate.
     */
    override fun finish() {
        super.finish()
        sFromType = -1
        if (!mSwipeBackFinish) {
            if (shouldAnimateEnter()) {
                overridePendingTransition(AnimRes.holdAnim, AnimRes.exitAnim)
            }
        } else {
            overridePendingTransition(AnimRes.holdAnim, AnimRes.holdAnim)
        }
    }

    fun setupTabs() {
        // Runs before the tab selection below, so fragments retained across recreation are already
        // cached when showFragment looks for them.
        restoreFragments()

        findViewById<SwitchTab>(ViewIds2.switchTab).setOnTabListener(this)
        val tabItems: MutableList<TabItem?> = ArrayList<TabItem?>()
        // Tabs are added in calendar, to-do, meeting order, each only if open, while every tab
        // carries its own index. With to-do closed and meeting open, the meeting tab would sit
        // second in the array but keep index 2.
        CalendarBottomTabView(this).apply {
            mCalendarTab = this
            setTabIndex(TabIndexes.calendarIndex)
            mCalendarTab?.let {
                it.setImage(DrawableIds2.calendarTabIcon)
            }
            mCalendarTab?.let {
                it.setTitle(WwUtil.getStringRes(StringResources.calendarTitle))
            }
            mCalendarTab?.let {
                // The calendar tab's text shows today's day, computed once when the tabs are
                // built.
                it.setTabTxt(true, CalendarTimeUtils.DateConverter.convert(CalendarTimeUtils.DateConverter.today()).dayText())
            }
            mCalendarTab?.let {
                it.setTabTextWidth(WwUtil.dpToPxInt(20f))
            }
            tabItems.add(mCalendarTab)
        }
        if (todoIsOpen) {
            MainBottomTabView(this).apply {
                todoTab = this
                setTabIndex(TabIndexes.todoIndex)
                todoTab?.let {
                    it.setImage(DrawableIds2.todoTabIcon)
                }
                tabItems.add(todoTab)
                updateTodoTitle()
            }
        }

        if (bookMeetingIsOpen) {
            MainBottomTabView(this).apply {
                bookMeetingTab = this
                setTitle(WwUtil.getStringRes(StringResources.bookMeetingTitle))
                bookMeetingTab?.let {
                    it.setTabIndex(TabIndexes.bookMeetingIndex)
                }
                bookMeetingTab?.let {
                    it.setImage(DrawableIds2.bookMeetingTabIcon)
                }
                tabItems.add(bookMeetingTab)
            }
        }

        // The selection comes after setTabView so the chosen index refers to tabs that already
        // exist.
        findViewById<SwitchTab>(ViewIds2.switchTab).setTabView(tabItems.toTypedArray())
        findViewById<SwitchTab>(ViewIds2.switchTab).setSelectedTab(getDefaultTabIndex())
    }

    override fun initLayout(inflater: LayoutInflater): View {
        setContentView(LayoutIds.activityCalendar)
        return super.initLayout(inflater)
    }

    /**
     * Fragments retained across recreation are looked up by the string tag "0", "1" or "2", which
     * showFragment assigns, so they are reused rather than added a second time.
     */
    fun restoreFragments() {
        val fm = supportFragmentManager
        for (index in 0 until FRAGMENT_COUNT) {
            val fragment = fm.findFragmentByTag("" + index)
            if (fragment != null) {
                WwLog.logWarnDev(TAG, "resumeFragment ", index)
                mFragments[index] = fragment
            }
        }
    }

    /**
     * An index outside 0 until FRAGMENT_COUNT is logged and ignored. Otherwise, one transaction
     * walks every slot, creates only the requested fragment if its slot is empty, and shows that
     * fragment while hiding the rest.
     */
    fun showFragment(index: Int) {
        if (index < 0 || index >= FRAGMENT_COUNT) {
            WwLog.logWarnDev(TAG, "showFragment", index)
            return
        }
        val fm = supportFragmentManager
        fm.beginTransaction().run {
            for (i in 0 until FRAGMENT_COUNT) {
                var fragment = mFragments[i]
                if (fragment == null) {
                    if (i == index) {
                        if (index == TabIndexes.calendarIndex) {
                            fragment = CalendarMainFragment.newInstance(mParam)
                        } else if (index == TabIndexes.todoIndex) {
                            fragment = TodoListFragment()
                        } else if (index == TabIndexes.bookMeetingIndex) {
                            fragment = BookMeetingRoomListFragmentV1()
                        }
                        mFragments[i] = fragment
                        // The tag is the index as a string, the same form restoreFragments
                        // searches for.
                        add(ViewIds2.fragmentContainer, fragment!!, "" + index)
                    }
                } else {
                    // Calendar and to-do fragments already cached get updateData on every switch,
                    // hidden ones included. The cast throws ClassCastException if the fragment in
                    // such a slot is not a SuperFragment.
                    if (i == TabIndexes.calendarIndex || i == TabIndexes.todoIndex) {
                        (fragment as SuperFragment).apply {
                            updateData()
                        }
                    }
                }
                fragment?.apply {
                    if (index == i) {
                        mCurrentFragment = fragment
                        show(fragment)
                    } else {
                        hide(fragment)
                    }
                }
            }
            commit()
        }
    }

    /**
     * Does nothing while to-do is closed. A positive count gives a title formatted with that
     * count; zero or a negative count gives the plain title.
     */
    fun updateTodoTitle() {
        if (!todoIsOpen) {
            return
        }
        val todoCount = Application.getInstance().GetProfileManager().GetCurrentProfile().serviceManager.GetToDoService()
            .GetToDoCount()
        if (todoCount > 0) {
            todoTab?.setTitle(WwUtil.formatStringRes(StringResources.todoCountTitle, todoCount))
        } else {
            todoTab?.setTitle(WwUtil.getStringRes(StringResources.todoTitle))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        WwLog.logInfo(TAG, "onActivityResult: $requestCode-$resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Coming back from the request started with this code reloads the sync layout's
            // profiles.
            REQUEST_ACCOUNT_MANAGER -> refreshSyncLayout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sync layout is loaded right after super.onCreate, before any of the tab setup below.
        refreshSyncLayout()

        // The light status bar flag exists only from API level 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        WwUtil.getSingletonHelper().subscribe(this, topics)

        // Both flags must be set before readIntentParam and setupTabs, because getDefaultTabIndex
        // and the tab construction read them.
        bookMeetingIsOpen = false
        todoIsOpen = ConfigManager2.getInstance().toDoEntranceShow

        readIntentParam()

        // Depends on mParam, so it has to follow readIntentParam.
        if (shouldAnimateEnter()) {
            overridePendingTransition(AnimRes.enterAnim, AnimRes.holdAnim)
        }

        setupTabs()

        findViewById<DrawerLayout>(ViewIds2.drawerLayout).addDrawerListener(drawListener)
        // Locking the drawer closed stops swipe gestures, while openDrawer can still open it from
        // code.
        findViewById<DrawerLayout>(ViewIds2.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        RedPointManager.markRead(RedPointType.CALENDAR_ENTRANCE)

        // When the mail floating bar's visibility changes, the sync layout takes the same
        // visibility and then reloads its profiles.
        RedPointManager
            .register(RedPointType.MAIL_FLOATING_BAR, false, object : VisibilityCallback {
                override fun onVisibilityChanged(visibility: Int, consumeID: Any) {
                    (findViewById<RelativeLayout>(ViewIds2.syncCalendarLayout) as SyncCalendarLayout?)?.setVisibility(visibility)
                    refreshSyncLayout()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cleanup here mirrors what onCreate set up: the drawer listener, the topic
        // subscription and the red-point callback.
        sFromType = -1
        findViewById<DrawerLayout>(ViewIds2.drawerLayout).removeDrawerListener(drawListener)
        WwUtil.getSingletonHelper().unsubscribe(this, topics)
        RedPointManager.unregister(RedPointType.MAIL_FLOATING_BAR)
        SystemCalendarSearchHelper.release()
    }

    override fun onResume() {
        super.onResume()
        refreshRedPoint()
    }

    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        super<SuperActivity>.onTPFEvent(topic, msgCode, arg1, arg2, obj)
        // A week or month switch is republished under the switch-tab topic, with the calendar
        // fragment's current state as the message code.
        if (TextUtils.equals(topic, EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH)) {
            val state = AbsCalendarFragment.currentState()
            WwUtil.getSingletonHelper().publish("EVENT_TOPIC_CALENDAR_SWITCH_TAB", state, 0, 0, 0)
        }
    }

    override fun onTabChanged(preIndex: Int, curIndex: Int) {
        WwLog.logInfo(TAG, preIndex, curIndex)

        // Storing the new index means the next launch without a param opens on this tab.
        CalendarPrefs.instance.lastTab = curIndex

        if (curIndex == TabIndexes.calendarIndex) {
            mCalendarTab?.setStateEnabled(true)
            mCalendarTab?.setState(currentCalendarTabState)
        } else {
            // When leaving the calendar tab, its state is saved, then disabled and zeroed.
            // Returning later re-enables it and restores the saved value.
            if (preIndex == TabIndexes.calendarIndex) {
                currentCalendarTabState = mCalendarTab?.getState() ?: 0f
                mCalendarTab?.setStateEnabled(false)
                mCalendarTab?.setState(0f)
            }
            if (curIndex == TabIndexes.todoIndex) {
                // Opening the to-do tab clears all to-do notices before the red point is
                // refreshed.
                getToDoService().clearAllNotice()
                refreshRedPoint()
            }
        }
        showFragment(curIndex)
    }

    override fun refreshRedPoint() {

    }

    override fun onTabDoubleTaped(index: Int) {
    }

    override fun onTabRepeatedTaped(index: Int) {
        // A repeated tap on index 0 refreshes every cached fragment that implements Refreshable,
        // not only the calendar one.
        if (index == 0) {
            for (fragment in mFragments) {
                if (fragment is Refreshable) {
                    (fragment as Refreshable).refresh()
                }
            }
        }
    }

    /**
     * When the drawer opens, every cached fragment that is an AbsCalendarFragment is told; null
     * slots fail the type check and are skipped.
     */
    private val drawListener: DrawerLayout.DrawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            for (fragment in getFragments()) {
                if (fragment is AbsCalendarFragment) {
                    fragment.onDrawerChanged()
                }
            }
        }
    }

    override fun onSwipeBackFinish() {
        mSwipeBackFinish = true
    }

    fun openDrawer() {
        findViewById<DrawerLayout>(ViewIds2.drawerLayout).openDrawer(Gravity.RIGHT)
    }

    fun getFragments(): Array<Fragment?> {
        return mFragments
    }

    fun shouldAnimateEnter(): Boolean {
        // True only when a param is present and its fromType is 1; both onCreate and finish rely
        // on this check.
        return if (mParam != null && mParam?.fromType == 1) {
            true
        } else false
    }

    fun refreshSyncLayout() {
        findViewById<SyncCalendarLayout>(ViewIds2.syncCalendarLayout).loadProfiles()
    }

    override fun onTimeStateChanged(timeState: Float) {
        // The time state pushed by listeners drives the calendar tab directly, even while another
        // tab is selected.
        mCalendarTab?.setState(timeState)
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this@CalendarActivity, event)
    }

    /**
     * The same array is used to subscribe in onCreate and to unsubscribe in onDestroy, so both
     * calls cover one topic list.
     */
    private val topics = arrayOf(EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH)

    companion object {
        const val REQUEST_ACCOUNT_MANAGER = 101
        const val EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH = "EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH"
        // Holds the launching param's fromType while the activity lives; -1 means no param or no
        // live instance, because finish and onDestroy both reset it.
        private var sFromType = -1

        fun getFromType(): Int {
            return sFromType
        }

        fun currentFromType(): Int = sFromType

        // A null param yields an intent with no extra, so the activity opens on the last stored
        // tab.
        fun createIntent(context: Context, param: TodoListFragment_ToDoListParam?): Intent {
            val intent = Intent()
            intent.setClass(context, CalendarActivity::class.java)
            param?.let {
                intent.putExtra("todo_list_key", it)
            }
            return intent
        }

        fun obtainIntent(context: Context, param: TodoListFragment_ToDoListParam?): Intent = createIntent(context, param)
    }
}
