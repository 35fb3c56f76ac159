package com.tencent.wework.meeting.tencent_meeting.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCellData
import com.tencent.wework.common.list.datalist.celldata.FoldableCellData
import com.tencent.wework.common.list.datalist.celldata.MultiButtonCellData
import com.tencent.wework.common.list.datalist.data.setOnCellClickListener
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.statistics.SS
import unnamed.AccountManager
import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.CellBinder
import unnamed.CellConfigurator
import unnamed.CellData
import unnamed.CellStyle
import unnamed.ColorRes
import unnamed.DetailListItem
import unnamed.DialogHelper
import unnamed.DimenRes
import unnamed.DrawableParam
import unnamed.DrawableRes
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.MeetingParticipantExportHelper
import unnamed.MeetingProtoUtil
import unnamed.RecyclerDivider
import unnamed.StringRes
import unnamed.WwLog

/**
 * Builds the meeting detail list cells from detailData and meetingStatus, and reports detail-page
 * events.
 */
class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.Listener {

    @JvmField
    var param = MeetingInfoDetailActivity_Param()

    @JvmField
    var detailData: MeetingDetailData? = null

    @JvmField
    var meetingStatus = MeetingStatusType.MEETING_PROGRESS_TYPE

    @JvmField
    val avatarSize = dpToPx(64)

    @JvmField
    val bodyPadding: Rect

    @JvmField
    val attachTitlePadding: Rect

    @JvmField
    val iconPadding: Rect

    @JvmField
    val autoPaddingGroup: AutoPaddingGroup<ButtonOptions>

    companion object {
        private const val METING_INFO_SWITCH_DEVICE_REPORT = "nmeeting_detail_switch_device"

        private const val MEETIN_INFO_HISTORY = "nmeeting_detail_history"

        private const val MEETIN_INFO_HISTORY_WITH_RECORD = "nmeeting_detail_history_withrecord"

        private const val MT_REPORT_PROJECT_ID = 79506198

        private const val TAG = "MeetingInfoDetailViewModelV2"
    }

    /**
     * The meeting state that drives icon choice, join-button colours and whether history is
     * reported.
     */
    enum class MeetingStatusType {

        MEETING_UNSTART_TYPE(),

        MEETING_PROGRESS_TYPE(),

        MEETING_ENDED_TYPE(),

        MEETING_FROM_SCHEDULE_TYPE(),

        MEETING_CANCELED_TYPE()
    }

    /**
     * Wraps an optional click listener and adds a switch-device report carrying the scene and the
     * formatted meeting id.
     */
    class SwitchDeviceClickListener(
        @JvmField val scene: Long,
        @JvmField val meetingId: Long,
        @JvmField val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        /**
         * The wrapped listener runs before the report. A null wrapped listener still produces the
         * switch-device event.
         */
        override fun onClick(v: View) {
            clickListener?.onClick(v)

            SS.reportEvent(
                MT_REPORT_PROJECT_ID,
                METING_INFO_SWITCH_DEVICE_REPORT,
                scene,
                MeetingIdFormatter.format(meetingId)
            )
        }
    }

    // Whether the current user appears in any attendee list of the meeting or created it
    fun isCurrentUserInMeeting(): Boolean {
        val currentVid = AccountManager.getInstance().currentVid

        if (detailData
                ?.recordItem
                ?.inprogressListHis
                ?.firstOrNull { it.vid == currentVid } != null) {
            return true
        }

        if (detailData
                ?.recordItem
                ?.inviteList
                ?.firstOrNull { it.vid == currentVid } != null) {
            return true
        }

        if (detailData
                ?.recordItem
                ?.inprogressList
                ?.firstOrNull { it.vid == currentVid } != null) {
            return true
        }

        if (currentVid == detailData?.recordItem?.creatorVid) {
            return true
        }

        return false
    }

