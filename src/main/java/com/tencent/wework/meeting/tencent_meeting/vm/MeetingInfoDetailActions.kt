package com.tencent.wework.meeting.tencent_meeting.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.list.datalist.celldata.AllButtonCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.resumeSafely
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.GrandLogin
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingInfoMemberViewModel
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.User
import kotlin.coroutines.Continuation
import unnamed.AccountManager3
import unnamed.AppointmentManager
import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CellViewData
import unnamed.ColorRes
import unnamed.ColorRes8
import unnamed.CorpManager
import unnamed.DialogHelper2
import unnamed.MeetingHomeLauncher
import unnamed.MeetingIdFormatter
import unnamed.StringRes8
import unnamed.ToastUtil
import unnamed.Updatable
import unnamed.WwLog
import unnamed.config

// The meeting detail page's taps and the cells it builds from its own parts: a join, a copy, a call, the
// members list, the record and the delete answers, under the names the page calls them by.

private const val TAG = "MeetingInfoDetailViewModelV2"

// -------- the record's parts --------

/** A quick meeting is one started at once (create type 2) rather than booked ahead. */
fun MeetingInfoDetailViewModelV2.isQuickMeeting(): Boolean = detailData?.recordItem?.createType == 2

/** The account made the meeting, so it hosts it. */
fun MeetingInfoDetailViewModelV2.isOwnHost(): Boolean = isCreatedBySelf()

/** The account may manage the meeting's recording without having made it (a co-host has the record right). */
fun MeetingInfoDetailViewModelV2.isCoHost(): Boolean =
    !isOwnHost() && isCurrentUserInMeeting() && MeetingDetailUtil.hasRecordRight(detailData?.recordItem)

/** The recording's access text is made from the page's access level while the level is one the page knows. */
fun MeetingInfoDetailViewModelV2.useAccessLevelText(): Boolean = accessLevel != 0

/** The page shows one occurrence of a recurring meeting (it was opened with that occurrence's id). */
fun MeetingInfoDetailViewModelV2.isSubMeetingDetail(): Boolean = !param.subMeetingId.isNullOrEmpty()

/** The occurrence shown is being changed on its own (the page was opened from the change of one occurrence). */
fun MeetingInfoDetailViewModelV2.isSubMeetingEdit(): Boolean = isSubMeetingDetail() && isEditable

/** The wrapped meeting info shows the recording itself, so the page's own record cell stays out. */
fun MeetingInfoDetailViewModelV2.isShowWrappedMeetingInfoEnableNewVersion(): Boolean = MeetingDetailUtil.useSpecialFooter()

fun MeetingInfoDetailViewModelV2.isNotificationPortalShown(): Boolean = isShowNotificationPortal()

fun MeetingInfoDetailViewModelV2.refreshData() = refresh()

fun MeetingInfoDetailViewModelV2.getAttendees(): List<unnamed.AttendeeItem>? = attendeeList

val MeetingInfoDetailViewModelV2.content: String get() = getContent()
val MeetingInfoDetailViewModelV2.richContent: String get() = getRichContent()

/** The entry shows only while entering is on offer. */
val MeetingInfoDetailViewModelV2.MultiButtonParamsData.isMeetingEnterEnable: Boolean get() = isNeedShowEnter

/** The meeting's time as the page writes it (the time given is not used: the record's own times are). */
fun MeetingInfoDetailViewModelV2.formatTime(time: Long): String = buildMeetingTimeDesc(time)

/** The conversation's read anchor: the page is opened again at it. */
fun MeetingInfoDetailViewModelV2.updateReadAnchor(anchor: Long) {
    conversationId = anchor
    param.readedAnchor = anchor
}

fun MeetingInfoDetailViewModelV2.toCellData(cell: CellData): CellData = cell

/** The page's title: the meeting's subject. */
fun MeetingInfoDetailViewModelV2.getPageTitle(): String = MeetingDetailUtil.getMeetingTitle(detailData)

fun MeetingInfoDetailViewModelV2.showMoreMenu(view: View?) {
    view?.let { showMoreMenu(it) }
}

