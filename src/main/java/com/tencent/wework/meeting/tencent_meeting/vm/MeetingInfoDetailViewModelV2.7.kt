package com.tencent.wework.meeting.tencent_meeting.vm

import android.content.Context
import android.graphics.Rect
import android.util.Base64
import android.view.Gravity
import android.view.View
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.data.setClickAction
import com.tencent.wework.common.list.datalist.data.toDataListItem
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.logic.CalendarService
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.model.User
import unnamed.AttendeeItem
import unnamed.ButtonOptions
import unnamed.ByteStringUtil
import unnamed.CellBinder
import unnamed.CellData
import unnamed.ColorRes8
import unnamed.DetailListItem
import unnamed.DialogHelper2
import unnamed.DrawableParam
import unnamed.DrawableRes4
import unnamed.IVoip
import unnamed.MeetingCancelDialog
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.RecyclerDivider
import unnamed.StringRes8
import unnamed.StringUtil2
import unnamed.ToastUtil
import unnamed.WwLog
import java.util.Date

class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(),
    CalendarRichEditor.FileSelectCallback {

    companion object {
        const val TAG = "MeetingInfoDetailViewModelV2"
    }

    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE,
        MEETING_PROGRESS_TYPE,
        MEETING_ENDED_TYPE,
        MEETING_FROM_SCHEDULE_TYPE,
        MEETING_CANCELED_TYPE,
    }

    enum class PageSubType {
        NORMAL_TYPE,
        WEBINAR_TYPE,
    }

    var mDetailData: MeetingDetailData? = null

    var mAttendeeList: List<AttendeeItem>? = null

    var mCurrentUser: User? = null

    val mAvatarSize = dpToPx(64)

    var pageSubType = PageSubType.NORMAL_TYPE
    var cellOffset = 0

    /**
     * These paddings are lateinit, so they must be assigned before any build method reads them;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bodyPadding: Rect
    lateinit var valuePadding: Rect
    lateinit var headerPadding: Rect
    lateinit var locationPadding: Rect
    lateinit var textPadding: Rect

    class SwitchDeviceClickListener(val scene: Long, val meetingId: Long, val clickListener: View.OnClickListener?) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // The wrapped listener runs before the report. A null listener still reports the
            // click.
            clickListener?.onClick(v)
            SS.reportWithParams(
                79506198,
                "nmeeting_detail_switch_device",
                scene,
                MeetingIdFormatter.formatMeetingId(meetingId),
            )
        }
    }

    /**
     * Built cells register themselves with these groups, so both must be assigned before building,
     * and each build call adds the cell again.
     */
    lateinit var cellGroup: AutoPaddingGroup<ButtonOptions>
    lateinit var infoGroup: AutoPaddingGroup<ButtonOptions>

    /**
     * 参会人数统计文案
     */
    fun getAttendSummaryText(): String? {
        val inprogressListHisNum = mDetailData?.getMeetingItem()?.attendSchematic?.inprogressListHisNum ?: 0
        // Invitees who already joined are subtracted and the result is clamped at zero. With 8
        // invited and 3 joined this gives 5; with 8 invited and 10 joined it gives 0, not -2.
        val inviteListNum = mDetailData?.getMeetingItem()?.attendSchematic?.let {
            it.inviteListNum - inprogressListHisNum
        }?.coerceAtLeast(0) ?: 0

        // Null only when both counts are zero. If anyone is still unattended, the attended part is
        // still shown, even as zero.
        return if (inprogressListHisNum != 0 || inviteListNum != 0) {
            var summary = WwUtil.getString(
                StringRes8.meeting_attended_num,
                inprogressListHisNum,
            )

            if (inviteListNum != 0) {
                summary += WwUtil.getString(
                    StringRes8.meeting_unattended_num,
                    inviteListNum,
                )
            }
            summary
        } else {
            null
        }
    }


    fun buildDurationCell(
        section: Int,
        meetingType: MeetingStatusType,
    ): CellData? {
        // A zero or missing duration, or an empty time range, hides the cell for every status.
        val showInfo = (mDetailData?.getMeetingItem()?.selfflow?.duration ?: 0L) != 0L &&
                getTimeRangeText().isNotEmpty()
        if (!showInfo)
            return null
        return when (meetingType) {
            // Unstarted and in-progress meetings never show a duration, even when one is recorded.
            MeetingStatusType.MEETING_UNSTART_TYPE,
            MeetingStatusType.MEETING_PROGRESS_TYPE -> return null

            else -> {
                var leftText = WwUtil.getString(StringRes8.meeting_attend_time)

                val leftRes = ButtonOptions(
                    text = leftText,
                    margin = textPadding,
                    padding = bodyPadding,
                    height = mAvatarSize
                )

                val rightRes = ButtonOptions(
                    text = getTimeRangeText(),
                    margin = textPadding,
                    padding = valuePadding,
                )

                val cellData = MultiTextPackedCellData(
                    id = "attendTimeBodyCellData",
                    leftRes = leftRes,
                    rightRes = rightRes,
                ).apply {
                    cellStyle.setDivider(
                        RecyclerDivider.createWithMargins()
                    )
                    // Registered as the first cell of cellGroup, so the group treats it as its
                    // leading cell.
                    cellGroup.addFirstCell(this)
                    cellViewData.setBackgroundColor(getColor2(ColorRes8.cell_bg))
                }
                cellData
            }
        }
    }

    /**
     * 从参会人列表中去掉会议中加入人员
     */
    fun excludeInProgressAttendees(): List<AttendeeItem> {
        val list = mAttendeeList
        val listHis = mDetailData?.getMeetingItem()?.inprogressListHis
        return mutableListOf<AttendeeItem>().apply {
            // Keeps attendees whose vid is not in the in-progress history. A null attendee list
            // gives an empty result, and a null history keeps every attendee.
            list?.forEachIndexed { index, item ->
                val inProgressItem = listHis?.find {
                    it?.vid == item.member.vid
                }
                if (inProgressItem == null) {
                    add(list[index])
                }
            }
        }
    }

    /**
     * 底部栏
     */
    fun showBottomBar() {
        // Makes the view of every cell in the list visible, not only bottom-bar cells.
        getCellDataList().forEach { cell ->
            CellBinder.bindCell(cell.cellViewData) { view ->
                view.visibility = View.VISIBLE
            }
        }
    }

    fun buildAttenderCells(
        meetingType: MeetingStatusType
    ): List<CellData>? {
        // 会议结束或会议取消后有独立的参会人列表
        if (meetingType == MeetingStatusType.MEETING_ENDED_TYPE) {
            // A null result from buildEndedCells becomes an empty list, so ended meetings never
            // return null here.
            return buildEndedCells().run {
                val cells = mutableListOf<CellData>()
                cells.apply {
                    if (this@run != null) addAll(this@run)
                }
            }
        } else if (meetingType == MeetingStatusType.MEETING_CANCELED_TYPE) {
            return buildCancelledCells()
        }
        // 没有邀请成员时，标题和cell都不显示
        if (mDetailData?.getMeetingItem()?.inviteList?.size == 0) {
            return null
        }
        return mutableListOf<CellData>().apply {
            // 标题头
            var title = WwUtil.getString(StringRes8.meeting_attender_title)
            val titlePadding = Rect(dpToPx(24), dpToPx(0), dpToPx(16), dpToPx(0))
            val titleMargin = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
            val titleRes = ButtonOptions(title, gravity = Gravity.CENTER, margin = titleMargin, padding = titlePadding)
            // 头像列表
            val headUrls = getAvatarUrls()
            // 副标题
            var subTitle = getAttenderNumText()
            val subMargin = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
            val subPadding = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
            val subRes = ButtonOptions(
                subTitle,
                textSizeDp = 16,
                gravity = Gravity.CENTER,
                margin = subMargin,
                padding = subPadding
            )
            // 右侧图标
            val moreDrawable = WwUtil.getDrawableSafe(DrawableRes4.icon_more).apply {
                setTint(WwUtil.getColorFallback(ColorRes8.icon_tint))
            }
            val cellData = CommonImageListCellData(
                id = "attenderCellData",
                titleRes = titleRes,
                titleDrawableParam = null,
                iconListRes = headUrls,
                descRes = subRes,
                moreIconRes = DrawableParam(moreDrawable),
                avatarSizeDp = dpToPx(24)
            ).apply {
                cellViewData.setBackgroundColor(cellOffset)
                cellStyle.setDivider(
                    RecyclerDivider.createEndWithBgColor(dpToPx(40), cellOffset),
                )
                setClickAction { view ->
                    onMinuteClick(view)
                }
                cellViewData.setMargin(
                    Rect(
                        dpToPx(0),
                        dpToPx(0),
                        dpToPx(0),
                        dpToPx(0)
                    )
                )
                cellViewData.setPadding(
                    Rect(
                        dpToPx(0),
                        dpToPx(0),
                        dpToPx(0),
                        dpToPx(12)
                    )
                )
                // Joins infoGroup so its padding is managed together with the other info cells.
                infoGroup.addCell(this)
            }
            add(cellData.toDataListItem())
        }
    }

    /**
     * 获取会议附件名称
     */
    fun getAttachName(attach: WwOpenapi.RichTextMsgAttach): CharSequence {
        // This case shows the unsupported-type text instead of the attachment's own name.
        if (attach.type == 38 &&
            attach.safeFileAttach != null
        ) {
            return WwUtil.getString(StringRes8.unsupported_file_type)
        }
        return IVoip.get().getRichTextMsgAttachName(attach)
    }

    /**
     * 获取会议附件封面图片url
     */
    fun getAttachThumbUrl(data: WwOpenapi.RichTextMsgAttach): String? {
        var thumbUrl: String? = null
        // Types not listed here have no thumbnail and return null.
        when (data.type) {
            2 -> {
                // When ftnfile is present it wins even if its fileId is null, which gives null
                // without falling back to image.
                thumbUrl = if (data.ftnfile != null) {
                    data.ftnfile?.fileId?.let {
                        ByteStringUtil.encodeToString(it)
                    }
                } else {
                    data.image?.let {
                        ByteStringUtil.encodeToString(it)
                    }
                }
            }

            30 -> {
                thumbUrl = data.ftnvideo?.thumbPicUrl?.let {
                    ByteStringUtil.encodeToString(it)
                }
            }

            7 -> {
                thumbUrl = data.link?.picurl?.let {
                    ByteStringUtil.encodeToString(it)
                }
            }
        }
        // An encoded value that is empty is reported as no thumbnail.
        return if (thumbUrl.isNullOrEmpty()) null else thumbUrl
    }

    /**
     * 显示会议取消弹窗
     *
     * @param context 上下文
     * @param item 会议item
     */
    fun showMeetingCancelDialog(context: Context, item: TencentMeetingProtocol.TmMeetingRecordItem?) {
        // A null item shows no dialog.
        if (item == null) {
            return
        }
        val cancelTitle = WwUtil.getString(StringRes8.meeting_cancel_title)
        val confirmBtn = WwUtil.getString(StringRes8.meeting_cancel_confirm)

        if (item.meetingType == 1) {
            // 周期性会议
            WwLog.logDebug(TAG, "MeetingRecurring")
            MeetingCancelDialog.showCancelOptionDialog(
                context,
                cancelTitle, StringRes8.meeting_cancel_current_occurrence, StringRes8.meeting_cancel_all_occurrences,
                0,
                object : MeetingCancelDialog.OnOperationListener {
                    override fun onOperationSelected(opMode: Int) {
                        WwLog.logDebug(TAG, "selected", opMode)
                        // Mode 1 passes the current sub-meeting id, and mode 2 passes an empty
                        // sub-meeting id. Any other mode cancels nothing.
                        when (opMode) {
                            1 -> {
                                cancelMeeting(
                                    context,
                                    item.meetingId,
                                    item.meetingType,
                                    item.currentSubMeetingId,
                                )
                            }

                            2 -> {
                                cancelMeeting(
                                    context,
                                    item.meetingId,
                                    item.meetingType,
                                    "",
                                )
                            }
                        }
                    }
                }
            )
        } else {
            // 取消会议说明文案
            var cancelHint = if (MeetingDetailUtil.useNotifyCancelHint(item)) {
                getString3(StringRes8.meeting_cancel_notify_hint)
            } else {
                getString3(StringRes8.meeting_cancel_hint)
            }
            // 普通会议
            DialogHelper2.showConfirmDialog(
                context,
                cancelTitle,
                cancelHint,
                confirmBtn,
                WwUtil.getString(StringRes8.meeting_cancel_dismiss)
            ) { di, which ->
                onCancelConfirmed(context, item, di, which)
            }
        }
    }

    /**
     * 查询会议开始时间前后两天内的日程
     */
    fun fetchOccurrencesAndShow(
        context: Context,
        tmItem: TencentMeetingProtocol.TmMeetingRecordItem?,
    ) {
        // Only a present but empty scheduleId stops with the toast. A null item or a null
        // scheduleId goes on to the lookup.
        if (tmItem != null && tmItem.scheduleId != null && tmItem.scheduleId.length == 0) {
            ToastUtil.showCenterToast(WwUtil.getString(StringRes8.meeting_schedule_not_found))
            return
        }
        // Report value 1 is sent for source 2 and value 0 for source 0. Any other source sends no
        // report.
        if (getFromWhere() == 2) {
            SS.reportCount(79506198, "dj_meetinglist_more_zrczxs", 1)
        } else if (getFromWhere() == 0) {
            SS.reportCount(79506198, "dj_meetinglist_more_zrczxs", 0)
        }

        val beginTime = if (tmItem != null) tmItem.beginTime else Date().time
        // 172,800, the number of seconds in two days.
        val expiredDateRange = 60 * 60 * 24 * 2L

        // The window is beginTime minus and plus this range. With beginTime 1,000,000 it is
        // 827,200 to 1,172,800. If the lower bound is not positive, the window starts at beginTime
        // itself.
        var begin = beginTime - expiredDateRange
        begin = if (begin > 0) begin else beginTime
        val end = beginTime + expiredDateRange

        val service = CalendarService.getService()
        service.getOccurrences(
            begin, end
        ) { occurrences ->
            onOccurrencesLoaded(tmItem, context, occurrences)
        }
    }

    fun getAttenderNumText(): String {
        val attenderNum = getInviteeCount()
        val listHis = mDetailData?.getAttendeeList()?.size ?: 0
        // The wording is chosen by the attendee list size (more than 5 uses the second string),
        // while the number shown is the invitee count.
        return if (listHis > 5) {
            WwUtil.getString(StringRes8.meeting_attender_num2, attenderNum)
        } else {
            WwUtil.getString(StringRes8.meeting_attender_num, attenderNum)
        }
    }

    /**
     * 会议创建人名称
     */
    fun getCreatorName(): CharSequence {
        if (isExternalCreator()) {
            // The stored name is Base64 text decoded as UTF-8. A missing name decodes from an
            // empty array to an empty string.
            val decodedString = Base64.decode(
                mDetailData?.getMeetingItem()?.txhyCreatorName ?: ByteArray(0),
                Base64.DEFAULT
            )
            return StringUtil2.utf8String(decodedString)
        }
        // Non-external creators show the current user's display name, or an empty string when no
        // user is set.
        return mCurrentUser?.displayName ?: ""
    }

    /**
     * 显示电话号码操作弹窗
     */
    fun showCallDialog(context: Context?, phoneNum: String?, suffix: String?) {
        // Any null argument shows nothing, because all three are needed to build the copied text.
        if (context == null) {
            return
        }
        if (phoneNum == null) {
            return
        }
        if (suffix == null) {
            return
        }

        // The suffix is appended straight after the number with no separator, so the copied text
        // is exactly number plus suffix.
        val copyContent = phoneNum + suffix
        val moreOperationListData = DialogHelper2.Builder().apply {
            addAction(WwUtil.getString(StringRes8.copy)) {
                copyPhoneNumber(copyContent)
            }
        }


        DialogHelper2.showActionSheet(context, null, moreOperationListData.build()) { di, which ->
            onCallOptionSelected(moreOperationListData, di, which)
        }
    }

    /**
     * 显示拷贝弹窗
     */
    fun showCopyDialog(context: Context?, text: String?) {
        if (context == null) {
            return
        }
        // Null text opens no sheet. Empty text still does.
        if (text == null) {
            return
        }

        val moreOperationListData = DialogHelper2.Builder().apply {
            addAction(WwUtil.getString(StringRes8.copy)) {
                copyToClipboard(text)
            }
        }


        DialogHelper2.showActionSheet(context, null, moreOperationListData.build()) { di, which ->
            onCopyOptionSelected(moreOperationListData, di, which)
        }
    }

    /**
     * 会议地点
     */
    fun buildLocationHeaderCell(
        section: Int,
        meetingType: MeetingStatusType,
    ): CellData? {
        // No location means no cell at all, not an empty row.
        if (getScheduleLocation().isEmpty()) {
            return null
        }
        val text = WwUtil.getString(StringRes8.meeting_location)
        val leftPadding = headerPadding
        val margin = textPadding
        val leftRes = ButtonOptions(
            text = text,
            margin = margin,
            padding = leftPadding,
        )
        val rightRes = ButtonOptions(
            text = getScheduleLocation(),
            textSizeDp = 16,
            lines = 5,
            margin = Rect(0, 0, dpToPx(24), 0),
            padding = locationPadding,
        )
        val cellData = MultiTextPackedCellData(
            "locationHeaderCellDataV2",
            leftRes,
            rightRes = rightRes,
        ).apply {
            cellViewData.setBackgroundColor(cellOffset)
            cellViewData.setPadding(Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(12)))
            cellViewData.setMargin(textPadding)
            infoGroup.addCell(this)
        }
        return cellData.toDataListItem()
    }

    /**
     * 第一个section, 基础信息
     */
    fun buildHeaderCells2(meetingType: MeetingStatusType): List<CellData> {
        return mutableListOf<CellData>().apply {
            // A null header cell leaves this section empty.
            buildHeaderCell(meetingType)?.run {
                add(this)
            }
        }
    }

    /**
     * 生成参会时长的cell
     */
    fun buildAttendTimeCells(meetingType: MeetingStatusType): List<CellData> {
        val list = mutableListOf<CellData>()
        // Section 1 is passed, but the cell only depends on the status and the duration data.
        buildDurationCell(1, meetingType)?.run {
            list.add(this)
        }
        return list
    }

    /**
     * 第二个section
     */
    fun buildSecondSectionCells(meetingType: MeetingStatusType): List<CellData> {
        // 网络研讨会不显示此section
        return if (pageSubType == PageSubType.WEBINAR_TYPE) {
            emptyList()
        } else {
            mutableListOf<CellData>().apply {
                // Order matters: the section cell comes before the attachment cell.
                buildSectionCell(2, meetingType)?.run {
                    add(this)
                }
                createAttachmentSection(2, meetingType)?.run {
                    add(this)
                }
            }
        }
    }

    /**
     * 第三个section
     */
    fun buildThirdSectionCells(meetingType: MeetingStatusType): List<CellData> {
        return mutableListOf<CellData>().apply {
            // The password cell is placed before the meeting cells. Either is omitted when its
            // builder returns null.
            buildPassWordSection(3, meetingType)?.run {
                add(this)
            }

            buildMeetingCells(3, meetingType)?.run {
                add(this)
            }
        }
    }
}