    fun createNotAttenderCell(): CellData {
        val notAttenderCellData = MultiButtonCellData(
            id = "notAttenderCellData",
            headerOptions = CellConfigurator.configure(
                ButtonConfig(
                    text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
                    textSize = DimenRes.button_text_size,
                    textColor = WwUtil.getColorFallback(ColorRes.Blue_6),
                    padding = Rect(
                        dpToPx(24),
                        dpToPx(0),
                        dpToPx(20),
                        dpToPx(0),
                    ),
                    onClickListener = View.OnClickListener { v -> onShareAndJoinClick(v) }
                ),
                shareAndJoinButtonStyle()
            ),
            footerOptions = ButtonOptions(
                text = "",
                compoundDrawables = WwUtil.getDrawableSafe(
                    DrawableRes.meeting_gray_close
                ),
                padding = Rect(
                    dpToPx(20),
                    dpToPx(0),
                    dpToPx(24),
                    dpToPx(0),
                ),
                onClickListener = View.OnClickListener { v -> onNotAttenderClick(v) },
                gravity = Gravity.CENTER
            )
        ).also {
            // The cell gets 40dp vertical padding, with no horizontal padding. The side spacing
            // comes from the 24dp and 20dp button paddings.
            it.cellViewData.setPadding(
                Rect(
                    dpToPx(0),
                    dpToPx(40),
                    dpToPx(0),
                    dpToPx(40),
                )
            )
        }
        return notAttenderCellData
    }

    fun addMemberTextData(
        meetingType: MeetingStatusType?,
        isHeaderV3: Boolean,
        isFirstItem: Boolean,
    ): ButtonOptions? {
        // Restricted meetings that don't allow adding members get no button, and the caller must
        // handle null.
        if (MeetingDetailUtil.isRestrictedMeeting(detailData?.recordItem) && !MeetingDetailUtil.canAddMember(detailData?.recordItem)) return null
        // Only in-progress meetings use a distinct icon. Unstarted, ended, schedule, canceled and
        // null status all share the add-member icon.
        val defaultIcon = when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE -> if (isHeaderV3)
                DrawableRes.meeting_add_member_v3 else DrawableRes.meeting_add_member
            MeetingStatusType.MEETING_PROGRESS_TYPE -> if (isHeaderV3)
                DrawableRes.meeting_progress_v3 else DrawableRes.meeting_add_member_in_progress
            else -> if (isHeaderV3)
                DrawableRes.meeting_add_member_v3 else DrawableRes.meeting_add_member
        }