/** The page's bottom bar shows or hides with its row. */
fun View.setBottomBarVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun MeetingInfoDetailViewModelV2.getPhoneTel(item: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem?): String? =
    item?.let { getPhoneTel(it) }

fun MeetingInfoDetailViewModelV2.getPhoneNumber(item: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem?): String =
    item?.let { getPhoneNumber(it) }.orEmpty()

fun MeetingInfoDetailViewModelV2.getPhoneLocationText(item: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem?): String =
    item?.let { getPhoneLocationText(it) }.orEmpty()

// -------- joining --------

/** Enters the meeting by its number (and the password given, when it asks one). */
fun MeetingInfoDetailViewModelV2.joinMeeting(password: String? = null) {
    val item = detailData?.recordItem ?: getMeetingRecordItem() ?: return
    val context: Context = WwUtil.getTopActivity() ?: WwUtil.appContext
    WwLog.logDebug(TAG, "joinMeeting", MeetingIdFormatter.format(item.meetingId), password != null)
    if (password != null) item.roomPassword = password
    MeetingHomeLauncher.get().enterMeeting(context, item.meetingCode ?: "", item.meetingId, item.meetingConvid)
}

/** A tap on a join button: the password is asked first when the meeting has one. */
fun MeetingInfoDetailViewModelV2.onJoinClick(view: View) = MeetingInfoDetailViewModelV2.onJoinMeetingClick(this, view)

fun MeetingInfoDetailViewModelV2.onShareAndJoinClick(view: View) = onJoinClick(view)

/** One who is not a member leaves the page. */
fun MeetingInfoDetailViewModelV2.onNotAttenderClick(view: View) {
    (view.context as? Activity)?.finish()
}

fun MeetingInfoDetailViewModelV2.onTencentMeetingEntryClick(view: View) {
    MeetingDetailUtil.jumpToTencentMeeting(view.context, detailData?.recordItem?.jumpTxhySchema?.andriodShchema)
}

fun MeetingInfoDetailViewModelV2.onMeetingIdCellClick(view: View) = showCopyDialog(view.context, getFormattedMeetingCode())

/** Adds members: the members page of the meeting. */
fun MeetingInfoDetailViewModelV2.onMemberHeaderClick(view: View) = MeetingInfoDetailViewModelV2.onAttenderClick(this, view)

// -------- the header buttons --------

/** The share button beside the join button. */
fun MeetingInfoDetailViewModelV2.buildPrimaryButtonOptions(type: MeetingInfoDetailViewModelV2.MeetingStatusType): ButtonOptions =
    shareTextData(type, false)

/** The add-member button; none where members may not be added. */
fun MeetingInfoDetailViewModelV2.buildSecondaryButtonOptions(type: MeetingInfoDetailViewModelV2.MeetingStatusType): ButtonOptions? =
    addMemberTextData(type, false, false)

fun MeetingInfoDetailViewModelV2.createMemberOptions(type: MeetingInfoDetailViewModelV2.MeetingStatusType, isHeaderV3: Boolean, isFirstItem: Boolean) =
    addMemberTextData(type, isHeaderV3, isFirstItem)

fun MeetingInfoDetailViewModelV2.createButtonOptions(type: MeetingInfoDetailViewModelV2.MeetingStatusType) = shareTextData(type, true)

fun MeetingInfoDetailViewModelV2.buildAllButtonCell(data: MeetingInfoDetailViewModelV2.MultiButtonParamsData): AllButtonCellData =
    buildShareAddMemberAndJoinCellData(data)

/** The join button of a meeting not started: the header's background behind white text. */
val MeetingInfoDetailViewModelV2.headerButtonCellDataV2Action2: (ButtonConfig) -> Unit
    get() = { it.backgroundColor = WwUtil.getColorFallback(ColorRes.headerProgressBackground) }

/** The join button of a schedule's meeting: greyed, as it may not be changed here. */
val MeetingInfoDetailViewModelV2.headerButtonCellDataV2Action12: (ButtonConfig) -> Unit
    get() = { it.backgroundColor = WwUtil.getColorFallback(ColorRes8.normal_tint) }

