package com.tencent.wework.meeting.tencent_meeting.vm

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.CustomViewCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.data.ClickableText
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.Conversation
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.foundation.observer.IMeetingPluginServiceObserver
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingInfoMemberViewModel
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper
import com.tencent.wework.meeting.tencent_meeting.util.TmMeetingShareUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.User
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import unnamed.AttendeeItem
import unnamed.ButtonOptions
import unnamed.CellBinder
import unnamed.CellData
import unnamed.ColorRes8
import unnamed.DetailListItem
import unnamed.EnterpriseServiceProvider
import unnamed.MeetingDetailData
import unnamed.MeetingIdFormatter
import unnamed.ServiceSender
import unnamed.StringRes8
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.UrlRouter
import unnamed.ViewIds3
import unnamed.WwLog

class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.Listener {

    var scheduleDetail: CalendarCgi.ScheduleDetail? = null
    var detailData: MeetingDetailData? = null
    var attendeeList: List<AttendeeItem>? = null
    var currentUser: User? = null

    var isEditable = false
    var conversationId: Long = 0
    var needsRefresh = false

    var statusText: String? = null

    /**
     * Converted once at construction: 64 dp is 128 px at density 2.
     */
    val avatarSize = dpToPx(64)
    val itemWidth = dpToPx(84)

    var accessLevel = 1
    var param = MeetingInfoDetailActivity_Param()

    var meetingStatus = MeetingStatusType.MEETING_PROGRESS_TYPE
    var pageSubType = PageSubType.NORMAL_TYPE
    /**
     * Holds a color resolved once at construction, not a size.
     */
    var cellOffset = WwUtil.getColorFallback(ColorRes8.spaceBackground)
    var contentHeight = WwUtil.getColorFallback(ColorRes8.contentBackground)
    /**
     * Rect order is left, top, right, bottom in pixels. For example, at density 2 this is 48 px
     * left and 32 px right.
     */
    val bodyPadding = Rect(dpToPx(24), 0, dpToPx(16), 0)
    val buttonPaddingRect = Rect(dpToPx(24), 0, dpToPx(28), 0)
    val iconPadding = Rect(0, 0, dpToPx(24), 0)
    val valuePadding = Rect(dpToPx(12), 0, 0, 0)
    val headerPadding = Rect(dpToPx(24), 0, 0, 0)
    val locationPadding = Rect(dpToPx(16), 0, 0, 0)
    val textPadding = Rect(0, 0, 0, 0)
    val emptyPadding = Rect(0, 0, 0, 0)
    var richEditorCell: RichEditorCell.Listener? = null

    /**
     * The identity mapper means each ButtonOptions itself is the member whose padding the group
     * equalizes.
     */
    val leftSpaceEqList = AutoPaddingGroup<ButtonOptions> { it }
    val headerEqGroup = AutoPaddingGroup<ButtonOptions> { it }

    val extraCells = mutableSetOf<CellData>()

