package com.tencent.wework.meeting.tencent_meeting.vm

import android.graphics.Rect
import android.view.View
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.FoldableCellData
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.applyDefaultStyle
import com.tencent.wework.common.list.datalist.data.setOnCellClickListener
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper
import com.tencent.wework.statistics.SS
import unnamed.ButtonOptions
import unnamed.CellConfigurator
import unnamed.CellData
import unnamed.ColorRes8
import unnamed.DetailListItem
import unnamed.DrawableParam
import unnamed.DrawableRes4
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.RecyclerDivider
import unnamed.StringRes8

/**
 * Detail-page list view model that also receives CalendarRichEditor callbacks. detailData supplies
 * the record used to build the cells.
 */
class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(),
    CalendarRichEditor.Listener {

    var detailData: MeetingDetailData? = null
    /**
     * 84dp label column shared by the meeting-id and phone rows, so their values start at the same
     * x position.
     */
    val itemWidth = dpToPx(84)

    val bodyPadding: Rect
    val iconPadding: Rect
    val textPadding: Rect
    val valuePadding: Rect
    val locationPadding: Rect

    companion object {}

    // 会议列表页UI构建

    // 会议状态类型
    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE,   // 会议未开始
        MEETING_PROGRESS_TYPE,  /// 会议现场
        MEETING_ENDED_TYPE,     /// 会议结束
        MEETING_FROM_SCHEDULE_TYPE, /// 会议来自日程
        MEETING_CANCELED_TYPE, // 会议被取消
    }

    // 设备切换
    class SwitchDeviceClickListener(
        val scene: Long,
        val meetingId: Long,
        val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        /**
         * The wrapped listener runs first. The switch-device event is reported even when that
         * listener is null.
         */
        override fun onClick(v: View?) {
            clickListener?.onClick(v)
            SS.reportWithExtra(79506198, "nmeeting_detail_switch_device",
                scene, MeetingIdFormatter.format(meetingId))
        }
    }

    /***
     * 更多参会方式：腾讯会议入会、会议号、电话入会，收在一个可折叠的单元格中
     */
    fun moreAttendMethodBodyCellData(
        section: Int,
        meetingType: MeetingStatusType
    ): CellData? {
        // Ended, schedule-sourced and canceled meetings get no "more ways to join" cell. Only
        // not-started and in-progress meetings reach the code below.
        if (meetingType == MeetingStatusType.MEETING_ENDED_TYPE ||
            meetingType == MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE
            || meetingType == MeetingStatusType.MEETING_CANCELED_TYPE
        ) {
            return null
        }
        val body = Rect(
            dpToPx(16),
            dpToPx(0),
            dpToPx(0),
            dpToPx(0)
        )

        val phoneInfo = CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneInfo.parseFrom(
            detailData?.recordItem()?.phoneInfo
        )
        // Bullet color for the "- " prefix on each option label.
        val color02 = ColorRes8.list_bullet

        val showMeetingId = buildPrefixedText(
            "- ", color02, WwUtil.getStringRes(StringRes8.meeting_info_detail_meeting_id))
        val dialThrough = buildPrefixedText(
            "- ", color02, WwUtil.getStringRes(StringRes8.meeting_info_detail_enter_by_phone))
        val tencentMeetingEntry = buildPrefixedText(
            "- ", color02, WwUtil.getStringRes(StringRes8.meeting_info_detail_enter_by_tencent_meeting))
        // Read later by the fold listener when the cell expands, so it has to be set before the
        // foldable cell is returned.
        var hasNexTencentMeetingType = false
        val cellDataMutableList = mutableListOf<BaseCellData>()
        // The Tencent Meeting entry row is added only when the record is joinable. Then it comes
        // first in the list.
        if (MeetingDetailUtil.isTencentMeetingJoinable(detailData?.recordItem())) {
            hasNexTencentMeetingType = true
            val moreDialWays = applyDefaultStyle(
                ImgPhotoTextImgCellData(
                    "0.0",
                    text = ButtonOptions(
                        tencentMeetingEntry,
                        margin = locationPadding,
                        padding = bodyPadding
                    ),
                    imgRight = DrawableParam(
                        WwUtil.getDrawableSafe(DrawableRes4.ic_arrow).also {
                            it.setTint(WwUtil.getColorFallback(ColorRes8.arrow_tint))
                        },
                        margin = locationPadding,
                        padding = iconPadding
                    )
                )
            ).also { cellData ->
                cellData.cellViewData.setBackgroundColor(
                    WwUtil.getColorFallback(ColorRes8.cell_background))
                // The divider under this row is drawn only when phone rows follow it.
                if (phoneInfo.items.isNotEmpty()) {
                    cellData.cellStyle.setDivider(
                        RecyclerDivider.create(
                            dpToPx(24),
                            dpToPx(16),
                            WwUtil.getColorFallback(ColorRes8.divider)
                        )
                    )
                }
            }.also {
                // This row gets both a cell click listener and a view click listener. The view
                // listener opens Tencent Meeting with the record's Android scheme and reports the
                // click.
                it.setOnCellClickListener { view -> onTencentMeetingEntryClick(view) }
            }.also { cellData ->
                CellConfigurator.config(cellData.cellViewData) {
                    setOnClickListener { view ->
                        MeetingDetailUtil.jumpToTencentMeeting(
                            view.context,
                            detailData?.recordItem()?.jumpTxhySchema?.andriodShchema
                        )
                        SS.report(79506198, " nmeeting_detail_moreway_txjoin_click", 1)
                        SS.report(79506198, " nmeeting_txjoin_click", 1)
                    }
                }
            }
            cellDataMutableList.add(moreDialWays)
        }
        // The meeting-id row is always added, so the folded list is never empty, even when the
        // entry row is skipped and there are no phone items.
        cellDataMutableList.add(applyDefaultStyle(
            MultiTextPackedCellData(
                "0.1",
                leftSection = ButtonOptions(
                    showMeetingId,
                    width = itemWidth,
                    margin = locationPadding,
                    padding = bodyPadding
                ),
                rightTitle = ButtonOptions(
                    meetingIdText(),
                    textColor = WwUtil.getColorFallback(ColorRes8.value_text),
                    margin = locationPadding,
                    padding = textPadding
                )
            )
        ).also { cellData ->
            cellData.cellViewData.setBackgroundColor(
                WwUtil.getColorFallback(ColorRes8.cell_background)
            )
            // Same rule as the entry row: a divider only when phone rows follow.
            if (phoneInfo.items.isNotEmpty()) {
                cellData.cellStyle.setDivider(
                    RecyclerDivider.create(
                        dpToPx(24),
                        dpToPx(16),
                        WwUtil.getColorFallback(ColorRes8.divider)
                    )
                )
            }
        }.also {
            it.setOnCellClickListener { view ->
                onMeetingIdCellClick(view)
            }
        }.also { cellData ->
            CellConfigurator.config(cellData.cellViewData) {
                setOnClickListener {
                    val detailMeeting = detailData?.recordItem()
                    // With no record or no code, an empty string is passed instead of null.
                    val meetingCode = detailMeeting?.meetingCode.orEmpty()
                    TencentMeetingHelper.onMeetingCodeClick(
                        meetingCode, detailData?.recordItem())
                }
            }
        })
        // Row ids follow "<index>.2", e.g. "0.2", "1.2", so they do not clash with "0.0" (Tencent
        // Meeting entry), "0.1" (meeting id) or "1" (header).
        phoneInfo.items.forEachIndexed { phoneIndex, txMeetingPhoneItem ->
            // 只有第一行电话带"电话入会"标题
            val hasTitle = phoneIndex == 0
            // Rows after the first keep an empty label in the same itemWidth column, so every
            // phone number lines up under the first one.
            val phoneCellData = MultiTextPackedCellData(
                "$phoneIndex.2",
                leftSection = ButtonOptions(
                    if (hasTitle) dialThrough else "",
                    width = itemWidth,
                    margin = locationPadding,
                    padding = bodyPadding
                ),
                rightTitle = ButtonOptions(
                    phoneNumberText(txMeetingPhoneItem),
                    textColor = WwUtil.getColorFallback(ColorRes8.value_text),
                    margin = locationPadding,
                    padding = textPadding
                ),
                rightSubTitle = ButtonOptions(
                    phoneDescText(txMeetingPhoneItem),
                    textSize = 14,
                    textColor = WwUtil.getColorFallback(ColorRes8.secondary_text),
                    maxLines = 1,
                    maxWidth = dpToPx(200),
                    margin = locationPadding,
                    padding = textPadding
                ),
                rightDrawable = DrawableParam(
                    WwUtil.getDrawableSafe(DrawableRes4.ic_arrow).also {
                        it.setTint(WwUtil.getColorFallback(ColorRes8.arrow_tint))
                    },
                    margin = locationPadding,
                    padding = iconPadding
                )
            )
            // The titled first row and the later rows go to different click handlers.
            if (hasTitle) {
                phoneCellData.setOnCellClickListener { view ->
                    onFirstPhoneCellClick(this, txMeetingPhoneItem, view)
                }
            } else {
                phoneCellData.setOnCellClickListener { view ->
                    onPhoneCellClick(this, txMeetingPhoneItem, view)
                }
            }
            CellConfigurator.config(phoneCellData.cellViewData) {
                // Returning false leaves the long press unconsumed after the copy handler runs.
                setOnLongClickListener { view ->
                    onPhoneLongClick(
                        this@MeetingInfoDetailViewModelV2,
                        view.context,
                        phoneCopyText(txMeetingPhoneItem),
                        phoneNumberText(txMeetingPhoneItem)
                    )
                    false
                }
            }
            phoneCellData.cellViewData.setBackgroundColor(
                WwUtil.getColorFallback(ColorRes8.cell_background)
            )
            // The first phone row gets this divider, inset 120dp at the start and 24dp at the end.
            if (hasTitle && phoneInfo.items.size > phoneIndex) {
                phoneCellData.cellStyle.setDivider(
                    RecyclerDivider.create(
                        dpToPx(120),
                        dpToPx(24),
                        WwUtil.getColorFallback(ColorRes8.divider)
                    )
                )
            }
            cellDataMutableList.add(phoneCellData)
        }
        // 折叠单元格的标题行
        val moreAttendMethodHeader = ImgPhotoTextImgCellData(
            "1",
            text = ButtonOptions(
                WwUtil.getStringRes(StringRes8.meeting_info_detail_more_attend_method),
                margin = locationPadding,
                padding = bodyPadding
            ),
            imgRight = DrawableParam(
                WwUtil.getDrawableSafe(DrawableRes4.ic_arrow).also {
                    it.setTint(WwUtil.getColorFallback(ColorRes8.arrow_tint))
                },
                margin = locationPadding,
                padding = iconPadding
            )
        ).also { cellData ->
            cellData.cellStyle.setDivider(
                RecyclerDivider.create(
                    dpToPx(24),
                    dpToPx(24),
                    WwUtil.getColorFallback(ColorRes8.divider)
                )
            )
        }
        // The header row stays visible, and the collected rows are its folded children, in the
        // order they were added.
        return FoldableCellData(
            moreAttendMethodHeader,
            cellDataMutableList
        ).also { cellData ->
            cellData.cellViewData.setBackgroundColor(
                WwUtil.getColorFallback(ColorRes8.cell_background)
            )
            // Refreshes the cell only when it opens and the Tencent Meeting entry row exists.
            // Collapsing, or expanding without that row, triggers no refresh.
            cellData.setOnFoldListener { expanded ->
                if (expanded && hasNexTencentMeetingType) {
                    cellData.notifyChanged()
                }
            }
        }
    }

}
