package com.tencent.wework.meeting.tencent_meeting.vm

import android.content.Context
import android.graphics.Rect
import android.text.format.DateFormat
import android.view.View
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.data.setOnCellClickListener
import com.tencent.wework.common.list.datalist.data.toCell
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.statistics.SS
import unnamed.ButtonOptions
import unnamed.BytesUtil
import unnamed.ChatBriefHelper
import unnamed.DateTimeUtil
import unnamed.DateUtil
import unnamed.DialogHelper2
import unnamed.ListItemData
import unnamed.LongUtil
import unnamed.MeetingInfoCell
import unnamed.MeetingInfoData
import unnamed.MeetingInfoDetailModel
import unnamed.RecyclerDivider
import unnamed.ResColor
import unnamed.ResDrawable
import unnamed.ResImage
import unnamed.ResString
import unnamed.config

class MeetingInfoDetailViewModelV2 :
    SingleListViewModel<MeetingInfoDetailModel, MeetingInfoData>(), CalendarRichEditor.Callback {

    companion object {}

    // @formatter:off
    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE, // 未开始的会议
        MEETING_PROGRESS_TYPE, // 进行中的会议
        MEETING_ENDED_TYPE,//结束的会议
        MEETING_FROM_SCHEDULE_TYPE, // 日程会议
        MEETING_CANCELED_TYPE, //取消的会议
    }

    // @formatter:on

    enum class PageSubType {
        NORMAL_TYPE,
        WEBINAR_TYPE
    }

    var cellOffset = 0

    /**
     * This 64dp value is passed as the dimensionLength of the password header.
     */
    val avatarSize = dpToPx(64)
    val cellGroup: AutoPaddingGroup<ButtonOptions>
    val bodyPadding: Rect
    val valuePadding: Rect
    val textPadding: Rect
    var pageSubType = PageSubType.NORMAL_TYPE //当前页面子类型

    // 切换设备的点击, 点击后上报统计
    class SwitchDeviceClickListener(
        private val scene: Long,
        private val meetingId: Long,
        private val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The wrapped listener runs first, and the statistic is reported even when no listener
            // was given.
            clickListener?.onClick(v)
            SS.report(
                79506198, "nmeeting_detail_switch_device",
                scene, LongUtil.toStatString(meetingId)
            )
        }
    }

    //<editor-fold desc="会议密码">
    /**
     * 会议密码
     */
    fun buildPassWordSection(
        section: Int,
        meetingType: MeetingStatusType
    ): MeetingInfoCell? {
        // The password is decoded again on every call rather than cached. An empty password, or
        // any webinar page, gives no password cell at all.
        if (getDecodedRoomPassword().isEmpty() ||
            pageSubType == PageSubType.WEBINAR_TYPE
        ) return null

        // 只有在会议中或者会议未开始时才展示当前列表
        if ((meetingType == MeetingStatusType.MEETING_PROGRESS_TYPE ||
                meetingType == MeetingStatusType.MEETING_UNSTART_TYPE) &&
            isCurrentUserInvolved()
        ) {
            val headOptions = ButtonOptions(
                title = WwUtil.getStringRes(ResString.meetingPassword), textPadding = textPadding,
                margin = bodyPadding, dimensionLength = avatarSize
            )
            val contentValue = ButtonOptions(
                title = getDecodedRoomPassword(),
                margin = valuePadding,
                textPadding = textPadding
            )
            val mData = MultiTextPackedCellData(
                "meetingPassWordBodyCellData",
                headOptions = headOptions,
                tailOptions = contentValue
            ).apply {
                // A tap opens the password handler, and a long press copies the decoded password
                // to the clipboard.
                setOnCellClickListener { view -> onPasswordCellClick(view) }
                cellViewData.setBackgroundColor(getColor2(ResColor.passwordCellBackground))
                // 长按复制会议密码
                cellViewData.config {
                    setOnLongClickListener { view ->
                        copyToClipboard(
                            this@MeetingInfoDetailViewModelV2,
                            view.context,
                            getDecodedRoomPassword()
                        )
                        // Returning false leaves the long press unconsumed, so the click listener
                        // on this cell can still fire after the password is copied.
                        false
                    }
                }
                cellStyle.setItemDecoration(
                    RecyclerDivider.create(
                        dpToPx(24),
                        dpToPx(24),
                        WwUtil.getColorFallback(ResColor.divider)
                    )
                )
            }
            // The cell is added to cellGroup as well as returned, so each call that gets this far
            // adds one more entry there.
            cellGroup.add(mData)
            return mData
        }

        return null
    }
    //</editor-fold>

    fun buildExtraSections(meetingType: MeetingStatusType): List<MeetingInfoCell> {
        // Both branches return an empty list, so every page type currently gets no extra sections.
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            return emptyList()
        }
        return emptyList()
    }

    fun formatMeetingTime(time: Long): String {
        // The format follows the device's 24-hour setting, read through the application context
        // rather than the caller's context.
        return if (DateFormat.is24HourFormat(WwUtil.appContext)) {
            // 转成24小时制显示
            DateTimeUtil.format(WwUtil.getStringRes(ResString.timeFormat24h), time)
        } else {
            DateUtil.formatTime(time, false, true)
        }
    }

    fun buildSections(
        meetingType: MeetingStatusType,
    ): List<MeetingInfoCell> {
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            return emptyList()
        }
        val sections = arrayListOf<MeetingInfoCell>()
        // A cancelled meeting gets only the cancelled cell. Every other status gets up to three
        // cells, in this order: start chat, add member (only when shouldShowWeDoc()), then
        // convert. A builder that returns null is skipped.
        if (meetingType == MeetingStatusType.MEETING_CANCELED_TYPE) {
            buildCanceledCell(0, meetingType)?.let {
                sections.add(
                    it
                )
            }
        } else {
            /**
             * 添加开始聊天的选项
             */
            createStartChatCell(4, meetingType)?.let {
                sections.add(
                    it
                )
            }
            if (shouldShowWeDoc()) {
                buildAddMemberCell(4, meetingType)?.let {
                    sections.add(
                        it
                    )
                }
            }
            buildConvertCell(4, meetingType)?.let {
                sections.add(
                    it
                )
            }
        }
        return sections
    }

    /**
     * 会议状态图标的cell, 只有进行中和已结束的会议才展示
     */
    fun buildStatusIconCell(meetingType: MeetingStatusType): MeetingInfoCell? {
        val iconWidth = dpToPx(24)
        val iconHeight = dpToPx(24)
        val margin = Rect().apply {
            left = dpToPx(0) //cell的左边
            top = dpToPx(0) //cell的顶部
            right = dpToPx(0) //cell的右边
            // Only the bottom edge gets a margin, 12dp, which spaces the status row from the cell
            // below it.
            bottom = dpToPx(12) //cell的底部
        }
        val progressColorRes = ResColor.meetingInProgress
        val progressTextColor = WwUtil.getColorFallback(progressColorRes)
        // This when must cover every MeetingStatusType, so a new enum value needs its own branch
        // here. Only in-progress and ended meetings get a status cell.
        return when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE -> null
            MeetingStatusType.MEETING_PROGRESS_TYPE -> {
                val icon = WwUtil.getDrawableSafe(ResDrawable.meetingInProgressIcon)
                val iconColor = WwUtil.getColorFallback(progressColorRes)
                // The icon is indented 24dp from the left, and the text sits 6dp to the right of
                // the icon.
                val iconMargin = Rect(dpToPx(24), dpToPx(0), dpToPx(0), dpToPx(0))
                val iconPadding = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
                val photo = ListItemData(
                    iconDrawable = icon,
                    tintColor = iconColor,
                    itemWidth = iconWidth,
                    itemHeight = iconHeight,
                    padding = iconPadding,
                    margin = iconMargin
                )
                val title = WwUtil.getStringRes(ResString.meetingInProgress)
                val textMargin = Rect(dpToPx(6), dpToPx(0), dpToPx(0), dpToPx(0))
                val textInnerPadding = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
                val text = ButtonOptions(
                    title = title,
                    textSize = 15,
                    textColor = progressTextColor,
                    textPadding = textInnerPadding,
                    margin = textMargin
                )
                val data = PhotoTextCellData("meetingPhotoCellData", photo, text, readOnly = true)
                data.cellViewData.setBackgroundColor(cellOffset)
                data.cellViewData.setMargin(margin)
                data.toCell()
            }
            MeetingStatusType.MEETING_ENDED_TYPE -> {
                val icon = WwUtil.getDrawableSafe(ResDrawable.meetingEndedIcon)
                val iconColor = WwUtil.getColorFallback(ResColor.meetingEndedIcon)
                val iconMargin = Rect(dpToPx(24), dpToPx(0), dpToPx(0), dpToPx(0))
                val iconPadding = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
                val photo = ListItemData(
                    iconDrawable = icon,
                    tintColor = iconColor,
                    itemWidth = iconWidth,
                    itemHeight = iconHeight,
                    padding = iconPadding,
                    margin = iconMargin
                )
                val title = WwUtil.getStringRes(ResString.meetingEnded)
                val endedTextColor = WwUtil.getColorFallback(ResColor.meetingEndedText)
                val textMargin = Rect(dpToPx(6), dpToPx(0), dpToPx(0), dpToPx(0))
                val textInnerPadding = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0))
                val text = ButtonOptions(
                    title = title,
                    textSize = 15,
                    textColor = endedTextColor,
                    textPadding = textInnerPadding,
                    margin = textMargin
                )
                val data = PhotoTextCellData("meetingPhotoCellData", photo, text, readOnly = true)
                data.cellViewData.setBackgroundColor(cellOffset)
                data.cellViewData.setMargin(margin)
                data.toCell()
            }
            MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE,
            MeetingStatusType.MEETING_CANCELED_TYPE -> null
        }
    }

    fun showRecordItemDialog(context: Context?, tmItem: TencentMeetingProtocol.TmMeetingRecordItem?) {
        // With no record item there is nothing to show, so no dialog opens.
        if (tmItem == null) {
            return
        }
        val titleRes = ResString.recordDialogTitle
        val title = WwUtil.getStringRes(titleRes)
        // A meetingType of 1 selects the record message and reuses the dialog title as the primary
        // button label. Any other value gets the generic message and buttons, with a separate
        // click handler.
        if (tmItem.meetingType == 1) {
            DialogHelper2.showDialog(
                context, title,
                WwUtil.getStringRes(ResString.recordDialogMessage),
                WwUtil.getStringRes(titleRes),
                WwUtil.getStringRes(ResString.recordDialogSecondaryButton)
            ) { dialog, which ->
                handleRecordDialogClick(this, context, tmItem, dialog, which)
            }
        } else {
            DialogHelper2.showDialog(
                context, title,
                WwUtil.getStringRes(ResString.recordDialogOtherMessage),
                WwUtil.getStringRes(ResString.dialogPrimaryButton),
                WwUtil.getStringRes(ResString.dialogSecondaryButton),
            ) { dialog, which ->
                handleOtherRecordDialogClick(this, context, tmItem, dialog, which)
            }
        }
    }

    /**
     * The list returned always holds exactly one item, the attachment icon.
     */
    fun buildAcctachList(attach: WwOpenapi.RichTextMsgAttach): List<ListItemData> {
        // An attachment of type 38 counts as a record only when safeFileAttach is present. Its
        // name then comes from the raw name bytes, and it gets no file-type icon, so only the
        // thumbnail URL or placeholder is shown.
        val isRecordAttach =
            attach.type == 38 && attach.safeFileAttach != null
        val name =
            if (isRecordAttach) BytesUtil.bytesToString(attach.safeFileAttach.name) else getAttachDisplayName(
                attach
            ).toString()

        val attachThumbUrl = getAttachThumbUrl(attach)
        val icon =
            if (isRecordAttach) null else ChatBriefHelper.getInstance()
                .getPopFileTypeImageResource(name.toString())

        val drawables = mutableListOf<ListItemData>()
        val fileMargin = Rect().apply {
            left = dpToPx(0)
            right = dpToPx(4)
        }
        // 附件图标写死宽高 20dp
        val fileWidth: Int = dpToPx(20)
        val fileHeight: Int = dpToPx(20)
        drawables += ListItemData(
            iconUrl = attachThumbUrl,
            iconRes = icon,
            placeholderRes = ResImage.attachPlaceholder,
            itemWidth = fileWidth, itemHeight = fileHeight, margin = fileMargin,
        ).config {
            // Only record attachments react to a click, by opening the record dialog. Taps on
            // other attachments do nothing.
            setOnClickListener { view ->
                if (isRecordAttach) {
                    showRecordItemDialog(view.context, attach.safeFileAttach.tmRecordItem)
                }
            }
        }
        return drawables
    }
}
