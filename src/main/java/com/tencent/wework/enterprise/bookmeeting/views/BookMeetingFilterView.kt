/*
 * Horizontal filter bar for booking meeting rooms. It holds one RoomBooking.MeetingRoomFilter that
 * three tabs edit through drop-down popups. Clicks toggle one tab selected and unselect the
 * others. Each tab's selection listener opens a popup: the room tab opens the date picker, the
 * date tab opens the time picker, and the time tab opens the more-filters panel. Each popup's
 * dismiss listener unselects that same tab. Every picker writes into the shared filter, rebuilds
 * the date tab title and reports the filter to mOnBookMeetingFilterCallback. mDate (epoch seconds
 * of the chosen day) seeds the date and time pickers, so it is kept in step with the filter's
 * date.
 */
package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.text.format.Time
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.google.gson.Gson
import com.google.protobuf.nano.WireFormatNano
import com.tencent.map.geolocation.sapp.TencentLocation
import com.tencent.map.geolocation.sapp.TencentLocationListener
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.dialog.WwBasePopWindow
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.RoomBooking
import com.tencent.wework.statistics.SS
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.ColorIds
import unnamed.DateUtil
import unnamed.KeyValueStore
import unnamed.LayoutIds
import unnamed.MeetingSettings
import unnamed.StringResources
import unnamed.ViewIds2
import unnamed.ViewUtil
import unnamed.WwLog

/**
 * 会议预定过滤的外层容器
 */
class BookMeetingFilterView : LinearLayout, View.OnClickListener {
    val TAG = "BookMeetingFilterView"

