/*
 * A scrollable view that lets the user switch the calendar between month, week and TRID display
 * and lists calendar books grouped by where they come from. Construction inflates the layout,
 * styles the add-calendar item, wires the click listeners, observes the third-party email list and
 * starts loading system calendars, third-party data and the server calendar list. A mode click
 * stores the mode in CalendarPrefs, closes the host drawer, redraws the selection and posts an
 * event. All child lookups go through findViewCached. A highlight id set from outside is used up
 * the first time a matching book appears in the my-calendar group after a list load.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getDimensionPixelSize2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity
import com.tencent.wework.enterprise.todo.calendar.CalendarMainFragment
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.logic.CalendarService
import unnamed.AddCalendarWindow
import unnamed.CalendarApi
import unnamed.CalendarHighlighter
import unnamed.CalendarPrefs
import unnamed.CalendarResult
import unnamed.CalendarUser
import unnamed.CalendarUserCallback
import unnamed.CalendarUserMapper
import unnamed.CellBinder
import unnamed.ColorIds
import unnamed.DimenIds
import unnamed.LayoutIds
import unnamed.Logger2
import unnamed.StringIds
import unnamed.SystemCalendarManager
import unnamed.ThemeAttrIds
import unnamed.ThirdPartyViewModel
import unnamed.ViewIds2

/**
 * 月/周视图切换
 */
class WeekMonthSwitchView : ScrollView {
    private val logTag = "WeekMonthSwitchView"

    /**
     * Maps view id to the view found under this layout. Only non-null lookups are stored, so an id
     * that is absent is searched again on every call. Entries are never removed, so a view that is
     * later swapped out would still be returned from here.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Assigned only when the context is an Activity; the click listener that shows it is installed
     * only on that same path in initView.
     */
    private lateinit var addWindow: AddCalendarWindow

    /**
     * An empty string means no highlight is pending. It is cleared on the first match, so each id
     * is highlighted at most once.
     */
    var highLightCalId: String = ""