/** The header row takes the header's colour. */
val MeetingInfoDetailViewModelV2.headerButtonCellDataV2Action3_1: (CellViewData) -> Unit
    get() = { it.setBackgroundColor(contentHeight) }

val MeetingInfoDetailViewModelV2.headerButtonCellDataV2Action7_1: (CellViewData) -> Unit
    get() = { it.setBackgroundColor(contentHeight) }

fun MeetingInfoDetailViewModelV2.shareAndJoinButtonStyle(): (ButtonConfig) -> Unit = {
    it.backgroundColor = WwUtil.getColorFallback(ColorRes8.button_background)
}

/** The V3 header's add-member button: selected when it is the first of the row for the page's status. */
fun MeetingInfoDetailViewModelV2.headerV3Style(type: MeetingInfoDetailViewModelV2.MeetingStatusType?, isFirstItem: Boolean): (TextView) -> Unit = {
    it.isSelected = isFirstItem && type == meetingStatus
}

fun MeetingInfoDetailViewModelV2.headerV3TextStyle(): (ButtonOptions) -> Unit = {
    it.width = dpToPx(64)
    it.height = dpToPx(62)
}

/** The enter text of a meeting under way (status 1 to 4): the enter wording in the highlight colour. */
val buildEnterTextDataAction1: (ButtonOptions) -> Unit = {
    it.text = WwUtil.getString(StringRes8.meeting_info_detail_enter)
    it.textColor = WwUtil.getColorFallback(ColorRes8.highlight)
}

fun buildEnterTextDataAction2(status: Int, vm: MeetingInfoDetailViewModelV2, data: MeetingInfoDetailViewModelV2.MultiButtonParamsData): (TextView) -> Unit = { view ->
    view.isEnabled = status != 4 || !vm.isWeworkMeetingEnded()
    view.setOnClickListener { v -> data.onClick?.onClick(v) ?: vm.enterMeeting(v.context) }
}

/** Outside those statuses the text takes the data's own wording, with the icon given beside it. */
fun buildEnterTextDataAction3(icon: Int, data: MeetingInfoDetailViewModelV2.MultiButtonParamsData): (ButtonOptions) -> Unit = {
    it.text = data.text
    data.textColor?.let { color -> it.textColor = color }
    if (icon != 0) it.iconDrawable = WwUtil.getDrawableSafe(icon)
}

fun buildEnterTextDataAction4(data: MeetingInfoDetailViewModelV2.MultiButtonParamsData): (TextView) -> Unit = { view ->
    data.background?.let { view.background = it }
    view.setOnClickListener { v -> data.onClick?.onClick(v) }
}

// -------- the sections the page builds from its parts --------

/** The first section: the recording of an ended or cancelled meeting. */
fun MeetingInfoDetailViewModelV2.buildHeaderCell(type: MeetingInfoDetailViewModelV2.MeetingStatusType): CellData? = createMeetingRecordCell(type)

/** The meeting's notes under the header. */
fun MeetingInfoDetailViewModelV2.buildSectionHeader(section: Int, type: MeetingInfoDetailViewModelV2.MeetingStatusType): CellData? =
    noteBodyCellData(section, type)

/** The wrapped footer: the V3 header's share, add-member and join row. */
fun MeetingInfoDetailViewModelV2.buildSpecialFooterCell(): CellData? = headerButtonCellDataV3()

/** The other ways to join (the meeting app, the number, the phone numbers). */
fun MeetingInfoDetailViewModelV2.buildMeetingCells(section: Int, type: MeetingInfoDetailViewModelV2.MeetingStatusType): CellData? =
    moreAttendMethodBodyCellData(section, type)

/** A webinar lists its invited and joined members in a section of their own. */
fun MeetingInfoDetailViewModelV2.buildWebinarSection(type: MeetingInfoDetailViewModelV2.MeetingStatusType): List<CellData> =
    if (pageSubType == MeetingInfoDetailViewModelV2.PageSubType.WEBINAR_TYPE) buildInfoCells().orEmpty() else emptyList()

