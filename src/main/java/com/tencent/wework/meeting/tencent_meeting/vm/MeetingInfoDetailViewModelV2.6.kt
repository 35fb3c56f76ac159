package com.tencent.wework.meeting.tencent_meeting.vm

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCellData
import com.tencent.wework.common.list.datalist.data.setCellClickListener
import com.tencent.wework.common.list.datalist.data.toCellData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper
import com.tencent.wework.meeting.tencent_meeting.util.TmMeetingShareUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import unnamed.AttendeeItem
import unnamed.ButtonOptions
import unnamed.CellBinder
import unnamed.CellConfigurator
import unnamed.CellData
import unnamed.ColorRes8
import unnamed.ConversationManager
import unnamed.CoroutineLauncher
import unnamed.DetailListItem
import unnamed.DoneListener
import unnamed.DrawableParam
import unnamed.DrawableRes4
import unnamed.FailListener
import unnamed.IconBinder
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.RecyclerDivider
import unnamed.StringRes8
import unnamed.StringUtil2
import unnamed.WwLog

class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.Listener {
    // 会议详情数据
    var detailData: MeetingDetailData? = null
    var attendeeList: List<AttendeeItem>? = null
    var isEditable: Boolean = false

    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE,           // 会议未开始
        MEETING_PROGRESS_TYPE,          // 会议进行中
        MEETING_ENDED_TYPE,             // 会议已结束
        MEETING_FROM_SCHEDULE_TYPE,     // 预约会议
        MEETING_CANCELED_TYPE           // 会议取消
    }
    var conversationId: Long = 0
    var showEnterButton: Boolean = false
    val avatarSize = 64.dpToPx()
    var param: MeetingInfoDetailActivity_Param = MeetingInfoDetailActivity_Param()
    var meetingStatus: MeetingStatusType = MeetingStatusType.MEETING_PROGRESS_TYPE
    var cellOffset = 0
    var contentHeight = 0
    val bodyPadding = Rect()
    val infoGroup = AutoPaddingGroup<ButtonOptions>()

    companion object {
        private const val TAG = "MeetingInfoDetailViewModelV2"
    }

    /**
     * Wraps another click listener so the switch-device event is logged after the wrapped listener
     * runs. The event is still logged when the wrapped listener is null.
     */
    class SwitchDeviceClickListener(val scene: Long,  val meetingId: Long, val clickListener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(v: View?) {
            clickListener?.onClick(v)
            SS.logEvent(79506198, "nmeeting_detail_switch_device", scene, MeetingIdFormatter.format(meetingId))
        }
    }

    /**
     * Builds up to two member cells: an invitee cell first, then an in-meeting cell. Returns null
     * rather than an empty list when both counts are zero. Both cells are also added to infoGroup.
     */
    fun buildInfoCells(): List<CellData>? {
        val result = mutableListOf<CellData>()
        val (invatedCount, inMeetingCount) = TencentMeetingHelper.getAttendeeCounts(detailData?.recordItem)
        // A negative in-meeting count is clamped to 0. For example, invited 5 and in-meeting -1
        // gives a single invitee cell that carries the divider.
        val attendeeCount = inMeetingCount.let {
            var count = it
            if (it < 0) {
                count = 0
            }
            count
        }

        // Checked after clamping, so a negative in-meeting count with no invitees still returns
        // null.
        if (invatedCount == 0 && attendeeCount == 0) {
            return null
        }
        if (invatedCount != 0) {
            val avatarCellData = CommonImageListCellData(
                mCellID = "endAttenderCellV2_1",
                mLeftContent = ButtonOptions(
                    contentText = WwUtil.getString(StringRes8.meeting_info_member_title),
                    contentPadding = Rect(24.dpToPx(), 0.dpToPx(), 16.dpToPx(), 0.dpToPx()),
                    margin = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx())
                ),
                mIconUrls = getInviteeAvatarUrls(),
                mRightContent = ButtonOptions(
                    contentText = WwUtil.formatStringRes(StringRes8.meeting_info_invitee_count, invatedCount),
                    contentPadding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
                    margin = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx())
                ),
                mRightActionIcon = WwUtil.getDrawableSafe(DrawableRes4.ic_arrow_right).run {
                    setTint(WwUtil.getColorFallback(ColorRes8.arrow_tint))
                    DrawableParam(
                        drawable = this
                    )
                }
            ).also {
                it.cellViewData.setOffset(cellOffset)
                CellConfigurator.applyDefaults(it)
                // The divider goes under the last cell of the group. This cell gets it only when
                // no in-meeting cell follows.
                if (attendeeCount == 0) {
                    it.cellStyle.setDivider(RecyclerDivider.withInsets(
                        40.dpToPx(),
                        cellOffset,
                    ))
                }
                it.setCellClickListener { view -> onMemberCellClick(this, view) }
                it.cellViewData.setContentPadding(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()))
                it.cellViewData.setContentMargin(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
                infoGroup.add(it)
            }.run { toCellData(this) }
            result += avatarCellData
        }
        if (attendeeCount != 0) {
            val avatarCellData = CommonImageListCellData(
                mCellID = "endAttenderCellV2_2",
                mLeftContent = ButtonOptions(
                    contentText = if (invatedCount != 0) "" else WwUtil.getString(StringRes8.meeting_info_member_title),
                    contentPadding = Rect(24.dpToPx(), 0.dpToPx(), 16.dpToPx(), 0.dpToPx()),
                    margin = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx())
                ),
                mIconUrls = getAttendeeAvatarUrls(),
                mRightContent = ButtonOptions(
                    contentText = WwUtil.formatStringRes(StringRes8.meeting_info_attendee_count, attendeeCount),
                    contentPadding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
                    margin = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx())
                ),
                mRightActionIcon = WwUtil.getDrawableSafe(DrawableRes4.ic_arrow_right).run {
                    setTint(WwUtil.getColorFallback(ColorRes8.arrow_tint))
                    DrawableParam(
                        drawable = this
                    )
                }
            ).also {
                it.cellViewData.setOffset(cellOffset)
                CellConfigurator.applyDefaults(it)
                // This cell is always last when present, so it always carries the group divider.
                it.cellStyle.setDivider(RecyclerDivider.withInsets(
                    40.dpToPx(),
                    cellOffset,
                ))
                it.setCellClickListener { view -> onAttendeeCellClick(this, view) }
                it.cellViewData.setContentPadding(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()))
                it.cellViewData.setContentMargin(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
                infoGroup.add(it)
            }.run { toCellData(this) }
            result += avatarCellData
        }
        return result
    }

    /**
     * Any exception while parsing the media info is logged and treated as "no recordings".
     */
    fun isRecordUrlEmpty(): Boolean {
        return try {
            val mediaInfo = TencentMeetingProtocol.MeetingMedia.parseFrom(detailData?.recordItem?.mediaInfo)
            mediaInfo.mediaItems.isEmpty()
        } catch (e: Exception) {
            WwLog.logAssert(TAG, "isRecordUrlEmpty", e)
            true
        }
    }

    /**
     * Meeting types other than not-started and in-progress fall back to the not-started background
     * and icon.
     */
    fun shareTextData(meetingType: MeetingStatusType, isHeaderV3: Boolean, isFirstItem: Boolean): ButtonOptions {
        val bgResId = when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE -> if (isHeaderV3) DrawableRes4.bg_header_v3_share else DrawableRes4.bg_header_share
            MeetingStatusType.MEETING_PROGRESS_TYPE -> if (isHeaderV3) DrawableRes4.bg_header_v3_share_in_progress else DrawableRes4.bg_header_share_in_progress
            else -> if (isHeaderV3) DrawableRes4.bg_header_v3_share else DrawableRes4.bg_header_share
        }
        val result =  ButtonOptions(
            contentText = "",
            gravity = Gravity.CENTER,
            mRightBackgroundImage = WwUtil.getDrawableSafe(bgResId),
            contentPadding = Rect(20.dpToPx(), 0.dpToPx(), 6.dpToPx(), 0.dpToPx()),
            onClickListener = View.OnClickListener { view -> onHeaderActionClick(this, view) }
        )

        // Only the V3 header binds a selected state and a share icon. The older header relies on
        // the background alone.
        if (isHeaderV3) {

            val shareImg = when (meetingType) {
                MeetingStatusType.MEETING_UNSTART_TYPE -> ImageUtils.tintDrawable(
                    WwUtil.getDrawableSafe(DrawableRes4.ic_share),
                    WwUtil.getColorFallback(ColorRes8.share_icon_tint)
                )
                MeetingStatusType.MEETING_PROGRESS_TYPE -> WwUtil.getDrawableSafe(DrawableRes4.ic_share_in_progress)
                else -> ImageUtils.tintDrawable(
                    WwUtil.getDrawableSafe(DrawableRes4.ic_share),
                    WwUtil.getColorFallback(ColorRes8.share_icon_tint)
                )
            }
            // Selected only for the first item, and only when the requested type matches the
            // page's current meetingStatus.
            CellBinder.bindView(result) { view: View ->
                view.isSelected = isFirstItem && meetingType == meetingStatus
            }
            IconBinder.bindIcon(result) { view: ImageView ->
                view.setImageDrawable(shareImg)
            }
        }
        return result
    }

    override fun onInit() {
        cellCreators().run {
            // Registered before super.onInit() so the list can build rich-editor cells once it
            // starts.
            put(RichEditorCell.RichEditorCellData::class.java, { RichEditorCell() })
        }
        setAutoLoad(true)
        setPullRefreshEnabled(false)
        param = MeetingInfoDetailActivity_Param.parse(arguments)
        // Computed from the parsed param, so it must stay after the parse on the line above.
        showEnterButton = (param.buttonType == 0) && param.fromWhere == 2
        setFragmentStyle(ListFragmentStyle
            .defaultStyle()
            .apply {
                setBackgroundColor(WwUtil.getColorFallback(ColorRes8.page_background))
                // Uses contentHeight as it stands when onInit runs.
                setContentHeight(contentHeight)
                topBar().config {
                    setButton(1, DrawableRes4.ic_back, 0)
                    // The status bar gets the same color as the header so the two read as one
                    // band.
                    setBackgroundColor(getHeaderBackgroundColor(this@MeetingInfoDetailViewModelV2))
                    (context as? SuperActivity)?.adjustSystemStatusBar(
                        null, null, getHeaderBackgroundColor(this@MeetingInfoDetailViewModelV2), null
                    )
                    // 1: 返回, 8: 更多, 16: 分享
                    setOnButtonClickedListener { view: View, i: Int ->
                        when(i)  {
                            1 -> {
                                (context as? SuperActivity)?.run {
                                    onBackClick()
                                }
                            }
                            8 -> onMoreClick(this@MeetingInfoDetailViewModelV2,
                                view
                            )
                            16 -> {
                                // Sharing does nothing until a response with a record item exists.
                                getResponse()?.recordItem?.let { TmMeetingShareUtil.shareMeeting((view.context as? Activity), it) }
                            }
                        }
                    }
                }
            })
        // Called last so the arguments are parsed and the style is set before the base class
        // initializes.
        super.onInit()
    }

    fun modifyPassword(password: String, onDone: () -> Unit, onFailed: () -> Unit) {
        val req = TencentMeetingProtocol.ModifyTxhyMeetingReq()
        req.cmd = 4
        req.meetingid = param.meetingId
        req.meetingUrl = param.meetingUrl
        req.creatorSource = param.creatorSource

        // An empty password leaves the field unset rather than sending an empty string.
        if (password.isNotEmpty()) {
            req.password = password
        }

        // If the plugin service is unavailable, neither onDone nor onFailed is called.
        MeetingPluginService.getService()
            ?.ModifyMeetingWithCmd(req)
            ?.done(DoneListener<TencentMeetingProtocol.ModifyTxhyMeetingRsp> {
                onModifySuccess(onDone, this@MeetingInfoDetailViewModelV2, it)
            })?.fail(FailListener<CgiError> {
                onModifyFailure(onFailed, it)
            })

    }

    override fun onViewInit() {
        super.onViewInit()
        // Without a record item, nothing is seeded or loaded. conversationId below is still set.
        getMeetingRecordItem()?.let {

            // Taken from the cache only, so the creator may be null if not cached yet.
            val meetingRecord = ConversationManager.getInstance().getUserAbstractFromCache(it.creatorVid)?.user

            val attendeeItems = mutableListOf<AttendeeItem>().apply {
                it.inviteList?.forEach { attendee ->
                    val friend = ConversationManager.getInstance().getUserAbstractFromCache(attendee.vid)?.user
                    this += AttendeeItem(attendee, friend,
                        attendee.name,
                        StringUtil2.normalize(attendee.email)
                    )
                }
            }
            // Seeds the first data source with the cached details so the page has content before
            // the loads below finish.
            dataSources().firstOrNull()?.dataList()?.add(MeetingDetailData(it, attendeeItems, meetingRecord, null))

            // Each data source loads in its own coroutine on this view model's scope.
            dataSources().forEach { dataSource ->
                CoroutineLauncher.launch(coroutineScope()) {
                    dataSource.load()
                }
            }

            // Exposure is counted only for meetings created through the API.
            if (MeetingDetailUtil.isCreatedByApi(it)) {
                SS.logCount(79506198, "nmeeting_detail_page_exposure", MeetingIdFormatter.format(it.meetingId), 1)
            }

        }
        conversationId = param.readedAnchor
    }

    /**
     * Recomputed on every read. Members from attendeeList whose vid appears in the in-progress
     * history come first, in attendeeList order. Every fromTm history entry is then appended. The
     * result is empty when both sources are null.
     */
    val inprogressAttendees: List<AttendeeItem>
        get() {
            val members = attendeeList
            val meetingInProgressAttendeeList = detailData?.recordItem?.inprogressListHis
            val inProgressAttendeeList = ArrayList<AttendeeItem>()
            members?.forEachIndexed { index, member ->
                meetingInProgressAttendeeList?.firstOrNull {
                    it.vid == member.attendee.vid
                }?.run {
                    inProgressAttendeeList.add(members[index])
                }
            }

            meetingInProgressAttendeeList?.filter { it.fromTm }?.forEach { attendeesItem ->
                inProgressAttendeeList.add(
                    AttendeeItem(
                        attendeesItem,
                        null,
                        attendeesItem.name,
                        StringUtil2.normalize(attendeesItem.email),
                        attendeesItem.fromTm
                    )
                )
            }

            return inProgressAttendeeList
        }

    fun shouldShowRecordRight(): Boolean {
        // Both conditions must hold. The result is logged before it is returned.
        return (MeetingDetailUtil.isCreatedByApi(detailData?.recordItem)
                && MeetingDetailUtil.hasRecordRight(detailData?.recordItem)).apply {
            WwLog.logDebug(TAG, "shouldShowRecordRightByApiCreate", this)
        }
    }

}