        val textHeaderOptions = ButtonOptions(
            text = "",
            gravity = Gravity.CENTER,
            compoundDrawables = WwUtil.getDrawableSafe(defaultIcon),
            padding = Rect(dpToPx(6), dpToPx(0), dpToPx(12), dpToPx(0)),
            onClickListener = View.OnClickListener { v -> onMemberHeaderClick(v) }
        )
        // The V3 layout and text styles are applied only for the V3 header. The older header keeps
        // the plain options built above.
        if (isHeaderV3) {
            CellBinder.bind(textHeaderOptions, headerV3Style(meetingType, isFirstItem))
            CellConfigurator.configure(textHeaderOptions, headerV3TextStyle())
        }
        return textHeaderOptions
    }

    fun showPhoneDialog(
        context: Context?,
        phoneInfoItem: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem?
    ) {
        if (context == null) return
        // The dialog isn't shown without a context or a dialable number. The message uses the
        // display number plus location, while the confirm action is given telStr.
        val telStr = getPhoneTel(phoneInfoItem)
        if (telStr.isNullOrEmpty()) {
            return
        }
        val locStr = getPhoneLocationText(phoneInfoItem)
        DialogHelper.showConfirmDialog(
            context,
            WwUtil.getStringRes(StringRes.meeting_phone_dialog_title),
            getPhoneNumber(phoneInfoItem) + locStr,
            WwUtil.getStringRes(StringRes.meeting_phone_dialog_call),
            WwUtil.getStringRes(StringRes.Cancel),
            DialogInterface.OnClickListener { dialog, which ->
                onPhoneDialogClick(telStr, dialog, which)
            },
        )
    }

    // ==================== public method ===================
    fun exportMeetingRecord(recordItem: TencentMeetingProtocol.TmMeetingRecordItem?) {
        // The top activity may be null and is passed through unchanged.
        val ctx: Activity? = WwUtil.getTopActivity()
        // A missing subject produces an empty title inside the export file name.
        val exportTitle = recordItem?.subject?.let(MeetingProtoUtil::formatSubject).orEmpty()
        val subTitleStr =
            WwUtil.formatStringRes(StringRes.meeting_attendee_export_file_name, exportTitle)
        MeetingParticipantExportHelper.Companion.startExport(
            ctx,
            subTitleStr,
            recordItem?.meetingId ?: 0L,
            recordItem?.currentSubMeetingId ?: "",
        )
    }

    fun createJoinCell(): CellData {
        // In-progress meetings get wine-red text on the red bottom background. Every other status
        // gets blue text on the meeting_progress_v3 background.
        val isWineRed = meetingStatus == MeetingStatusType.MEETING_PROGRESS_TYPE

        val cellData = MultiButtonParamsData(
            text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
            textSize = DimenRes.button_text_size,
            textColor = WwUtil.getColorFallback(
                if (isWineRed) ColorRes.WineRed_1 else ColorRes.Blue_6
            ),
            bgDrawable = WwUtil.getDrawableSafe(
                if (isWineRed) DrawableRes.meeting_btn_bottom_bg_red else DrawableRes.meeting_progress_v3
            ),
            leftButtonCellOptions = createMemberOptions(meetingStatus, true, true),
            rightButtonCellOptions = createButtonOptions(meetingStatus),
            onClickListener = View.OnClickListener { v -> onJoinClick(v) },
        )

        return buildAllButtonCell(cellData)
    }

    fun createAttachmentSection(section: Int, meetingType: MeetingStatusType): CellData? {
        // One 14dp top and bottom inset is shared as the margin of the header, the name and the
        // icon. This keeps the three aligned vertically.
        val footer = Rect(
            dpToPx(0),
            dpToPx(14),
            dpToPx(0),
            dpToPx(14)
        )

        // A null parse result and an empty attach list both mean the section is omitted, and the
        // caller gets null.
        val attachs = WwOpenapi.RichTextMsgAttachList.parseFrom(detailData?.recordItem?.attach)?.attach
        if (attachs.isNullOrEmpty()) return null

        val firstAttach = attachs[0]

        val sectionHeaderData = ButtonOptions(
            text = WwUtil.getStringRes(StringRes.MeetingAttachmentTitle),
            width = avatarSize,
            margin = footer,
            padding = attachTitlePadding,
        )

        val cellData = CommonImageListCellData(
            id = "2",
            headerOptions = sectionHeaderData,
            subListData = buildAttachList(firstAttach),
            infoButtonOptions = ButtonOptions(
                text = getAttachDisplayName(firstAttach),
                textSize = 15,
                padding = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0)),
                maxWidth = WwUtil.getScreenWidth() - dpToPx(150),
                margin = footer,
            ),
            image = DrawableParam(
                drawable = WwUtil.getDrawableSafe(DrawableRes.meeting_attach_public).apply {
                    setTint(WwUtil.getColorFallback(ColorRes.GrayDeep))
                },
                margin = footer,
                padding = iconPadding,
            ),
        ).apply {
            cellViewData.setBackgroundColor(getColor2(ColorRes.cell_background))
            cellStyle.setDivider(
                RecyclerDivider.createWithMargins(
                    dpToPx(24),
                    dpToPx(24),
                    WwUtil.getColorFallback(ColorRes.Gray_90),
                )
            )
            setOnCellClickListener { v ->
                onFirstAttachClick(firstAttach, v)
            }
            // The head cell and every child are added to the same autoPaddingGroup. The child
            // divider indent reads this group's maxItemWidth.
            autoPaddingGroup.add(this)
        }

        val foldableChildList = mutableListOf<CellData>()
        // Index 0 is the visible head cell built above, so children start at 1. With a single
        // attachment the range is empty and the foldable cell has no children.
        for (i in 1..<attachs.size) {
            val itemMeetAttach = attachs[i]
            val itemData = CommonImageListCellData(
                id = "1",
                headerOptions = ButtonOptions(
                    text = "",
                    width = avatarSize,
                    margin = footer,
                    padding = attachTitlePadding,
                ),
                subListData = buildAttachList(itemMeetAttach),
                infoButtonOptions = ButtonOptions(
                    text = getAttachDisplayName(itemMeetAttach),
                    textSize = 15,
                    maxWidth = WwUtil.getScreenWidth() - dpToPx(150),
                    margin = footer,
                    padding = Rect(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0)),
                ),
                image = DrawableParam(
                    WwUtil.getDrawableSafe(
                        DrawableRes.meeting_attach_public
                    ).apply {
                        setTint(WwUtil.getColorFallback(ColorRes.GrayDeep))
                    },
                    margin = footer,
                    padding = iconPadding,
                ),
            ).apply {
                // Each child gets a fresh CellStyle. The only divider it carries is the one set
                // just below.
                cellStyle = CellStyle()
                cellViewData.setBackgroundColor(getColor2(ColorRes.cell_background))
                setOnCellClickListener { v ->
                    onAttachClick(itemMeetAttach, v)
                }

                // Every child except the last gets a divider, so the last child has none.
                if (i != attachs.size - 1) {
                    // Indent the divider past the header column; the group's width is used once known
                    cellStyle.setDivider(
                        RecyclerDivider.createWithMargins(
                            dpToPx(36) + (autoPaddingGroup.maxItemWidth ?: avatarSize) + dpToPx(
                                16
                            ),
                            dpToPx(24),
                            WwUtil.getColorFallback(ColorRes.Gray_90),
                        )
                    )
                }

                autoPaddingGroup.add(this@apply)
            }
            foldableChildList.add(itemData)
        }

        val foldableCellData = FoldableCellData(cellData, foldableChildList).apply {
            // The section starts collapsed, so only the first attachment shows until the user
            // expands it.
            setExpanded(false)
            // The foldable wrapper's click handler is onExpandClick. The head cell has its own
            // onFirstAttachClick listener, and both receive firstAttach.
            cellViewData.setOnClickListener(View.OnClickListener { v ->
                onExpandClick(firstAttach, v)
            })
            cellStyle.setDivider(
                RecyclerDivider.createWithMargins(
                    dpToPx(84),
                    dpToPx(24),
                    WwUtil.getColorFallback(ColorRes.Gray_90),
                )
            )
        }

        return foldableCellData
    }

    // ===================== 对外接口 ====================
    fun reportHistory() {
        try {
            // Only ended meetings are reported. A non-empty mediaItems list selects the
            // with-record key, and the count is 1 when the current user created the meeting,
            // otherwise 0.
            if (meetingStatus == MeetingStatusType.MEETING_ENDED_TYPE) {
                val mediaInfo = detailData?.recordItem?.mediaInfo
                val meetingMedia = TencentMeetingProtocol.MeetingMedia.parseFrom(mediaInfo)
                if (meetingMedia?.mediaItems != null && meetingMedia.mediaItems.isNotEmpty()) {
                    SS.reportCount(MT_REPORT_PROJECT_ID, MEETIN_INFO_HISTORY_WITH_RECORD, if (isCreatedBySelf()) 1 else 0)
                } else {
                    SS.reportCount(MT_REPORT_PROJECT_ID, MEETIN_INFO_HISTORY, if (isCreatedBySelf()) 1 else 0)
                }
            }
        } catch (e: Exception) {
            WwLog.logError(TAG, "doReport", e)
        }
    }
}
