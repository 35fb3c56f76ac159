package com.tencent.wework.meeting.tencent_meeting.vm

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.AllButtonCellData
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.data.setOnCellClick
import com.tencent.wework.common.list.datalist.data.toCellData
import com.tencent.wework.common.model.FriendAddType
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.Contact
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.User
import unnamed.AppointmentManager
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CellStyle
import unnamed.ColorRes8
import unnamed.ContactNavigator
import unnamed.DetailListItem
import unnamed.DimenRes5
import unnamed.DoneCallback
import unnamed.DrawableParam
import unnamed.DrawableRes4
import unnamed.FailCallback
import unnamed.MeetingCancelEvent
import unnamed.MeetingDetailData
import unnamed.MeetingHomeLauncher
import unnamed.MeetingIdFormatter
import unnamed.MeetingIdTuple
import unnamed.OpenApiProvider
import unnamed.RecyclerDivider
import unnamed.StringRes8
import unnamed.UserService
import unnamed.WwLog
import unnamed.config
import unnamed.updateView

/**
 *  描述：会议详情页-viewModel
 */
class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(),
    CalendarRichEditor.OnPageStateChangedListener {

    /**
     * 页面类型，普通会议或者网络研讨会
     */
    var pageSubType: PageSubType = PageSubType.NORMAL_TYPE

    /**
     * 会议状态
     */
    var meetingStatus: MeetingStatusType = MeetingStatusType.MEETING_PROGRESS_TYPE

    /**
     * 列表项的偏移量
     */
    var cellOffset = 0

    /**
     * 会议详情数据
     */
    var detailData: MeetingDetailData? = null

    /**
     * 会议日程
     */
    var scheduleDetail: CalendarCgi.ScheduleDetail? = null

    var currentUser: User? = null

    var isThirdPartyShare = false

    lateinit var cellGroup: AutoPaddingGroup<ButtonOptions>
    lateinit var infoGroup: AutoPaddingGroup<ButtonOptions>
    lateinit var bodyPadding: Rect

    var richEditorViewData: RichEditorCell.RichEditorViewData? = null

    enum class MeetingStatusType {
        /**
         * 会议未开始
         */
        MEETING_UNSTART_TYPE,

        /**
         * 会议进行中
         */
        MEETING_PROGRESS_TYPE,

        /**
         * 会议已结束
         */
        MEETING_ENDED_TYPE,

        /**
         * 会议来自日程
         */
        MEETING_FROM_SCHEDULE_TYPE,

        /**
         * 会议已取消
         */
        MEETING_CANCELED_TYPE
    }

    enum class PageSubType {
        NORMAL_TYPE,
        WEBINAR_TYPE
    }

    class SwitchDeviceClickListener(
        val scene: Long,
        val meetingId: Long,
        val clickListener: View.OnClickListener?
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The wrapped listener runs first. The report is sent even when no listener was given.
            this.clickListener?.onClick(v)
            SS.reportWithParams(
                79506198,
                "nmeeting_detail_switch_device",
                scene,
                MeetingIdFormatter.format(meetingId)
            )
        }
    }

    /**
     * 根据会议数据更新页面类型和会议状态
     */
    fun updateMeetingStatus() {
        //判断页面类型
        if (MeetingDetailUtil.isWebinar(detailData?.recordItem)) {
            this.pageSubType = PageSubType.WEBINAR_TYPE
        }
        // Only a WEBINAR result is ever written here, so pageSubType is never reset to NORMAL_TYPE
        // by this method. detailData must be non-null or the !! throws. Codes 1, 2 and 3 map to
        // unstarted, in progress and ended; any other code counts as unstarted.
        meetingStatus =
            when (detailData!!.recordItem.weworkMeetingStatus) {
                1 -> MeetingStatusType.MEETING_UNSTART_TYPE
                2 -> MeetingStatusType.MEETING_PROGRESS_TYPE
                3 -> MeetingStatusType.MEETING_ENDED_TYPE
                else -> MeetingStatusType.MEETING_UNSTART_TYPE
            }
        // 会议已取消
        if (isMeetingInProgress()) {
            meetingStatus = MeetingStatusType.MEETING_CANCELED_TYPE
        }
        // 来自日程的会议强制不允许操作
        if (detailData?.recordItem?.forbidEdit == true) {
            meetingStatus = MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE
        }
        notifyDataChanged()
    }

    /**
     * 组织会议时间描述
     */
    fun buildMeetingTimeDesc(
        time: Long
    ): String {
        var wholeDayEvent = false
        // If the whole-day lookup throws, the error is logged and the time is formatted as a
        // non-whole-day event.
        try {
            wholeDayEvent = AppointmentManager.get().isWholeDayEvent(scheduleDetail)
        } catch (e: Exception) {
            WwLog.logAssert(
                "MeetingInfoDetailViewModelV2", "buildMeetingTimeDesc error! ",
                e.message
            )
        }
        // Record times are in seconds and are scaled to milliseconds, e.g. 3600 becomes 3_600_000.
        // A missing record gives 0 for both ends.
        val beginTime: Long =
            (detailData?.recordItem?.beginTime ?: 0L) * 1000
        val endTime: Long = (detailData?.recordItem?.endTime ?: 0L) * 1000
        return AppointmentManager.get()
            .getFormatTime(beginTime, endTime, wholeDayEvent)
    }

    /**
     * 多按钮Cell
     */
    fun buildShareAddMemberAndJoinCellData(
        multiButtonParamsData: MultiButtonParamsData
    ): AllButtonCellData {
        // When isNeedShowEnter is true, the enter cell takes the fourth slot and button4 is
        // ignored.
        val joinCell =
            if (multiButtonParamsData.isNeedShowEnter) createAttendInfoCell(multiButtonParamsData) else multiButtonParamsData.button4
        val allButtonCellData = AllButtonCellData(
            "noAttenderCellData",
            multiButtonParamsData.button1,
            multiButtonParamsData.button2,
            multiButtonParamsData.button3,
            joinCell,
            multiButtonParamsData.button5
        )
        // The listener is set on the whole cell, so a tap anywhere on it runs onClick.
        allButtonCellData.cellViewData.config {
            setOnClickListener(multiButtonParamsData.onClick)
        }
        return allButtonCellData
    }

    override fun onEdit() {
        val meetingRecordItem = getMeetingRecordItem()
        // Editing is blocked for meetings marked forbidEdit, which are the schedule-sourced ones.
        if (meetingRecordItem?.forbidEdit == true) { //来自日程的会议禁止编辑
            return
        }
        super.onEdit()
    }

    /**
     * 参会人Cell
     */
    fun buildAttenderCellData(): List<CellData>? {
        val attendSummaryText = getAttendSummaryText()
        // A null or empty summary yields no attendee section.
        if (attendSummaryText?.isEmpty() != false) {
            return null
        }
        val list = ArrayList<CellData>()
        val text = WwUtil.getString(StringRes8.meeting_info_detail_attender)
        val button1 = ButtonOptions(
            text,
            gravity = 17,
            padding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
            margin = Rect(24.dpToPx(), 0.dpToPx(), 16.dpToPx(), 0.dpToPx())
        )
        // The summary is read again here and is assumed to still be non-null after the check
        // above.
        val summaryText = getAttendSummaryText()!!
        val button2 = ButtonOptions(
            summaryText,
            16,
            gravity = 17,
            padding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
            margin = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx())
        )
        val drawableRight = WwUtil.getDrawable(
            DrawableRes4.icon_arrow_right
        ).also { it.setTint(WwUtil.getColor(ColorRes8.arrow_tint)) }
        val cellData = CommonImageListCellData(
            "attenderCellData",
            button1,
            null,
            null,
            button2,
            DrawableParam(drawableRight)
        )
        cellData.cellViewData.setOffset(cellOffset)
        // The divider is indented 40dp and shifted by the same cellOffset as the cell.
        cellData.cellStyle.setDivider(RecyclerDivider.withLeftMargin(40.dpToPx(), cellOffset))
        cellData.apply {
            setOnCellClick {
                startActivity(AttenderListActivity_Params(scheduleDetail!!).toIntent(), requestCode =  0)
            }
            this.cellViewData.setPaddingRect(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()))
            this.cellViewData.setMarginRect(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
        }
        // Each call appends another cell to infoGroup, so calling this twice adds the cell twice.
        infoGroup.appendCell(cellData)
        list.add(cellData.toCellData())
        return list
    }

    fun headerButtonCellDataV3(): CellData? {
        WwLog.logDebug(
            "MeetingInfoDetailViewModelV2",
            "headerButtonCellDataV3()",
            "pageSubType:",
            pageSubType,
            "meetingStatusType:",
            meetingStatus
        )
        //普通会议和webinar分开处理
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            // Webinars offer only an enter cell. Ended and cancelled webinars get no header, and
            // every other status, including from-schedule, can enter.
            when (meetingStatus) {
                MeetingStatusType.MEETING_UNSTART_TYPE -> {
                    return buildEnterMeetingCell()
                }
                MeetingStatusType.MEETING_PROGRESS_TYPE -> {
                    return buildEnterMeetingCell()
                }
                MeetingStatusType.MEETING_ENDED_TYPE -> {
                    return null
                }
                MeetingStatusType.MEETING_CANCELED_TYPE -> {
                    return null
                }
                else -> {
                    return buildEnterMeetingCell()
                }
            }
        } else {
            return when (meetingStatus) {
                MeetingStatusType.MEETING_UNSTART_TYPE -> {
                    // Users from an external source, or users not involved in the meeting, get a
                    // join cell instead of the multi-button row.
                    if (!isExternalSource() && isCurrentUserInvolved()) {
                        buildShareAddMemberAndJoinCellData(
                            MultiButtonParamsData(
                                text = WwUtil.getString(StringRes8.meeting_info_detail_enter),
                                buttonStyle = DimenRes5.style_light,
                                textColor = WwUtil.getColor(ColorRes8.button_text_light),
                                background = WwUtil.getDrawable(DrawableRes4.button_bg_light),
                                button1 = addMemberTextData(
                                    meetingStatus, true, true
                                ),
                                button2 = shareTextData(
                                    meetingStatus, true
                                ),
                                button3 = buildStatusTextData(meetingStatus),
                                onClick = View.OnClickListener { view ->
                                    enterMeeting(view.context)
                                }
                            )
                        )
                    } else {
                        createJoinCell()
                    }
                }
                MeetingStatusType.MEETING_PROGRESS_TYPE -> {
                    if (!isExternalSource() && isCurrentUserInvolved()) {

                        if (this.isQuickMeeting()) {
                            buildShareAddMemberAndJoinCellData(
                                MultiButtonParamsData(
                                    text = WwUtil.getString(StringRes8.meeting_info_detail_enter),
                                    buttonStyle = DimenRes5.style_primary,
                                    textColor = WwUtil.getColor(ColorRes8.button_text_primary),
                                    background = WwUtil.getDrawable(DrawableRes4.button_bg_primary),
                                    button1 = shareTextData(
                                        meetingStatus,
                                        true,
                                        true
                                    ),
                                    button2 = buildStatusTextData(meetingStatus),
                                    onClick = View.OnClickListener { view ->
                                        enterMeeting(view.context)
                                    }
                                )
                            )
                        } else {
                            buildShareAddMemberAndJoinCellData(
                                MultiButtonParamsData(
                                    text = WwUtil.getString(StringRes8.meeting_info_detail_enter),
                                    buttonStyle = DimenRes5.style_primary,
                                    textColor = WwUtil.getColor(ColorRes8.button_text_primary),
                                    background = WwUtil.getDrawable(DrawableRes4.button_bg_primary),
                                    button1 = shareTextData(
                                        meetingStatus,
                                        true,
                                        true
                                    ),
                                    button2 = buildStatusTextData(meetingStatus),
                                    onClick = View.OnClickListener { view ->
                                        enterMeeting(view.context)
                                    }
                                )
                            )
                        }
                    } else {
                        createJoinCell()
                    }
                }
                // Ended meetings always use this row, whoever the viewer is. Since isNeedShowEnter
                // is false, the fourth and fifth slots hold share and status instead of an enter
                // button.
                MeetingStatusType.MEETING_ENDED_TYPE -> {
                    buildShareAddMemberAndJoinCellData(
                        MultiButtonParamsData(
                            text = WwUtil.getString(StringRes8.meeting_info_detail_enter),
                            buttonStyle = DimenRes5.style_primary,
                            background = WwUtil.getDrawable(DrawableRes4.button_bg_primary),
                            button4 = shareTextData(
                                meetingStatus,
                                true,
                                true
                            ),
                            button5 = buildStatusTextData(meetingStatus, true),
                            isNeedShowEnter = false,
                            onClick = View.OnClickListener { view ->
                                enterMeeting(view.context)
                            }
                        )
                    )
                }
                MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE -> {
                    if (!isExternalSource() && isCurrentUserInvolved()) {
                        buildShareAddMemberAndJoinCellData(
                            MultiButtonParamsData(
                                text = WwUtil.getString(StringRes8.meeting_info_detail_enter),
                                buttonStyle = DimenRes5.style_primary,
                                textColor = WwUtil.getColor(ColorRes8.button_text_light),
                                background = WwUtil.getDrawable(DrawableRes4.button_bg_light),
                                onClick = View.OnClickListener { view ->
                                    enterMeeting(view.context)
                                }
                            )
                        )
                    } else {
                        createJoinCell()
                    }
                }
                MeetingStatusType.MEETING_CANCELED_TYPE -> {
                    // An involved internal user sees no header for a cancelled meeting, while
                    // others still get a join cell.
                    if (!isExternalSource() && isCurrentUserInvolved()) {
                        null
                    } else {
                        createJoinCell()
                    }
                }
            }
        }
    }

    /**
     * 构造会议内容Cell
     */
    fun noteBodyCellData(
        section: Int,
        meetingType: MeetingStatusType,
    ): CellData? {
        // With no content, no cell is built and richEditorViewData keeps whatever value it had
        // before.
        if (content.isEmpty()) {
            return null
        }
        richEditorViewData = RichEditorCell.RichEditorViewData(richContent, content).config {
            // This view model receives the web view's page-state callbacks.
            webView.setOnPageStateChangedListener(this@MeetingInfoDetailViewModelV2)
        }
        val cellData = RichEditorCell.RichEditorCellData(
            "richEditor", richEditorViewData
        )
        cellData.cellStyle = CellStyle()
        cellData.cellStyle.setDivider(
            RecyclerDivider.withMargins(
                24.dpToPx(),
                24.dpToPx(),
                WwUtil.getColor(ColorRes8.divider)
            )
        )
        // Adds the cell to cellGroup as a side effect, so repeated calls add it more than once.
        cellGroup.addCell(cellData)
        return cellData
    }

    /**
     * 取消会议
     */
    fun cancelMeeting(context: Context, meetId: Long, meetType: Int, subMeetId: String) {
        // The cancel event is broadcast before the request is sent, so listeners get it even if
        // the request later fails or the plugin service is null.
        WwUtil.getSingletonHelper().sendMessage(
            MeetingCancelEvent.topic,
            MeetingCancelEvent.code,
            MeetingCancelEvent.arg,
            0,
            MeetingIdTuple(meetId, subMeetId)
        )
        // The page is closed only when the request succeeds and the context is a SuperActivity. A
        // failure is only logged.
        MeetingPluginService.getService()?.CancleTmMeeting(
            TencentMeetingProtocol.CancleTmMeetingReq()
                .apply {
                    this.meetingId = meetId
                    this.meetingType = meetType
                    this.subMeetingId = subMeetId
                }
        )?.done(DoneCallback<TencentMeetingProtocol.CancleTmMeetingResp> { _ ->
            (context as? SuperActivity)?.finish()
        })
            ?.fail(FailCallback<CgiError> { e ->
                WwLog.logAssert("MeetingInfoDetailViewModelV2", "cancelMeeting fail: ", e?.toString())
            })
    }

    /**
     * 跳转到个人详情页面
     */
    fun navToContactDetail(context: Context, user: User) {
        // Contact details are never opened for externally created or externally sourced meetings.
        if (isExternalCreator() || isExternalSource()) {
            return
        }
        // 应用创建的会议跳转到应用详情
        if (MeetingDetailUtil.isCreatedByApp(detailData?.recordItem)) {
            // App navigation needs a SuperActivity. With any other context nothing happens, and
            // this method still returns without opening the contact page.
            val activity = if (context is SuperActivity) context else null
            activity?.let {
                OpenApiProvider.get()
                    .navToAppUser(
                        it,
                        this.detailData?.recordItem?.creatorVid ?: 0L, 0L
                    )
            }
            return
        }
        val operateExtraParam = Contact.OperateExtraParam().apply {
            // With no schedule, an empty id is passed rather than null.
            scheduleid = scheduleDetail?.scheduleId ?: ByteArray(0)
        }
        val intent = ContactNavigator.get()
            .obtainIntent_ContactDetailActivity(
                context,
                user,
                ContactDetailActivity_Params().apply {
                    fromPage = 2
                    this.operateExtraParam = operateExtraParam
                },
                UserService.get().getUserSceneType(
                    user
                ),
                FriendAddType(173), null, false
            )
        // A null intent means nothing is opened.
        if (intent != null) {
            WwUtil.startActivitySimple(context, intent)
        }
    }

    /**
     * 进入会中
     */
    fun enterMeeting(context: Context) {
        // The click is reported and the ring event sent before the meeting is launched. A missing
        // record launches with an empty code and id 0.
        SS.report(79506198, "nmeeting_detail_record_click", 1)
        WwUtil.getSingletonHelper().sendMessage("EVENT_TOPIC_TENCENT_MEETING_RING", 1003, 0, 0, null)
        MeetingHomeLauncher.get().enterMeeting(
            context, detailData?.recordItem?.meetingCode
                ?: "", detailData?.recordItem?.meetingId ?: 0L, 4L
        )
    }

    /**
     * 文本标题Cell
     */
    fun buildTitleCellData(section: Int, meetingType: MeetingStatusType): CellData {
        val button = ButtonOptions(
            WwUtil.getString(
                StringRes8.meeting_info_detail_title
            ), 18, WwUtil.getColor(ColorRes8.title_text), 17,
            padding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
            margin = Rect(0.dpToPx(), 72.dpToPx(), 0.dpToPx(), 0.dpToPx())
        )
        val cellData = TextCellData(button).apply {
            this.cellViewData.setOffset(cellOffset)
        }
        return cellData.toCellData()
    }

    fun updateBottomBar() {
        // The bar is hidden first, so every early return below leaves it hidden. It is shown again
        // only when one of the final conditions matches.
        hideBottomBar()
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            return
        }
        //应用创建的会议不展示底部按钮
        if (MeetingDetailUtil.isCreatedByApp(detailData?.recordItem)) {
            return
        }
        // Shown for external third-party shares until the meeting ends, or for uninvolved internal
        // users before it starts.
        if (isExternalSource() && isThirdPartyShare && meetingStatus != MeetingStatusType.MEETING_ENDED_TYPE) {
            showBottomBar()
        } else if (!isCurrentUserInvolved() && meetingStatus == MeetingStatusType.MEETING_UNSTART_TYPE && !isExternalSource()) {
            showBottomBar()
        }
    }

    /**
     * 隐藏底部bar
     */
    fun hideBottomBar() {
        // An exception is logged and swallowed, so cells after the failing one may still show the
        // bar.
        try {
            getCellDataList().forEach { bg ->
                bg.cellViewData.updateView {
                    setBottomBarVisible(false)
                }
            }
        } catch (e: Exception) {
            WwLog.logAssert("MeetingInfoDetailViewModelV2", "hideBottomBar ex: ", e.message)
        }
    }

    companion object
}
