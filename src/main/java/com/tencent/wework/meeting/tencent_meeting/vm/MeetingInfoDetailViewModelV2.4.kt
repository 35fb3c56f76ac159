package com.tencent.wework.meeting.tencent_meeting.vm

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.viewModelScope
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.data.asCellData
import com.tencent.wework.common.list.datalist.data.setOnCellClickListener
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AccountManager
import unnamed.AttendeeItem
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CollectUrlChecker
import unnamed.ColorRes
import unnamed.DetailListItem
import unnamed.DrawableParam
import unnamed.DrawableRes
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.MeetingIdTuple
import unnamed.MeetingPermission
import unnamed.SceneConfig
import unnamed.StringRes
import unnamed.ViewIds
import unnamed.WwLog
import unnamed.applyDefaultStyle
import unnamed.update

class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.EditorCallback {

    var scheduleDetail: CalendarCgi.ScheduleDetail? = null
    var detailData: MeetingDetailData? = null
    var attendeeList: List<AttendeeItem>? = null

    /**
     * 是否可以编辑
     */
    var isEditable = false

    var conversationId: Long = 0

    /**
     * 页面入参
     */
    var param = MeetingInfoDetailActivity_Param()

    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE, // 未开始
        MEETING_PROGRESS_TYPE,
        MEETING_ENDED_TYPE, // 已结束
        MEETING_FROM_SCHEDULE_TYPE,
        MEETING_CANCELED_TYPE // 已取消
    }

    /**
     * The status stays "in progress" until it is assigned, which affects the header and page
     * colors.
     */
    var meetingStatus = MeetingStatusType.MEETING_PROGRESS_TYPE

    var cellOffset = 0

    var contentHeight = 0

    companion object {

        private const val PERIOD_MEETING_RULE_CELL_ID = "periodMeetingRuleCellData"

    }

    /**
     * 点击后上报切换设备事件
     */
    class SwitchDeviceClickListener(
        val scene: Long,
        val meetingId: Long,
        val clickListener: View.OnClickListener?,
    ) : View.OnClickListener {

        /**
         * The wrapped listener runs first. The switch-device event is reported even when
         * clickListener is null.
         */
        override fun onClick(v: View?) {
            clickListener?.onClick(v)
            SS.reportEvent(79506198, "nmeeting_detail_switch_device", scene, MeetingIdFormatter.format(meetingId))
        }
    }

    fun createPeriodRuleCell(meetingType: MeetingStatusType): CellData? {
        val meetingDetail = detailData?.getRecordItem() ?: return null
        val rule = meetingDetail.recurringRule ?: return null

        // If the formatted rule is empty, no cell is produced, and the time cell takes over the
        // 22dp bottom margin.
        if (formatPeriodRule(rule).isEmpty()) {
            return null
        }

        val periodRuleText = formatPeriodRule(rule)
        val matchColor = WwUtil.getColorFallback(ColorRes.periodRuleText)
        val buttonOptions = ButtonOptions(text = periodRuleText, textColor = matchColor, margin = Rect(24.dpToPx(), 0.dpToPx(), 24.dpToPx(), 22.dpToPx()), padding = textPadding, textSize = 16)
        val cellData = TextCellData(buttonOptions)
        // initHeaderByTypeV2 looks for this dataId to decide whether the time cell must supply the
        // bottom margin.
        cellData.dataId = PERIOD_MEETING_RULE_CELL_ID
        // cellOffset holds a color that refreshHeaderColor assigns. Until it runs, the background
        // gets 0.
        cellData.cellViewData.setBackgroundColor(cellOffset)
        return cellData.asCellData()
    }

    lateinit var bodyPadding: Rect

    lateinit var textPadding: Rect

    lateinit var spacerCell: ViewCellData

    lateinit var cellGroup: AutoPaddingGroup<ButtonOptions>

    lateinit var infoGroup: AutoPaddingGroup<ButtonOptions>

    lateinit var extraCells: MutableSet<CellData>

    /**
     * A conversationId of 0 means there is no conversation, so no lookup is issued. The result
     * arrives later through onConversationsLoaded, not as a return value.
     */
    fun loadConversation(conversationId: Long) {
        if (conversationId != 0L) {
            val conversationKey = LocalJNI.ConversationKey()
            conversationKey.type = 104
            conversationKey.remoteId = conversationId
            val conversationKeyList = LocalJNI.ConversationKeyList()
            conversationKeyList.converationKeyList = arrayOf(conversationKey)
            ConversationService.getService().GetConversationListByKey(conversationKeyList) { resultCode, conversations -> onConversationsLoaded(resultCode, conversations) }
        }
    }

    fun buildSectionedCells(meetingType: MeetingStatusType): List<CellData> {
        // The group is reset before the section builders run. It is laid out only after every
        // section has been built.
        cellGroup.reset()

        val listCells: MutableList<List<CellData>> = mutableListOf(
            buildHeaderCells2(meetingType),
            buildAttendTimeCells(meetingType),
            buildSecondSectionCells(meetingType),
            buildThirdSectionCells(meetingType),
            buildWebinarSection(meetingType),
            buildSections(meetingType),
        )

        cellGroup.layout(viewModelScope, true)

        val listItems = ArrayList<CellData>()
        // Empty sections are skipped, so spacers never appear back to back. The same spacerCell
        // instance goes before each non-empty section, including the first. For example, section
        // sizes [3, 0, 2] give spacer, 3 cells, spacer, 2 cells: 7 items.
        for (i in listCells.indices) {
            if (listCells[i].isEmpty()) {
                continue
            }

            listItems.add(spacerCell)
            listItems.addAll(listCells[i])
        }

        return listItems
    }

    fun refreshBackgroundColor() {
        // Cancelled meetings use the header background for the whole page, and every other status
        // uses the cell background.
        when (meetingStatus) {
            MeetingStatusType.MEETING_CANCELED_TYPE -> getPageViewData().update { setBackgroundColor(WwUtil.getColorFallback(ColorRes.headerBackground)) }
            else -> getPageViewData().update { setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground)) }
        }
    }

    fun refreshHeaderColor() {
        // cellOffset gets the same color in both branches. Only the header color (contentHeight)
        // differs for a meeting in progress.
        if (meetingStatus == MeetingStatusType.MEETING_PROGRESS_TYPE) {
            cellOffset = WwUtil.getColorFallback(ColorRes.cellBackground)
            contentHeight = WwUtil.getColorFallback(ColorRes.headerProgressBackground)
        } else {
            cellOffset = WwUtil.getColorFallback(ColorRes.cellBackground)
            contentHeight = WwUtil.getColorFallback(ColorRes.headerBackground)
        }

        getPageViewData().setHeaderColor(contentHeight)

        // The top bar and the system status bar are tinted with the same header color, so they
        // match the header.
        getPageViewData().getTopBarData().updateTopBarView {
            setBackgroundColor(headerColorOf(this@MeetingInfoDetailViewModelV2))
            (context as? SuperActivity)?.adjustSystemStatusBar(null, null, headerColorOf(this@MeetingInfoDetailViewModelV2), null)
        }
    }

    fun createCreatorRightIcon(): DrawableParam? {
        // External sources get no arrow, so the creator cell shows no navigation cue.
        if (isExternalSource()) {
            return null
        }

        val drawable = WwUtil.getDrawable(DrawableRes.creatorArrow)
        drawable.setTint(WwUtil.getColorFallback(ColorRes.creatorArrowTint))
        return DrawableParam(drawable)
    }

    fun initHeaderByTypeV2(meetingType: MeetingStatusType): List<CellData> {
        // infoGroup is cleared before rebuilding, because creatorCellData adds to it. The layout
        // below runs only after every header cell has been built.
        infoGroup.clear()

        val list = ArrayList<CellData>()
        buildStatusIconCell(meetingType)?.let { list.add(it) }
        list.add(createThemeCell(meetingType))
        list.add(createMeetingTimeCell(meetingType))
        createPeriodRuleCell(meetingType)?.let { list.add(it) }
        creatorCellData(meetingType)?.let { list.add(it) }
        buildAttenderCells(meetingType)?.let { list.addAll(it) }
        buildSectionHeader(0, meetingType)?.let { list.add(it) }
        buildLocationHeaderCell(0, meetingType)?.let { list.add(it) }
        // Exactly one of the special footer or the header button is used, and whichever is built
        // is also recorded in extraCells.
        if (MeetingDetailUtil.useSpecialFooter()) {
            buildSpecialFooterCell()?.let {
                list.add(it)
                extraCells.add(it)
            }
        } else {
            buildHeaderButtonCellData(meetingType)?.let {
                list.add(it)
                extraCells.add(it)
            }
        }

        infoGroup.layout(viewModelScope, true)

        // 没有周期规则时，由会议时间一栏留出底部间距
        if (list.find { it.id == PERIOD_MEETING_RULE_CELL_ID } == null) {
            // This relies on createMeetingTimeCell always returning a TextCellData with the id
            // "meetingTimeCellData". If that cell is missing, the cast throws. It takes the same
            // 22dp bottom margin as the period rule cell, so the header's bottom gap is the same
            // with or without a rule.
            val timeCell = list.find { it.id == "meetingTimeCellData" }
            (timeCell as TextCellData).getTextOption().update {
                margin = Rect(24.dpToPx(), 0.dpToPx(), 24.dpToPx(), 22.dpToPx())
            }
        }

        // The list is never empty here, because the theme and time cells are always added. Without
        // the "notAttenderCellData" cell, the last header cell gets a 12dp bottom margin to close
        // the section.
        if (list.find { it.id == "notAttenderCellData" } == null) {
            list[list.size - 1].cellViewData.update {
                setMargin(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
            }
        }

        return list
    }

    override fun parseRequest(arguments: Bundle?): DetailListItem {
        param = MeetingInfoDetailActivity_Param.parse(arguments)
        WwLog.info("MeetingInfoDetailViewModelV2", "refreshParam, meetingId=" + MeetingIdFormatter.format(param.meetingId) + ", subMeetingId=" + param.subMeetingId)
        return DetailListItem(param)
    }

    fun creatorCellData(meetingType: MeetingStatusType): CellData? {
        // A null result from buildHeaderCells means no creator cell is shown.
        if (buildHeaderCells() == null) {
            return null
        }

        val titleText = if (MeetingDetailUtil.isRestrictedMeeting(detailData?.getRecordItem())) StringRes.restrictedCreatorLabel.getString3() else StringRes.creatorLabel.getString3()
        val titleOptions = ButtonOptions(
            text = titleText,
            margin = Rect(24.dpToPx(), 0.dpToPx(), 16.dpToPx(), 0.dpToPx()),
            padding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
        )
        val cellData = CommonImageListCellData(
            "creatorCellData",
            titleOptions,
            buildHeaderCells(),
            rightText = ButtonOptions(
                text = getCreatorName(),
                margin = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
                padding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
                textColor = if (MeetingDetailUtil.isRestrictedMeeting(detailData?.getRecordItem())) ColorRes.restrictedCreatorText.getColor2() else null,
                textSize = 15,
            ),
            rightIcon = createCreatorRightIcon(),
        )
        cellData.cellViewData.setBackgroundColor(cellOffset)
        cellData.applyDefaultStyle()
        cellData.setOnCellClickListener { view -> onCreatorCellClicked(this, view) }
        // The creator name is re-read on the main scope after the cell is built. This is skipped
        // for external creators and restricted meetings, which keep the initial text.
        cellData.rightText?.update {
            if (!isExternalCreator() && !MeetingDetailUtil.isRestrictedMeeting(getResponse()?.getRecordItem())) {
                MainScope().launch {
                    this@update.text = getCreatorName()
                }
            }
        }
        cellData.cellViewData.setPadding(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()))
        cellData.cellViewData.setMargin(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
        infoGroup.add(cellData)
        return cellData.asCellData()
    }

    /**
     * Attendees are checked first. If none match and a record item exists, the answer is whether
     * the current user is its creator. Without a record item the answer is false.
     */
    fun isCurrentUserInvolved(): Boolean {
        attendeeList?.forEach {
            if (AccountManager.getService().isSelf(it.getContact().vid)) {
                return true
            }
        }

        detailData?.getRecordItem()?.let {
            val creatorVid = it.creatorVid

            return AccountManager.getService().isSelf(creatorVid)
        }

        return false
    }

    fun deleteMeeting(context: Context?, meetId: Long, subMeetId: String?, scheduleId: String?, forbidEdit: Boolean) {
        // The event is sent before the service check, so it goes out even when no delete request
        // is made.
        WwUtil.getEventSender().send(SceneConfig.topic(), SceneConfig.category(), SceneConfig.action(), 0, MeetingIdTuple(meetId, subMeetId))
        val meetingPluginService = MeetingPluginService.getService()
        if (meetingPluginService != null) {
            val req = TencentMeetingProtocol.DeleteTmMeetingReq()
            req.meetingId = meetId
            req.subMeetingId = subMeetId
            req.scheduleId = scheduleId
            req.forbidEdit = forbidEdit
            // If the service or the returned call is null, neither callback fires.
            meetingPluginService.DeleteTmMeeting(req)?.done {
                onDeleteMeetingResp(context, it)
            }?.fail {
                onDeleteMeetingError(it)
            }
        }
    }

    /**
     * 生成底部按钮
     */
    override fun createBottomCells(): List<CellData> {
        val buttonOptions = ButtonOptions(
            text = WwUtil.getStringRes(StringRes.bottomButton),
            textSize = 17,
            textColor = WwUtil.getColorFallback(ColorRes.bottomButtonText),
            gravity = 17,
            padding = Rect(0.dpToPx(), 17.dpToPx(), 0.dpToPx(), 38.dpToPx()),
            onClick = { view -> onBottomButtonClicked(this, view) }
        )
        val cellData = TextCellData(buttonOptions)

        cellData.cellViewData.let {
            it.update { setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground)) }
            // 8 is View.GONE, so the bottom button starts hidden until something makes it visible.
            it.setVisibility(8)
        }

        return listOf(cellData)
    }

    /**
     * WeDoc is shown only when all four conditions pass, and any single failing check hides it.
     */
    fun shouldShowWeDoc(): Boolean {
        if (!CollectUrlChecker.getService().shouldDisplayWeDocInTencent()) {
            return false
        }

        if (isExternalSource()) {
            return false
        }

        if (!MeetingPermission.supportsWeDoc(detailData?.getRecordItem())) {
            return false
        }

        if (MeetingDetailUtil.isRestrictedMeeting(detailData?.getRecordItem())) {
            return false
        }

        return true
    }

    /**
     *  处理标题
     */
    fun setTitleMarginTop(content: View?, maginTop: Float) {
        // A failure here is logged and does not propagate to the caller.
        try {
            val segmentNameCell = content?.findViewById<ConfigurableTextView?>(ViewIds.titleText)
            val layoutParams = content?.findViewById<ConfigurableTextView?>(ViewIds.titleText)?.layoutParams
            // Only the top margin is set from maginTop (in dp), and the other three margins are
            // reset to 0.
            val params = if (layoutParams is RelativeLayout.LayoutParams) layoutParams.apply {
                setMargins(0, WwUtil.dpToPxInt(maginTop), 0, 0)
            } else null
            segmentNameCell?.layoutParams = params
        } catch (ex: Exception) {
            WwLog.error("MeetingInfoDetailViewModelV2", "setTitleMarginTop", ex)
        }
    }

}
