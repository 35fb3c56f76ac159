/*
 * Builds the cell list for one meeting detail page and handles its taps. transferData takes the
 * MeetingDetailData loaded by MeetingInfoDetailRepoV2 and copies it into paired fields (detailData
 * and mDetailData, attendeeList and mAttendeeList, user, currentUser and mCurrentUser).
 * updateMeetingStatus then sets pageSubType and meetingStatus, and the header rows from
 * initHeaderByTypeV2 are joined to the section rows from buildSectionedCells. Builders read those
 * fields and the status, and add their cells to infoGroup or cellGroup; each group is reset or
 * cleared before its batch and laid out after it. Most tap and request callbacks are static
 * companion functions that take the view model as an argument, report statistics, and open pages,
 * dialogs or MeetingPluginService requests. A plugin-service observer is added in init and removed
 * in onCleared, and onPause and onResume use isEditable and needsRefresh to push the record back
 * and reload.
 */
package com.tencent.wework.meeting.tencent_meeting.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.AllButtonCellData
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCellData
import com.tencent.wework.common.list.datalist.celldata.CustomViewCellData
import com.tencent.wework.common.list.datalist.celldata.FoldableCellData
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCellData
import com.tencent.wework.common.list.datalist.celldata.MultiButtonCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.celldata.getTextOption
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.ClickableText
import com.tencent.wework.common.list.datalist.data.addClickListener
import com.tencent.wework.common.list.datalist.data.applyDefaultStyle
import com.tencent.wework.common.list.datalist.data.asCellData
import com.tencent.wework.common.list.datalist.data.setCellClickListener
import com.tencent.wework.common.list.datalist.data.setClickAction
import com.tencent.wework.common.list.datalist.data.setOnCellClick
import com.tencent.wework.common.list.datalist.data.setOnCellClickListener
import com.tencent.wework.common.list.datalist.data.toCell
import com.tencent.wework.common.list.datalist.data.toCellData
import com.tencent.wework.common.list.datalist.data.toDataListItem
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.model.FriendAddType
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.safeResume
import com.tencent.wework.common.utils.toUnsignedString
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.dropdown.DropdownMenu
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.Conversation
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.Contact
import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.foundation.observer.IMeetingPluginServiceObserver
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.api.WebinarsGuest_Param
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingInfoMemberViewModel
import com.tencent.wework.meeting.tencent_meeting.repo.MeetingInfoDetailRepoV2
import com.tencent.wework.meeting.tencent_meeting.util.AutoPaddingGroup
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper
import com.tencent.wework.meeting.tencent_meeting.util.TmMeetingShareUtil
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.User
import java.util.Date
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AccessChangeCallback
import unnamed.AccessChangeResult
import unnamed.AccountManager
import unnamed.AccountManager3
import unnamed.AppointmentManager
import unnamed.AttachServiceProvider
import unnamed.AttendeeItem
import unnamed.AudioManagerHolder
import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.ButtonStyleRes
import unnamed.ByteStringUtil
import unnamed.BytesUtil
import unnamed.CellBinder
import unnamed.CellConfigurator
import unnamed.CellData
import unnamed.CellStyle
import unnamed.ChatBriefHelper
import unnamed.CollectUrlChecker
import unnamed.ColorRes
import unnamed.ColorRes8
import unnamed.ContactNavigator
import unnamed.ConversationManager
import unnamed.CoroutineLauncher
import unnamed.CorpManager
import unnamed.DataRepo
import unnamed.DateTimeUtil
import unnamed.DateUtil
import unnamed.DetailListItem
import unnamed.DialogHelper
import unnamed.DialogHelper2
import unnamed.DimenRes
import unnamed.DimenRes5
import unnamed.DoneCallback
import unnamed.DoneListener
import unnamed.DrawableIds
import unnamed.DrawableParam
import unnamed.DrawableRes
import unnamed.DrawableRes4
import unnamed.EnterpriseServiceProvider
import unnamed.FailCallback
import unnamed.FailListener
import unnamed.IconBinder
import unnamed.LayoutIds4
import unnamed.ListItemData
import unnamed.Logger
import unnamed.MeetingCancelDialog
import unnamed.MeetingCancelEvent
import unnamed.MeetingDetailData
import unnamed.MeetingHomeLauncher
import unnamed.MeetingIdFormatter
import unnamed.MeetingIdTuple
import unnamed.MeetingInfoCell
import unnamed.MeetingParticipantExportHelper
import unnamed.MeetingPermission
import unnamed.MeetingProtoUtil
import unnamed.MeetingSession
import unnamed.MeetingSummaryUtil
import unnamed.OpenApiProvider
import unnamed.PeriodRuleFormatter
import unnamed.RecyclerDivider
import unnamed.ResColor
import unnamed.ResDrawable
import unnamed.ResImage
import unnamed.ResString
import unnamed.SaasLoginManager
import unnamed.SceneConfig
import unnamed.ServiceSender
import unnamed.StringRes
import unnamed.StringRes8
import unnamed.StringUtil2
import unnamed.TextViewData
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.UrlRouter
import unnamed.UserService
import unnamed.ViewIds
import unnamed.ViewIds3
import unnamed.WwLog
import unnamed.applyConfig
import unnamed.applyDefaultStyle
import unnamed.config
import unnamed.encodeSubject
import unnamed.update
import unnamed.updateView
import unnamed.utf8String

/**
 *  描述：会议详情页-viewModel
 *
 * View model that drives the meeting info detail screen. It builds the meeting detail list cells
 * from detailData and meetingStatus (among them the start-chat row, the theme and time rows, the
 * attendee avatars and the text helpers), reports detail-page events, and also receives
 * CalendarRichEditor callbacks. detailData supplies the record used to build the cells.
 */
class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(), CalendarRichEditor.Listener {

    /**
     * 会议日程
     */
    var scheduleDetail: CalendarCgi.ScheduleDetail? = null
    /**
     * 会议详情数据
     */
    var detailData: MeetingDetailData? = null
    /**
     * Set from data.attendees on every transferData call and null before the first one.
     * isCurrentUserInvolved, getAvatarUrls and inprogressAttendees read it, and the attender click
     * handlers pass it to the member list page.
     */
    var attendeeList: List<AttendeeItem>? = null
    //用户信息
    var currentUser: User? = null

    /**
     * 是否可以编辑
     */
    var isEditable = false
    /**
     * Filled from param.readedAnchor in onViewInit. Menu item 1 in onMoreMenuItemClick uses it as
     * the conversation id when getFromWhere() is 0. It stays 0 until onViewInit runs.
     */
    var conversationId: Long = 0
    /**
     * Set by setNeedReload. onResume clears it and calls refresh once, so several requests made
     * between two resumes give a single reload.
     */
    var needsRefresh = false

    var statusText: String? = null

    /**
     * Converted once at construction: 64 dp is 128 px at density 2. This 64dp value is passed as
     * the dimensionLength of the password header.
     */
    val avatarSize = dpToPx(64)
    /**
     * 84 dp converted to pixels once, at construction. moreAttendMethodBodyCellData uses it as the
     * width of the left label column in the meeting-id and phone rows, so the values in those rows
     * start at the same x.
     */
    val itemWidth = dpToPx(84)

    /**
     * Access level of the record shown in the record cell; it starts at 1. createMeetingRecordCell
     * overwrites it from the selected media item's mediaAuthType (1 when absent) and sets it to 0
     * when it shows a server-provided access text. setAccessLevel replaces it after a successful
     * change. changeAccessLevel passes it to the dialog as the current level.
     */
    @JvmField var accessLevel: Int = 1
    /**
     * 页面入参
     */
    var param = MeetingInfoDetailActivity_Param()

    /**
     * 会议状态
     * The status stays "in progress" until it is assigned, which affects the header and page
     * colors.
     */
    var meetingStatus = MeetingStatusType.MEETING_PROGRESS_TYPE
    /**
     * 页面类型，普通会议或者网络研讨会
     */
    var pageSubType = PageSubType.NORMAL_TYPE //当前页面子类型
    /**
     * Holds a color int. It starts as the space background and refreshHeaderColor later sets it to
     * the cell background. The header builders read it when they build a cell, for its background,
     * offset or divider color, so a cell keeps whatever value was current at build time.
     */
    var cellOffset = WwUtil.getColorFallback(ColorRes8.spaceBackground)
    /**
     * Holds a color int. refreshHeaderColor sets it to the header background, or the in-progress
     * header background while the meeting runs, and applies it to the header, the top bar and the
     * status bar. onInit reads it once for the fragment style.
     */
    var contentHeight = WwUtil.getColorFallback(ColorRes8.contentBackground)
    /**
     * Rect order is left, top, right, bottom in pixels. For example, at density 2 this is 48 px
     * left and 32 px right. These Rect instances are shared by every cell built here, so changing
     * one changes the padding of all of them.
     */
    val bodyPadding = Rect(dpToPx(24), 0, dpToPx(16), 0)
    val buttonPaddingRect = Rect(dpToPx(24), 0, dpToPx(28), 0)
    /**
     * Right-side 24 dp inset only. Used as the padding of the attachment icons and of the arrow
     * drawables in the more-attend-method rows, so the arrow keeps 24 dp from the right edge.
     */
    val iconPadding = Rect(0, 0, dpToPx(24), 0)
    /**
     * Left-side 12 dp gap. Used before value texts: the password value, the attended-time range
     * and the labels of the transcript and minutes rows.
     */
    val valuePadding = Rect(dpToPx(12), 0, 0, 0)
    /**
     * Left-side 24 dp. Used as the padding of the location label in buildLocationHeaderCell.
     */
    val headerPadding = Rect(dpToPx(24), 0, 0, 0)
    /**
     * Left-side 16 dp. Used as margin by nearly every part of the more-attend-method rows and as
     * the padding of the location value.
     */
    val locationPadding = Rect(dpToPx(16), 0, 0, 0)
    /**
     * All four sides 0. Used wherever a builder needs a Rect but no spacing, such as text margins
     * and icon paddings. Because one instance is shared, changing its fields would add that
     * spacing to every cell that holds it.
     */
    val textPadding = Rect(0, 0, 0, 0)
    val emptyPadding = Rect(0, 0, 0, 0)
    var richEditorCell: RichEditorCell.Listener? = null

    val leftSpaceEqList = AutoPaddingGroup<ButtonOptions> { it }
    val headerEqGroup = AutoPaddingGroup<ButtonOptions> { it }

    /**
     * Each initHeaderByTypeV2 call adds the header-button or special-footer cell it built. Because
     * this is a set, adding the same instance twice keeps one entry.
     */
    val extraCells = mutableSetOf<CellData>()

    /**
     * Read only by updateBottomBar. An external meeting that has not ended shows the bottom bar
     * only when this is true.
     */
    var isThirdPartyShare = false

    /**
     * Built cells register themselves with these groups, so cellGroup must be assigned before
     * building, and each build call adds the cell again.
     */
    lateinit var cellGroup: AutoPaddingGroup<ButtonOptions>
    /**
     * Collects the header rows. initHeaderByTypeV2 clears it first and lays it out after every
     * header builder has run, so a builder that adds to it has to be called between those two
     * steps.
     */
    val infoGroup = AutoPaddingGroup<ButtonOptions>()

    /**
     * Replaced each time noteBodyCellData runs with non-empty content. The view model is attached
     * there as the page-state listener of its web view.
     */
    var richEditorViewData: RichEditorCell.RichEditorViewData? = null

    /**
     * Padding of the attachment section's left column. Both the titled first row and the
     * blank-titled rows folded under it use it, so their contents start at the same x.
     */
    @JvmField
    val attachTitlePadding: Rect = Rect(dpToPx(24), 0, dpToPx(16), 0)

    /**
     * Collects every attachment row built by createAttachmentSection. Once known, its maxItemWidth
     * sets how far the dividers between folded attachment rows are indented.
     */
    @JvmField
    val autoPaddingGroup: AutoPaddingGroup<ButtonOptions> = AutoPaddingGroup()

    /**
     * Set in onInit. It is true only when the page was opened with buttonType 0 and fromWhere 2.
     */
    var showEnterButton: Boolean = false

    /**
     * The same object as detailData, since transferData assigns both. getAttendSummaryText,
     * buildDurationCell, getCreatorName, getAttenderNumText and excludeInProgressAttendees read
     * this name.
     */
    var mDetailData: MeetingDetailData? = null

    /**
     * The same list as attendeeList. excludeInProgressAttendees reads this name.
     */
    var mAttendeeList: List<AttendeeItem>? = null

    /**
     * Creator from the loaded data, the same object as user and currentUser. For internal
     * creators, getCreatorName returns its display name.
     */
    var mCurrentUser: User? = null

    /**
     * 64 dp in pixels, matching avatarSize. buildDurationCell uses it as the height of the
     * attended-time label.
     */
    val mAvatarSize = dpToPx(64)

    var richEditorCallback: RichEditorCell.Callback? = null
    /**
     * Holds the last non-blank mediaAuthTypeText that createMeetingRecordCell put on the access
     * row.
     */
    var authTypeText: String? = null

    /**
     * Passed to the access-level dialog by changeAccessLevel and set back to null after a
     * successful result.
     */
    var pendingAccessCode: String? = null
    /**
     * Creator from the loaded data. The JVM getter is renamed to userValue because a property
     * named user would otherwise produce a getUser() that clashes with the getUser() function
     * declared below.
     */
    @get:JvmName("userValue") var user: User? = null

    /**
     * Static handlers for taps and request callbacks. Each one receives the view model, context or
     * response it needs as an argument rather than holding any state of its own.
     */
    companion object {

        /**
         * Reports the access-click event, then calls changeShareAccess with the cell's access text
         * view and the media item currently held in the Ref. The text view is null when the cell
         * has no view yet. Only the record cell's access row attaches this handler.
         */
        @JvmStatic
        fun onMediaAccessClick(
            viewModel: MeetingInfoDetailViewModelV2,
            context: Activity,
            cellData: CustomViewCellData,
            mediaItemData: Ref.ObjectRef<TencentMeetingProtocol.MeetingMediaItem>,
            view: View
        ) {
            SS.report(79506198, "nmeeting_acess_xl", 3)
            viewModel.changeShareAccess(
                context, cellData.getView()?.findViewById<ConfigurableTextView>(
                    ViewIds3.accessText
                ), mediaItemData.element
            )
        }

        /**
         * Success callback for cancelling a meeting. It posts an event through the singleton
         * helper with ServiceSender's topic and code and zero arguments, then finishes the page.
         * The context must be an Activity, or the cast throws.
         */
        @JvmStatic
        fun onCancelMeetingSuccess(
            context: Context,
            resp: TencentMeetingProtocol.CancleTmMeetingResp
        ) {
            WwUtil.getSingletonHelper().sendMessage(ServiceSender.topic(), ServiceSender.eventCode(), 0, 0, null)
            (context as Activity).finish()
        }

        /**
         * Failure callback for cancelling. It shows the server's message only when there is one,
         * and always logs the error code together with the message.
         */
        @JvmStatic
        fun onCancelMeetingFail(error: CgiError) {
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

        /**
         * Result of the GetConversationListByKey call made in loadConversation. A non-zero code, a
         * null array or an empty array is logged and nothing else happens. Otherwise only the
         * first conversation is marked read and any later entries are ignored.
         */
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
            if (errorCode != 0 || conversations == null || conversations.isEmpty()) {
                WwLog.logWarnDev(
                    "MeetingInfoDetailViewModelV2",
                    "clearUnreadMessage error,errorCode",
                    Integer.valueOf(errorCode)
                )
                return
            }
            // A null first entry is skipped without a log. Marking is also skipped when the plugin
            // service is missing.
            conversations[0]?.let { conversation ->
                MeetingPluginService.getService()?.MarkMeetingConversationRead(conversation, 0L)
            }
        }

        /**
         * When the loaded meeting needs a password, reports two show events and opens a password
         * dialog on the top activity; confirming calls joinMeeting with the typed text. Otherwise
         * it joins at once with no password. Before data loads, isNeedPassword is false, so the
         * no-password path runs.
         */
        @JvmStatic
        fun onJoinMeetingClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            if (viewModel.isNeedPassword()) {
                SS.report(79506198, "nmeeting_add_detail_password_show", 1)
                SS.report(79506198, "nmeeting_add_password_show", 1)
                val topActivity = WwUtil.getTopActivity()
                TencentMeetingHelper.createPasswordInputDialog(
                    topActivity, { password, _ -> viewModel.joinMeeting(password) },
                    true
                )
            } else {
                viewModel.joinMeeting()
            }
        }