    /**
     * Each constructor runs super first, then the property initializers, then setup, so
     * mMeetingRoomFilter and mDate already hold today when setup inflates and titles the tabs.
     */
    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setup(context)
    }

    private lateinit var mContext: Context

    /**
     * Receives the filter after every date pick, time pick, more-filters submit, nearest-location
     * update and reset.
     */
    var mOnBookMeetingFilterCallback: FilterCallback? = null
    private var dateMPW: PopupWindow? = null
    private var moreMPW: PopupWindow? = null
    private var timeMPW: PopupWindow? = null

    /**
     * The date field is an Int in yyyyMMdd form, so year = date / 10000 and month = date % 10000 /
     * 100; the initial value is today.
     */
    var mMeetingRoomFilter: RoomBooking.MeetingRoomFilter = RoomBooking.MeetingRoomFilter().apply {
        val df = SimpleDateFormat("yyyyMMdd")
        val today = DateUtil.getTodayTime()
        date = df.format(today.toMillis(true)).toInt()
    }
        set(meetingRoomFilter) {
            // The field is stored first so the reads of mMeetingRoomFilter below see the new
            // filter, not the old one.
            field = meetingRoomFilter

            val startDateSystem = Time()
            startDateSystem.year = mMeetingRoomFilter.date / 10000
            startDateSystem.month = mMeetingRoomFilter.date % 10000 / 100
            startDateSystem.monthDay = mMeetingRoomFilter.date % 1000000

            // mDate is derived from the yyyyMMdd date as epoch seconds, matching the unit the
            // pickers pass back in their callbacks.
            val calendar = BookMeetingUtils.parseDateToCalendar(mMeetingRoomFilter.date)

            mDate = (calendar.timeInMillis / 1000).toInt()
            var dateStr = ""
            val isToday = DateUtil.isToday(mDate.toLong() * 1000)
            dateStr = if (isToday) {
                resources.getString(StringResources.TODAY_TITLE)
            } else {
                SimpleDateFormat(resources.getString(StringResources.DATE_TITLE_PATTERN)).format(Date(mDate.toLong() * 1000))
            }

            var timeStr: String
            timeStr = SimpleDateFormat("HH:mm").format(Date(mMeetingRoomFilter.startTime.toLong() * 1000))
            // The time suffix is added only when a start time is set; for example, a 09:00 start
            // with duration 3600 gives "<date title> 09:00-10:00", and a zero duration leaves just
            // "<date title> 09:00".
            if (mMeetingRoomFilter.startTime != 0) {
                dateStr = "$dateStr $timeStr"
                if (mMeetingRoomFilter.duration != 0) {
                    timeStr = SimpleDateFormat("HH:mm").format(Date((mMeetingRoomFilter.startTime + mMeetingRoomFilter.duration).toLong() * 1000))
                    dateStr = "$dateStr-$timeStr"
                }
            }
            if (mMeetingRoomFilter.startTime == 0) {
                timeStr = resources.getString(StringResources.TIME_TITLE_DEFAULT)
            }

            // Only the date tab title is refreshed here; the time tab title is left to
            // updateTimeTab and the more-filters callback.
            findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).setDefaultTitle(dateStr)
            // When the service offers no location choices, the city, building and floor ids are
            // zeroed on the assigned object itself, so the caller's instance is changed too.
            if (!hasFilterOptions()) {
                mMeetingRoomFilter.buildid = 0
                mMeetingRoomFilter.cityid = 0
                mMeetingRoomFilter.floorid = 0
            }
        }

    /**
     * Epoch seconds, not milliseconds; showDatePopup and showTimePopup pass it to their pickers,
     * and the pickers' callbacks overwrite it.
     */
    private var mDate: Int = (DateUtil.getTodayTime().toMillis(true) / 1000).toInt()

    private val locationListener = object : TencentLocationListener {
        override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
            WwLog.logInfo("initLocationBuilding", "3")
            // Hands the fix, or null, to locationToFilter, which asks the service for the nearest
            // room location.
            locationToFilter(location)
        }

        override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
            WwLog.logInfo("initLocationBuilding", "6")
            TODO("not implemented")
        }
    }

    private fun setup(context: Context?) {
        // The constructors pass a non-null Context, so this return is reached only if setup is
        // called with null; mContext would then stay unset and showPopup would throw.
        if (context == null) {
            return
        }
        this.mContext = context
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // Inflating into this LinearLayout must happen before initViews, which looks up the three
        // tabs and the divider by id.
        inflate(this.mContext, LayoutIds.BOOK_MEETING_FILTER, this)
        initViews()
        background = WwUtil.getDrawableSafe(ColorIds.FILTER_BG)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Clicks act as a toggle among the three tabs: a selected tab is unselected, otherwise it
        // becomes the only selected one. The popups below open from the tabs' selection listeners,
        // not from here.
        when (v.id) {
            ViewIds2.ROOM_TAB -> {
                if (findViewById<BookMeetingFilterTabView>(ViewIds2.ROOM_TAB).mIsSelected){
                    findViewById<BookMeetingFilterTabView>(ViewIds2.ROOM_TAB).mIsSelected = false
                }else {
                    findViewById<BookMeetingFilterTabView>(ViewIds2.ROOM_TAB).mIsSelected = true
                    findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).mIsSelected = false
                    findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).mIsSelected = false
                }
            }
            ViewIds2.DATE_TAB -> {
                if (findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).mIsSelected){
                    findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).mIsSelected = false
                }else {
                    findViewById<BookMeetingFilterTabView>(ViewIds2.ROOM_TAB).mIsSelected = false
                    findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).mIsSelected = true
                    findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).mIsSelected = false
                }
            }
            ViewIds2.TIME_TAB -> {
                if (findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).mIsSelected){
                    findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).mIsSelected = false
                }else {
                    findViewById<BookMeetingFilterTabView>(ViewIds2.ROOM_TAB).mIsSelected = false
                    findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).mIsSelected = false
                    findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).mIsSelected = true
                }
            }
        }
    }

    /**
     * Gives the date tab the today title and the time tab the default title, wires clicks and
     * selection listeners, then applies updateTimeTab to hide or show the time tab.
     */
    private fun initViews() {
        val todayFormat = resources.getString(StringResources.DATE_TITLE_PATTERN)
        val df = SimpleDateFormat(todayFormat)
        df.format(Date(System.currentTimeMillis()))
        val todayString = resources.getString(StringResources.TODAY_TITLE)
        findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).setDefaultTitle(todayString)
        val defaultTimeTitle = resources.getString(StringResources.TIME_TITLE_DEFAULT)
        findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).setDefaultTitle(defaultTimeTitle)
        // Only the date and time tabs get this view as their click listener here.
        findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).setOnClickListener(this)
        findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).setOnClickListener(this)
        // Selecting the room tab opens the date picker; its dismiss listener unselects the room
        // tab again.
        findViewById<BookMeetingFilterTabView>(ViewIds2.ROOM_TAB).setMOnBookMeetingFilterTabListener(object : BookMeetingFilterTabView.OnTabSelectedListener{
            override fun onTabSelected(isSelected: Boolean) {
                if (isSelected){
                    showDatePopup()
                }
            }
        })

        // Selecting the date tab opens the time picker; its dismiss listener unselects the date
        // tab again.
        findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).setMOnBookMeetingFilterTabListener(object : BookMeetingFilterTabView.OnTabSelectedListener{
            override fun onTabSelected(isSelected: Boolean) {
                if (isSelected){
                    showTimePopup()
                }
            }
        })

        // Selecting the time tab opens the more-filters panel; its dismiss listener unselects the
        // time tab again.
        findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).setMOnBookMeetingFilterTabListener(object : BookMeetingFilterTabView.OnTabSelectedListener{
            override fun onTabSelected(isSelected: Boolean) {
                if (isSelected){
                    showMorePopup()
                }
            }
        })

        updateTimeTab()
    }

    /**
     * Opens a date picker seeded with mDate. A pick resets the filter to that whole day, notifies
     * the callback, and retitles the date tab with no time part.
     */
    private fun showDatePopup() {
        val bookMeetingDateView = BookMeetingDateView(mContext, mDate)
        bookMeetingDateView.setCallback(object : BookMeetingDateView.OnDateSelectedListener{
            // startTime is in epoch seconds, so it is multiplied by 1000 for Date and formatted as
            // yyyyMMdd to become the filter's Int date.
            override fun onDateSelected(startTime: Int) {
                WwLog.logInfo(TAG, "onDateSelected:", SimpleDateFormat("yyyyMMdd HH:mm").format(Date(startTime.toLong() * 1000)))
                val date = SimpleDateFormat("yyyyMMdd").format(Date(startTime.toLong() * 1000))
                // The date changes here, and any chosen time is cleared because it belonged to the old day.
                mMeetingRoomFilter.date = date.toInt()
                mMeetingRoomFilter.startTime = 0
                mMeetingRoomFilter.duration = 0
                // The callback fires before the title and mDate are updated, so a listener that
                // reads back this view still sees the previous mDate.
                mOnBookMeetingFilterCallback?.onFilterChanged(mMeetingRoomFilter)
                WwLog.logInfo(TAG, "onFilterChanged:", Gson().toJson(mMeetingRoomFilter))

                var dateStr = ""
                val isToday = DateUtil.isToday(startTime.toLong() * 1000)
                dateStr = if (isToday) {
                    resources.getString(StringResources.TODAY_TITLE)
                } else {
                    val todayFormat = resources.getString(StringResources.DATE_TITLE_PATTERN)
                    val df = SimpleDateFormat(todayFormat)
                    df.format(Date(startTime.toLong() * 1000))
                }

                findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).setDefaultTitle(dateStr)
                // mDate becomes the picked start time, which seeds the next date or time picker.
                mDate = startTime
            }
        })
        dateMPW = showPopup(bookMeetingDateView, object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                findViewById<BookMeetingFilterTabView>(ViewIds2.ROOM_TAB).mIsSelected = false
            }
        })
    }

    /**
     * 展开更多筛选弹窗
     */
    private fun showMorePopup() {
        // Opens the more-filters panel, seeded from the current city, building, floor, capacity
        // range and device types.
        val bookMeetingMoeView = BookMeetingMoreView(mContext)
        bookMeetingMoeView.setInitData(mMeetingRoomFilter.cityid, mMeetingRoomFilter.buildid, mMeetingRoomFilter.floorid, mMeetingRoomFilter.range, mMeetingRoomFilter.devicetype)
        bookMeetingMoeView.setMOnBookMeetingMoreChangedCallback(object : BookMeetingMoreView.OnMoreChangedListener{
            override fun onMoreChanged(city: RoomBooking.City?, building: RoomBooking.Building?, level: RoomBooking.Floor?, devicetypes: IntArray?, range: RoomBooking.CapatityRange?) {
                // This first value is true only when no devices or range were picked and each
                // picked city, building or floor matches the current id. It means "nothing new",
                // not "changed".
                var hasChange = (devicetypes == null && range == null && (city == null || city.cityid == mMeetingRoomFilter.cityid)
                        && (building == null || building.buildid == mMeetingRoomFilter.buildid)
                        && (level == null || level.floorid == mMeetingRoomFilter.floorid))

                // Here the flag is flipped. For example, an unchanged city with everything else
                // null gives true then false, so the title stays. A non-null range gives false
                // then true, so the time tab shows the selected title. All null gives false, and
                // the branch at the end restores the default title.
                hasChange = !(city == null && building == null && level == null && devicetypes == null && range == null) && !hasChange

                // Each picked item overwrites its id, and a null item clears it to 0. The panel's
                // result therefore replaces the location filter; it is never merged with the old
                // one.
                if (city != null) {
                    if (mMeetingRoomFilter.cityid != city.cityid) {
                        SS.report(79505807, "meetingbook_city", 1)
                    }
                    mMeetingRoomFilter.cityid = city.cityid
                } else {
                    mMeetingRoomFilter.cityid = 0
                }

                if (building != null) {
                    if (mMeetingRoomFilter.buildid != building.buildid) {
                        SS.report(79505807, "meetingbook_city", 1)
                    }
                    mMeetingRoomFilter.buildid = building.buildid
                } else {
                    mMeetingRoomFilter.buildid = 0
                }

                if (level != null) {
                    if (mMeetingRoomFilter.floorid != level.floorid) {
                        SS.report(79505807, "meetingbook_city", 1)
                    }
                    mMeetingRoomFilter.floorid = level.floorid
                } else {
                    mMeetingRoomFilter.floorid = 0
                }

                if (devicetypes != null) {
                    if (mMeetingRoomFilter.devicetype != devicetypes) {
                        SS.report(79505807, "meetingbook_device", 1)
                    }
                    mMeetingRoomFilter.devicetype = devicetypes
                } else {
                    // A null device list is stored as an empty array rather than null, so
                    // devicetype always holds an array after a submit.
                    mMeetingRoomFilter.devicetype = WireFormatNano.EMPTY_INT_ARRAY
                }

                if (range != null) {
                    if (mMeetingRoomFilter.range == null || mMeetingRoomFilter.range.capatityMin != range.capatityMin || mMeetingRoomFilter.range.capatityMax != range.capatityMax) {
                        SS.report(79505807, "meetingbook_room", 1)
                    }
                    // The filter keeps the panel's range object itself. The check above reports
                    // only when the old range was null or either bound differs.
                    mMeetingRoomFilter.range = range
                } else {
                    mMeetingRoomFilter.range = null
                }

                if (hasChange) {
                    findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).setSelectedTitle(resources.getString(StringResources.TIME_TITLE_DEFAULT))
                } else if (city == null && building == null && level == null && devicetypes == null && range == null) {
                    findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).setDefaultTitle(resources.getString(StringResources.TIME_TITLE_DEFAULT))
                }

                // The callback fires and the panel is dismissed after all five fields are written,
                // so the listener sees the complete result.
                mOnBookMeetingFilterCallback?.onFilterChanged(mMeetingRoomFilter)
                WwLog.logInfo(TAG, "onFilterChanged:", Gson().toJson(mMeetingRoomFilter))

                moreMPW?.dismiss()
            }
        })
        moreMPW = showPopup(bookMeetingMoeView, object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).mIsSelected = false
            }
        })
    }

    private fun showTimePopup() {
        // The picker is seeded with mDate plus the current start time and duration, so reopening
        // it shows the last choice.
        val bookMeetingTimeView = BookMeetingTimeView(mContext, mDate, mMeetingRoomFilter.startTime, mMeetingRoomFilter.duration)
        bookMeetingTimeView.setMDate(mDate)
        bookMeetingTimeView.setMOnBookMeetingTimeChangedCallback(object : BookMeetingTimeView.OnTimeChangedListener{
            // date, startTime and endTime are epoch seconds. date is stored as the yyyyMMdd Int
            // and also becomes mDate.
            override fun onTimeChanged(date: Int, startTime: Int, endTime: Int) {
                WwLog.logInfo(TAG, "onDateSelected:", SimpleDateFormat("yyyyMMdd HH:mm").format(Date(date.toLong() * 1000)))
                val dateStr = SimpleDateFormat("yyyyMMdd").format(Date(date.toLong() * 1000))
                mMeetingRoomFilter.date = dateStr.toInt()
                WwLog.logInfo(TAG, "onFilterChanged:", Gson().toJson(mMeetingRoomFilter))

                var dateTabTitle = ""
                val isToday = DateUtil.isToday(date.toLong() * 1000)
                dateTabTitle = if (isToday) {
                    resources.getString(StringResources.TODAY_TITLE)
                } else {
                    SS.report(79505807, "meetingbook_day", 1)
                    val todayFormat = resources.getString(StringResources.DATE_TITLE_PATTERN)
                    val df = SimpleDateFormat(todayFormat)
                    df.format(Date(date.toLong() * 1000))
                }
                mDate = date
                WwLog.logInfo(TAG, "onTimeChanged startTime:", SimpleDateFormat("yyyyMMdd HH:mm").format(Date(startTime.toLong() * 1000)), " endTime:", SimpleDateFormat("yyyyMMdd HH:mm").format(Date(endTime.toLong() * 1000)))

                mMeetingRoomFilter.startTime = startTime
                // A duration is never negative: an end at or before the start, for example start
                // 36000 and end 32400, stores 0.
                mMeetingRoomFilter.duration = (endTime - startTime).coerceAtLeast(0)
                mOnBookMeetingFilterCallback?.onFilterChanged(mMeetingRoomFilter)
                WwLog.logInfo(TAG, "onFilterChanged:", Gson().toJson(mMeetingRoomFilter))

                var timeStr = ""
                timeStr = SimpleDateFormat("HH:mm").format(Date(startTime.toLong() * 1000))
                // A zero start time leaves the title as the bare day. The end is appended only
                // under the same endTime > startTime condition that gives a positive duration.
                if (startTime != 0) {
                    dateTabTitle = "$dateTabTitle $timeStr"
                    if (endTime != 0 && endTime > startTime) {
                        timeStr = SimpleDateFormat("HH:mm").format(Date(endTime.toLong() * 1000))
                        dateTabTitle = "$dateTabTitle-$timeStr"
                    }

                    SS.report(79505807, "meetingbook_time", 1)
                }


                findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).setDefaultTitle(dateTabTitle)
                // The popup is dismissed after the title is set; its dismiss listener then
                // unselects the date tab.
                timeMPW?.dismiss()

            }
        })

        timeMPW = showPopup(bookMeetingTimeView, object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                findViewById<BookMeetingFilterTabView>(ViewIds2.DATE_TAB).mIsSelected = false
            }
        })
    }

    /**
     * Builds a full-width, focusable popup and shows it just below this bar. It returns the window
     * so the caller can keep it and dismiss it from the picker callback.
     */
    private fun showPopup(contentView: View, onDismissListener: PopupWindow.OnDismissListener?): PopupWindow {
        val pw = WwBasePopWindow(mContext)
        pw.width = ViewGroup.LayoutParams.MATCH_PARENT

        val location = IntArray(2)
        getLocationInWindow(location)
        var height = WwUtil.getScreenHeight() - bottom
        pw.height = height + WwUtil.getScreenCutoutHeight(mContext) - WwUtil.getStatusBarHeight()

        // The second calculation replaces the first. The height is the screen height minus this
        // bar's window y and its own height, plus the cutout height; for example, 2000 - 200 - 100
        // = 1700 plus the cutout.
        height = WwUtil.getScreenHeight() - location[1] - this.height
        pw.height = height + WwUtil.getScreenCutoutHeight(mContext)

        wrapPopupContent(pw, contentView)
        pw.isOutsideTouchable = false
        pw.isFocusable = true
        pw.elevation = 0f
        pw.setOnDismissListener(onDismissListener)
        pw.setBackgroundDrawable(WwUtil.getDrawableSafe(ColorIds.POPUP_BG))
        // x is 0 and y is the bar's bottom edge in window coordinates, so the popup starts right
        // under the filter bar.
        pw.showAtLocation(this, Gravity.START, 0, location[1] + this.height)

        return pw
    }

    /**
     * Puts the content in a full-size frame with the mask background. Any click that reaches the
     * frame itself dismisses the popup, which in turn runs the owner's dismiss listener.
     */
    private fun wrapPopupContent(pw: PopupWindow, contentView: View) {
        val wrapFrameLayout = FrameLayout(mContext)
        wrapFrameLayout.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        wrapFrameLayout.setBackgroundResource(ColorIds.POPUP_MASK_BG)
        wrapFrameLayout.addView(contentView)
        wrapFrameLayout.elevation = 0f
        wrapFrameLayout.setOnClickListener { pw.dismiss() }
        pw.contentView = wrapFrameLayout
    }

    /**
     * Public so the owner can call it again once the service's filter options are loaded. When the
     * options are present, this also resets the time tab to its default title.
     */
    fun updateTimeTab() {
        if (!hasFilterOptions()) { // 无筛选选项时，隐藏
            ViewUtil.setVisible(findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB), false)
            ViewUtil.setVisible(findViewById(ViewIds2.TIME_DIVIDER), false)
        } else {
            ViewUtil.setVisible(findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB), true)
            ViewUtil.setVisible(findViewById(ViewIds2.TIME_DIVIDER), true)
            findViewById<BookMeetingFilterTabView>(ViewIds2.TIME_TAB).setDefaultTitle(resources.getString(StringResources.TIME_TITLE_DEFAULT))
        }
    }

    /**
     * 是否具备筛选选项：大于一个楼层、或者任何一个会议室有不一样的容纳人数和设备
     */
    private fun hasFilterOptions(): Boolean {
        val filterOptions = RoomBookingService.getService().GetRoomFilterOptions()
        // The isNotEmpty check is implied by size > 1, so only two or more capacity options return
        // true here.
        return if ((RoomBookingService.getService().GetRoomFilterCapacityOptions().isNotEmpty() && RoomBookingService.getService().GetRoomFilterCapacityOptions().size > 1) || RoomBookingService.getService().GetRoomFilterDeviceOptions().isNotEmpty()) {
            true
        } else if (filterOptions != null && filterOptions.city != null) {
            if (filterOptions.city.size == 0) {
                false
            } else if (filterOptions.city.size == 1 && (filterOptions.city[0].building == null || filterOptions.city[0].building.size == 1 && filterOptions.city[0].building[0].floor == null)) {
                false
            } else if (filterOptions.city != null && filterOptions.city.size == 1 && filterOptions.city[0].building != null
                    && filterOptions.city[0].building.size == 1 && filterOptions.city[0].building[0].floor != null && filterOptions.city[0].building[0].floor.size == 1) {
                false
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * A null location is sent as 0.0 latitude and 0.0 longitude rather than skipping the request.
     */
    private fun locationToFilter(location: TencentLocation?) {
        val poi = RoomBooking.Poi()
        poi.latitude = location?.latitude ?: 0.0
        poi.longtitude = location?.longitude ?: 0.0

        WwLog.logInfo("initLocationBuilding", "5 lat ${location?.latitude}")
        WwLog.logInfo("initLocationBuilding", "5 longitude ${location?.longitude}")

        RoomBookingService.getService().GetNearestRoomLocationForFilter(poi) { errorCode, message, roomLocation ->
            WwLog.logInfo("initLocationBuilding", "5 get poi  $errorCode ")
            // A null or non-zero error code returns without touching the filter or calling the
            // callback.
            if (errorCode == null || errorCode != 0) {
                return@GetNearestRoomLocationForFilter
            }
            // When the nearest location already matches the filter, nothing is stored and the
            // callback does not fire, so repeated fixes at one place cause no reload.
            if (mMeetingRoomFilter.cityid == roomLocation.cityid && mMeetingRoomFilter.buildid == roomLocation.buildid && mMeetingRoomFilter.floorid == roomLocation.floorid) {
                return@GetNearestRoomLocationForFilter
            }

            mMeetingRoomFilter.cityid = roomLocation.cityid
            mMeetingRoomFilter.buildid = roomLocation.buildid
            mMeetingRoomFilter.floorid = roomLocation.floorid
            WwLog.logInfo("initLocationBuilding", "5 mMeetingRoomFilter.cityid ${mMeetingRoomFilter.cityid}")
            WwLog.logInfo("initLocationBuilding", "5 mMeetingRoomFilter.buildid ${mMeetingRoomFilter.buildid}")
            WwLog.logInfo("initLocationBuilding", "5 mMeetingRoomFilter.floorid ${mMeetingRoomFilter.floorid}")

            // Remember the nearest location in the local config
            val config: KeyValueStore = MeetingSettings.getInstance().getPreferenceStore()
            // These three keys hold the last nearest location, stored only when it differs from
            // the current filter.
            config.put("book_meeting_config_city_id", roomLocation.cityid)
            config.put("book_meeting_config_build_id", roomLocation.buildid)
            config.put("book_meeting_config_floor_id", roomLocation.floorid)
            mOnBookMeetingFilterCallback?.onFilterChanged(mMeetingRoomFilter)
        }
    }

    fun initLocationBuilding() {
    }

    /** Back to today, any time, anywhere, any devices and size; the listener hears the new filter. */
    fun reset() {
        // Assigning through the setter recomputes mDate, retitles the date tab and zeroes the
        // location ids if the service has no location options.
        mMeetingRoomFilter = RoomBooking.MeetingRoomFilter().apply {
            date = BookMeetingUtils.toDateInt((DateUtil.getTodayTime().toMillis(true) / 1000).toInt())
        }
        // updateTimeTab runs before the callback so the time tab's visibility and title already
        // match the fresh filter when the listener reacts.
        updateTimeTab()
        mOnBookMeetingFilterCallback?.onFilterChanged(mMeetingRoomFilter)
    }

    /**
     * Public access to the popup windows kept by the show methods, for example so the owner can
     * dismiss an open popup; assigning here replaces the stored reference only.
     */
    var mDatePW: PopupWindow?
    get() = dateMPW
    set(value) {
        dateMPW = value
    }

    var mMorePW: PopupWindow?
    get() = moreMPW
    set(value) {
        moreMPW = value
    }
    var mTimePW: PopupWindow?
    get() = timeMPW
    set(value) {
        timeMPW = value
    }

    /**
     * Each call passes the same mutable filter instance this view keeps editing, not a snapshot.
     */
    interface FilterCallback {
        /**
         * 筛选项发生变化回调给外层控制
         */
        fun onFilterChanged(meetingRoomFilter: RoomBooking.MeetingRoomFilter)
    }
}