    companion object {

        @JvmStatic
        fun onMediaAccessClick(
            viewModel: MeetingInfoDetailViewModelV2,
            context: Activity,
            cellData: CustomViewCellData,
            mediaItemData: Ref.ObjectRef<TencentMeetingProtocol.MeetingMediaItem>,
            view: View
        ) {
            SS.report(79506198, "nmeeting_acess_xl", 3)
            // Passes the accessText view found in the cell; if the cell has no view yet, null is
            // passed.
            viewModel.changeShareAccess(
                context, cellData.getView()?.findViewById<ConfigurableTextView>(
                    ViewIds3.accessText
                ), mediaItemData.element
            )
        }

        @JvmStatic
        fun onCancelMeetingSuccess(
            context: Context,
            resp: TencentMeetingProtocol.CancleTmMeetingResp
        ) {
            // Same broadcast-then-finish order as on delete, but with no delayed callback.
            WwUtil.getSingletonHelper().sendMessage(ServiceSender.topic(), ServiceSender.eventCode(), 0, 0, null)
            (context as Activity).finish()
        }

        @JvmStatic
        fun onCancelMeetingFail(error: CgiError) {
            // The toast is shown only for a non-empty message, but the failure is always logged.
            if (!TextUtils.isEmpty(error.errmsg)) {
                ToastUtil.showCenterToast(error.errmsg)
            }
            WwLog.logAssert(
                "MeetingInfoDetailViewModelV2",
                "CancleTmMeeting fail",
                Integer.valueOf(error.errcode),
                error.errmsg
            )
        }

        @JvmStatic
        fun onConversationListLoaded(
            errorCode: Int,
            conversations: Array<com.tencent.weworklocal.foundation.model.Conversation?>?
        ) {
            WwLog.logDebug(
                "MeetingInfoDetailViewModelV2",
                "GetConversationListByKey",
                Integer.valueOf(errorCode),
                conversations == null || conversations.isEmpty()
            )
            // A nonzero error code, a null array or an empty array all stop here, so nothing is
            // marked read.
            if (errorCode != 0 || conversations == null || conversations.isEmpty()) {
                WwLog.logWarnDev(
                    "MeetingInfoDetailViewModelV2",
                    "clearUnreadMessage error,errorCode",
                    Integer.valueOf(errorCode)
                )
                return
            }
            // Only the first conversation is marked read; a null first element is skipped
            // silently.
            conversations[0]?.let { conversation ->
                MeetingPluginService.getService()?.MarkMeetingConversationRead(conversation, 0L)
            }
        }

        @JvmStatic
        fun onJoinMeetingClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            // The password branch reports two show events and opens the dialog on the top
            // activity; the entered password is passed to joinMeeting.
            if (viewModel.isPasswordRequired()) {
                SS.report(79506198, "nmeeting_add_detail_password_show", 1)
                SS.report(79506198, "nmeeting_add_password_show", 1)
                val topActivity = WwUtil.getTopActivity()
                TencentMeetingHelper.createPasswordInputDialog(
                    topActivity, { password -> viewModel.joinMeeting(password) },
                    true
                )
            } else {
                viewModel.joinMeeting()
            }
        }

        @JvmStatic
        fun onDeleteMeetingSuccess(
            context: Context,
            resp: TencentMeetingProtocol.DeleteTmMeetingResp
        ) {
            // The broadcast goes out before the page closes. The context must be an Activity, or
            // the cast below throws.
            WwUtil.getSingletonHelper().sendMessage(ServiceSender.topic(), ServiceSender.eventCode(), 0, 0, null)
            try {
                // The deletion callback runs about 1000 ms later, after finish() below has already
                // closed the page. If posting throws, the error is only logged and the page still
                // finishes.
                ThreadUtil.postDelayed(
                    {
                        onMeetingDeleted()
                    },
                    1000
                )
            } catch (e: Exception) {
                WwLog.logAssert(
                    "MeetingInfoDetailViewModelV2",
                    "deleteMeeting",
                    e
                )
            }
            (context as Activity).finish()
        }

        @JvmStatic
        fun onDeleteMeetingFail(error: CgiError) {
            if (!TextUtils.isEmpty(error.errmsg)) {
                ToastUtil.showCenterToast(error.errmsg)
            }
            WwLog.logAssert(
                "MeetingInfoDetailViewModelV2",
                "DeleteTmMeeting fail",
                Integer.valueOf(error.errcode),
                error.errmsg
            )
        }