        /**
         * Success callback for deleting. It posts the event, schedules onMeetingDeleted for 1000
         * ms later and finishes the activity straight away, so the delayed call runs after the
         * page is gone. A failure to post is logged and the finish still happens.
         */
        @JvmStatic
        fun onDeleteMeetingSuccess(
            context: Context,
            resp: TencentMeetingProtocol.DeleteTmMeetingResp
        ) {
            WwUtil.getSingletonHelper().sendMessage(ServiceSender.topic(), ServiceSender.eventCode(), 0, 0, null)
            try {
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

        /**
         * Failure callback for deleting, with the same toast-and-log behaviour as
         * onCancelMeetingFail.
         */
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

        /**
         * Opens the selected media item's URL through UrlRouter with a web-launch parameter and
         * reports the click. A null or blank URL shows a toast instead. The Ref is read when the
         * tap happens, so it returns the item chosen in createMeetingRecordCell.
         */
        @JvmStatic
        fun onMediaUrlClick(
            mediaItemData: Ref.ObjectRef<TencentMeetingProtocol.MeetingMediaItem>,
            cellData: CustomViewCellData,
            context: Activity,
            view: View,
        ) {
            val url = mediaItemData.element.mediaUrl
            // isBlank() == false is true only for a non-null, non-blank URL. A null URL makes the
            // left side null, which does not equal false, so null takes the toast branch.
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

        /**
         * Copies the text to the clipboard under the label message_text and confirms with a short
         * toast from a resource.
         */
        @JvmStatic
        fun copyContent(copyContent: String) {
            WwUtil.copyToClipboard("message_text", copyContent)
            ToastUtil.showToastResourceWithDuration(StringRes8.copySuccessTip, 1)
        }

        /**
         * Same steps as copyContent, but it accepts a null text and passes it through to the
         * clipboard helper.
         */
        @JvmStatic
        fun copyText(conversationId: String?) {
            WwUtil.copyToClipboard("message_text", conversationId)
            ToastUtil.showToastResourceWithDuration(StringRes8.copySuccessTip, 1)
        }

        /**
         * Shares the loaded record. Before data loads there is no record and nothing happens. If
         * view.context is not an Activity, null is passed as the activity.
         */
        @JvmStatic
        fun onShareButtonClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            val mmd = viewModel.detailData
            mmd?.getRecordItem()?.let { detail ->
                TmMeetingShareUtil.shareMeeting(view.context as? Activity, detail)
            }
        }

        /**
         * Behaves exactly like onShareButtonClick.
         */
        @JvmStatic
        fun onShareClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            val mmd = viewModel.detailData
            mmd?.getRecordItem()?.let { detail ->
                TmMeetingShareUtil.shareMeeting(view.context as? Activity, detail)
            }
        }

        /**
         * Success callback of modifyPassword's request. It runs the caller's onDone first, then
         * pushes every cell through CellBinder.update and shows the update-success toast.
         */
        @JvmStatic
        fun onJoinMeetingSuccess(
            function: Function0<Unit>?,
            viewModel: MeetingInfoDetailViewModelV2,
            rsp: TencentMeetingProtocol.ModifyTxhyMeetingRsp
        ) {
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

        /**
         * Failure callback of modifyPassword. It runs onFailed and reports the error event. The
         * toast shows the server message, or a default tip when that message is null or blank.
         */
        @JvmStatic
        fun onJoinMeetingFail(
            function: Function0<Unit>?,
            error: CgiError
        ) {
            function?.invoke()
            SS.report(79506198, "nmeeting_add_password_error_show", 1)
            val errcode = error.errcode
            val err_msg = error.errmsg

            // 如果 err_msg 为空就显示默认字符串
            val showStr = if (err_msg.isNullOrBlank()) WwUtil.getStringRes(StringRes8.joinMeetingErrorTip) else err_msg

            // Error code 139491001 shows the text as an info toast without the assert log. Every
            // other code is logged and shown as a center toast.
            if (errcode == 139491001) {
                ToastUtil.showInfoToast(showStr)
            } else {
                WwLog.logAssert(
                    "MeetingInfoDetailViewModelV2",
                    "doStartGroupChatByUsers update fail!",
                    Integer.valueOf(errcode),
                    error.errmsg
                )
                ToastUtil.showCenterToast(showStr)
            }
        }

        @JvmStatic
        fun onCalendarOccurrencesLoaded(
            item: TencentMeetingProtocol.TmMeetingRecordItem?,
            context: Context,
            occur: Array<WwCalendar.CalOccurrence>
        ) {
            // A null record makes the right side null, so only an occurrence whose decoded id
            // equals null could match; in practice none does.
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

        /**
         * Sets isEditable so that the next onPause pushes the record and reloads, reports the
         * click, then opens the member list page filled with attendeeList. The invitee row in
         * buildInfoCells attaches this handler.
         */
        @JvmStatic
        fun onEndAttenderClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { MeetingInfoMemberViewModel.fill(it, viewModel.attendeeList) }
        }

        /**
         * Same steps as onEndAttenderClick.
         */
        @JvmStatic
        fun onEndAttenderMoreClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { MeetingInfoMemberViewModel.fill(it, viewModel.attendeeList) }
        }

        /**
         * Same steps as onEndAttenderClick. The in-meeting row of buildInfoCells and the attender
         * row of buildAttenderCells attach it.
         */
        @JvmStatic
        fun onAttenderClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { MeetingInfoMemberViewModel.fill(it, viewModel.attendeeList) }
        }

        /**
         * Same steps as onEndAttenderClick.
         */
        @JvmStatic
        fun onCancelAttenderClick(viewModel: MeetingInfoDetailViewModelV2, view: View) {
            viewModel.isEditable = true
            SS.report(79506198, "nmeeting_detail_attendance_mem_click", 1)
            CommonDataListFragment.start(
                view.context, MeetingInfoMemberViewModel::class.java
            ) { MeetingInfoMemberViewModel.fill(it, viewModel.attendeeList) }
        }

        /**
         * Runs the more-menu action chosen by the item id. Id 1 marks the meeting conversation
         * read and opens its message box. Id 2 runs checkRemeetAllowed when
         * MeetingDetailUtil.isRemeetable allows it. Ids 3 and 4 show the record and cancel
         * dialogs, 6 looks up calendar occurrences, 7 opens the webinar guest page and 8 exports
         * attendees. Id 5 and any other value do nothing; position and targetView are not read.
         */
        fun onMoreMenuItemClick(
            moreMenuCellViewModel: MeetingInfoDetailViewModelV2,
            item: TencentMeetingProtocol.TmMeetingRecordItem,
            view: View,
            parent: AdapterView<*>,
            targetView: View?,
            position: Int,
            id: Long
        ) {
            when (id.toInt()) {
                1 -> {
                    // When fromWhere is not 0, the record's own meetingConvid is used as the
                    // conversation id. When it is 0, the id saved from the page params in
                    // onViewInit is used instead.
                    val realCVId = if (moreMenuCellViewModel.getFromWhere() != 0) {
                        item.meetingConvid
                    } else {
                        moreMenuCellViewModel.conversationId
                    }
                    // Marks read by id alone, with a null conversation, before the message box
                    // opens.
                    MeetingPluginService.getService()?.MarkMeetingConversationRead(
                        null,
                        item.meetingConvid
                    )
                    // The subject is passed through encodeSubject, or as null when the record has
                    // no subject.
                    AppointmentManager.enterprise().startCalendarMeetingMsgBoxListView(
                        view.context as Activity,
                        item.meetingConvid,
                        item.subject?.encodeSubject(),
                        realCVId
                    )
                }
                2 -> {
                    if (MeetingDetailUtil.isRemeetable(item)) {
                        // checkRemeetAllowed calls the callback from showDropMenuAction with
                        // (true, 2) for meetingType 1 and (false, 0) for any other type.
                        moreMenuCellViewModel.checkRemeetAllowed(
                            view.context,
                            item,
                            showDropMenuAction(moreMenuCellViewModel, item)
                        )
                    }
                }
                3 -> {
                    moreMenuCellViewModel.showRecordItemDialog(view.context, item)
                }
                4 -> {
                    moreMenuCellViewModel.showMeetingCancelDialog(view.context, item)
                }
                6 -> {
                    moreMenuCellViewModel.fetchOccurrencesAndShow(view.context, item)
                }
                7 -> {
                    MeetingHomeLauncher.meetingApi().startWebinarsGuestPage(
                        view.context,
                        WebinarsGuest_Param().apply {
                            // The guest page takes the meeting id and record from the page params,
                            // not from the record the menu was opened for.
                            meetingId = moreMenuCellViewModel.param.meetingId
                            tmMeetingRecordItem = moreMenuCellViewModel.param.tmMeetingRecordItem
                        }
                    )
                }
                8 -> {
                    // exportMeetingRecord takes the top activity as its context, not view.context.
                    moreMenuCellViewModel.exportMeetingRecord(item)
                }
                else -> {
                }
            }
        }

        //会议转写
        fun onTranscriptDetailClick(vm: MeetingInfoDetailViewModelV2, view: View) {
            // Reports the click and opens speechConvertUrl in the web view. buildConvertCell hides
            // this row only when that URL has length 0 or the viewer is not the creator, so a null
            // URL still shows the row.
            SS.report(
                79506198,
                "nmeeting_tran_end_detail_click",
                1
            )

            val urlInfo = JsWebLauncher.LaunchInfo().apply {
                url = vm.detailData?.meetingItem()?.speechConvertUrl
            }
            UrlRouter.open(view.context, urlInfo)
        }

        //直播录播入口
        fun onWebinarJoinClick(vm: MeetingInfoDetailViewModelV2, view: View) {
            // Reports the click and passes the loaded meeting item, or null before loading, to
            // MeetingDetailUtil.joinWebinar. The button built by buildEnterMeetingCell uses this
            // handler.
            SS.report(
                79506198,
                "nmeeting_webinar_detail_join_click",
                1
            )
            MeetingDetailUtil.joinWebinar(view.context, vm.detailData?.meetingItem())
        }

        //纪要点击
        fun onMinuteClick(vm: MeetingInfoDetailViewModelV2, view: View) {
            SS.report(
                79506198,
                "nmeeting_detail_minute_click",
                1
            )
            // opened from search
            if (vm.getFromWhere() == 3) {
                // The meeting id is formatted by MeetingIdFormatter; when it is unknown, an empty
                // string is reported.
                SS.reportWithExtra(
                    79506198,
                    "nmeeting_search_summary",
                    vm.detailData?.meetingItem()?.meetingId?.let { MeetingIdFormatter.format(it) }.orEmpty(), 1
                )
            }
            // When a summary attachment exists, it opens in the attachment detail page. Otherwise
            // a summary request is sent and meetingSummaryBodyCellDataAction(view) receives the
            // result.
            if (MeetingSummaryUtil.isSummaryAvailable(vm.detailData?.meetingItem())) {
                AppointmentManager.enterprise().jumpToAttachDetail(
                    view.context,
                    MeetingSummaryUtil.getSummaryAttachment(vm.detailData?.meetingItem())
                )
            } else {
                MeetingDetailUtil.requestSummary(
                    vm.detailData,
                    vm.meetingSummaryBodyCellDataAction(view)
                )
            }
        }

        fun onChatClick(vm: MeetingInfoDetailViewModelV2, view: View) {
            // opened from search
            if (vm.getFromWhere() == 3) {
                // The last value is 1 when the record's roomId is 0 and 2 for any other roomId,
                // including a record that has not loaded yet, where the comparison with null is
                // false.
                SS.reportWithExtra(
                    79506198,
                    "nmeeting_search_joingroup",
                    vm.detailData?.meetingItem()?.meetingId?.let { MeetingIdFormatter.format(it) }.orEmpty(),
                    if (vm.detailData?.meetingItem()?.roomId == 0L) 1 else 2
                )
            }
            SS.report(
                79506198,
                "nmeeting_detail_chat_click",
                1
            )
            // view.context is cast softly, so a context that is not an Activity passes null.
            // chatClickAction() supplies the callback for the chat opening.
            MeetingDetailUtil.openChat(
                view.context as? Activity,
                vm.detailData,
                vm.chatClickAction()
            )
        }

        /**
         * Styles the enter-status text from a status value. Values 1 to 4 get the action1 styling
         * and a binding built from that status. Any other value, including null, gets styling
         * built from the accessLevel argument and the header data. The values come from
         * resolveMeetingAttendStatus in createAttendInfoCell.
         */
        fun bindEnterTextData(item: TencentMeetingProtocol.TmMeetingRecordItem?, textData: ButtonOptions, vm: MeetingInfoDetailViewModelV2, headerButtonCellData: MultiButtonParamsData, accessLevel: Int, meetingStatus: Int?) {
            Logger.d(
                "MeetingInfoDetailViewModelV2",
                "getOnMeetingStatus $meetingStatus ${item?.meetingCode?.length} ${item?.meetingId == 0L}"
            )
            when (meetingStatus) {
                1, 2, 3, 4 -> {
                    CellConfigurator.configure(textData, buildEnterTextDataAction1)
                    CellBinder.bind(textData, buildEnterTextDataAction2(meetingStatus, vm, headerButtonCellData))
                }
                else -> {
                    CellConfigurator.configure(textData, buildEnterTextDataAction3(accessLevel, headerButtonCellData))
                    CellBinder.bind(textData, buildEnterTextDataAction4(headerButtonCellData))
                }
            }
        }

        /**
         * Data id of the period-rule row. initHeaderByTypeV2 looks it up to decide whether the
         * time row needs its own bottom margin.
         */
        private const val PERIOD_MEETING_RULE_CELL_ID = "periodMeetingRuleCellData"

        private const val METING_INFO_SWITCH_DEVICE_REPORT = "nmeeting_detail_switch_device"

        private const val MEETIN_INFO_HISTORY = "nmeeting_detail_history"

        /**
         * reportHistory uses this key when the ended meeting has media items and
         * MEETIN_INFO_HISTORY when it has none.
         */
        private const val MEETIN_INFO_HISTORY_WITH_RECORD = "nmeeting_detail_history_withrecord"

        /**
         * Project id used by reportHistory; the other reports in this class pass the same value as
         * a literal.
         */
        private const val MT_REPORT_PROJECT_ID = 79506198

