/*
 * Builds the room model for a meeting booking screen from a room's configuration and its booked
 * meetings, and works out which booked meeting can be grabbed. createFromRoomInfo starts from
 * createFromConfig, turns each booking's times into slot indices, and drops bookings that match
 * the view model's schedule filter. updateHighLightInfo passes bookedInfo to findHighLightSection,
 * which asks buildGrabInfo for each booking's label until one has text, and stores the resulting
 * range in highLightInfo. applyFilter then sets the date, any requested highlight range and, for
 * today, the current slot in outTime.
 */
package com.tencent.wework.enterprise.bookmeeting.bean

import android.graphics.Paint
import android.os.Parcelable
import android.text.TextPaint
import android.text.TextUtils

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.utils.TimeSection
import com.tencent.wework.foundation.model.pb.RoomBooking

import kotlinx.android.parcel.Parcelize

import unnamed.BookMeetingViewModel
import unnamed.ConversationManager
import unnamed.DateUtils
import unnamed.DimenIds
import unnamed.MeetingGrabInfo
import unnamed.MeetingTimeSlotHelper
import unnamed.SlotLabel
import unnamed.StringResources
import unnamed.TimeFormatUtil
import unnamed.Utf8StringUtil
import unnamed.WwLog

@Parcelize
class BookMeetingRoomInfo(
    var roomId: Long = 0,
    var roomName: String = "",
    var capacity: Int = 0,
    var roomDes: String = "",
    val bookedInfo: MutableList<BookMeetingInfoSimple> = mutableListOf(),
    var outTime: Int = -1,
    var date: Int = 0,
    var highLightInfo: TimeSection? = null,
    var cityId: Long = 0,
    var buildId: Long = 0,
    var floorId: Long = 0,
    var enablesp: Int = 0,
    var anim: Boolean = false
): Parcelable, java.io.Serializable {

    companion object {

        private val TAG = "BookMeetingRoomInfo"

        /**
         * 构造方法
         * @param roomInfo  会议室信息，包含配置及已预订的日程会议信息
         * @param viewModel  用于过滤日程会议信息，可为空
         */
        @JvmStatic
        fun createFromRoomInfo(roomInfo: RoomBooking.MeetingRoomInfo, viewModel: BookMeetingViewModel? = null): BookMeetingRoomInfo {
            val cfg = roomInfo.cfg
            val item = createFromConfig(cfg)
            // A null bookinfo leaves the room with an empty bookedInfo.
            roomInfo.bookinfo?.run {
                for (bookingInfo in bookmeetinglist) {
                    // Start and end map to slot indices with opposite edge flags: isPushLeftEdge
                    // is true for the start and false for the end, both taken from the booking's
                    // own second of day.
                    val startTimeIndex = MeetingTimeSlotHelper.toSlotIndex(BookMeetingUtils.toSecondOfDay(bookingInfo.startTime), isPushLeftEdge = true)
                    val endTimeIndex = MeetingTimeSlotHelper.toSlotIndex(BookMeetingUtils.toSecondOfDay(bookingInfo.endTime), isPushLeftEdge = false)
                    val itemSection = BookMeetingInfoSimple(TimeSection(startTimeIndex, endTimeIndex,  bookingInfo.startTime,  bookingInfo.endTime), bookingInfo.booker, bookingInfo.status)
                    // The section is built before the filter check, but a filtered booking is only
                    // logged and never added, so it never reaches the highlight or slot logic.
                    if(isFilteredBooking(bookingInfo, viewModel)) {
                        WwLog.logInfo(TAG, "fromMeetingRoomInfo", "filter bookInfo ${bookingInfo.scheduleid ?: ""} , ${bookingInfo.bookid}")
                    } else {
                        item.bookedInfo.add(itemSection)
                    }

                }
            }
           return item
        }

        fun isFilteredBooking(bookInfo: RoomBooking.BookMeetingInfo?, viewModel: BookMeetingViewModel?): Boolean {
            // Without a booking or a view model, nothing is filtered.
            if(bookInfo == null || viewModel == null) {
                return false
            }
            try {
                // A booking is dropped only when filtering is on, the filter's scheduleId is not
                // blank, and both ids match after trimming; for example, " 42" matches "42 ".
                if(viewModel.filterState.isFilterEnabled && !viewModel.filterState.schedule.scheduleId.isBlank() && viewModel.filterState.schedule.scheduleId.trim() == bookInfo.scheduleid.trim()){
                    return true
                }
            } catch (e: Exception) {
                // Any exception while reading the filter state is logged, and the booking is kept.
                WwLog.logException(TAG, "isFilterWhiteRoomInfo", e)
            }
            return false
        }

        /**
         * 构造方法
         * @param roomConfig  配置
         */
        @JvmStatic
        fun createFromConfig(roomConfig: RoomBooking.MeetingRoomConfig): BookMeetingRoomInfo {
            // Only configuration fields are copied, so bookedInfo stays empty, outTime -1 and date
            // 0 until later calls fill them.
            val item = BookMeetingRoomInfo()
            item.roomName = Utf8StringUtil.newUTF8String(roomConfig.name)
            item.roomDes = WwUtil.formatText(BookMeetingUtils.joinDeviceNames(roomConfig.devicetype))
            item.capacity = roomConfig.capacity
            item.roomId = roomConfig.meetingroomid
            item.cityId = roomConfig.cityid
            item.buildId = roomConfig.buildid
            item.floorId = roomConfig.floorid
            item.enablesp = roomConfig.enablesp
            return item
        }

        /**
         * 生成高亮区间信息
         * @param bookInfo  已预定的日程列表
         * @param grabInfos  抢会议信息
         * @return 高亮区间信息
         */
        fun findHighLightSection(bookInfo: MutableList<BookMeetingInfoSimple>, grabInfos: Array<MeetingGrabInfo>): TimeSection?{
            // Once one booking's label has text, hasSet stops later bookings from being processed,
            // so at most one highlight is produced, for the first such booking in list order.
            var hasSet = false
            var highLightRoomInfo: TimeSection? = null
            for (interval in bookInfo) {
                if(!hasSet) {
                    grabInfos[interval.timeSection.startIndex] = buildGrabInfo(interval.timeSection)
                    hasSet = !TextUtils.isEmpty(grabInfos[interval.timeSection.startIndex].showText)
                    if (grabInfos[interval.timeSection.startIndex].showPopActions) {
                        // 高亮区间最长持续 3600 秒
                        val endTime = Math.min(interval.timeSection.endTime, interval.timeSection.startTime+3600)
                        val slotIndex = MeetingTimeSlotHelper.toSlotIndex(BookMeetingUtils.toSecondOfDay(endTime), isPushLeftEdge = false)
                        highLightRoomInfo = TimeSection(interval.timeSection.startIndex, slotIndex, interval.timeSection.startTime, endTime)
                        // The range includes endIndex, so grabInfos needs one entry past the last
                        // slot index; updateHighLightInfo sizes it as slotCount()+1.
                        for (slot in interval.timeSection.startIndex .. interval.timeSection.endIndex) {
                            grabInfos[slot].grabbable = true
                        }
                    }
                }
            }
            return highLightRoomInfo
        }

        /**
         * 生成抢会议按钮的显示文本
         * 显示文本规则：
         *      1. 当前时间不晚于会议开始时间加上抢会议延迟时间，显示可抢开会的时间
         *      2. 当前时间晚于上述时间且早于会议结束时间，显示抢会议提示，并允许弹出操作
         *      3. 会议已结束，显示为空
         */
        @JvmStatic
        fun buildGrabInfo(interval: TimeSection): MeetingGrabInfo{
            var showText = ""
            val currentTime =  ConversationManager.getInstance().estimateCurrentServerTime()
            // The threshold is startTime plus grabAfterTime. With startTime 36000 and
            // grabAfterTime 600 it is 36600: at or before that, the label shows when grabbing
            // opens; after it and before endTime, the grab prompt appears with pop actions; from
            // endTime on, the text is empty.
            val leftMS = interval.startTime*1L+BookMeetingUtils.grabCfg.grabAfterTime
            var showPopActions = false
            if(currentTime <= leftMS)  { //在小于抢会议按钮出现的区间内
                // The same sum is multiplied by 1000 before it is formatted.
                showText = WwUtil.formatStringRes(StringResources.book_meeting_room_grab_time_desc,
                    DateUtils.formatTime((interval.startTime* 1L + BookMeetingUtils.grabCfg.grabAfterTime)*1000L))
            } else if(currentTime < interval.endTime) { //在允许抢会议按钮出现的区间内
                showText = WwUtil.getStringRes(StringResources.book_meeting_room_grab_desc2)
                showPopActions = true
            }
            // The width is measured at the grab text size so callers can lay out the label; empty
            // text keeps width 0 and creates no paint.
            var showTextWith = 0
            if(!TextUtils.isEmpty(showText)) {
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                textPaint.style = Paint.Style.FILL
                textPaint.strokeWidth = 10F
                textPaint.textSize = WwUtil.getDimensionPixelSize3(DimenIds.book_meeting_grab_text_size).toFloat()
                showTextWith = textPaint.measureText(showText).toInt()
            }
            return MeetingGrabInfo(showText, showTextWith, showPopActions)
        }

        /** Each booking's first slot gets its grab text (and its width); a booking that can be grabbed now is disabled as booked. */
        @JvmStatic
        fun fillSlots(bookInfo: List<BookMeetingInfoSimple>, slots: Array<SlotLabel>) {
            for (interval in bookInfo) {
                val grab = buildGrabInfo(interval.timeSection)
                // A booking whose start slot lies outside slots is skipped instead of throwing;
                // unlike findHighLightSection, every booking writes its label here and no slot is
                // marked grabbable.
                if (interval.timeSection.startIndex in slots.indices) {
                    slots[interval.timeSection.startIndex] = SlotLabel(grab.showText, grab.showTextWith, grab.showPopActions)
                }
            }
        }

        /**
         * 更新会议高亮信息
         * @param roomInfo  会议室信息
         */
        @JvmStatic
        fun updateHighLightInfo(roomInfo: BookMeetingRoomInfo) {
            // A scratch array with one entry per slot plus one; only the returned section is kept,
            // and the grab labels are discarded.
            val amountGrabInfo = Array(MeetingTimeSlotHelper.slotCount()+1){MeetingGrabInfo("", 0, false)}
            roomInfo.highLightInfo = BookMeetingRoomInfo.findHighLightSection(roomInfo.bookedInfo, amountGrabInfo)
        }

    }

    fun applyFilter(filter: RoomBooking.MeetingRoomFilter) {
        date = filter.date
        // A highlight is set only when both start and duration are positive; otherwise any earlier
        // highLightInfo stays.
        if (filter.startTime > 0 && filter.duration > 0) {
            highLightInfo =
                MeetingTimeSlotHelper.createTimeSection(filter.startTime, filter.startTime+filter.duration)
        }
        // For today, the current slot becomes outTime; on other days, or when currentSlotIndex is
        // negative, outTime keeps its previous value.
        if (TimeFormatUtil.isToday(
                BookMeetingUtils.parseDateToCalendar(
                    filter.date
                ).timeInMillis)
        ) {
            val currentSlotIndex: Int = MeetingTimeSlotHelper.currentSlotIndex()
            if (currentSlotIndex >= 0) {
                outTime = currentSlotIndex
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