        @JvmStatic
        fun onMediaUrlClick(
            mediaItemData: Ref.ObjectRef<TencentMeetingProtocol.MeetingMediaItem>,
            cellData: CustomViewCellData,
            context: Activity,
            view: View,
        ) {
            val url = mediaItemData.element.mediaUrl
            // True only for a non-null, non-blank URL; null and blank both fall through to the
            // toast.
            if (url?.isBlank() == false) {
                WwLog.logDebug("MeetingInfoDetailViewModelV2", "jumpMeetingUrl", url)
                SS.report(79506198, "nmeeting_record_detail_click", 2)
                val launchParam = JsWebLauncher.LaunchParam()
                launchParam.url = url
                UrlRouter.open(context, launchParam)
            } else {
                ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes8.mediaUrlEmptyTip))
            }
        }

        @JvmStatic
        fun copyContent(copyContent: String) {
            // Both copy helpers use the same clipboard label and show the copy-success toast, with
            // duration argument 1.
            WwUtil.copyToClipboard("message_text", copyContent)
            ToastUtil.showToastResourceWithDuration(StringRes8.copySuccessTip, 1)
        }

        @JvmStatic
        fun copyText(conversationId: String?) {
            WwUtil.copyToClipboard("message_text", conversationId)
            ToastUtil.showToastResourceWithDuration(StringRes8.copySuccessTip, 1)
        }

        @JvmStatic
        fun onShareButtonClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            val mmd = viewModel.detailData
            // Sharing needs both detail data and a record item. A context that is not an Activity
            // is passed on as null.
            mmd?.getRecordItem()?.let { detail ->
                TmMeetingShareUtil.shareMeeting(view.context as? Activity, detail)
            }
        }

        @JvmStatic
        fun onShareClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            val mmd = viewModel.detailData
            mmd?.getRecordItem()?.let { detail ->
                TmMeetingShareUtil.shareMeeting(view.context as? Activity, detail)
            }
        }

        @JvmStatic
        fun onJoinMeetingSuccess(
            function: Function0<Unit>?,
            viewModel: MeetingInfoDetailViewModelV2,
            rsp: TencentMeetingProtocol.ModifyTxhyMeetingRsp
        ) {
            // Runs the callback first, then rebinds every cell so the views reflect the updated
            // data.
            function?.invoke()
            WwLog.logDebug(
                "MeetingInfoDetailViewModelV2",
                "doStartGroupChatByUsers update success!"
            )
            viewModel.getCellList().forEach { cell ->
                CellBinder.update(cell.cellViewData) { cell }
            }
            ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes8.updateSuccessTip))
        }

        @JvmStatic
        fun onJoinMeetingFail(
            function: Function0<Unit>?,
            error: CgiError
        ) {
            // The caller's callback runs before any toast, on failure as on success.
            function?.invoke()
            SS.report(79506198, "nmeeting_add_password_error_show", 1)
            val errcode = error.errcode
            val err_msg = error.errmsg

            // 如果 err_msg 为空就显示默认字符串
            val showStr = if (err_msg.isNullOrBlank()) WwUtil.getStringRes(StringRes8.joinMeetingErrorTip) else err_msg

            // This one error code is shown as an info toast without an assert log. Every other
            // code is logged first, then shown.
            if (errcode == 139491001) {
                ToastUtil.showInfoToast(showStr)
            } else {
                WwLog.logAssert(
                    "MeetingInfoDetailViewModelV2",
                    "doStartGroupChatByUsers update fail!",
                    Integer.valueOf(errcode),
                    error.errmsg
                )
                ToastUtil.showSuccessToast(showStr)
            }
        }

        @JvmStatic
        fun onCalendarOccurrencesLoaded(
            item: TencentMeetingProtocol.TmMeetingRecordItem?,
            context: Context,
            occur: Array<WwCalendar.CalOccurrence>
        ) {
            // Matches by decoding each event's schedule id as UTF-8 and comparing it with the
            // record's string id.
            val occurrtence = occur.find { occur_item ->
                occur_item.event.scheduleId.toUtf8String() == item?.scheduleId
            }
            val todoListParam = TodoListFragment_ToDoListParam(9)
            todoListParam.forceIndex = 0
            if (occurrtence == null) {
                todoListParam.todoId = "9"
                todoListParam.time = item?.beginTime ?: 1L
            } else {
                todoListParam.todoId = item?.scheduleId
                todoListParam.time = item?.beginTime ?: 1L
            }
            WwUtil.startActivityDefault(EnterpriseServiceProvider.get()
                .obtainIntent_CalendarActivity(context, todoListParam))
        }

        @JvmStatic
        fun onEndAttenderClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            // The flag is set before the member list opens. The list is supplied lazily through
            // the lambda, so the fragment sees attendeeList as it is when the lambda is called.
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { viewModel.attendeeList }
        }

        @JvmStatic
        fun onEndAttenderMoreClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { viewModel.attendeeList }
        }

        @JvmStatic
        fun onAttenderClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { viewModel.attendeeList }
        }

        @JvmStatic
        fun onCancelAttenderClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { viewModel.attendeeList }
        }
    }

    enum class PageSubType {
        NORMAL_TYPE,  // 正常会议类型
        WEBINAR_TYPE  // 腾讯会议网络研讨会
    }

    /**
     * 会议状态类型
     */
    enum class MeetingStatusType {
        MEETING_UNSTART_TYPE,  // 未开始
        MEETING_PROGRESS_TYPE,  // 进行中
        MEETING_ENDED_TYPE,  // 已结束
        MEETING_FROM_SCHEDULE_TYPE,  // 来自日程
        MEETING_CANCELED_TYPE,  // 会议已经取消
    }

    // saas 的观察者
    val saasObserver: IMeetingPluginServiceObserver = object : IMeetingPluginServiceObserver {
        override fun onTmMeetingCardUpdate(cardInfo: ByteArray?) {
        }

        override fun onTmMeetingRecordUpdate(meetingList: ByteArray?) {
        }

        override fun onMeetingListConversationMessageReaded(conversation: Conversation?) {
        }

        override fun onMeetingListConversationMessageChanged(conversation: Conversation?) {
        }

        override fun onMeetingListEnterConversationMessageBox(conversation: Conversation?) {
            if (conversation != null && conversation.info != null &&
                conversation.convExtra != null
            ) {
                // The read anchor is updated only when the conversation, its info and its
                // convExtra are all non-null.
                updateReadAnchor(conversation.convExtra.readedAnchor)
            }
        }

        override fun onTmMeetingRecvUpdateMsg(updateMsg: ByteArray?) {
            WwLog.logDebug(
                "MeetingInfoDetailViewModelV2",
                "onTmMeetingRecvUpdateMsg"
            )

            // Decodes the pushed bytes; only the meeting id is read from the result.
            val meetingRecordUpdate =
                TencentMeetingProtocol.TmMeetingRecordUpdate.parseFrom(updateMsg)
            // A zero meeting id names no meeting, so such updates are ignored before the current
            // response is even consulted.
            if (meetingRecordUpdate.meetingId == 0L) {
                return
            }
            val response = getResponse()
            val item = response?.getRecordItem()

            // Nothing is refreshed until a response with a record item has been loaded; updates
            // arriving earlier are dropped.
            if (response != null && item != null) {
                // 只针对当前的会议进行刷新
                if (meetingRecordUpdate.meetingId == item.meetingId) {
                    WwLog.logDebug(
                        "MeetingInfoDetailViewModelV2",
                        "refresh meeting detail"
                    )
                    refresh()
                }
            }
        }
    }

    /**
     * An 8 dp tall cell in the space background color. It is built once and shared wherever it is
     * added.
     */
    val spacerCell: ViewCellData =
        ViewCellData(
            ClickableText(
                -1,
                dpToPx(8),
                null,
                null,
                getColor2(ColorRes8.spaceBackground)
            )
        )

    init {
        // Dividers are off, so separation between sections comes from cells such as spacerCell.
        setDividerEnabled(false)
        // Registered at construction, so record updates pushed while this page lives reach
        // saasObserver; with no service instance, no updates arrive.
        MeetingPluginService.getService()?.addSaasObserver(saasObserver)
    }

    class SwitchDeviceClickListener(
        val scene: Long,
        val meetingNumber: Long,
        val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        /**
         * The wrapped listener runs first; the report is sent even when no listener was given.
         */
        override fun onClick(v: View?) {
            clickListener?.onClick(v)
            SS.reportWithExtra(
                79506198,
                "nmeeting_detail_switch_device",
                scene,
                MeetingIdFormatter.format(meetingNumber)
            )
        }
    }
}