        /**
         * Log tag; several log calls in this class pass the class name as a literal instead.
         */
        private const val TAG = "MeetingInfoDetailViewModelV2"
    }

    /**
     * Starts as NORMAL_TYPE, and updateMeetingStatus sets WEBINAR_TYPE when the record is a
     * webinar. Webinar pages skip the password row, the second section and the chat, minutes and
     * transcript rows, and use the enter-meeting cell as the header button.
     */
    enum class PageSubType {
        NORMAL_TYPE,  // 正常会议类型
        WEBINAR_TYPE  // 腾讯会议网络研讨会
    }

    /**
     * 会议状态类型
     *
     * The meeting state that drives icon choice, join-button colours and whether history is
     * reported.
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
        // Card, record-list and conversation-change notifications are received and ignored. Only
        // entering a message box and receiving an update message have an effect.
        override fun onTmMeetingCardUpdate(cardInfo: ByteArray?) {
        }

        override fun onTmMeetingRecordUpdate(meetingList: ByteArray?) {
        }

        override fun onMeetingListConversationMessageReaded(conversation: Conversation?) {
        }

        override fun onMeetingListConversationMessageChanged(conversation: Conversation?) {
        }

        // The read anchor moves only when the conversation carries both info and convExtra;
        // otherwise the notification is dropped.
        override fun onMeetingListEnterConversationMessageBox(conversation: Conversation?) {
            if (conversation != null && conversation.info != null &&
                conversation.convExtra != null
            ) {
                updateReadAnchor(conversation.convExtra.readedAnchor)
            }
        }

        // Parses the update bytes and reloads only when the update names the meeting on this page,
        // so updates for other meetings never refresh it.
        override fun onTmMeetingRecvUpdateMsg(updateMsg: ByteArray?) {
            WwLog.logDebug(
                "MeetingInfoDetailViewModelV2",
                "onTmMeetingRecvUpdateMsg"
            )

            val meetingRecordUpdate =
                TencentMeetingProtocol.TmMeetingRecordUpdate.parseFrom(updateMsg)
            // An update with meetingId 0 names no meeting and is dropped before the loaded record
            // is even looked at.
            if (meetingRecordUpdate.meetingId == 0L) {
                return
            }
            val response = getResponse()
            val item = response?.getRecordItem()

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
     * An 8 dp strip in the space background color. buildSectionedCells inserts this same instance
     * before every non-empty section, so one list can hold it several times.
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

    /**
     * Turns off list dividers for the whole page, since cells set their own through cellStyle.
     * Registers the observer for the life of the view model; onCleared removes it.
     */
    init {
        setDividerEnabled(false)
        MeetingPluginService.getService()?.addSaasObserver(saasObserver)
    }

    /**
     * 点击后上报切换设备事件
     *
     * Wraps an optional click listener and adds a switch-device report carrying the scene and the
     * formatted meeting id.
     */
    class SwitchDeviceClickListener(
        val scene: Long,
        val meetingNumber: Long,
        val clickListener: View.OnClickListener?
    ) : View.OnClickListener {
        /**
         * Runs the wrapped listener first when one is given, then always reports the switch-device
         * event with the scene and the formatted meeting id.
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

    /**
     * Parses scheduleBookRoom and formats the room name with its building and floor in
     * parentheses. Room A, building B and floor 3 give A(B-3); with only the floor it is A(3), and
     * with only the building A(B). An empty room name returns an empty string even when building
     * or floor exist.
     */
    fun getMeetingRoomName(): String {
        val meetingRoomParam =
            CalendarCgi.MeetingRoomParam.parseFrom(detailData?.meetingItem()?.scheduleBookRoom)
        val roomName = utf8String(meetingRoomParam?.roomname)
        val floorName = utf8String(meetingRoomParam?.floorname)
        val buildingName = utf8String(meetingRoomParam?.buildingname)
        return StringBuilder().apply {
            if (roomName.isEmpty()) return@apply
            append(roomName)
            if (floorName.isNotEmpty() && buildingName.isNotEmpty()) {
                append("(")
                append(buildingName)
                append("-")
                append(floorName)
                append(")")
            } else if (floorName.isNotEmpty()) {
                append("(")
                append(floorName)
                append(")")
            } else if (buildingName.isNotEmpty()) {
                append("(")
                append(buildingName)
                append(")")
            }
        }.toString()
    }

    /**
     * Picks the header button row. Non-webinar external meetings that have not ended, and viewers
     * who are not involved in a non-webinar meeting that has not ended, get the not-attender cell.
     * The first two checks read the meetingStatus field, while the branch below uses the
     * meetingType argument. Ended and canceled give null, and webinars get the enter cell.
     */
    fun buildHeaderButtonCellData(meetingType: MeetingStatusType): CellData? {
        if (isExternalSource() && meetingStatus != MeetingStatusType.MEETING_ENDED_TYPE && pageSubType != PageSubType.WEBINAR_TYPE) {
            return createNotAttenderCell()
        }

        if(!(isCurrentUserInvolved() || pageSubType == PageSubType.WEBINAR_TYPE) && meetingStatus != MeetingStatusType.MEETING_ENDED_TYPE) {
            return createNotAttenderCell()
        }

        return when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE -> {
                if (pageSubType == PageSubType.WEBINAR_TYPE) {
                    buildEnterMeetingCell()
                } else {
                    if (!isCurrentUserInvolved()) {
                        return createNotAttenderCell()
                    }
                    MultiButtonCellData(
                        "notAttenderCellData",
                        null,
                        null,
                        CellConfigurator.configure(ButtonConfig(
                            text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
                            textAppearance = ButtonStyleRes.enterUnstarted,
                            textColor = WwUtil.getColorFallback(ColorRes.enterButtonText),
                            textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
                            onClickListener = View.OnClickListener { view -> onJoinMeetingClick(this, view) }
                        ), headerButtonCellDataV2Action2),
                        buildPrimaryButtonOptions(meetingType),
                        buildSecondaryButtonOptions(meetingType)
                    ).apply {
                        CellConfigurator.configure(cellViewData, headerButtonCellDataV2Action3_1)
                        // Every variant of this row gets 40 dp of padding at top and bottom.
                        cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
                    }
                }
            }
            MeetingStatusType.MEETING_PROGRESS_TYPE -> {
                if (pageSubType == PageSubType.WEBINAR_TYPE) {
                    buildEnterMeetingCell()
                } else {
                    // Quick meetings, and viewers who are not involved, get the row without
                    // secondary buttons. Every other case gets both primary and secondary options.
                    if (!isQuickMeeting() && isCurrentUserInvolved()) {
                        MultiButtonCellData(
                            "notAttenderCellData",
                            null,
                            null,
                            ButtonConfig(
                                text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
                                textAppearance = ButtonStyleRes.enter,
                                textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
                                onClickListener = View.OnClickListener { view -> onJoinMeetingClick(this, view) }
                            ),
                            buildPrimaryButtonOptions(meetingType),
                            buildSecondaryButtonOptions(meetingType)
                        ).apply {
                            CellConfigurator.configure(cellViewData, headerButtonCellDataV2Action7_1)
                            cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
                        }
                    } else {
                        MultiButtonCellData(
                            "notAttenderCellData",
                            null,
                            null,
                            ButtonConfig(
                                text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
                                textAppearance = ButtonStyleRes.enter,
                                textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
                                onClickListener = View.OnClickListener { view -> onJoinMeetingClick(this, view) }
                            ),
                            buildPrimaryButtonOptions(meetingType),
                            null
                        ).apply {
                            cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
                        }
                    }
                }
            }
            MeetingStatusType.MEETING_ENDED_TYPE -> {
                // Ended meetings get no header button row; the same holds for canceled meetings
                // below.
                null
            }
            MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE -> {
                if (pageSubType == PageSubType.WEBINAR_TYPE) {
                    buildEnterMeetingCell()
                } else {
                    // Meetings with forbidEdit (status MEETING_FROM_SCHEDULE_TYPE) get a single
                    // enter button with no primary or secondary options.
                    MultiButtonCellData(
                        "notAttenderCellData",
                        null,
                        null,
                        CellConfigurator.configure(ButtonConfig(
                            text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
                            textAppearance = ButtonStyleRes.enter,
                            textColor = WwUtil.getColorFallback(ColorRes.enterButtonText),
                            textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
                            onClickListener = View.OnClickListener { view -> onJoinMeetingClick(this, view) }
                        ), headerButtonCellDataV2Action12),
                        null,
                        null
                    ).apply {
                        cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
                    }
                }
            }
            MeetingStatusType.MEETING_CANCELED_TYPE -> {
                null
            }
        }
    }

    /**
     * 根据会议数据更新页面类型和会议状态
     */
    fun updateMeetingStatus() {
        //判断页面类型
        if (MeetingDetailUtil.isWebinar(detailData?.recordItem)) {
            // The webinar test only ever sets WEBINAR_TYPE; no branch here sets NORMAL_TYPE.
            this.pageSubType = PageSubType.WEBINAR_TYPE
        }
        // weworkMeetingStatus values 1, 2 and 3 map to unstarted, in progress and ended, and any
        // other value counts as unstarted. detailData must already be set, or the !! throws.
        meetingStatus =
            when (detailData!!.recordItem.weworkMeetingStatus) {
                1 -> MeetingStatusType.MEETING_UNSTART_TYPE
                2 -> MeetingStatusType.MEETING_PROGRESS_TYPE
                3 -> MeetingStatusType.MEETING_ENDED_TYPE
                else -> MeetingStatusType.MEETING_UNSTART_TYPE
            }
        // 会议已取消
        if (isMeetingInProgress()) {
            // A meetingState of 1 (isMeetingInProgress) replaces the mapped status with canceled.
            // The forbidEdit check runs after it, so a forbidEdit record ends as
            // MEETING_FROM_SCHEDULE_TYPE even when canceled.
            meetingStatus = MeetingStatusType.MEETING_CANCELED_TYPE
        }
        // 来自日程的会议强制不允许操作
        if (detailData?.recordItem?.forbidEdit == true) {
            meetingStatus = MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE
        }
        // Notifies listeners once the final status is known. transferData then builds every cell
        // from that status.
        notifyDataChanged()
    }

    /**
     * 组织会议时间描述
     */
    fun buildMeetingTimeDesc(
        time: Long
    ): String {
        var wholeDayEvent = false
        try {
            // isWholeDayEvent reads scheduleDetail, which may still be null. Any exception is
            // logged and leaves wholeDayEvent false.
            wholeDayEvent = AppointmentManager.get().isWholeDayEvent(scheduleDetail)
        } catch (e: Exception) {
            WwLog.logAssert(
                "MeetingInfoDetailViewModelV2", "buildMeetingTimeDesc error! ",
                e.message
            )
        }
        // The time argument is not read. beginTime and endTime in the record are seconds and are
        // multiplied by 1000, so 3600 becomes 3600000 ms; a missing record gives 0 for both.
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
        // With isNeedShowEnter, the fourth slot is the attend-info button from
        // createAttendInfoCell, whose text is bound later. Without it, button4 is used exactly as
        // passed.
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
        // The row's own click listener is onClick, which the callers in headerButtonCellDataV3 set
        // to enterMeeting.
        allButtonCellData.cellViewData.config {
            setOnClickListener(multiButtonParamsData.onClick)
        }
        return allButtonCellData
    }

    override fun onEdit() {
        // The check reads the record from the page params, not the loaded one. When that record
        // has forbidEdit, editing is refused and super.onEdit is never called.
        val meetingRecordItem = getMeetingRecordItem()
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
        // isEmpty() != false is true both for an empty text and for a null one (null != false), so
        // either gives no cell.
        if (attendSummaryText?.isEmpty() != false) {
            return null
        }
        val list = ArrayList<CellData>()
        val text = WwUtil.getString(StringRes8.meeting_info_detail_attender)
        // Gravity 17 equals Gravity.CENTER. The label has 24 dp of margin on the left and 16 dp on
        // the right.
        val button1 = ButtonOptions(
            text,
            gravity = 17,
            padding = Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()),
            margin = Rect(24.dpToPx(), 0.dpToPx(), 16.dpToPx(), 0.dpToPx())
        )
        // Computed a second time; it cannot be null here because the check above already returned
        // for null.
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
        // The background offset and the divider color both use cellOffset as it stands when this
        // row is built.
        cellData.cellViewData.setOffset(cellOffset)
        cellData.cellStyle.setDivider(RecyclerDivider.withLeftMargin(40.dpToPx(), cellOffset))
        cellData.apply {
            setOnCellClick {
                // Opens the attender list with scheduleDetail. The !! throws if no schedule is set
                // when the row is tapped.
                startActivity(AttenderListActivity_Params(scheduleDetail!!).toIntent(), requestCode =  0)
            }
            this.cellViewData.setPaddingRect(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()))
            this.cellViewData.setMarginRect(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
        }
        // Joins infoGroup so that its padding is laid out with the other header rows.
        infoGroup.appendCell(cellData)
        list.add(cellData.toCellData())
        return list
    }

    /**
     * Alternative header chooser. Webinars get the enter cell, or null when ended or canceled. In
     * normal meetings, involved internal viewers get a share, copy and add-member row before the
     * start, share and copy while in progress, a plain enter row for schedule meetings, and
     * nothing when canceled. Other viewers get createJoinCell, and ended meetings always get share
     * and copy.
     */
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

                        // The quick and non-quick branches build rows with the same buttons and
                        // styles.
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
                // isNeedShowEnter false keeps the share button in the fourth slot instead of the
                // attend-info button. The copy button is the last one, so it gets the right
                // padding.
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
                // Involved internal viewers of a canceled meeting get no row; everyone else gets
                // the join cell.
                MeetingStatusType.MEETING_CANCELED_TYPE -> {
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
        // Empty content gives no rich-text cell.
        if (content.isEmpty()) {
            return null
        }
        // The view model receives page-state changes from the web view through
        // CalendarRichEditor.Listener.
        richEditorViewData = RichEditorCell.RichEditorViewData(richContent, content).config {
            webView.setOnPageStateChangedListener(this@MeetingInfoDetailViewModelV2)
        }
        val cellData = RichEditorCell.RichEditorCellData(
            "richEditor", richEditorViewData
        )
        // Starts from a fresh CellStyle, then adds a divider inset 24 dp on both sides.
        cellData.cellStyle = CellStyle()
        cellData.cellStyle.setDivider(
            RecyclerDivider.withMargins(
                24.dpToPx(),
                24.dpToPx(),
                WwUtil.getColor(ColorRes8.divider)
            )
        )
        // Registered with cellGroup, so cellGroup must already exist, as it does once transferData
        // has run.
        cellGroup.addCell(cellData)
        return cellData
    }

    /**
     * 取消会议
     */
    fun cancelMeeting(context: Context, meetId: Long, meetType: Int, subMeetId: String) {
        // The cancel event is posted before the request is sent, so listeners get it even if the
        // request later fails or no service exists.
        WwUtil.getSingletonHelper().sendMessage(
            MeetingCancelEvent.topic,
            MeetingCancelEvent.code,
            MeetingCancelEvent.arg,
            0,
            MeetingIdTuple(meetId, subMeetId)
        )
        // With no plugin service nothing is sent. On success the page finishes only when the
        // context is a SuperActivity. A failure is logged without any toast, unlike
        // onCancelMeetingFail.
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
        // External creators and external meetings never open a profile.
        if (isExternalCreator() || isExternalSource()) {
            return
        }
        // 应用创建的会议跳转到应用详情
        if (MeetingDetailUtil.isCreatedByApp(detailData?.recordItem)) {
            // App-created meetings open the app's profile by creatorVid (0 when unknown), and only
            // when the context is a SuperActivity.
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
            // Attaches the schedule id so the contact page knows the schedule; with no schedule,
            // an empty byte array is sent.
            scheduleid = scheduleDetail?.scheduleId ?: ByteArray(0)
        }
        val intent = ContactNavigator.get()
            .obtainIntent_ContactDetailActivity(
                context,
                user,
                ContactDetailActivity_Params().apply {
                    // Marks the contact page as opened with fromPage 2.
                    fromPage = 2
                    this.operateExtraParam = operateExtraParam
                },
                UserService.get().getUserSceneType(
                    user
                ),
                FriendAddType(173), null, false
            )
        // No activity starts when the navigator returns no intent.
        if (intent != null) {
            WwUtil.startActivitySimple(context, intent)
        }
    }

    /**
     * 进入会中
     */
    fun enterMeeting(context: Context) {
        // Reports the click, posts code 1003 on the EVENT_TOPIC_TENCENT_MEETING_RING topic, then
        // enters with the record's meetingCode and meetingId. Before the data loads these are an
        // empty code and 0.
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
        // Centered title at size 18 with a 72 dp top margin. The section and meetingType arguments
        // are not read.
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
        // Hides first in every case, so an early return below leaves the bar hidden for webinars
        // and app-created meetings.
        hideBottomBar()
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            return
        }
        //应用创建的会议不展示底部按钮
        if (MeetingDetailUtil.isCreatedByApp(detailData?.recordItem)) {
            return
        }
        // The bar shows again in two cases only: an external meeting shared by a third party that
        // has not ended, or an internal, not-yet-started meeting the viewer is not part of.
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
        // Walks every cell and hides the bottom bar on its view. An exception is logged and
        // swallowed, so cells handled before it keep the change.
        try {
            getCellDataList().forEach { cell ->
                cell.cellViewData.updateView {
                    setBottomBarVisible(false)
                }
            }
        } catch (e: Exception) {
            WwLog.logAssert("MeetingInfoDetailViewModelV2", "hideBottomBar ex: ", e.message)
        }
    }

    fun createPeriodRuleCell(meetingType: MeetingStatusType): CellData? {
        // No record, no recurring rule, or a rule that formats to empty text gives no row.
        val meetingDetail = detailData?.getRecordItem() ?: return null
        val rule = meetingDetail.recurringRule ?: return null

        if (getPeriodRuleText(rule).isEmpty()) {
            return null
        }

        val periodRuleText = getPeriodRuleText(rule)
        val matchColor = WwUtil.getColorFallback(ColorRes.periodRuleText)
        // The 22 dp bottom margin puts the gap under the time block here. When this row is
        // missing, initHeaderByTypeV2 gives the time row the same margin.
        val buttonOptions = ButtonOptions(text = periodRuleText, textColor = matchColor, margin = Rect(24.dpToPx(), 0.dpToPx(), 24.dpToPx(), 22.dpToPx()), padding = textPadding, textSize = 16)
        val cellData = TextCellData(buttonOptions)
        cellData.dataId = PERIOD_MEETING_RULE_CELL_ID
        // cellOffset holds a color that refreshHeaderColor assigns. Until it runs, the background
        // gets the space background color resolved at construction.
        cellData.cellViewData.setBackgroundColor(cellOffset)
        return cellData.asCellData()
    }

    fun loadConversation(conversationId: Long) {
        // Id 0 means no conversation, and nothing is queried.
        if (conversationId != 0L) {
            val conversationKey = LocalJNI.ConversationKey()
            // The lookup uses key type 104 with this id as the remote id. onConversationListLoaded
            // then marks the first result read.
            conversationKey.type = 104
            conversationKey.remoteId = conversationId
            val conversationKeyList = LocalJNI.ConversationKeyList()
            conversationKeyList.converationKeyList = arrayOf(conversationKey)
            ConversationService.getService().GetConversationListByKey(conversationKeyList) { resultCode, conversations -> onConversationListLoaded(resultCode, conversations) }
        }
    }

    fun buildSectionedCells(meetingType: MeetingStatusType): List<CellData> {
        // Clears the cells added by the previous build, because every builder below adds its cells
        // to cellGroup while it runs.
        cellGroup.reset()

        // Six sections in page order: header, attended time, second section, third section,
        // webinar section, then the chat, minutes and transcript rows.
        val listCells: MutableList<List<CellData>> = mutableListOf(
            buildHeaderCells2(meetingType),
            buildAttendTimeCells(meetingType),
            buildSecondSectionCells(meetingType),
            buildThirdSectionCells(meetingType),
            buildWebinarSection(meetingType),
            buildSections(meetingType),
        )

        // The layout has to run after the builders, so that every cell of this batch is in the
        // group when padding is worked out.
        cellGroup.layout(viewModelScope, true)

        val listItems = ArrayList<CellData>()
        for (i in listCells.indices) {
            // Empty sections add nothing. For example, if only the attended-time section has a
            // cell, the result is [spacer, time cell].
            if (listCells[i].isEmpty()) {
                continue
            }

            listItems.add(spacerCell)
            listItems.addAll(listCells[i])
        }

        return listItems
    }

    fun refreshBackgroundColor() {
        when (meetingStatus) {
            // Canceled meetings use the header background for the whole page; every other status
            // uses the cell background.
            MeetingStatusType.MEETING_CANCELED_TYPE -> getPageViewData().update { setBackgroundColor(WwUtil.getColorFallback(ColorRes.headerBackground)) }
            else -> getPageViewData().update { setBackgroundColor(WwUtil.getColorFallback(ColorRes.cellBackground)) }
        }
    }

    fun refreshHeaderColor() {
        // cellOffset gets the cell background in both branches; only contentHeight differs. Cells
        // built before this call keep their earlier colors.
        if (meetingStatus == MeetingStatusType.MEETING_PROGRESS_TYPE) {
            cellOffset = WwUtil.getColorFallback(ColorRes.cellBackground)
            contentHeight = WwUtil.getColorFallback(ColorRes.headerProgressBackground)
        } else {
            cellOffset = WwUtil.getColorFallback(ColorRes.cellBackground)
            contentHeight = WwUtil.getColorFallback(ColorRes.headerBackground)
        }

        // The header, the top bar background and the system status bar all receive the same color,
        // so they match.
        getPageViewData().setHeaderColor(contentHeight)

        getPageViewData().getTopBarData().updateTopBarView {
            setBackgroundColor(contentHeight)
            (context as? SuperActivity)?.adjustSystemStatusBar(null, null, contentHeight, null)
        }
    }

    fun createCreatorRightIcon(): DrawableParam? {
        // External meetings get no arrow, in line with navToContactDetail, which does nothing for
        // them.
        if (isExternalSource()) {
            return null
        }

        val drawable = WwUtil.getDrawable(DrawableRes.creatorArrow)
        // The drawable is tinted in place after it is fetched.
        drawable.setTint(WwUtil.getColorFallback(ColorRes.creatorArrowTint))
        return DrawableParam(drawable)
    }

    fun initHeaderByTypeV2(meetingType: MeetingStatusType): List<CellData> {
        // Clears the rows from the previous build before the header builders add new ones.
        infoGroup.clear()

        val list = ArrayList<CellData>()
        // Order on the page: status icon, theme, time, period rule, creator, attendees, section
        // header, location, then the footer or button row. Builders that return null leave their
        // row out.
        buildStatusIconCell(meetingType)?.let { list.add(it) }
        list.add(createThemeCell(meetingType))
        list.add(createMeetingTimeCell(meetingType))
        createPeriodRuleCell(meetingType)?.let { list.add(it) }
        creatorCellData(meetingType)?.let { list.add(it) }
        buildAttenderCells(meetingType)?.let { list.addAll(it) }
        buildSectionHeader(0, meetingType)?.let { list.add(it) }
        buildLocationHeaderCell(0, meetingType)?.let { list.add(it) }
        // When MeetingDetailUtil.useSpecialFooter() is true, the special footer replaces the
        // header button row. Either one is also added to extraCells.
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

        // All header rows are in infoGroup by this point, so it lays them out together.
        infoGroup.layout(viewModelScope, true)

        // 没有周期规则时，由会议时间一栏留出底部间距
        if (list.find { it.id == PERIOD_MEETING_RULE_CELL_ID } == null) {
            // The time cell is always in the list, because createMeetingTimeCell is added above
            // without a condition.
            val timeCell = list.find { it.id == "meetingTimeCellData" }
            (timeCell as TextCellData).getTextOption().update {
                margin = Rect(24.dpToPx(), 0.dpToPx(), 24.dpToPx(), 22.dpToPx())
            }
        }

        // When there is no button row, the last header row gets a 12 dp bottom margin in its
        // place.
        if (list.find { it.id == "notAttenderCellData" } == null) {
            list[list.size - 1].cellViewData.update {
                setMargin(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
            }
        }

        return list
    }

    override fun parseRequest(arguments: Bundle?): DetailListItem {
        // Replaces param from the fragment arguments, logs the ids and wraps param as the repo
        // request.
        param = MeetingInfoDetailActivity_Param.parse(arguments)
        WwLog.info("MeetingInfoDetailViewModelV2", "refreshParam, meetingId=" + MeetingIdFormatter.format(param.meetingId) + ", subMeetingId=" + param.subMeetingId)
        return DetailListItem(param)
    }

    fun creatorCellData(meetingType: MeetingStatusType): CellData? {
        // No creator row when buildHeaderCells returns null, which happens for an internal creator
        // whose creatorVid is below 0.
        if (buildHeaderCells() == null) {
            return null
        }

        // Restricted meetings get a different label, and their creator name gets a separate color.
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
        // Taps go to onCreatorCellClicked with this view model.
        cellData.setOnCellClickListener { view -> onCreatorCellClicked(this, view) }
        cellData.rightText?.update {
            // The name was set at build time; for internal creators of non-restricted meetings it
            // is set again in a MainScope coroutine. getResponse() returns detailData, so this
            // reads the same record.
            if (!isExternalCreator() && !MeetingDetailUtil.isRestrictedMeeting(getResponse()?.getRecordItem())) {
                MainScope().launch {
                    this@update.text = getCreatorName()
                }
            }
        }
        cellData.cellViewData.setPadding(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()))
        cellData.cellViewData.setMargin(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
        // Joins infoGroup for padding layout with the other header rows.
        infoGroup.add(cellData)
        return cellData.asCellData()
    }

    fun isCurrentUserInvolved(): Boolean {
        // True as soon as the viewer is any entry of attendeeList.
        attendeeList?.forEach {
            if (AccountManager.getService().isSelf(it.getContact().vid)) {
                return true
            }
        }

        // With a record loaded, the result is whether the viewer is the creator. It is false only
        // when the viewer is neither an attendee nor the creator, or nothing is loaded.
        detailData?.getRecordItem()?.let {
            val creatorVid = it.creatorVid

            return AccountManager.getService().isSelf(creatorVid)
        }

        return false
    }

    fun deleteMeeting(context: Context?, meetId: Long, subMeetId: String?, scheduleId: String?, forbidEdit: Boolean) {
        // The delete event goes out first with the ids, whether or not the request can be sent.
        WwUtil.getEventSender().send(SceneConfig.topic(), SceneConfig.category(), SceneConfig.action(), 0, MeetingIdTuple(meetId, subMeetId))
        val meetingPluginService = MeetingPluginService.getService()
        if (meetingPluginService != null) {
            val req = TencentMeetingProtocol.DeleteTmMeetingReq()
            req.meetingId = meetId
            req.subMeetingId = subMeetId
            req.scheduleId = scheduleId
            req.forbidEdit = forbidEdit
            // The success handler runs only when a context was given. Without a plugin service no
            // request is made.
            meetingPluginService.DeleteTmMeeting(req)?.done {
                context?.let { c -> onDeleteMeetingSuccess(c, it) }
            }?.fail {
                onDeleteMeetingFail(it)
            }
        }
    }

    /**
     * 生成底部按钮
     */
    override fun createBottomCells(): List<CellData> {
        // One full-width centered button at text size 17. Taps go to onBottomButtonClicked.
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
            // Visibility 8 is View.GONE. updateBottomBar decides later whether it appears.
            it.setVisibility(8)
        }

        return listOf(cellData)
    }

    fun shouldShowWeDoc(): Boolean {
        // All four checks must pass. This gates the minutes row in buildSections.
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
        // Sets only the top margin, converting the dp value here, and resets left, right and
        // bottom margins to 0. Any exception is logged.
        try {
            val segmentNameCell = content?.findViewById<ConfigurableTextView?>(ViewIds.titleText)
            val layoutParams = content?.findViewById<ConfigurableTextView?>(ViewIds.titleText)?.layoutParams
            // Only RelativeLayout params are changed.
            val params = if (layoutParams is RelativeLayout.LayoutParams) layoutParams.apply {
                setMargins(0, WwUtil.dpToPxInt(maginTop), 0, 0)
            } else null
            segmentNameCell?.layoutParams = params
        } catch (ex: Exception) {
            WwLog.error("MeetingInfoDetailViewModelV2", "setTitleMarginTop", ex)
        }
    }

    // Whether the current user appears in any attendee list of the meeting or created it
    fun isCurrentUserInMeeting(): Boolean {
        // Checks inprogressListHis, inviteList and inprogressList, then the creator, returning
        // true on the first match. createStartChatCell hides the chat row when this is false.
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
        // A row with an enter button that calls onShareAndJoinClick and a close icon that calls
        // onNotAttenderClick. Its id matches the other button rows, so initHeaderByTypeV2 treats
        // it as a button row.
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
            // 40 dp of padding at top and bottom, the same as the other header button rows.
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
        // Restricted meetings where members cannot be added get no button.
        if (MeetingDetailUtil.isRestrictedMeeting(detailData?.recordItem) && !MeetingDetailUtil.canAddMember(detailData?.recordItem)) return null
        // In-progress meetings get the in-progress icons and every other status the add-member
        // icons. isHeaderV3 picks the v3 variant of either.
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
        // The v3 header also applies the v3 style, which depends on the status and isFirstItem,
        // and the v3 text style.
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
        // A null context, a null item or an empty tel shows nothing.
        if (context == null || phoneInfoItem == null) return
        val telStr = getPhoneTel(phoneInfoItem)
        if (telStr.isNullOrEmpty()) {
            return
        }
        val locStr = getPhoneLocationText(phoneInfoItem)
        // The message is the short number, or tel up to its first comma, followed by the location
        // text. The call button passes the full tel to onPhoneDialogClick.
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
        // Uses the top activity, which may be null. The file name contains the formatted subject,
        // or empty text when unknown, and the ids fall back to 0 and an empty string.
        val ctx: Activity? = WwUtil.getTopActivity()
        val exportTitle = recordItem?.subject?.let(MeetingProtoUtil::formatSubject).orEmpty()
        val subTitleStr =
            WwUtil.formatStringRes(StringRes.meeting_attendee_export_file_name, exportTitle)
        MeetingParticipantExportHelper.startExport(
            ctx,
            subTitleStr,
            recordItem?.meetingId ?: 0L,
            recordItem?.currentSubMeetingId ?: "",
        )
    }

    fun createJoinCell(): CellData {
        // Only in-progress meetings get the red text and background. Every other status uses blue
        // text on the meeting_progress_v3 drawable.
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

        // Wrapped by buildAllButtonCell, with the add-member options on the left and the status
        // options on the right.
        return buildAllButtonCell(cellData)
    }

    fun createAttachmentSection(section: Int, meetingType: MeetingStatusType): CellData? {
        // 14 dp above and below, shared as the margin of the header, name and icon in every
        // attachment row.
        val footer = Rect(
            dpToPx(0),
            dpToPx(14),
            dpToPx(0),
            dpToPx(14)
        )

        // No attachments gives no section. The first attachment becomes the titled row that is
        // always visible.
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
            subListData = buildAcctachList(firstAttach),
            infoButtonOptions = ButtonOptions(
                text = getAttachName(firstAttach),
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
            // The first row's divider is inset 24 dp on both sides. It joins autoPaddingGroup like
            // every child row.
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
            autoPaddingGroup.add(this)
        }

        val foldableChildList = mutableListOf<CellData>()
        // The range is empty for a single attachment, which leaves the foldable with no children.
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
                subListData = buildAcctachList(itemMeetAttach),
                infoButtonOptions = ButtonOptions(
                    text = getAttachName(itemMeetAttach),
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
                // Each child starts from a fresh CellStyle, so only the rows given a divider below
                // show one.
                cellStyle = CellStyle()
                cellViewData.setBackgroundColor(getColor2(ColorRes.cell_background))
                setOnCellClickListener { v ->
                    onAttachClick(itemMeetAttach, v)
                }

                // The last child gets no divider. With 3 attachments only the child at index 1 has
                // one, and the child at index 2 does not.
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
            // The section starts folded. Taps on the header go to onExpandClick with the first
            // attachment.
            setExpanded(false)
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
            // Only ended meetings are reported.
            if (meetingStatus == MeetingStatusType.MEETING_ENDED_TYPE) {
                val mediaInfo = detailData?.recordItem?.mediaInfo
                val meetingMedia = TencentMeetingProtocol.MeetingMedia.parseFrom(mediaInfo)
                // With media items the with-record key is used, otherwise the plain one. The count
                // is 1 when the viewer created the meeting and 0 otherwise. A parse failure is
                // logged and not thrown.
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

    fun buildInfoCells(): List<CellData>? {
        val result = mutableListOf<CellData>()
        // Gives up to two rows: invitees when the invited count is not 0, and in-meeting attendees
        // when the clamped in-meeting count is not 0. If both are 0, no rows are built.
        val (invatedCount, inMeetingCount) = TencentMeetingHelper.getAttendeeCounts(detailData?.recordItem)
        val attendeeCount = inMeetingCount.let {
            var count = it
            // A negative in-meeting count is treated as 0.
            if (it < 0) {
                count = 0
            }
            count
        }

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
                // The invitee row gets a divider only when it is the last row, that is, when no
                // in-meeting row follows it.
                if (attendeeCount == 0) {
                    it.cellStyle.setDivider(RecyclerDivider.withInsets(
                        40.dpToPx(),
                        cellOffset,
                    ))
                }
                it.setCellClickListener { view -> onEndAttenderClick(this, view) }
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
                it.cellStyle.setDivider(RecyclerDivider.withInsets(
                    40.dpToPx(),
                    cellOffset,
                ))
                it.setCellClickListener { view -> onAttenderClick(this, view) }
                it.cellViewData.setContentPadding(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx()))
                it.cellViewData.setContentMargin(Rect(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 12.dpToPx()))
                infoGroup.add(it)
            }.run { toCellData(this) }
            result += avatarCellData
        }
        return result
    }

    fun isRecordUrlEmpty(): Boolean {
        // A failed parse counts as empty, so callers treat the meeting as having no recording.
        return try {
            val mediaInfo = TencentMeetingProtocol.MeetingMedia.parseFrom(detailData?.recordItem?.mediaInfo)
            mediaInfo.mediaItems.isEmpty()
        } catch (e: Exception) {
            WwLog.logAssert(TAG, "isRecordUrlEmpty", e)
            true
        }
    }

    fun shareTextData(meetingType: MeetingStatusType, isHeaderV3: Boolean, isFirstItem: Boolean = false): ButtonOptions {
        // The in-progress status gets the in-progress backgrounds and icons; every other status
        // uses the unstarted look. isHeaderV3 picks the v3 drawables.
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
            onClickListener = View.OnClickListener { view -> onShareButtonClick(this, view) }
        )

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
            // The view is selected only when it is the first item and meetingType equals the
            // current meetingStatus.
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
        // Registers the creator for rich-editor cells, then enables automatic loading, disables
        // pull-to-refresh and reads the page params before the style is built.
        cellCreators().run {
            put(RichEditorCell.RichEditorCellData::class.java, { RichEditorCell() })
        }
        setAutoLoad(true)
        setPullRefreshEnabled(false)
        param = MeetingInfoDetailActivity_Param.parse(arguments)
        // The enter button is shown only for buttonType 0 opened with fromWhere 2.
        showEnterButton = (param.buttonType == 0) && param.fromWhere == 2
        setFragmentStyle(ListFragmentStyle
            .defaultStyle()
            .apply {
                setBackgroundColor(WwUtil.getColorFallback(ColorRes8.page_background))
                // contentHeight is read now, so the fragment takes the color it holds at this
                // moment, before refreshHeaderColor runs.
                setContentHeight(contentHeight)
                topBar().config {
                    setButton(1, DrawableRes4.ic_back, 0)
                    setBackgroundColor(contentHeight)
                    (context as? SuperActivity)?.adjustSystemStatusBar(
                        null, null, contentHeight, null
                    )
                    // 1: 返回, 8: 更多, 16: 分享
                    setOnButtonClickedListener { view: View, i: Int ->
                        when(i)  {
                            1 -> {
                                (context as? SuperActivity)?.run {
                                    onBackClick()
                                }
                            }
                            8 -> showMoreMenu(
                                view
                            )
                            16 -> {
                                // Shares the loaded record; before loading, nothing happens.
                                getResponse()?.recordItem?.let { TmMeetingShareUtil.shareMeeting((view.context as? Activity), it) }
                            }
                        }
                    }
                }
            })
        super.onInit()
    }

    fun modifyPassword(password: String, onDone: () -> Unit, onFailed: () -> Unit) {
        // Sends command 4 with the meeting id, URL and creator source from the page params.
        val req = TencentMeetingProtocol.ModifyTxhyMeetingReq()
        req.cmd = 4
        req.meetingid = param.meetingId
        req.meetingUrl = param.meetingUrl
        req.creatorSource = param.creatorSource

        // An empty password leaves the field unset rather than sending an empty value.
        if (password.isNotEmpty()) {
            req.password = password
        }

        // onDone and onFailed run at the start of the shared success and failure handlers.
        MeetingPluginService.getService()
            ?.ModifyMeetingWithCmd(req)
            ?.done(DoneListener<TencentMeetingProtocol.ModifyTxhyMeetingRsp> {
                onJoinMeetingSuccess(onDone, this@MeetingInfoDetailViewModelV2, it)
            })?.fail(FailListener<CgiError> {
                onJoinMeetingFail(onFailed, it)
            })

    }

    override fun onViewInit() {
        super.onViewInit()
        // When the page params carry a record, a MeetingDetailData is built from cached users
        // before any load. The page can then show content before the repo answers.
        getMeetingRecordItem()?.let {

            val meetingRecord = ConversationManager.getInstance().getUserAbstractFromCache(it.creatorVid)?.user

            val attendeeItems = mutableListOf<AttendeeItem>().apply {
                it.inviteList?.forEach { attendee ->
                    val friend = ConversationManager.getInstance().getUserAbstractFromCache(attendee.vid)?.user
                    // A user missing from the cache leaves friend null. Emails go through
                    // StringUtil2.normalize.
                    this += AttendeeItem(attendee, friend,
                        attendee.name,
                        StringUtil2.normalize(attendee.email)
                    )
                }
            }
            // Only the first data source receives the seeded data; every source is then loaded in
            // the view model's coroutine scope.
            dataSources().firstOrNull()?.dataList()?.add(MeetingDetailData(it, attendeeItems, meetingRecord, null))

            dataSources().forEach { dataSource ->
                CoroutineLauncher.launch(coroutineScope()) {
                    dataSource.load()
                }
            }

            // The exposure event is logged only for meetings created through the API.
            if (MeetingDetailUtil.isCreatedByApi(it)) {
                SS.logCount(79506198, "nmeeting_detail_page_exposure", MeetingIdFormatter.format(it.meetingId), 1)
            }

        }
        // Read even when the params carry no record.
        conversationId = param.readedAnchor
    }

    val inprogressAttendees: List<AttendeeItem>
        get() {
            val members = attendeeList
            val meetingInProgressAttendeeList = detailData?.recordItem?.inprogressListHis
            val inProgressAttendeeList = ArrayList<AttendeeItem>()
            // First the attendees from attendeeList who appear in inprogressListHis, kept in
            // attendeeList order.
            members?.forEachIndexed { index, member ->
                meetingInProgressAttendeeList?.firstOrNull {
                    it.vid == member.attendee?.vid
                }?.run {
                    inProgressAttendeeList.add(members[index])
                }
            }

            // Then every history entry flagged fromTm, wrapped as a new AttendeeItem with no user.
            // A fromTm entry that also matches an attendee therefore appears twice.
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
        // True only for meetings created through the API that also have record rights. The result
        // is logged before it is returned.
        return (MeetingDetailUtil.isCreatedByApi(detailData?.recordItem)
                && MeetingDetailUtil.hasRecordRight(detailData?.recordItem)).apply {
            WwLog.logDebug(TAG, "shouldShowRecordRightByApiCreate", this)
        }
    }

    /**
     * 参会人数统计文案
     */
    fun getAttendSummaryText(): String? {
        // Attended is inprogressListHisNum, and unattended is inviteListNum minus attended,
        // clamped at 0. Invited 10 and attended 4 give the attended text for 4 plus the unattended
        // text for 6. Invited 3 and attended 5 give only attended 5. When both are 0 the result is
        // null.
        val inprogressListHisNum = mDetailData?.getMeetingItem()?.attendSchematic?.inprogressListHisNum ?: 0
        val inviteListNum = mDetailData?.getMeetingItem()?.attendSchematic?.let {
            it.inviteListNum - inprogressListHisNum
        }?.coerceAtLeast(0) ?: 0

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
        // Needs a non-zero selfflow duration and a non-empty time range. Unstarted and in-progress
        // meetings never get this row.
        val showInfo = (mDetailData?.getMeetingItem()?.selfflow?.duration ?: 0L) != 0L &&
                getTimeRangeText().isNotEmpty()
        if (!showInfo)
            return null
        return when (meetingType) {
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
                    // Added at the head of cellGroup rather than at the end.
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
        // Keeps attendees of mAttendeeList whose member vid is not in inprogressListHis, in their
        // original order. A null list gives an empty result.
        val list = mAttendeeList
        val listHis = mDetailData?.getMeetingItem()?.inprogressListHis
        return mutableListOf<AttendeeItem>().apply {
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
        // Makes the view of every cell visible, not only the bottom button.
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
            // Ended meetings use the ended attendee cells; a null result becomes an empty list.
            return buildEndedCells().run {
                val cells = mutableListOf<CellData>()
                cells.apply {
                    if (this@run != null) addAll(this@run)
                }
            }
        } else if (meetingType == MeetingStatusType.MEETING_CANCELED_TYPE) {
            // Canceled meetings use the canceled attendee cells.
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
                // The background and the divider color both take cellOffset as it is at build
                // time; the divider starts 40 dp in.
                cellViewData.setBackgroundColor(cellOffset)
                cellStyle.setDivider(
                    RecyclerDivider.createEndWithBgColor(dpToPx(40), cellOffset),
                )
                setClickAction { view ->
                    onAttenderClick(this@MeetingInfoDetailViewModelV2, view)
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
                // Joins infoGroup before being wrapped as a list item.
                infoGroup.addCell(this)
            }
            add(cellData.toDataListItem())
        }
    }

    /**
     * 获取会议附件名称
     */
    fun getAttachName(attach: WwOpenapi.RichTextMsgAttach): CharSequence {
        // Type 38 with a safe file attach gets the unsupported-type text. Every other attachment
        // is named by AudioManagerHolder.
        if (attach.type == 38 &&
            attach.safeFileAttach != null
        ) {
            return WwUtil.getString(StringRes8.unsupported_file_type)
        }
        return AudioManagerHolder.get().getRichTextMsgAttachName(attach)
    }

    /**
     * 获取会议附件封面图片url
     */
    fun getAttachThumbUrl(data: WwOpenapi.RichTextMsgAttach): String? {
        var thumbUrl: String? = null
        // Type 2 uses ftnfile's fileId when ftnfile is present and image otherwise. Type 30 uses
        // the video thumbnail and type 7 the link picture, all encoded by ByteStringUtil. Other
        // types and empty results give null.
        when (data.type) {
            2 -> {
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
        return if (thumbUrl.isNullOrEmpty()) null else thumbUrl
    }

    /**
     * 显示会议取消弹窗
     *
     * @param context 上下文
     * @param item 会议item
     */
    fun showMeetingCancelDialog(context: Context, item: TencentMeetingProtocol.TmMeetingRecordItem?) {
        if (item == null) {
            return
        }
        val cancelTitle = WwUtil.getString(StringRes8.meeting_cancel_title)
        val confirmBtn = WwUtil.getString(StringRes8.meeting_cancel_confirm)

        // meetingType 1 gets an option dialog. Option 1 cancels the current sub-meeting and option
        // 2 passes an empty sub-meeting id; other options do nothing.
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
                // MeetingDetailUtil.useNotifyCancelHint chooses between the two hint strings.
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
        // A record whose scheduleId is an empty, non-null string stops with a not-found toast. A
        // null record or a null id goes on to the lookup.
        if (tmItem != null && tmItem.scheduleId != null && tmItem.scheduleId.length == 0) {
            ToastUtil.showCenterToast(WwUtil.getString(StringRes8.meeting_schedule_not_found))
            return
        }
        // fromWhere 2 reports 1 and fromWhere 0 reports 0; other values report nothing.
        if (getFromWhere() == 2) {
            SS.reportCount(79506198, "dj_meetinglist_more_zrczxs", 1)
        } else if (getFromWhere() == 0) {
            SS.reportCount(79506198, "dj_meetinglist_more_zrczxs", 0)
        }

        val beginTime = if (tmItem != null) tmItem.beginTime else Date().time
        // 60 × 60 × 24 × 2 = 172800, two days in seconds.
        val expiredDateRange = 60 * 60 * 24 * 2L

        var begin = beginTime - expiredDateRange
        // When subtracting would not stay positive, begin stays at beginTime. beginTime 100000
        // gives begin 100000 and end 272800.
        begin = if (begin > 0) begin else beginTime
        val end = beginTime + expiredDateRange

        val service = CalendarService.getService()
        service.getOccurrences(
            begin, end
        ) { occurrences ->
            onCalendarOccurrencesLoaded(tmItem, context, occurrences)
        }
    }

    fun getAttenderNumText(): String {
        val attenderNum = getInviteCount()
        val listHis = mDetailData?.getAttendeeList()?.size ?: 0
        // More than 5 attendees picks the second string. Both strings format the invite list size.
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
        // External creators: the txhyCreatorName bytes are Base64-decoded and read as UTF-8.
        // Otherwise the name is the loaded creator's display name, or empty.
        if (isExternalCreator()) {
            val decodedString = Base64.decode(
                mDetailData?.getMeetingItem()?.txhyCreatorName ?: ByteArray(0),
                Base64.DEFAULT
            )
            return StringUtil2.utf8String(decodedString)
        }
        return mCurrentUser?.displayName ?: ""
    }

    /**
     * 显示电话号码操作弹窗
     */
    fun showCallDialog(context: Context?, phoneNum: String?, suffix: String?) {
        // Any null argument shows nothing. The sheet offers one copy action, which copies the
        // number followed by the suffix.
        if (context == null) {
            return
        }
        if (phoneNum == null) {
            return
        }
        if (suffix == null) {
            return
        }

        val copyContent = phoneNum + suffix
        val moreOperationListData = DialogHelper2.Builder().apply {
            addAction(WwUtil.getString(StringRes8.copy)) {
                copyPhoneNumber(copyContent)
            }
        }


        // The selected option goes to onCallOptionSelected together with the builder.
        DialogHelper2.showActionSheet(context, null, moreOperationListData.build()) { di, which ->
            onCallOptionSelected(moreOperationListData, di, which)
        }
    }

    /**
     * 显示拷贝弹窗
     */
    fun showCopyDialog(context: Context?, text: String?) {
        // A null context or text shows nothing. Otherwise a single copy action is offered.
        if (context == null) {
            return
        }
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
        // An empty location gives no row. The location is read again for the value text.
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
        // The value wraps to at most 5 lines and keeps 24 dp from the right edge.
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
            // Joins infoGroup, and its 12 dp bottom padding matches the other header rows.
            infoGroup.addCell(this)
        }
        return cellData.toDataListItem()
    }

    /**
     * 第一个section, 基础信息
     */
    fun buildHeaderCells2(meetingType: MeetingStatusType): List<CellData> {
        return mutableListOf<CellData>().apply {
            // Contains at most one cell, from buildHeaderCell.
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
        // This section contains only the attended-time row.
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
                // buildSectionCell returns null in every case, so this section holds only the
                // attachments.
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
            // The password row followed by the row from buildMeetingCells.
            buildPassWordSection(3, meetingType)?.run {
                add(this)
            }

            buildMeetingCells(3, meetingType)?.run {
                add(this)
            }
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
        // Webinars and meetings without a password never get this row.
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
                // Taps go to onPasswordCellClick. A long press decodes the password again when it
                // copies it.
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
                        // Returning false leaves the long press unconsumed, so the view may still
                        // go on to handle a click when the finger lifts.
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
            // Added to cellGroup so that its padding is laid out with the section cells.
            cellGroup.add(mData)
            return mData
        }

        return null
    }

    //</editor-fold>

    fun buildExtraSections(meetingType: MeetingStatusType): List<MeetingInfoCell> {
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            return emptyList()
        }
        return emptyList()
    }

    fun formatMeetingTime(time: Long): String {
        // time is in milliseconds. Devices set to 24-hour time use the 24-hour pattern string;
        // others use DateUtil.formatTime.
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
        // Webinars get no rows here.
        if (pageSubType == PageSubType.WEBINAR_TYPE) {
            return emptyList()
        }
        val sections = arrayListOf<MeetingInfoCell>()
        // Canceled meetings show only the canceled cell. Other meetings show chat, minutes when
        // shouldShowWeDoc allows them, and the transcript row, in that order.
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
        // Both icon rows use 24 dp icons, a 24 dp left inset, a 6 dp gap before the text and a 12
        // dp bottom margin. Only the drawable and the colors differ.
        val iconWidth = dpToPx(24)
        val iconHeight = dpToPx(24)
        val margin = Rect().apply {
            left = dpToPx(0) //cell的左边
            top = dpToPx(0) //cell的顶部
            right = dpToPx(0) //cell的右边
            bottom = dpToPx(12) //cell的底部
        }
        val progressColorRes = ResColor.meetingInProgress
        val progressTextColor = WwUtil.getColorFallback(progressColorRes)
        return when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE -> null
            MeetingStatusType.MEETING_PROGRESS_TYPE -> {
                val icon = WwUtil.getDrawableSafe(ResDrawable.meetingInProgressIcon)
                val iconColor = WwUtil.getColorFallback(progressColorRes)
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
                // Read-only, so the row has no tap action.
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

    /**
     * A null record shows nothing. meetingType 1 gets the record message, with its buttons passed
     * to handleRecordDialogClick. Other types get the alternative message, handled by
     * handleOtherRecordDialogClick.
     */
    fun showRecordItemDialog(context: Context?, tmItem: TencentMeetingProtocol.TmMeetingRecordItem?) {
        if (tmItem == null) {
            return
        }
        val titleRes = ResString.recordDialogTitle
        val title = WwUtil.getStringRes(titleRes)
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

    fun buildAcctachList(attach: WwOpenapi.RichTextMsgAttach): List<ListItemData> {
        // A record attachment is type 38 with a safe file attach. It takes its name from that
        // attach and gets no file-type icon.
        val isRecordAttach =
            attach.type == 38 && attach.safeFileAttach != null
        val name =
            if (isRecordAttach) BytesUtil.bytesToString(attach.safeFileAttach.name) else getAttachName(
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
        // One 20 dp icon, using the thumbnail URL when there is one, the file-type icon otherwise
        // and a placeholder while loading.
        drawables += ListItemData(
            iconUrl = attachThumbUrl,
            iconRes = icon,
            placeholderRes = ResImage.attachPlaceholder,
            itemWidth = fileWidth, itemHeight = fileHeight, margin = fileMargin,
        ).config {
            // Only record attachments react to a tap on this icon, by opening the record dialog
            // for their record.
            setOnClickListener { view ->
                if (isRecordAttach) {
                    showRecordItemDialog(view.context, attach.safeFileAttach.tmRecordItem)
                }
            }
        }
        return drawables
    }

    /*
     * Builds the record cell shown for ended or cancelled meetings.
     */
    fun createMeetingRecordCell(
            meetingType: MeetingStatusType
    ): CellData? {
        // Only ended or canceled meetings get the record cell, and only when the wrapped-info new
        // version is off.
        if ((meetingType != MeetingStatusType.MEETING_ENDED_TYPE
                        && meetingType != MeetingStatusType.MEETING_CANCELED_TYPE)
                || isShowWrappedMeetingInfoEnableNewVersion()
        )
            return null
        // A top activity is needed to inflate the layout; without one, the failure is logged and
        // no cell is built.
        val context = WwUtil.getTopActivity()
        if (context == null) {
            WwLog.logAssert("MeetingInfoDetailViewModelV2", "meetingRecordCellNew", "context is null , make record cell fail!")
            return null
        }
        val meetingRecordLayoutView =
                LinearLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
        // With a root given, inflate attaches the layout to the wrapper and returns the wrapper,
        // so view here is that LinearLayout.
        val view = LayoutInflater.from(context).inflate(LayoutIds4.meeting_record_cell, meetingRecordLayoutView)
        (view.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = layoutParams
        }
        val mediaInfo = try {
            TencentMeetingProtocol.MeetingMedia.parseFrom(detailData?.recordItem()?.mediaInfo)
        } catch (exception: Exception) {
            WwLog.logAssert("MeetingInfoDetailViewModelV2", "meetingRecordCellNew", exception)
            null
        }

        // A failed parse or an empty item list gives no cell.
        if (mediaInfo == null || mediaInfo.mediaItems.isNullOrEmpty()) {
            WwLog.logDebug("MeetingInfoDetailViewModelV2", "mediaInfo is null or empty")
            return null
        }

        val this_ = this
        return CustomViewCellData(view)
                .apply {
                    val cellData = this
                    val cellView = this.view
                    cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_top_title)?.apply { text = WwUtil.getStringRes(StringRes8.meeting_record_title) }
                    var durationCount = 0
                    // Starts with the first item, so when no item has status 2 that first item
                    // stays selected.
                    val mediaItemData = Ref.ObjectRef<TencentMeetingProtocol.MeetingMediaItem>().apply { element = mediaInfo.mediaItems[0] }
                    var isFirst = true
                    // the first finished item is the selected one, durations of all finished items are summed up
                    mediaInfo.mediaItems.forEach {
                        if (it.status == 2) {
                            durationCount += it.mediaDuration
                            if (isFirst) {
                                mediaItemData.element = it
                                isFirst = false
                            }
                        }
                    }
                    // Reads the selected item's access type, or 1 when it is missing.
                    accessLevel = mediaItemData.element?.mediaAuthType ?: 1
                    val mediaItem = mediaItemData.element!!
                    cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_title)?.apply {
                        // A null or blank mediaTitle falls back to the default record title.
                        text = mediaItem.mediaTitle?.let { if (it.isNullOrBlank()) null else it } ?: MeetingDetailUtil.getDefaultRecordTitle(detailData)
                    }

                    // Several items: the access row and transcoding tip are hidden, and the row
                    // shows the item count and the summed duration of finished items. For example,
                    // finished items of 60 and 120 seconds show 180. Tapping opens the
                    // multi-record view.
                    if (mediaInfo.mediaItems.size > 1) {
                        cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_transcoding_tip)?.visibility = View.GONE
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.apply {
                            visibility = View.VISIBLE
                            text = WwUtil.formatStringRes(StringRes8.meeting_record_count, mediaInfo.mediaItems?.size ?: 1)
                        }
                        // 更改视频时长背景
                        cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.apply {
                            background = WwUtil.getDrawableSafe(DrawableRes4.record_duration_bg)
                        }
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_duration)?.let {
                            it.text = MeetingDetailUtil.formatDuration(durationCount)
                        }
                        // A non-blank cover is loaded into the cover view. Otherwise the default
                        // cover is set as its background.
                        mediaItemData.element.mediaCover?.takeIf {
                            !it.isNullOrBlank()
                        }?.apply {
                            MeetingDetailUtil.loadCover(this, DrawableRes4.meeting_default_cover_new, cellView?.findViewById<ImageView>(ViewIds3.record_cover))
                        } ?: cellView?.findViewById<ImageView>(ViewIds3.record_cover)?.setBackground(
                                WwUtil.getDrawableSafe(DrawableRes4.meeting_default_cover_new))
                        cellView?.findViewById<LinearLayout>(ViewIds3.record_content_layout)?.apply {
                            setOnClickListener {
                                onMultiRecordClick(context, mediaInfo, it)
                            }
                        }
                    } else if (mediaItem.status == 1) {
                        // 视频文件处于媒体转码
                        cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.visibility = View.GONE
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.visibility = View.GONE
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_transcoding_tip)?.visibility = View.VISIBLE
                        // 隐藏视频时长
                        cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.visibility = View.GONE
                        // 显示转码进度
                        cellView?.findViewById<ProgressBar>(ViewIds3.record_progress)?.visibility = View.VISIBLE
                        cellView?.findViewById<ImageView>(ViewIds3.record_cover)?.apply {
                            setImageDrawable(WwUtil.getDrawableSafe(DrawableRes4.meeting_default_cover_new))
                        }
                    } else {
                        // A single item in any other state opens its URL on tap and shows its own
                        // duration.
                        mediaItemData.element.mediaCover?.takeIf { !it.isNullOrBlank() }?.apply {
                            MeetingDetailUtil.loadCover(this, DrawableRes4.meeting_default_cover_new, cellView?.findViewById<ImageView>(ViewIds3.record_cover))
                        } ?: cellView?.findViewById<ImageView>(ViewIds3.record_cover)?.setBackground(WwUtil.getDrawableSafe(
                                DrawableRes4.meeting_default_cover_new))
                        cellView?.findViewById<LinearLayout>(ViewIds3.record_content_layout)?.apply {
                            setOnClickListener {
                                onMediaUrlClick(mediaItemData, cellData, context, it)
                            }
                        }
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.apply {
                            visibility = View.GONE
                        }
                        // Only hosts and co-hosts see the access row. Everyone else has it hidden.
                        if (isOwnHost() || isCoHost()) {
                            WwLog.logDebug("MeetingInfoDetailViewModelV2", "mediaAuthType", "mediaAuthType", accessLevel, "notAllowShare", mediaItemData.element!!.notAllowShare)
                            //增加一层限制，如果不允许外部分享的则认为是私有
                            if (mediaItemData.element!!.notAllowShare) {
                                cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
                                cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_bottom_title)?.apply {
                                    visibility = View.VISIBLE
                                    text = WwUtil.getStringRes(StringRes8.meeting_record_not_allow_share)
                                }
                            } else {
                                cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.VISIBLE }
                                adjustRecordLayoutTop(cellView, 4f)
                                // useAccessLevelText picks the text derived from accessLevel.
                                // Otherwise the server's mediaAuthTypeText is shown and
                                // accessLevel becomes 0, or the row is hidden when that text is
                                // blank.
                                if (useAccessLevelText()) {
                                    cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_auth_text)?.apply {
                                        text = MeetingDetailUtil.getAuthTypeText(accessLevel)
                                    }
                                } else {
                                    val authText = mediaItemData.element!!.mediaAuthTypeText?.takeIf {
                                        !it.isNullOrBlank()
                                    }?.let {
                                        cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.VISIBLE }
                                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_auth_text)?.apply { text = it }
                                        authTypeText = it
                                        accessLevel = 0
                                    }
                                    if (authText == null) {
                                        WwLog.logDebug("MeetingInfoDetailViewModelV2", "mediaAuthTypeText is empty!")
                                        cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
                                        adjustRecordLayoutTop(cellView, 0f)
                                    }
                                }
                            }

                        } else {
                            cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply { visibility = View.GONE }
                        }
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_transcoding_tip)?.visibility = View.GONE
                        cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.visibility = View.VISIBLE
                        cellView?.findViewById<ProgressBar>(ViewIds3.record_progress)?.visibility = View.GONE
                        cellView?.findViewById<ImageView>(ViewIds3.record_duration_bg)?.apply {
                            background = WwUtil.getDrawableSafe(DrawableRes4.record_duration_bg)
                        }
                        cellView?.findViewById<ConfigurableTextView>(ViewIds3.record_duration)?.apply {
                            text = MeetingDetailUtil.formatDuration(mediaItemData.element!!.mediaDuration)
                        }
                        // The access row hands the same Ref to onMediaAccessClick, so the change
                        // applies to the item shown.
                        cellView?.findViewById<LinearLayout>(ViewIds3.record_auth_layout)?.apply {
                            setOnClickListener {
                                onMediaAccessClick(this_, context, cellData, mediaItemData, it)
                            }
                        }
                    }
                }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Runs only when isEditable was set, as the attender click handlers do before opening the
        // member list.
        if (isEditable) {
            WwUtil.getSingletonHelper().updateMeetingRecord(
                    MeetingSession.sessionKey(), MeetingSession.sessionType(), 0, 0, detailData?.recordItem())
            // For meetingType 1, subMeetingId is cleared unless this page shows or edits a
            // sub-meeting.
            if (detailData?.recordItem()?.meetingType == 1 &&
                !isSubMeetingDetail() &&
                !isSubMeetingEdit())
            {
                param.subMeetingId = ""
            }

            // The flag is reset before the reload, so the push happens once for each visit.
            isEditable = false
            refreshData()
        }
    }

    /**
     * 返回会议时间段描述文本，格式为：开始时间 - 结束时间 + 持续时长（时长为 0 时不显示）
     *
     * 开始与结束时间相同时返回空串
     *
     * @return
     */
    fun getTimeRangeText(): String {
        val item = detailData?.meetingItem
        // With no selfflow, both ends are null, so they compare equal and the result is empty.
        val duration = item?.selfflow?.duration ?: 0L
        return if (item?.selfflow?.firstBegin == item?.selfflow?.lastEnd) {
            ""
        } else {
            // Seconds are converted to milliseconds. firstBegin 3600 and lastEnd 7200 with
            // duration 3600 give the start time, the end hour and minute, then
            // formatDuration(3600), which uses the hour format with 1.0.
            val startTimeMs = item?.selfflow?.firstBegin?.times(1000) ?: 0L
            val endTimeMs = item?.selfflow?.lastEnd?.times(1000) ?: 0L
            val durationStr = if (duration != 0L) formatDuration(duration) else ""

            // 时间片段
            "${formatMeetingTime(startTimeMs)} - ${
                AppointmentManager.get().getEndTimeHourMin(startTimeMs, endTimeMs)
            }$durationStr"
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the observer registered in init.
        MeetingPluginService.getService()?.removeSaasObserver(saasObserver)
    }

    /**
     * 获取头像 url，最多 5 个，无头像时为空串
     *
     * @return 当前页面头像 url
     */
    fun getAvatarUrls(): List<String> {
        val avatarUrls = mutableListOf<String>()
        // A known user gives headUrl. An attendee with vid 0 and an imageUrl gives that URL. Next
        // comes avatarUrl, replaced by an empty string when useDefaultAvatar is set. Anything else
        // adds an empty string.
        attendeeList.orEmpty().forEach { item ->
            if (item.user != null) {
                item.user?.let { user -> avatarUrls.add(user.headUrl) }
            } else if (!item.imageUrl.isNullOrEmpty() && item.attendee?.vid == 0L) {
                avatarUrls.add(item.imageUrl.toString())
            } else if (!item.avatarUrl.isNullOrEmpty()) {
                if (item.useDefaultAvatar) {
                    avatarUrls.add("")
                } else {
                    avatarUrls.add(item.avatarUrl.toString())
                }
            } else {
                // 缺省头像
                avatarUrls.add("")
            }
        }
        // Keeps only the first five, in attendeeList order.
        return avatarUrls.take(5)
    }

    fun getDecodedRoomPassword() : String {
        val originalPassword = detailData?.meetingItem?.roomPassword
        // roomPassword is Base64 text; the decoded bytes are read as UTF-8.
        return StringUtil2.utf8String(Base64.decode(originalPassword ?: "", Base64.DEFAULT))
    }

    fun showMoreMenu(view: View) {
        // Before the data loads, or when the menu has no items, nothing opens.
        val tmItem = detailData?.meetingItem ?: return
        val dataList: List<DropdownMenu.ItemData> =
            MeetingDetailUtil.buildMoreMenuItems(
                MeetingDetailUtil.MoreMenuParams(
                    tmItem = tmItem,
                    meetingStatus = meetingStatus,
                    isQuickMeeting = isQuickMeeting(),
                    isExternalMeeting = isExternalSource(),
                    fromWhere = getFromWhere(),
                    isDeleted = detailData?.meetingItem?.deleted ?: false,
                    isNotificationPortalShown = isNotificationPortalShown()
                ))

        if (dataList.isEmpty()) return

        //弹窗
        DropdownMenu(view.context, WwUtil.dpToPxInt(50f))
            .apply {
                setItems(dataList)
                // Selections go to onMoreMenuItemClick with the record captured when the menu
                // opened.
                setOnItemClickListener { parent, itemView, position, id ->
                    onMoreMenuItemClick(this@MeetingInfoDetailViewModelV2, tmItem, view, parent, itemView, position, id)
                }
                show(view)
            }
    }

    /**
     * 根据会议状态构建复制按钮的文本数据
     * @param meetingType 会议状态
     * @param isLastCell 是否为最后一项，最后一项右侧留出边距
     * @return 复制按钮的文本数据
     */
    private fun buildStatusTextData(
        meetingType: MeetingStatusType,
        isLastCell: Boolean = false
    ): TextViewData {
        // Only in-progress meetings get the highlight background, icon and text color. Every other
        // status uses the tinted normal look.
        val backgroundId = when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE -> DrawableRes4.copy_text_bg
            MeetingStatusType.MEETING_PROGRESS_TYPE -> DrawableRes4.copy_text_bg_highlight
            else -> DrawableRes4.copy_text_bg
        }
        val copyIcon = when (meetingType) {
            MeetingStatusType.MEETING_UNSTART_TYPE ->
                ImageUtils.tint(WwUtil.getDrawable(DrawableRes4.copy_icon), WwUtil.getColor(ColorRes8.normal_tint))
            MeetingStatusType.MEETING_PROGRESS_TYPE -> WwUtil.getDrawable(DrawableRes4.copy_icon_highlight)
            else -> ImageUtils.tint(WwUtil.getDrawable(DrawableRes4.copy_icon), WwUtil.getColor(ColorRes8.normal_tint))
        }
        val content = WwUtil.getString(StringRes8.copy)
        val background = WwUtil.getDrawable(backgroundId)
        // The button is 64 × 62 dp with 12 dp of left padding. Only the last cell gets 20 dp of
        // right padding.
        val textPaddingRight = if (isLastCell) 20 else 0
        val padding = Rect(
            dpToPx(12),
            dpToPx(0),
            dpToPx(textPaddingRight),
            dpToPx(0)
        )
        // 进行中会议为高亮文字
        val textColor = WwUtil.getColor(
            when (meetingType) {
                MeetingStatusType.MEETING_PROGRESS_TYPE -> ColorRes8.highlight
                else -> ColorRes8.normal_tint
            }
        )
        val copyTextData = TextViewData(
            content,
            12,
            textColor,
            Gravity.CENTER,
            padding = padding,
            width = WwUtil.dpToPxInt(64f),
            height = WwUtil.dpToPxInt(62f),
            background = background,
            clickListener = View.OnClickListener { view -> onCopyClick(this, view) }
        )
        copyTextData.applyConfig {
            icon = copyIcon
        }
        return copyTextData
    }

    /**
     * Room 0 uses the user's own display name. Any other room asks for the contact's name in that
     * room's conversation and falls back to the user's name.
     */
    private suspend fun getDisplayNameAsync(user: User, roomId: Long): CharSequence = suspendCoroutine { continuation ->
        var displayName = ""
        if (roomId == 0L) {
            displayName = user.displayName ?: ""
        } else {
            val contactUser = ConversationManager.get().getUser(user.remoteId)
            displayName = contactUser?.getDisplayName(ConversationID(1, roomId), false) ?: user.displayName ?: ""
        }

        val ssbName = SpannableStringBuilder(displayName)
        // When User.isWeixinXidUser is true, the name gets a colored suffix from StringRes8.wechat
        // and the coroutine resumes at once.
        if (User.isWeixinXidUser(user.remoteId)) {
            ssbName.append(StringUtil.colorize("@${getString3(StringRes8.wechat)}", getColor2(ColorRes8.wechat_suffix)))
            continuation.safeResume(ssbName)
        } else {
            var corpName: String? = null
            // The corp name is read from the cache first, with no callback.
            CorpManager.get().getBriefCorpInfo(user.corpId, true, null)?.let {
                corpName = it.corpName
            }
            // With a cached corp name, the @corp suffix is added only for a positive corp id that
            // differs from the current account's corp.
            if (!corpName.isNullOrEmpty()) {
                // 其他企业的用户在名字后追加企业名
                ssbName.append(
                    if (user.corpId > 0 && user.corpId != AccountManager3.get().corpId) {
                        StringUtil.colorize("@${corpName}", getColor2(ColorRes8.corp_suffix))
                    } else {
                        ""
                    }
                )
                continuation.safeResume(ssbName)
            } else {
                // 无缓存
                if (SaasLoginManager.get().isSaasHalfLogin) {
                    CorpManager.get().getBriefCorpInfoInScene(user.corpId, 0L, 2, SaasCorpInfoCallback(continuation, ssbName, user))
                } else {
                    CorpManager.get().getBriefCorpInfo(user.corpId, false, CorpInfoCallback(user, continuation, ssbName))
                }
            }
        }
    }

    private fun checkRemeetAllowed(context: Context, tmItem: TencentMeetingProtocol.TmMeetingRecordItem?, callBack: (isAllowed: Boolean, scene: Int) -> Unit) {
        // A null record never calls the callback.
        if (tmItem == null) return

        // meetingType 1 reports the unsigned meeting id and calls back with (true, 2). Any other
        // type calls back with (false, 0).
        if (tmItem.meetingType == 1) {
            val meetingId = tmItem.meetingId.toUnsignedString()
            SS.report(79506198, "nmeeting_detail_edit_remeet", 1L, meetingId ?: "")
            callBack(true, 2)
        } else {
            callBack(false, 0)
        }
    }

    private fun buildHeaderCells(): List<ListItemData>? {
        val creator = currentUser
        val iconAfterList: ArrayList<ListItemData> = arrayListOf()

        val padding = Rect(dpToPx(0), dpToPx(0), dpToPx(6), dpToPx(0))
        // An external creator gets the default avatar, and taps go to onHeadClick.
        if (isExternalCreator()) {
            iconAfterList.add(
                ListItemData(
                    imageUrl = "",
                    iconId = DrawableIds.default_avatar,
                    sizeWidth = dpToPx(24),
                    sizeHeight = dpToPx(24),
                    padding = padding,
                    click = View.OnClickListener { view -> onHeadClick(this, view) }
                )
            )
        } else {
            val creatorId = detailData?.meetingItem?.creatorVid ?: 0L
            // An internal creator with creatorVid below 0 gives null, which removes the creator
            // row.
            if (creatorId < 0L) {
                return null
            }
            // The creator's headUrl, or an empty string when no creator is loaded. Taps go to
            // onCreatorHeadClick.
            val avatarUrl = creator?.headUrl
            iconAfterList.add(
                ListItemData(
                    imageUrl = avatarUrl ?: "",
                    iconId = DrawableIds.default_avatar,
                    sizeWidth = dpToPx(24),
                    sizeHeight = dpToPx(24),
                    padding = padding,
                    click = View.OnClickListener { view -> onCreatorHeadClick(this, view) }
                )
            )
        }
        return iconAfterList
    }

    private fun buildConvertCell(section: Int, meetingType: MeetingStatusType): CellData? {
        // 转写链接为空时，不显示会议转写
        val isInvalid = detailData?.meetingItem?.speechConvertUrl?.length == 0
        if (isInvalid) {
            return null
        }
        // 仅创建者可见
        val isCreator = detailData?.meetingItem?.creatorVid == AccountManager3.get().currentVid
        if (!isCreator) {
            return null
        }
        val cls = WwUtil.getColor(ColorRes8.normal_tint)
        val imageRes = WwUtil.getDrawableWithDefaultTint(DrawableRes4.transcript_icon, cls)
        val icon = ListItemData(resId = imageRes, color = cls, sizeWidth = dpToPx(20), sizeHeight = dpToPx(20), padding = textPadding, margin = bodyPadding)
        val stringRes = WwUtil.getString(StringRes8.transcript_detail)
        val textData = TextViewData(stringRes, textColor = cls, margin = bodyPadding, padding = valuePadding)
        val data: BaseCellData = PhotoTextCellData("", icon, textData)
        // A tap opens the transcript through onTranscriptDetailClick.
        data.addClickListener(View.OnClickListener { view -> onTranscriptDetailClick(this, view) })
        data.cellViewData.setBackgroundColor(getColor2(ColorRes8.cell_background))
        data.cellStyle.setDivider(RecyclerDivider.create(dpToPx(24), dpToPx(24), WwUtil.getColor(ColorRes8.divider)))
        return data
    }

    private fun buildEnterMeetingCell(): CellData {
        var textColor = WwUtil.getColor(ColorRes8.highlight)
        var cellBg = WwUtil.getColor(ColorRes8.button_background)
        // While in progress, the button switches to the highlight background with the highlight
        // text color. Otherwise it shows highlight text on the button background.
        if (meetingStatus == MeetingStatusType.MEETING_PROGRESS_TYPE) {
            cellBg = WwUtil.getColor(ColorRes8.highlight)
            textColor = WwUtil.getColor(ColorRes8.highlight_text)
        }
        val buttonConfig = ButtonConfig(
            text = WwUtil.getString(StringRes8.meeting_info_detail_enter),
            margin = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
            heightDimenId = DimenRes5.button_height,
            backgroundColor = cellBg,
            textColor = textColor,
            onClickListener = View.OnClickListener { view -> onWebinarJoinClick(this, view) }
        )
        val data: BaseCellData = MultiButtonCellData(
            key = "notAttenderCellData",
            config = buttonConfig
        )
        val cellViewData = data.cellViewData
        // 40 dp of padding at top and bottom, like the other header button rows.
        cellViewData.setPadding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
        return data
    }

    private fun buildAddMemberCell(section: Int, meetingType: MeetingStatusType): CellData? {
        // 预约或已取消的会议不显示
        if (meetingType == MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE
            || meetingType == MeetingStatusType.MEETING_CANCELED_TYPE
        ) {
            return null
        }
        // Builds the minutes row: a 20 dp icon and a label, with taps going to onMinuteClick.
        val cls = WwUtil.getColor(ColorRes8.normal_tint)
        val imageRes = WwUtil.getDrawableWithDefaultTint(DrawableRes4.minute_icon, cls)
        val icon = ListItemData(resId = imageRes, color = cls, sizeWidth = dpToPx(20), sizeHeight = dpToPx(20), padding = textPadding, margin = bodyPadding)
        val stringRes = WwUtil.getString(StringRes8.minute)
        val textData = TextViewData(stringRes, textColor = cls, margin = bodyPadding, padding = valuePadding)
        val data: BaseCellData = PhotoTextCellData("", icon, textData)
        data.addClickListener(View.OnClickListener { view -> onMinuteClick(this, view) })
        data.cellViewData.setBackgroundColor(getColor2(ColorRes8.cell_background))
        data.cellStyle.setDivider(RecyclerDivider.create(dpToPx(24), dpToPx(24), WwUtil.getColor(ColorRes8.divider)))
        return data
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
            // Taps go to the companion's onChatClick, which receives this view model and the view.
            setOnCellClickListener(::onChatClick)
        }
    }

    /**
     * 页面参会信息
     */
    fun createAttendInfoCell(data: MultiButtonParamsData): ButtonOptions {
        val instanceType = detailData?.recordItem?.instanceType
        val meetingDetail = detailData?.recordItem

        // With the enter-process check on, an in-progress meeting gets the not-in-range tip icon.
        // Every other case gets the arrow icon.
        val leftMenu = when {
            data.isNeedCheckEnterProcess -> {
                when (meetingStatus) {
                    MeetingStatusType.MEETING_PROGRESS_TYPE -> DrawableRes4.icon_meeting_not_enter_range_tip
                    else -> DrawableRes4.ww_common_ic_menujiantou
                }
            }
            else -> DrawableRes4.ww_common_ic_menujiantou
        }

        // The button is returned at once with empty text. Its text is bound later, when
        // resolveMeetingAttendStatus completes.
        val model = ButtonOptions(
            text = "",
            multiUserIconSize = WwUtil.dpToPxInt(62.0f)

        )

        TencentMeetingHelper.resolveMeetingAttendStatus(
            instanceType,
            meetingCode = meetingDetail?.meetingCode,
            meetingId = meetingDetail?.meetingId
        ).done {
            if (data.isMeetingEnterEnable) {
                // The resolved status and the chosen icon id reach bindEnterTextData as its
                // meetingStatus and accessLevel arguments.
                bindEnterTextData(meetingDetail, model, this, data, leftMenu, it)
            }
        }
        return model
    }

    fun getPhoneNumber(phoneInfoItem: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem): String {
        // shortTel is preferred. Without it, tel is cut at its first comma, so "123,456" gives
        // "123", and a missing tel gives an empty string.
        if (phoneInfoItem.shortTel.isNullOrEmpty()) {
            return phoneInfoItem.tel?.substringBefore(",") ?: ""
        }
        return phoneInfoItem.shortTel
    }

    /**
     * 会议主题
     */
    fun createThemeCell(meetingType: MeetingStatusType): CellData {
        // Webinars get a one-line title with a 264 dp minimum height plus a subtitle with an
        // arrow. Normal meetings get only the title at size 26. Both use cellOffset as the
        // background.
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
        // The start-chat text appears only when both roomId and localRoomid are 0; otherwise the
        // enter-chat text is used.
        val isLocalRoom =
            detailData?.recordItem?.roomId == 0L && detailData?.recordItem?.localRoomid == 0L
        return if (isLocalRoom) {
            WwUtil.getStringRes(StringRes8.detail_start_chat)
        } else {
            WwUtil.getStringRes(StringRes8.detail_enter_chat)
        }
    }

    fun getInviteeAvatarUrls(): List<String> {
        // Same rules as getAvatarUrls, but over getAttendees(), with customAvatarUrl used for
        // attendees whose vid is 0.
        val attendees = this.getAttendees()
        val headurls = ArrayList<String>()

        for (item in attendees.orEmpty()) {
            if (item.user != null) {
                item.user?.let { headurls.add(it.headUrl) }
                continue
            }

            val userId = item.customAvatarUrl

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

        // Keeps the first five.
        val size = Math.min(headurls.size, 5)
        for (i in 0 until size) {
            newHeadurls.add(headurls[i])
        }

        return newHeadurls
    }

    fun createMeetingTimeCell(meetingType: MeetingStatusType): CellData {

        // Text from formatTime(0L). Its data id is what initHeaderByTypeV2 searches for when it
        // adds the bottom margin.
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
        // duration is in seconds. 3600 and above gives hours to one decimal: 5400 gives
        // round(15.0) / 10F = 1.5.
        return when {
            duration >= 3600 -> {
                val hourf = Math.round(1.0f * duration / 3600 * 10) / 10F
                WwUtil.formatStringRes(StringRes8.meeting_hour_format, "$hourf")
            }
            duration >= 60 -> {
                // 分钟数按整数显示
                val minr = Math.round(1.0f * duration / 60 * 10) / 10
                WwUtil.formatStringRes(StringRes8.meeting_minute_format, "$minr")
            }
            else -> {
                WwUtil.formatStringRes(StringRes8.meeting_second_format, "$duration")
            }
        }
    }

    fun getAttendeeAvatarUrls(): List<String> {
        // Same rules as getInviteeAvatarUrls, but over the attendees not found in
        // inprogressListHis.
        val attendees = this.excludeInProgressAttendees()
        val headurls = ArrayList<String>()

        for (item in attendees.orEmpty()) {
            if (item.user != null) {
                item.user?.let { headurls.add(it.headUrl) }
                continue
            }

            val userId = item.customAvatarUrl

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

        val size = Math.min(headurls.size, 5)
        for (i in 0 until size) {
            newHeadurls.add(headurls[i])
        }

        return newHeadurls
    }

    fun buildColoredText(prefix: String, resId: Int, text: String): SpannableStringBuilder {
        // Colors only the prefix. ("- ", res, "ID") colors the first two characters and leaves
        // "ID" plain.
        val result = SpannableStringBuilder()
        val colorSpan = ForegroundColorSpan(WwUtil.getColorFallback(resId))
        result.append(prefix)
        result.setSpan(colorSpan, 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        result.append(text)
        return result
    }

    /***
     * 更多参会方式：腾讯会议入会、会议号、电话入会，收在一个可折叠的单元格中
     */
    fun moreAttendMethodBodyCellData(
        section: Int,
        meetingType: MeetingStatusType
    ): CellData? {
        // Only unstarted and in-progress meetings get this foldable.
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
        val color02 = ColorRes8.list_bullet

        val showMeetingId = buildColoredText(
            "- ", color02, WwUtil.getStringRes(StringRes8.meeting_info_detail_meeting_id))
        val dialThrough = buildColoredText(
            "- ", color02, WwUtil.getStringRes(StringRes8.meeting_info_detail_enter_by_phone))
        val tencentMeetingEntry = buildColoredText(
            "- ", color02, WwUtil.getStringRes(StringRes8.meeting_info_detail_enter_by_tencent_meeting))
        var hasNexTencentMeetingType = false
        val cellDataMutableList = mutableListOf<BaseCellData>()
        // When the meeting can be joined in the meeting app, an entry row goes first; its tap
        // opens the app schema and reports two events.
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
                // The entry row and the meeting-id row get dividers only when there are phone
                // items after them.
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
                it.setOnCellClickListener { view -> onTencentMeetingEntryClick(view) }
            }.also { cellData ->
                CellConfigurator.config(cellData.cellViewData) {
                    setOnClickListener { view ->
                        MeetingDetailUtil.jumpToTencentMeeting(
                            view.context,
                            detailData?.recordItem()?.jumpTxhySchema?.andriodShchema
                        )
                        SS.report(79506198, "nmeeting_detail_moreway_txjoin_click", 1)
                        SS.report(79506198, "nmeeting_txjoin_click", 1)
                    }
                }
            }
            cellDataMutableList.add(moreDialWays)
        }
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
                    getFormattedMeetingCode(),
                    textColor = WwUtil.getColorFallback(ColorRes8.value_text),
                    margin = locationPadding,
                    padding = textPadding
                )
            )
        ).also { cellData ->
            cellData.cellViewData.setBackgroundColor(
                WwUtil.getColorFallback(ColorRes8.cell_background)
            )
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
                // Tapping the meeting-id row hands the meeting code, or an empty string, to
                // TencentMeetingHelper.onMeetingCodeClick.
                setOnClickListener {
                    val detailMeeting = detailData?.recordItem()
                    val meetingCode = detailMeeting?.meetingCode.orEmpty()
                    TencentMeetingHelper.onMeetingCodeClick(
                        meetingCode, detailData?.recordItem())
                }
            }
        })
        // One row per phone item, with ids "0.2", "1.2" and so on.
        phoneInfo.items.forEachIndexed { phoneIndex, txMeetingPhoneItem ->
            // 只有第一行电话带"电话入会"标题
            val hasTitle = phoneIndex == 0
            val phoneCellData = MultiTextPackedCellData(
                "$phoneIndex.2",
                leftSection = ButtonOptions(
                    if (hasTitle) dialThrough else "",
                    width = itemWidth,
                    margin = locationPadding,
                    padding = bodyPadding
                ),
                rightTitle = ButtonOptions(
                    getPhoneNumber(txMeetingPhoneItem),
                    textColor = WwUtil.getColorFallback(ColorRes8.value_text),
                    margin = locationPadding,
                    padding = textPadding
                ),
                rightSubTitle = ButtonOptions(
                    getPhoneLocationText(txMeetingPhoneItem),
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
                // A long press passes the tel and the displayed number to onPhoneLongClick.
                // Returning false leaves the event unconsumed.
                setOnLongClickListener { view ->
                    onPhoneLongClick(
                        this@MeetingInfoDetailViewModelV2,
                        view.context,
                        getPhoneTel(txMeetingPhoneItem).orEmpty(),
                        getPhoneNumber(txMeetingPhoneItem)
                    )
                    false
                }
            }
            phoneCellData.cellViewData.setBackgroundColor(
                WwUtil.getColorFallback(ColorRes8.cell_background)
            )
            // Inside forEachIndexed the size is always greater than the index, so only the first
            // row gets the divider that starts 120 dp in.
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
        return FoldableCellData(
            moreAttendMethodHeader,
            cellDataMutableList
        ).also { cellData ->
            cellData.cellViewData.setBackgroundColor(
                WwUtil.getColorFallback(ColorRes8.cell_background)
            )
            // On expanding, the foldable is notified to redraw only when the meeting-app entry row
            // exists.
            cellData.setOnFoldListener { expanded ->
                if (expanded && hasNexTencentMeetingType) {
                    cellData.notifyChanged()
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Required overrides
    // -------------------------------------------------------------------------

    fun onInitialized() {
    }

    fun initData() {
    }

    fun onAction(param: String?) {
    }

    /**
     * MeetingInfoDetailRepoV2 loads the data that arrives in transferData.
     */
    override fun createRepo(): DataRepo<DetailListItem, MeetingDetailData> = MeetingInfoDetailRepoV2()

    private var buildingCells = false

    /** The loaded detail becomes the page's: its status is worked out, then its header and sections are built. */
    override fun transferData(data: MeetingDetailData): List<CellData> {
        // Every field pair is filled from the same loaded object before any builder runs, because
        // the builders read both names.
        detailData = data
        mDetailData = data
        attendeeList = data.attendees
        mAttendeeList = data.attendees
        user = data.creator
        currentUser = data.creator
        mCurrentUser = data.creator
        // cellGroup is lateinit. It is created on the first data so that buildSectionedCells can
        // reset it.
        if (!this::cellGroup.isInitialized) cellGroup = AutoPaddingGroup()
        // If notifyDataChanged in updateMeetingStatus leads back into transferData on the same
        // thread, the nested call sees the flag and skips the status update.
        if (!buildingCells) {
            buildingCells = true
            try {
                updateMeetingStatus()
            } finally {
                buildingCells = false
            }
        }
        // Header rows come first, followed by the section rows with a spacer before each non-empty
        // section.
        return initHeaderByTypeV2(meetingStatus) + buildSectionedCells(meetingStatus)
    }

    /** The page loads its detail again when it shows next (after a change made elsewhere). */
    fun setNeedReload(needReload: Boolean) {
        needsRefresh = needReload
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The flag is cleared before refresh, so each request causes a single reload.
        if (needsRefresh) {
            needsRefresh = false
            refresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
        super.onActivityResult(requestCode, resultCode, data, activity)
    }

    // -------------------------------------------------------------------------
    // Producer methods
    // -------------------------------------------------------------------------

    fun jumpToAttachDetail(context: Context, attach: WwOpenapi.RichTextMsgAttach) {
        AttachServiceProvider.getService().jumpToAttachDetail(context, attach)
    }

    fun onItemClick(view: View?) { showMoreMenu(view) }

    /**
     * Returns detailData itself.
     */
    fun getResponse(): MeetingDetailData? = detailData

    fun getUser(): User? = user

    /**
     * The meeting code is formatted by MeetingPermission, and a missing code is passed as an empty
     * string.
     */
    fun getFormattedMeetingCode(): String =
        MeetingPermission.formatMeetingCode(detailData?.data?.meetingCode ?: "")

    /**
     * Entry value from the page params. This class compares it with 0, 2 and 3, and the comments
     * above mark 3 as the search entry.
     */
    fun getFromWhere(): Int = param.fromWhere

    /**
     * Read from the page params, not the loaded data. onEdit and onViewInit use it.
     */
    fun getMeetingRecordItem(): TencentMeetingProtocol.TmMeetingRecordItem? =
        param.tmMeetingRecordItem

    fun isShowNotificationPortal(): Boolean = param.isShowNotificationPortal

    fun getContent(): String = detailData?.data?.content ?: ""

    fun getRichContent(): String = detailData?.data?.richContent ?: ""

    fun getScheduleLocation(): String = StringUtil2.utf8String(detailData?.data?.scheduleLocation)

    fun getMeetingId(): Long = detailData?.data?.meetingId ?: 0L

    fun getInviteCount(): Int = detailData?.data?.inviteList?.size ?: 0

    /**
     * meetingState 1. updateMeetingStatus treats this as a canceled meeting.
     */
    fun isMeetingInProgress(): Boolean =
        detailData?.data?.meetingState == 1

    /**
     * weworkMeetingStatus 3, the value updateMeetingStatus maps to ended.
     */
    fun isWeworkMeetingEnded(): Boolean =
        detailData?.data?.weworkMeetingStatus == 3

    fun isNeedPassword(): Boolean = detailData?.data?.needPassword ?: false

    fun isCreatedFromSchedule(): Boolean = detailData?.data?.createType == 1

    fun isCreatedBySelf(): Boolean {
        // False before data loads.
        val item = detailData?.data ?: return false
        return AccountManager3.getInstance().isSelf(item.creatorVid)
    }

    /**
     * True only when creatorVid is 0 and creatorSource is 1. isExternalSource checks only the
     * source.
     */
    fun isExternalCreator(): Boolean =
        detailData?.data?.creatorVid == 0L &&
        detailData?.data?.creatorSource == 1

    fun isExternalSource(): Boolean = detailData?.data?.creatorSource == 1

    fun setAccessLevel(accessLevel: Int) {
        this.accessLevel = accessLevel
    }

    fun loadSecurityImageThumb(imageView: PhotoImageView?, file: WwOpenapi.SafeFileAttach?, defaultResId: Int) {
        if (file == null) return
        GlobalScope.launch(Dispatchers.Main) {
        }
    }

    // Only touches the page title; no cell is built for any section.
    fun buildSectionCell(section: Int, meetingType: MeetingStatusType): CellData? {
        getPageTitle().length
        return null
    }

    fun changeAccessLevel(activity: Activity?, anchorView: View?, mediaItem: TencentMeetingProtocol.MeetingMediaItem?) {
        // Opens the access dialog with the current level, the meeting and sub-meeting ids, the
        // item's shareId and the pending code.
        MeetingDetailUtil.showAccessLevelDialog(
            activity,
            accessLevel,
            detailData?.data?.meetingId,
            detailData?.data?.currentSubMeetingId,
            mediaItem?.shareId ?: "",
            pendingAccessCode,
            object : AccessChangeCallback {
                override fun onResult(code: Int, data: AccessChangeResult?, errorMeg: String?) {
                    // Only code 0 with data changes state: it stores the new level, puts its text
                    // (or the default) on the anchor when that is a TextView, and clears the
                    // pending code.
                    if (code == 0 && data != null) {
                        SS.reportCount(79506198, "nmeeting_acess_change", 3)
                        setAccessLevel(data.accessLevel)
                        (anchorView as? TextView)?.text =
                            data.text ?: WwUtil.getString(StringRes8.meeting_access_default)
                        pendingAccessCode = null
                    }
                }
            }
        )
    }

    /**
     * The rule is formatted with the flag set to false.
     */
    fun getPeriodRuleText(rule: TencentMeetingProtocol.PeriodMeetingRule): String =
        PeriodRuleFormatter.format(rule, false)

    /**
     * The phone item's location is formatted into the location string.
     */
    fun getPhoneLocationText(phoneInfoItem: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem): String =
        WwUtil.getString(StringRes8.meeting_phone_location, phoneInfoItem.location)

    fun getPhoneTel(phoneInfoItem: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem): String? =
        phoneInfoItem.tel

    /**
     * Only text is required; the tap comes as onClick (or onClickListener, the join row's name). The enter
     * display and the enter-process check both default to true.
     */
    data class MultiButtonParamsData(
        val text: CharSequence,
        val buttonStyle: Int = 0,
        val textColor: Int? = null,
        val background: Drawable? = null,
        val onClick: View.OnClickListener? = null,
        val addConfig: ((View) -> Unit)? = null,
        val button1: ButtonOptions? = null,
        val button2: ButtonOptions? = null,
        val button3: ButtonOptions? = null,
        val button4: ButtonOptions? = null,
        val button5: ButtonOptions? = null,
        val isNeedShowEnter: Boolean = true,
        val isNeedCheckEnterProcess: Boolean = true,
        val textSize: Int? = null,
        val bgDrawable: Drawable? = null,
        val leftButtonCellOptions: ButtonOptions? = null,
        val rightButtonCellOptions: ButtonOptions? = null,
        val onClickListener: View.OnClickListener? = onClick,
    )
}