/** An ended meeting's members: who was invited and who joined. */
fun MeetingInfoDetailViewModelV2.buildEndedCells(): List<CellData>? = buildInfoCells()

/** A cancelled meeting's members: the attendance summary. */
fun MeetingInfoDetailViewModelV2.buildCancelledCells(): List<CellData>? = buildAttenderCellData()

/** The cancelled meeting's own row: it says the meeting is cancelled, with the way to delete it. */
fun MeetingInfoDetailViewModelV2.buildCanceledCell(section: Int, type: MeetingInfoDetailViewModelV2.MeetingStatusType): CellData? {
    if (type != MeetingInfoDetailViewModelV2.MeetingStatusType.MEETING_CANCELED_TYPE) return null
    return TextCellData(ButtonOptions(text = WwUtil.getString(StringRes8.meeting_cancelled), textSize = 15,
        textColor = WwUtil.getColorFallback(ColorRes.bottomButtonText), padding = bodyPadding,
        onClick = { view -> showRecordItemDialog(view.context, detailData?.recordItem) }))
}

/** The page's look: its background, its header's colour and its top bar. */
class MeetingPageViewData(private val vm: MeetingInfoDetailViewModelV2) : Updatable {
    fun setBackgroundColor(color: Int) = vm.fragmentStyle.setBackgroundColor(color)

    fun setHeaderColor(color: Int) = vm.fragmentStyle.setContentHeight(color)

    fun getTopBarData(): TopBarData = TopBarData()

    inner class TopBarData {
        fun updateTopBarView(block: TopBarView.() -> Unit) {
            vm.fragmentStyle.topBar().config(block)
        }
    }

    override fun refresh() = vm.notifyDataChanged()
}

fun MeetingInfoDetailViewModelV2.getPageViewData(): MeetingPageViewData = MeetingPageViewData(this)

