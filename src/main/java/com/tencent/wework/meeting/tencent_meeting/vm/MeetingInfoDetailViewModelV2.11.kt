package com.tencent.wework.meeting.tencent_meeting.vm

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.data.setOnCellClickListener
import com.tencent.wework.common.list.datalist.data.toCellData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper
import com.tencent.wework.statistics.SS
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.ColorRes8
import unnamed.DetailListItem
import unnamed.DrawableRes4
import unnamed.ListItemData
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.RecyclerDivider
import unnamed.StringRes8

// This part of the view model builds the cells shown on the meeting detail page:
// the start-chat row, the theme and time rows, the attendee avatars and the text helpers.
class MeetingInfoDetailViewModelV2 :
    SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.Callback {

    var detailData: MeetingDetailData? = null
    var conversationId: Long = 0L
    var meetingStatus: MeetingStatusType = MeetingStatusType.MEETING_PROGRESS_TYPE

    var pageSubType = PageSubType.NORMAL_TYPE
    var cellOffset: Int = 0

    var contentHeight: Int = 0


    /**
     * These Rect instances are shared by every cell built here, so changing one changes the
     * padding of all of them.
     */
    val bodyPadding = Rect()

    val valuePadding = Rect(0, dpToPx(20), 0, 0)

    val textPadding = Rect(dpToPx(12), 0, 0, 0)

    /**
     * 会议状态
     */
    enum class MeetingStatusType {
        //未开始
        MEETING_UNSTART_TYPE,
        //会议中
        MEETING_PROGRESS_TYPE,
        //已结束
        MEETING_ENDED_TYPE,
        //来自日程
        MEETING_FROM_SCHEDULE_TYPE,
        //已取消
        MEETING_CANCELED_TYPE,
    }

    enum class PageSubType {
        NORMAL_TYPE,
        WEBINAR_TYPE,
    }

    class SwitchDeviceClickListener(
        private val scene: Long,
        private val meetingId: Long,
        private val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The wrapped listener runs first, and the report is sent even when no listener is
            // given.
            clickListener?.let { it.onClick(v) }
            // 上报拉起切换参会设备页
            SS.report(
                79506198,
                "nmeeting_detail_switch_device",
                scene,
                MeetingIdFormatter.format(meetingId)
            )
        }
    }

    /**
     * 发起聊天
     */
    fun createStartChatCell(section: Int, meetingType: MeetingStatusType): CellData? {

        // 来自日程或已取消的会议不展示此cell
        if (meetingType == MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE || meetingType == MeetingStatusType.MEETING_CANCELED_TYPE) {
            return null
        }

        //如果是外部日历，则隐藏
        if (isExternalSource()) {
            return null
        }
        //如果无参与者则隐藏
        detailData?.recordItem?.let { txMeetingItem ->
            txMeetingItem.inviteList?.let { userList ->
                if (userList.isEmpty()) {
                    return null
                }
            }
        }
        if (MeetingDetailUtil.isChatEntryHidden(detailData?.recordItem)) {
            return null
        }
        //如果当前用户不在会议中
        if (!isCurrentUserInMeeting()) {
            return null
        }

        val tintColor = WwUtil.getColorFallback(ColorRes8.weui_text_color_at)

        val iconData = ListItemData(
            drawable = WwUtil.getDrawableWithDefaultTint(
                DrawableRes4.icon_meeting_detail_chat,
                tintColor
            ),
            tintColor = tintColor,
            widthPx = dpToPx(20),
            heightPx = dpToPx(20),
            textPadding = textPadding,
            bodyPadding = bodyPadding,
        )

        val textData = ButtonOptions(
            text = getEnterChatText(),
            textColor = tintColor,
            textPadding = textPadding,
            valuePadding = valuePadding
        )

        return PhotoTextCellData(
            dataId = "startGroupChatBodyCellData",
            firstCellViewData = iconData,
            secondCellViewData = textData,
        ).apply {
            cellStyle.setDivider(
                RecyclerDivider.create(
                    dpToPx(24),
                    dpToPx(24),
                    WwUtil.getColorFallback(ColorRes8.divider_color)
                )
            )
            cellViewData.setBackgroundColor(
                getColor2(ColorRes8.cell_background)
            )
            setOnCellClickListener(::onChatClick)
        }
    }

    /**
     * 页面参会信息
     */
    fun createAttendInfoCell(data: MultiButtonParamsData): ButtonOptions {
        val instanceType = detailData?.recordItem?.instanceType
        val meetingDetail = detailData?.recordItem

        // The tip icon appears only when the enter check is required and the meeting is in
        // progress; every other case uses the arrow.
        val leftMenu = when {
            data.isNeedCheckEnterProcess -> {
                when (meetingStatus) {
                    MeetingStatusType.MEETING_PROGRESS_TYPE -> DrawableRes4.icon_meeting_not_enter_range_tip
                    else -> DrawableRes4.ww_common_ic_menujiantou
                }
            }
            else -> DrawableRes4.ww_common_ic_menujiantou
        }

        val model = ButtonOptions(
            text = "",
            multiUserIconSize = WwUtil.dpToPxInt(62.0f)

        )

        // The same model instance is handed to bindEnterTextData, so whatever it sets lands on the
        // object returned below; until then the text stays empty.
        TencentMeetingHelper.resolveMeetingAttendStatus(
            instanceType,
            meetingCode = meetingDetail?.meetingCode,
            meetingId = meetingDetail?.meetingId
        ).done {
            // Binding happens only when entering is enabled; otherwise the model keeps its initial
            // empty text.
            if (data.isMeetingEnterEnable) {
                bindEnterTextData(meetingDetail, model, this, data, leftMenu, it)
            }
        }
        return model
    }

    fun getPhoneNumber(phoneInfoItem: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem): String {
        if (phoneInfoItem.shortTel.isNullOrEmpty()) {
            // Only the part before the first comma is kept, e.g. "12345,678" gives "12345"; a null
            // tel gives an empty string.
            return phoneInfoItem.tel?.substringBefore(",") ?: ""
        }
        return phoneInfoItem.shortTel
    }

    /**
     * 会议主题
     */
    fun createThemeCell(meetingType: MeetingStatusType): CellData {
        // Webinar pages add a subtitle row with an arrow under a title limited to one line; other
        // pages show only the title.
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            //大标题
            val titleData = ButtonOptions(
                text = MeetingDetailUtil.getMeetingTitle(detailData),
                textSize = 26,
                textColor = WwUtil.getColorFallback(ColorRes8.weui_text_color_at),
                maxLines = 1,
                minHeight = dpToPx(264),
                textPadding = Rect(0, 0, 0, 0),
                valuePadding = Rect(dpToPx(24), dpToPx(0), dpToPx(24), dpToPx(4))
            )

            //小标题
            val subTitleText = WwUtil.getStringRes(StringRes8.webinar_sub_title)
            val subTitleColor = WwUtil.getColorFallback(ColorRes8.sub_title_text)

            val rightIcon = WwUtil.getDrawableSafe(DrawableRes4.icon_common_personlist_arrow)
            val subTitleData = ButtonOptions(text = subTitleText, textSize = 14, textColor = subTitleColor, textPadding =  Rect(
                dpToPx(2),
                dpToPx(2),
                dpToPx(2),
                dpToPx(2)),
                valuePadding = Rect(dpToPx(12), dpToPx(0), dpToPx(0), dpToPx(0)),
                    textDrawable = rightIcon)

            return MultiTextPackedCellData(dataId = "meetingThemeCellData", firstCellViewData = titleData, thirdCellViewData = subTitleData)
                .apply {
                    cellViewData.setBackgroundColor(cellOffset)
                }
                .toCellData()
        }

        val cellViewData = ButtonOptions(
            text = MeetingDetailUtil.getMeetingTitle(detailData),
            textSize = 26,
            textColor = WwUtil.getColorFallback(ColorRes8.weui_text_color_at),
            textPadding = Rect(0, 0, 0, 0),
            valuePadding = Rect(dpToPx(24), dpToPx(0), dpToPx(24), dpToPx(4))
        )

        return TextCellData(
            cellViewData = cellViewData,
        ).apply { this.cellViewData.setBackgroundColor(cellOffset) }
            .toCellData()
    }

    fun getEnterChatText(): String {
        val isLocalRoom =
            detailData?.recordItem?.roomId == 0L && detailData?.recordItem?.localRoomid == 0L
        return if (isLocalRoom) {
            WwUtil.getStringRes(StringRes8.detail_start_chat)
        } else {
            WwUtil.getStringRes(StringRes8.detail_enter_chat)
        }
    }

    fun getInviteeAvatarUrls(): List<String> {
        val attendees = this.getAttendees()
        val headurls = ArrayList<String>()

        for (item in attendees.orEmpty()) {
            if (item.user != null) {
                item.user?.let { headurls.add(it.headUrl) }
                continue
            }

            val userId = item.customAvatarUrl

            // A custom avatar is used only when the attendee's vid is exactly 0; a null attendee
            // makes vid null and falls through to avatarUrl.
            if (userId?.isNotEmpty() == true && item.attendee?.vid == 0L) {
                headurls.add(userId)
            } else {
                val email = item.avatarUrl
                if (email?.isNotEmpty() == true) {
                    if (item.useDefaultAvatar) {
                        // An empty string is still added so every attendee keeps one slot and the
                        // order matches the attendee list.
                        headurls.add("")
                    } else {
                        headurls.add(email)
                    }
                } else {
                    headurls.add("")
                }
            }
        }

        val newHeadurls = ArrayList<String>()

        // At most the first 5 avatars are returned; fewer attendees give a shorter list.
        val size = Math.min(headurls.size, 5)
        for (i in 0 until size) {
            newHeadurls.add(headurls[i])
        }

        return newHeadurls
    }

    fun createMeetingTimeCell(meetingType: MeetingStatusType): CellData {

        val cellViewData = ButtonOptions(
            text = formatTime(0L),
            textSize = 17,
            textColor = WwUtil.getColorFallback(ColorRes8.weui_text_color_at),
            textPadding = Rect(0, 0, 0, 0),
            valuePadding = Rect(dpToPx(24), dpToPx(0), dpToPx(24), dpToPx(4))
        )

        return TextCellData(cellViewData = cellViewData)
            .apply {
                this.cellViewData.setBackgroundColor(
                    cellOffset
                )
                dataId = "meetingTimeCellData"
            }
            .toCellData()
    }

    fun formatDuration(duration: Long): String {
        return when {
            duration >= 3600 -> {
                // Rounds to one decimal hour, e.g. 5400 s gives "1.5" and 3600 s gives "1.0",
                // because a Float always prints its fraction.
                val hourf = Math.round(1.0f * duration / 3600 * 10) / 10F
                WwUtil.formatStringRes(StringRes8.meeting_hour_format, "$hourf")
            }
            duration >= 60 -> {
                // 分钟数按整数显示
                val minr = Math.round(1.0f * duration / 60 * 10) / 10
                WwUtil.formatStringRes(StringRes8.meeting_minute_format, "$minr")
            }
            else -> {
                // Below 60 the raw seconds are shown unchanged, including zero or negative values.
                WwUtil.formatStringRes(StringRes8.meeting_second_format, "$duration")
            }
        }
    }

    fun getAttendeeAvatarUrls(): List<String> {
        val attendees = this.excludeInProgressAttendees()
        val headurls = ArrayList<String>()

        for (item in attendees.orEmpty()) {
            if (item.user != null) {
                item.user?.let { headurls.add(it.headUrl) }
                continue
            }

            val userId = item.customAvatarUrl

            // Same rule as the invitee list: custom avatar only when vid is 0, otherwise
            // avatarUrl, with an empty placeholder per attendee.
            if (userId?.isNotEmpty() == true && item.attendee?.vid == 0L) {
                headurls.add(userId)
            } else {
                val email = item.avatarUrl
                if (email?.isNotEmpty() == true) {
                    if (item.useDefaultAvatar) {
                        headurls.add("")
                    } else {
                        headurls.add(email)
                    }
                } else {
                    headurls.add("")
                }
            }
        }

        val newHeadurls = ArrayList<String>()

        // Capped at the first 5 entries after excluding in-progress attendees.
        val size = Math.min(headurls.size, 5)
        for (i in 0 until size) {
            newHeadurls.add(headurls[i])
        }

        return newHeadurls
    }

    fun buildColoredText(prefix: String, resId: Int, text: String): SpannableStringBuilder {
        val result = SpannableStringBuilder()
        val colorSpan = ForegroundColorSpan(WwUtil.getColorFallback(resId))
        result.append(prefix)
        // The span covers only the prefix; SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended next
        // from taking the color. An empty prefix gives a zero-length span.
        result.setSpan(colorSpan, 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        result.append(text)
        return result
    }

}