    /**
     * The context is cast to ViewModelStoreOwner, and the cast throws if the host is not one. The
     * provider returns the instance scoped to that owner, so other views on the same host share
     * it.
     */
    private val thirdPartyViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[ThirdPartyViewModel::class.java]
    }

    /**
     * This cast also throws if the host is not a LifecycleOwner. It is the owner passed to both
     * observe calls below.
     */
    private val owner by lazy { context as LifecycleOwner }

    /**
     * Every constructor runs initView. Inflating this view, whether from code or XML, at once
     * fills the layout and starts loading data.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * The mode is saved first because updateModeSelection reads it back from CalendarPrefs. The
     * event is posted last, after the selection state already shows the new mode.
     */
    private fun onMonthModeClick(view: View) {
        CalendarPrefs.setViewMode(CalendarMainFragment.Mode.instance.MONTH)
        refreshHostActivity()
        updateModeSelection()
        sendWeekMonthSwitchEvent()
    }

    /**
     * Same order as the month handler, storing WEEK.
     */
    private fun onWeekModeClick(view: View) {
        CalendarPrefs.setViewMode(CalendarMainFragment.Mode.instance.WEEK)
        refreshHostActivity()
        updateModeSelection()
        sendWeekMonthSwitchEvent()
    }

    /**
     * Same order as the month handler, storing TRID.
     */
    private fun onTridModeClick(view: View) {
        CalendarPrefs.setViewMode(CalendarMainFragment.Mode.instance.TRID)
        refreshHostActivity()
        updateModeSelection()
        sendWeekMonthSwitchEvent()
    }

    /**
     * Sorts the server's calendar details into groups and fills the my, shared and subscribed
     * groups. A null array leaves every list empty. The highlight runs last because it scans the
     * rows that setData has just built.
     */
    private fun onCalendarDetailsLoaded(calendarDetailList: Array<CalendarCgi.CalendarDetail>?) {
        val myCalendarBooks: MutableList<CalendarResult> = mutableListOf()
        val sharedCalendarBooks: MutableList<CalendarResult> = mutableListOf()
        val subscribedCalendarBooks: MutableList<CalendarResult> = mutableListOf()
        val thirdPartyCalendarBooks: MutableList<CalendarResult> = mutableListOf()

        // The checks run in this order and the first match wins, so a book goes into only one
        // list. A book that matches none is logged as a warning and skipped.
        calendarDetailList?.forEach { calendarDetail ->
            if (CalendarApi.isThirdPartyBook(calendarDetail)) {
                val result = CalendarResult(calendarDetail, CalendarResult.thirdPartyType)
                thirdPartyCalendarBooks.add(result)
                Logger2.debug(logTag, "isThirdPartyCalendarBook")
            } else if (CalendarApi.isMyBook(calendarDetail)) {
                val result = CalendarResult(calendarDetail, CalendarResult.defaultType)
                myCalendarBooks.add(result)
                Logger2.debug(logTag, "isMyCalendarBook")
            } else if (CalendarApi.isSharedToMeBook(calendarDetail)) {
                val result = CalendarResult(calendarDetail, CalendarResult.defaultType)
                sharedCalendarBooks.add(result)
                Logger2.debug(logTag, "isSharedToMeCalendarBook")
            } else if (CalendarApi.isSubscribedBook(calendarDetail)) {
                val result = CalendarResult(calendarDetail, CalendarResult.defaultType)
                subscribedCalendarBooks.add(result)
                Logger2.debug(logTag, "isSubscribedCalendarBook")
            } else {
                Logger2.warning(logTag, "unknown CalendarBook!")
            }
        }
        // The groups are filled after the loop, so each setData call receives its complete list at
        // once.
        val myCalendarBookGroup = findViewCached(ViewIds2.myCalendar) as CalendarBookGroupLayout
        myCalendarBookGroup.setData(WwUtil.getStringRes(StringIds.calendar_local_calendar), myCalendarBooks)

        val sharedCalendarBookGroup = findViewCached(ViewIds2.sharedCalendar) as CalendarBookGroupLayout
        sharedCalendarBookGroup.setData(
            getString3(StringIds.calendar_shared_calendar),
            sharedCalendarBooks
        )

        val subscribedCalendarBookGroup = findViewCached(ViewIds2.subscribedCalendar) as CalendarBookGroupLayout
        subscribedCalendarBookGroup.setData(
            getString3(StringIds.calendar_subscribed_calendar),
            subscribedCalendarBooks
        )

        // 高亮
        highlightSelectedCalendar()
    }

    /**
     * 添加绑定的第三方邮箱分组
     * @param emailAccount 邮箱账号
     * @param calendarList 日历书列表
     */
    private fun addThirdPartyMailGroupView(emailAccount: String, calendarList: List<CalendarResult>) {
        // Each call builds a new group and appends it to the third-party container. Nothing here
        // reuses or removes an earlier group for the same account.
        val calendarBookGroup = CalendarBookGroupLayout(context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A 12 dp top margin separates this group from the view above it in the container.
        layoutParams.topMargin = dpToPx(12)
        calendarBookGroup.setBackgroundColor(getColor2(ColorIds.dwindow_cr_bg3_secondary))
        calendarBookGroup.layoutParams = layoutParams
        val cornerRadius = getDimensionPixelSize2(DimenIds.calendar_group_corner_radius)
        // The same radius is used for all four corners.
        calendarBookGroup.setCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        (findViewCached(ViewIds2.thirdPartyCalendarContainer) as LinearLayout).addView(calendarBookGroup)

        // The typed list is copied into a new ArrayList<Any>, which is the list form passed to
        // setData here.
        val calendarBooks = ArrayList<Any>(calendarList)
        // This may return null. The log line below handles that with a safe call, and the null is
        // passed on to setData.
        val accountInfo = thirdPartyViewModel.findAccountInfo(emailAccount)
        Logger2.debug(
            logTag,
            "showThirdMail," + emailAccount + ":{" +
                    "${calendarBooks.joinToString { calendarResult -> 
                        if (calendarResult is CalendarResult) 
                            "{calid:${toUtf8String(calendarResult.calendarId)}, color:${calendarResult.theamColor}}" 
                        else "" }}" + "}\n" +
                    " info:${accountInfo?.email?.let { toUtf8String(it) }}"
        )
        calendarBookGroup.setData(emailAccount, calendarBooks, accountInfo, true)
        // The account's view model is observed with this group and the host lifecycle as owner, so
        // the group follows later changes for that account.
        thirdPartyViewModel.getEmailViewModel(emailAccount).observe(calendarBookGroup, owner)
    }

    /**
     * Only the my-calendar group is searched. If no row matches, the id stays set and is tried
     * again after the next list load.
     */
    private fun highlightSelectedCalendar() {
        if (highLightCalId.isEmpty()) {
            return
        }
        // 日历书列表
        val calendarBookGroup = findViewCached(ViewIds2.myCalendar) as CalendarBookGroupLayout
        val childView = calendarBookGroup.getCachedView(ViewIds2.calendarBookList)
        // The loop bound comes from the row count of the book list. The same list is fetched again
        // on each pass.
        for (i in 0 until (childView as LinearLayout).childCount) {
            val calItemView = (findViewCached(ViewIds2.myCalendar) as CalendarBookGroupLayout).getCachedView(
                ViewIds2.calendarBookList
            ) as LinearLayout
            val cellView = calItemView.getChildAt(i)
            // Rows of any other type yield null. That never equals highLightCalId, which is
            // non-empty here.
            val calId = if (cellView is CalendarMonthWeekItemView) {
                cellView.calId
            } else {
                null
            }
            if (calId == highLightCalId) {
                // The id is cleared before highlighting, so a later reload does not highlight the
                // same row again.
                highLightCalId = ""
                CalendarHighlighter.highlight(cellView)
                Logger2.debug(logTag, "doHighLight $i")
                break
            }
        }
    }

    /**
     * Only a CalendarActivity host gets its drawer closed. Any other host is left unchanged.
     */
    private fun refreshHostActivity() {
        val activity: Context = getContext()
        if (activity is CalendarActivity) {
            // Gravity.RIGHT selects the drawer attached to the right edge of the host's
            // drawerLayout.
            activity.findViewById<DrawerLayout>(ViewIds2.drawerLayout).closeDrawer(Gravity.RIGHT)
        }
    }

    private fun initView() {
        // With a non-Activity context, the method returns before anything is inflated or observed.
        // In that case no cached views exist, no listeners are set and addWindow stays unassigned.
        val activity = getContext() as? Activity ?: return
        addWindow = AddCalendarWindow(activity)
        // 填充父容器
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(WwUtil.getThemeColor(context, ThemeAttrIds.dwindow_cr_bg1))
        // The layout is inflated straight into this ScrollView. Every findViewCached call in
        // initMenuItems depends on this step.
        View.inflate(context, LayoutIds.week_month_switch_view, this)
        initMenuItems()

        // The observer is registered before loadCalendarList calls refreshThirdPartyData, so the
        // refreshed email list reaches onThirdPartyEmailLoaded.
        thirdPartyViewModel.thirdPartyEmails.observe(owner) { list -> // 在第三方邮箱列表更新时
            onThirdPartyEmailLoaded(list)
        }
        // Runs with the default true, so third-party data are refreshed as well.
        loadCalendarList()
    }

    private fun initMenuItems() {
        val calendarAdd = findViewCached(ViewIds2.calendarAdd) as CommonItemView

        // 统一icon样式 20 x 20, 颜色：dwindow_cr_text1
        val icon = calendarAdd.itemIcon
        icon.imageTintList = ColorStateList.valueOf(getColor2(ColorIds.dwindow_cr_text1))
        val lp = icon.layoutParams
        // Sets the add item's icon to 20 by 20 dp, converted to pixels for the current density.
        lp.width = dpToPx(20)
        lp.height = dpToPx(20)
        icon.layoutParams = lp

        (findViewCached(ViewIds2.calendarAdd) as CommonItemView).setTitleColor(getColor2(ColorIds.dwindow_cr_text1))

        // 修改icon与文字之间的间隔
        val iconContainer = (findViewCached(ViewIds2.calendarAdd) as CommonItemView).findViewById<View>(ViewIds2.itemIconContainer)
        // If the item has no icon container, run is skipped on null and the spacing is left
        // unchanged.
        iconContainer?.run {
            val lp = iconContainer.layoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            iconContainer.layoutParams = lp
        }

        // The stored mode is shown before the click listeners are attached, so the panel opens
        // with the right entry selected.
        updateModeSelection()
        (findViewCached(ViewIds2.monthModeLayout) as LinearLayout).setOnClickListener { view ->
            onMonthModeClick(
                view
            )
        }
        (findViewCached(ViewIds2.weekModeLayout) as LinearLayout).setOnClickListener { view ->
            onWeekModeClick(
                view
            )
        }
        (findViewCached(ViewIds2.tridModeLayout) as LinearLayout).setOnClickListener { view ->
            onTridModeClick(
                view
            )
        }
        (findViewCached(ViewIds2.calendarAdd) as CommonItemView).setOnClickListener { view ->
            showAddWindow(
                view
            )
        }
    }

    /**
     * 第三方邮箱数据加载完成回调
     *
     */
    private fun onThirdPartyEmailLoaded(thirdPartyEmailList: List<CalendarCgi.BindThirdCalendarEmail>) {
        
        for (ele in thirdPartyEmailList) {
            // The account bytes are decoded to a string. That string is the key for the
            // per-account view model and the group title.
            val emailDecode = toUtf8String(ele.emailAccount)
            val emailAccountViewModel = thirdPartyViewModel.getEmailViewModel(emailDecode)
            // For a loaded account, CellBinder.bind is called with this element. Otherwise a new
            // group is added with an empty list, and it then follows the account's view model
            // through the observation set up in addThirdPartyMailGroupView.
            if (emailAccountViewModel.isLoaded()) {
                CellBinder.bind(emailAccountViewModel) { ele }
            } else {
                addThirdPartyMailGroupView(emailDecode, listOf())
            }
        }
    }

    /**
     * The system group is filled on either branch: with mapped calendar users when permission is
     * granted, or with null when it is not. The server list request is made in both cases.
     */
    private fun loadCalendarList(refreshThirdPartyEmailAccount: Boolean = true) {
        // 从本地日历加载日历书列表
        if (SystemCalendarManager.hasCalendarPermission()) {
            SystemCalendarManager.loadCalendarUsersAsync(object : CalendarUserCallback {
                override fun onCalendarUsers(calendarUsers: ArrayList<CalendarUser>) {
                    // Each CalendarUser is mapped to one list item in the same order before the
                    // system group is filled.
                    val calendarBookList: MutableList<Any> = mutableListOf()
                    
                    for (calendarUser in calendarUsers) {
                        calendarBookList.add(CalendarUserMapper.toListItem(calendarUser))
                    }
                    val systemCalendarBookGroup = findViewCached(ViewIds2.systemCalendar) as CalendarBookGroupLayout
                    systemCalendarBookGroup.setData(WwUtil.getStringRes(StringIds.calendar_system_calendar), calendarBookList)
                }
            })
        } else {
            val systemCalendarBookGroup = findViewCached(ViewIds2.systemCalendar) as CalendarBookGroupLayout
            systemCalendarBookGroup.setData(WwUtil.getStringRes(StringIds.calendar_system_calendar), null)
        }

        // Pass false to reload the books without asking the third-party view model to refresh.
        if (refreshThirdPartyEmailAccount) refreshThirdPartyData()
        CalendarService.getService().GetCalendarList({ calendarDetailList: Array<CalendarCgi.CalendarDetail>? ->
            onCalendarDetailsLoaded(calendarDetailList)
        }, true)
    }

    /**
     * Each known mode selects exactly its own text and icon and clears the other two pairs. A
     * value matching none of the three leaves the previous selection in place.
     */
    private fun updateModeSelection() {
        val mode = CalendarPrefs.getViewMode()
        
        if (mode == CalendarMainFragment.Mode.instance.MONTH) { // 月视图
            (findViewCached(ViewIds2.monthModeText) as TextView).isSelected = true
            (findViewCached(ViewIds2.weekModeText) as TextView).isSelected = false
            (findViewCached(ViewIds2.tridModeText) as TextView).isSelected = false
            (findViewCached(ViewIds2.monthModeIcon) as ImageView).isSelected = true
            (findViewCached(ViewIds2.weekModeIcon) as ImageView).isSelected = false
            (findViewCached(ViewIds2.tridModeIcon) as ImageView).isSelected = false
        } else if (mode == CalendarMainFragment.Mode.instance.WEEK) { // 周视图
            (findViewCached(ViewIds2.monthModeText) as TextView).isSelected = false
            (findViewCached(ViewIds2.weekModeText) as TextView).isSelected = true
            (findViewCached(ViewIds2.tridModeText) as TextView).isSelected = false
            (findViewCached(ViewIds2.monthModeIcon) as ImageView).isSelected = false
            (findViewCached(ViewIds2.weekModeIcon) as ImageView).isSelected = true
            (findViewCached(ViewIds2.tridModeIcon) as ImageView).isSelected = false
        } else if (mode == CalendarMainFragment.Mode.instance.TRID) {
            (findViewCached(ViewIds2.monthModeText) as TextView).isSelected = false
            (findViewCached(ViewIds2.weekModeText) as TextView).isSelected = false
            (findViewCached(ViewIds2.tridModeText) as TextView).isSelected = true
            (findViewCached(ViewIds2.monthModeIcon) as ImageView).isSelected = false
            (findViewCached(ViewIds2.weekModeIcon) as ImageView).isSelected = false
            (findViewCached(ViewIds2.tridModeIcon) as ImageView).isSelected = true
        }
    }

    private fun showAddWindow(view: View) {
        addWindow.show()
    }

    /**
     * Public, and returns null when the id is not under this view. Callers cast the result without
     * a null check, so a missing id fails at the cast.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            view?.let {
                viewCache[id] = it
            }
        }
        return view
    }

    /**
     * Only stores the id. The highlight is applied in the next onCalendarDetailsLoaded, and this
     * call does not start a reload.
     */
    fun updateHighLightCalId(newCalId: String) {
        highLightCalId = newCalId
    }

    /**
     * 在周月切换时发送Event
     */
    private fun sendWeekMonthSwitchEvent() {
        // Posts the switch topic with four zero arguments, so listeners learn only that a switch
        // happened. The new mode must be read from CalendarPrefs.
        WwUtil.getSingletonHelper().postEvent(
            "EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH",
            0, 0, 0, 0
        )
    }

    fun refreshThirdPartyData() {
        // Results come back through the thirdPartyEmails observer registered in initView.
        thirdPartyViewModel.refresh()
    }
}