/** Opens a page from this one (for its answer when a request code is given). */
fun MeetingInfoDetailViewModelV2.startActivity(intent: Intent, requestCode: Int = -1) {
    val activity = WwUtil.getTopActivity()
    when {
        activity != null && requestCode >= 0 -> activity.startActivityForResult(intent, requestCode)
        activity != null -> activity.startActivity(intent)
        else -> WwUtil.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The page of a schedule's attendees: the members list of the schedule's people. */
class AttenderListActivity_Params(private val schedule: CalendarCgi.ScheduleDetail) {
    fun toIntent(): Intent = CommonDataListFragment.obtainIntent(WwUtil.appContext, MeetingInfoMemberViewModel::class.java) { intent ->
        MeetingInfoMemberViewModel.fill(intent, schedule.attendees.orEmpty().filterNotNull().map {
            unnamed.AttendeeItem(it, null, it.name, String(it.email ?: ByteArray(0), Charsets.UTF_8))
        })
    }
}

// -------- the record --------

/** Moves the record's text block down while the access row shows above it (dp), back up when it is hidden. */
fun MeetingInfoDetailViewModelV2.adjustRecordLayoutTop(view: View?, topDp: Float) {
    val content = view?.findViewById<View>(unnamed.ViewIds3.record_content_layout) ?: return
    val lp = content.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin = WwUtil.dpToPxInt(topDp)
    content.layoutParams = lp
}

/** Several recordings: each one's title as a sheet, a tap opens that recording. */
fun MeetingInfoDetailViewModelV2.onMultiRecordClick(context: Activity, media: TencentMeetingProtocol.MeetingMedia, view: View) {
    val builder = DialogHelper2.Builder()
    media.mediaItems.filterNotNull().forEachIndexed { index, item ->
        val title = item.mediaTitle.takeUnless { it.isNullOrBlank() }
            ?: "${MeetingDetailUtil.getDefaultRecordTitle(detailData)} ${index + 1}"
        builder.addAction(title) {
            val ref = kotlin.jvm.internal.Ref.ObjectRef<TencentMeetingProtocol.MeetingMediaItem>().apply { element = item }
            MeetingInfoDetailViewModelV2.onMediaUrlClick(ref, com.tencent.wework.common.list.datalist.celldata.CustomViewCellData(view), context, view)
        }
    }
    DialogHelper2.showActionSheet(context, null, builder.build()) { _, which -> builder.run(which) }
}

/** The access of a recording is changed from the row that shows it. */
fun MeetingInfoDetailViewModelV2.changeShareAccess(context: Activity, anchor: TextView?, item: TencentMeetingProtocol.MeetingMediaItem?) =
    changeAccessLevel(context, anchor, item)

/** The delete dialog of a recurring meeting's record: deletes the occurrence shown. */
fun handleRecordDialogClick(vm: MeetingInfoDetailViewModelV2, context: Context?, item: TencentMeetingProtocol.TmMeetingRecordItem, dialog: DialogInterface?, which: Int) {
    dialog?.dismiss()
    if (which != DialogInterface.BUTTON_POSITIVE) return
    vm.deleteMeeting(context, item.meetingId, item.currentSubMeetingId, item.scheduleId, item.forbidEdit)
}

/** The delete dialog of any other meeting: deletes the whole meeting. */
fun handleOtherRecordDialogClick(vm: MeetingInfoDetailViewModelV2, context: Context?, item: TencentMeetingProtocol.TmMeetingRecordItem, dialog: DialogInterface?, which: Int) {
    dialog?.dismiss()
    if (which != DialogInterface.BUTTON_POSITIVE) return
    vm.deleteMeeting(context, item.meetingId, "", item.scheduleId, item.forbidEdit)
}

/** The bottom button deletes the meeting (after its dialog). */
fun onBottomButtonClicked(vm: MeetingInfoDetailViewModelV2, view: View) = vm.showRecordItemDialog(view.context, vm.detailData?.recordItem)

/** Told a while after the meeting was deleted: the user hears it is gone. */
fun onMeetingDeleted() {
    WwLog.logDebug(TAG, "onMeetingDeleted")
    ToastUtil.showNormalToast(WwUtil.getString(StringRes8.meeting_deleted_tip))
}

/** A recurring meeting may be met again: the record option is kept and the page reloads when it shows. */
fun showDropMenuAction(vm: MeetingInfoDetailViewModelV2, item: TencentMeetingProtocol.TmMeetingRecordItem): (Boolean, Int) -> Unit =
    DropMenuCallback(vm, item)

fun MeetingInfoDetailViewModelV2.onCancelConfirmed(context: Context, item: TencentMeetingProtocol.TmMeetingRecordItem, dialog: DialogInterface?, which: Int) {
    dialog?.dismiss()
    if (which == DialogInterface.BUTTON_POSITIVE) cancelMeeting(context, item.meetingId, item.meetingType, item.currentSubMeetingId)
}

// -------- people --------

fun onCreatorCellClicked(vm: MeetingInfoDetailViewModelV2, view: View) {
    vm.getUser()?.let { vm.navToContactDetail(view.context, it) }
}

fun onHeadClick(vm: MeetingInfoDetailViewModelV2, view: View) = onCreatorCellClicked(vm, view)

fun onCreatorHeadClick(vm: MeetingInfoDetailViewModelV2, view: View) = onCreatorCellClicked(vm, view)

fun MeetingInfoDetailViewModelV2.onChatClick(view: View) = MeetingInfoDetailViewModelV2.onChatClick(this, view)

fun MeetingInfoDetailViewModelV2.onMinuteClick(view: View) = MeetingInfoDetailViewModelV2.onMinuteClick(this, view)

/** The summary asked for is shown on the page when it comes. */
fun MeetingInfoDetailViewModelV2.meetingSummaryBodyCellDataAction(view: View): (WwOpenapi.RichTextMsgAttach?) -> Unit = { attach ->
    if (attach != null) AppointmentManager.enterprise().jumpToAttachDetail(view.context, attach)
    else notifyDataChanged()
}

/** The chat opened from the page is marked read and the page shows it again. */
fun MeetingInfoDetailViewModelV2.chatClickAction(): (Long) -> Unit = { convId ->
    MeetingPluginService.getService()?.MarkMeetingConversationRead(null, convId)
    loadConversation(convId)
}

/** A corp name is added after a member of another corp once the corp's info comes. */
class CorpInfoCallback(private val user: User, private val continuation: Continuation<CharSequence>, private val name: SpannableStringBuilder) :
    CorpManager.CorpBriefInfoCallback {
    override fun onResult(errorCode: Int, info: GrandLogin.CorpBriefInfo?) {
        val corpName = info?.corpName?.toString()
        if (errorCode == 0 && !corpName.isNullOrEmpty() && user.corpId > 0 && user.corpId != AccountManager3.get().corpId) {
            name.append(StringUtil.colorize("@$corpName", getColor2(ColorRes8.corp_suffix)))
        }
        continuation.resumeSafely(name)
    }
}

/** The same, for a half-signed-in account (the corp is looked up in its scene). */
class SaasCorpInfoCallback(continuation: Continuation<CharSequence>, name: SpannableStringBuilder, user: User) :
    CorpManager.CorpBriefInfoCallback by CorpInfoCallback(user, continuation, name)

// -------- attachments --------

fun MeetingInfoDetailViewModelV2.onFirstAttachClick(attach: WwOpenapi.RichTextMsgAttach, view: View) = jumpToAttachDetail(view.context, attach)

fun MeetingInfoDetailViewModelV2.onAttachClick(attach: WwOpenapi.RichTextMsgAttach, view: View) = jumpToAttachDetail(view.context, attach)

/** The folded attachments open or close. */
fun MeetingInfoDetailViewModelV2.onExpandClick(attach: WwOpenapi.RichTextMsgAttach, view: View) {
    getCellList().filterIsInstance<com.tencent.wework.common.list.datalist.celldata.FoldableCellData>().forEach {
        it.setExpanded(!it.isExpanded())
    }
    notifyDataChanged()
}

// -------- copy and call --------

fun MeetingInfoDetailViewModelV2.copyToClipboard(text: String?) = MeetingInfoDetailViewModelV2.copyContent(text.orEmpty())

fun MeetingInfoDetailViewModelV2.copyPhoneNumber(text: String?) = MeetingInfoDetailViewModelV2.copyContent(text.orEmpty())

fun copyToClipboard(vm: MeetingInfoDetailViewModelV2, context: Context?, text: String?) = vm.copyToClipboard(text)

fun onCopyClick(vm: MeetingInfoDetailViewModelV2, view: View) = vm.copyToClipboard(vm.getFormattedMeetingCode())

fun MeetingInfoDetailViewModelV2.onPasswordCellClick(view: View) = showCopyDialog(view.context, getDecodedRoomPassword())

/** The sheet's one action (copy) runs when it is picked. */
fun MeetingInfoDetailViewModelV2.onCallOptionSelected(builder: DialogHelper2.Builder, dialog: DialogInterface?, which: Int) = builder.run(which)

fun MeetingInfoDetailViewModelV2.onCopyOptionSelected(builder: DialogHelper2.Builder, dialog: DialogInterface?, which: Int) = builder.run(which)

/** Calls the meeting's number with the phone's dialler. */
fun MeetingInfoDetailViewModelV2.onPhoneDialogClick(tel: String, dialog: DialogInterface?, which: Int) {
    dialog?.dismiss()
    if (which != DialogInterface.BUTTON_POSITIVE) return
    SS.report(79506198, "nmeeting_detail_phone_call", 1)
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(tel))))
}

fun onFirstPhoneCellClick(vm: MeetingInfoDetailViewModelV2, item: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem, view: View) =
    vm.showPhoneDialog(view.context, item)

fun onPhoneCellClick(vm: MeetingInfoDetailViewModelV2, item: CalendarCgi.ScheduleSourceInfo.TxMeetingPhoneItem, view: View) =
    vm.showPhoneDialog(view.context, item)

fun onPhoneLongClick(vm: MeetingInfoDetailViewModelV2, context: Context, tel: String, number: String) =
    vm.showCallDialog(context, number, if (tel.length > number.length) tel.substring(number.length) else "")
