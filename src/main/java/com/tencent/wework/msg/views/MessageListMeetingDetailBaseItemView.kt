/*
 * Renders a chat card for a scheduled meeting and wires the card's button clicks to entering,
 * joining, viewing details or recordings, and dialing in. bindItem drives the flow: bindDetail
 * first binds everything from the locally stored card and calendar detail, then refreshCard asks
 * MeetingPluginService for fresh card info, saves it into the message and, unless the state is 3,
 * rebinds. The state shared between those async callbacks and the binding code is held in mutable
 * fields: buttonType, userInMeeting and disableShowMoreEntry come from the response, onOtherDevice
 * from the on-meeting status, and uiKeepTime and firstRefresh pace local updates and fetches.
 * Subclasses supply getType and may override isTollCard, setDetailJoinViewBg, getCardMessage and
 * the content sent with the refresh request.
 */
package com.tencent.wework.msg.views

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wecomponent.MK
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.toUnsignedString
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.AlphaTextView
import com.tencent.wework.common.views.BaseLinearLayout
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.dialog.CustomInputDialog
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.msg.controller.MessageListInputDialogHelperActivity
import com.tencent.wework.msg.controller.ShowBigTextActivity
import com.tencent.wework.msg.model.CalEventShareBaseMessageItem
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Message
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.model.convertVidToLocalForMessage
import com.tencent.weworklocal.foundation.model.updateMessageInfoWithMeetingCardAndSave
import unnamed.AccountManager3
import unnamed.AppointmentManager
import unnamed.BytesUtil
import unnamed.CalShareTextFormatter
import unnamed.ColorRes10
import unnamed.CorpManager
import unnamed.CreatorNameCallback
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.DrawableRes5
import unnamed.IdRes4
import unnamed.MeetingCardReporter
import unnamed.MeetingHomeLauncher
import unnamed.MeetingTimeFormatter
import unnamed.PackageUtil
import unnamed.ScheduleMemberUtil
import unnamed.StringRes10
import unnamed.StringRes2
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.UrlRouter
import unnamed.WwLog

/**
 * Almost every getter casts getMessageItem() or messageItem to CalEventShareBaseMessageItem. The
 * bound on T keeps bound items consistent with those casts.
 */
abstract class MessageListMeetingDetailBaseItemView<T : CalEventShareBaseMessageItem<*>> : MessageListCommonItemView<T> {
    abstract override fun getType(): Int

    /**
     * Holds a millisecond wall-clock timestamp written by markUiKeep. While it is 0,
     * canUpdateFakeData sees a delta far above 5000 and returns true.
     */
    var uiKeepTime = 0L

    /**
     * disableShowMoreEntry, buttonType and userInMeeting keep their defaults until a refresh
     * response arrives while the state is not 3. buttonType becomes -1 when the response has no
     * cardInfo.
     */
    var disableShowMoreEntry: Boolean = false
    var buttonType = 0
    var userInMeeting: Boolean = false
    /**
     * refreshNomalMeetingCardBtnState resets this at its start. Only bindOnMeetingStatus sets it
     * to true, for statuses other than 1, and onItemClick reads it to choose an extra event.
     */
    var onOtherDevice = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** The first refreshCard call only clears this flag and does not fetch. */
    var firstRefresh = true

    /**
     * The order matters. bindDetail draws from local data first. refreshCard then either only
     * clears firstRefresh, on this view's first bind, or starts a fetch whose callback may call
     * bindDetail again. reportExposure reads the state as it stands at bind time. Nothing in this
     * class sets firstRefresh back to true, so later binds of the same view instance do fetch.
     */
    override fun bindItem(conversation: ConversationItem?, messageItem: MessageItem<*>?) {
        super.bindItem(conversation, messageItem)
        bindDetail()
        refreshCard()
        reportExposure()
    }

    /**
     * Parses originalData again on every access. A missing item or missing bytes give null, and
     * any Throwable thrown while parsing also gives null.
     */
    private val noticeCardMessageEntity: WwCalendar.CalEventNoticeCardMessage?
        get() {
            val originalData = (getMessageItem() as CalEventShareBaseMessageItem<*>?)?.originalData ?: return null
            return try {
                WwCalendar.CalEventNoticeCardMessage.parseFrom(originalData)
            } catch (e: Throwable) {
                null
            }
        }

    /**
     * Binds in this order: header look by state, then the button row (which also binds the sub
     * description, time and members), the content click, the subclass join-view hook, the title,
     * the description, the creator label and finally the creator name. The creator section may end
     * with an early return, and it is the last step.
     */
    fun bindDetail() {
        val meetingState = getMeetingState()
        setBackgroundByState(meetingState)
        refreshNomalMeetingCardBtnState(meetingState)

        findViewById<BaseLinearLayout>(IdRes4.message_list_meeting_detail_content_layout)?.setOnClickListener {
            onItemClick()
        }

        setDetailJoinViewBg(meetingState)

        // Uses the calendar subject first and falls back to the card's title bytes only when the
        // subject is blank. For example, subject "" and card title "Weekly sync" show "Weekly
        // sync".
        var isSet = false
        val title = getTitle().takeIf { it.isNotBlank() }
                ?: getCalEventNoticeCardMessage()?.let { it.title?.toUtf8String() }
        // A blank fallback title skips this block, so isSet stays false and the subject view is
        // hidden below.
        title?.takeIf { it.isNotBlank() }?.run {
            // With markInfo present, the title text comes from CalShareTextFormatter, given the
            // view, the title, the mark info and the argument 2. Otherwise the plain string is
            // set.
            if (getCalEventNoticeCardMessage()?.markInfo != null) {
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_subject_view)?.apply {
                    text = CalShareTextFormatter.formatTitle(this,
                            this@run,
                            (getCalEventNoticeCardMessage()?.markInfo),
                            2)
                }
            } else {
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_subject_view)?.apply {
                    text = this@run
                }
            }
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_subject_view)?.apply {
                visibility = View.VISIBLE
            }
            isSet = true
        }

        // Hiding the view explicitly matters because views are reused across items. Otherwise a
        // title from an earlier item would stay visible.
        if (!isSet) {
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_subject_view)?.apply {
                visibility = View.GONE
            }
        }

        // The description has every StringUtil line separator removed before the blank check, so a
        // description made only of separators counts as empty and hides the view.
        isSet = false
        (messageItem as CalEventShareBaseMessageItem<*>?)?.description
                ?.replace(StringUtil.getLineSeparator(), "")
                ?.takeIf { it.isNotBlank() }?.run {
                    findViewById<TextView>(IdRes4.message_list_cal_share_desc_view)?.apply {
                        text = this@run
                        visibility = View.VISIBLE
                    }
                    isSet = true
                }
        if (!isSet) {
            findViewById<TextView>(IdRes4.message_list_cal_share_desc_view)?.apply {
                visibility = View.GONE
            }
        }

        // The label only changes its wording for app-user creators. Whether the creator row itself
        // is shown is decided below.
        findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_title_view)?.apply {
            text = if (isAppUserCreator()) {
                getString3(StringRes10.cal_share_app_creator)
            } else {
                getString3(StringRes10.cal_share_creator)
            }
        }

        // Card messages are those whose item contentType is 211. They resolve the creator through
        // AppointmentManager. Other types use extraValue on the item.
        if (isMeetingCardType()) {
            // The creator row stays hidden until the async lookup delivers a non-blank name.
            // A creator url alone leaves it hidden.
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.apply {
                visibility = View.GONE
            }
            // The row starts hidden. The callback looks the views up again by id when it runs, so
            // it writes into whatever item this view shows at that moment.
            AppointmentManager.get().getCreatorNameByOccur(
                    0L, getCalDetail(),
                    object : CreatorNameCallback {
                        override fun onCreatorNameResult(creatorName: String?, creatorUser: User?) {
                            if (creatorName.isNullOrBlank()) {
                                findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.run {
                                    visibility = View.GONE
                                }
                            } else {
                                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_view)?.run { this.text = creatorName }
                                findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.run {
                                    visibility = View.VISIBLE
                                }
                            }
                        }

                        override fun onCreatorUrl(url: String?) {
                        }
                    })
        } else {
            // An item with a non-empty extraValueStr and extraValue equal to -1 shows that string
            // as the creator as-is. The return ends bindDetail, since this is its final step.
            val extraValueStr = (messageItem as CalEventShareBaseMessageItem<*>?)?.extraValueStr

            if (!StringUtil.isNullOrEmpty(extraValueStr) && (messageItem as CalEventShareBaseMessageItem<*>?)?.extraValue == -1L) {
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_view)?.text =
                        (messageItem as CalEventShareBaseMessageItem<*>).extraValueStr
                findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.visibility = View.VISIBLE
                return
            }

            (messageItem as CalEventShareBaseMessageItem<*>?)?.let { item ->
                val creator = item.extraValue

                // extraValue 0 takes the creator name bytes from the calendar detail. If those are
                // missing, the empty builder makes setDisplayName hide the row.
                if (creator == 0L) {
                    setDisplayName(SpannableStringBuilder(this.getCalDetail()?.creatorName?.toUtf8String() ?: ""))
                } else {
                    // getUserAsync can return an entity that already holds a cached user. That
                    // user is bound at once, and the callback binds again when the lookup
                    // finishes, so the name may be set twice.
                    val entity = ConversationEngine.getInstance().getUserAsync(creator, (messageItem as CalEventShareBaseMessageItem<*>).conversationId, (messageItem as CalEventShareBaseMessageItem<*>).isSaas) { _, users ->
                        if (users != null && users.isNotEmpty()) {
                            val user = users[0]
                            if (user != null) {
                                bindUserName(user, creator)
                            }
                        }
                    }
                    val cachedUser = entity?.getUser()
                    if (cachedUser != null) {
                        bindUserName(cachedUser, creator)
                    }
                }
            }
        }
    }

    /**
     * This is a no-op hook. bindDetail calls it with the normalized state after the button row has
     * been bound, so overrides can restyle on top of that.
     */
    open fun setDetailJoinViewBg(meetingState: Int) {

    }

    /**
     * There are two paths. With an empty displayName, the name and corp name come from the
     * calendar detail's extrainfo bytes. Otherwise the user's display name is paired with a suffix
     * from MeetingHomeLauncher. The suffix returned right away is drawn first, and the callback
     * redraws only when a non-empty suffix loads later.
     */
    fun bindUserName(user: User, vid: Long) {
        val name: String?
        val format: SpannableStringBuilder
        if (TextUtils.isEmpty(user.displayName)) {
            name = getCalDetail()?.extrainfo?.createName?.let { BytesUtil.getString(it) }
            // APP user creators show no corp name
            val corpName = if (!isAppUserCreator()) getCalDetail()?.extrainfo?.createCorpName?.let { BytesUtil.getString(it) } else ""
            format = buildNameWithSuffix(name, corpName, vid)
            setDisplayName(format)
        } else {
            name = user.getDisplayName("", true, StringRes10.user_default_name)
            var suffix: String? = ""
            if (!isAppUserCreator()) {
                suffix = MeetingHomeLauncher.get().getSuffixOfUser(user) { loadedSuffix ->
                    if (!loadedSuffix.isNullOrEmpty()) {
                        setDisplayName(buildNameWithSuffix(name, loadedSuffix, vid))
                    }
                }
            }
            format = buildNameWithSuffix(name, suffix, vid)
            setDisplayName(format)
        }
    }

    /**
     * A null or empty builder hides the whole creator row rather than showing an empty name. For
     * example, an empty name from buildNameWithSuffix hides it.
     */
    fun setDisplayName(displayName: SpannableStringBuilder?) {
        if (!displayName.isNullOrEmpty()) {
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_creator_view)?.text = displayName
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_creator_layout)?.visibility = View.GONE
        }
    }

    fun buildNameWithSuffix(name: String?, suffix: String?, vid: Long): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            if (name.isNullOrEmpty()) {
                return@apply
            }
            append(name)
            // APP user creators get no suffix
            if (isAppUserCreator()) {
                return@apply
            }
            if (suffix.isNullOrEmpty()) {
                return@apply
            }
            // The start is taken before appending, so the color span covers exactly the suffix and
            // not the name.
            val start = length
            append(suffix)
            when {
                User.isWeixinXidUser(vid) -> {
                    setSpan(ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.weixin_suffix_text)),
                            start,
                            length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    setSpan(ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.corp_suffix_text)),
                            start,
                            length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

    }

    /**
     * bindJoinButton is used for toll cards in state 2 and for on-meeting statuses that
     * bindOnMeetingStatus does not map. It sets a toll or normal enter label, the join colors and
     * background, and a click that goes through onEnterMeetingClicked.
     */
    fun bindJoinButton() {
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.apply {
            this.text = if (isTollCard()) {
                WwUtil.getStringRes(StringRes10.meeting_enter_toll)
            } else {
                WwUtil.getStringRes(StringRes10.meeting_enter)
            }
        }
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)
                ?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_join_text))
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)
                ?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_join_btn_bg)
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
            onEnterMeetingClicked()
        }
    }

    /**
     * Maps states 1, 2 and 3 to exposure keys. Any other state reports no exposure and no
     * recognize event, because the key is blank or the value is 0.
     */
    fun reportExposure() {
        val exposureKey = when (getMeetingState()) {
            1 -> "nmeeting_tmjx_exposure_todo"
            2 -> "nmeeting_tmjx_exposure_ing"
            3 -> "nmeeting_tmjx_exposure_end"
            else -> ""
        }
        if (exposureKey.isNotBlank()) {
            // The extra argument joins the conversation id and the unsigned meeting id with an
            // underscore. The same key format is used by the other events in this class.
            SS.reportEvent(79506198, exposureKey, 0L, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
        }
        if (isAlwaysRecognize()) {
            val stateValue = when (getMeetingState()) {
                1 -> 1L
                2 -> 2L
                3 -> 3L
                else -> 0L
            }
            if (stateValue > 0L) {
                SS.reportEvent(79506198, "nmeeting_wwlink_see_im", stateValue, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
            }
        }
    }

    /**
     * For a toll card whose guide should be shown, the meeting is entered only after the user
     * confirms the tips dialog, and confirming also marks the guide as shown. The events below are
     * sent right away in both branches, whether or not the dialog is later confirmed.
     */
    fun onEnterMeetingClicked() {
        if (isTollCard() &&
                MeetingHomeLauncher.get().isShowEnterMeetingGuideWithExtraMeetingMsg(getMessage())) {
            val account = AccountManager3.get().getLoginUser()
            // The dialog shows the logged-in user's name with "@" plus the corp name as the
            // suffix, built by buildNameWithSuffix with the current vid.
            MeetingFirstJoinTipsDialog.show(activity, buildNameWithSuffix(account.displayName, "@" + CorpManager.get().getCorpName(account.corpId), AccountManager3.get().getVid()), object : MeetingFirstJoinTipsDialog.OnConfirmListener {
                override fun onConfirm() {
                    MeetingHomeLauncher.get().markEnterMeetingGuideShow()
                    enterMeeting()
                }

            })

        } else {
            enterMeeting()
        }
        if (isTollCard()) {
            SS.reportEvent(79506198, "nmeeting_tmjx_enter", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
        }
        if (isAlwaysRecognize()) {
            SS.reportEvent(79506198, "nmeeting_wwlink_card_enter_click", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
        }
        SS.reportStat(79506198, "nmeeting_card_button_click", MeetingHomeLauncher.get().toUint64String(getMeetingId()), 3)
    }

    /**
     * Launches the meeting through MeetingHomeLauncher with the card's code and id. Missing data
     * gives "" and 0. A non-empty share code on the card is then sent to MeetingPluginService as
     * well.
     */
    fun enterMeeting() {
        val meetingId = getMeetingId()
        val meetingCode = getMeetingCode()
        WwLog.logDebug(TAG, "enterMeeting", "meetingId:${MeetingHomeLauncher.get().toUint64String(meetingId)}", "meetingCode:$meetingCode")
        MeetingHomeLauncher.get().enterMeeting(getContext(), meetingCode, meetingId, 5L)
        val shareCode = getCalEventNoticeCardMessage()?.meetingShareCode?.toUtf8String()
        shareCode?.takeIf { it.isNotEmpty() }?.let { share ->
            MeetingPluginService.getService()?.ReportTxhyShareInfo(TencentMeetingProtocol.ReportTxhyShareInfoReq().apply {
                code = share
            })
        }
        if (isTollCard()) {
            // The toll-card button values follow one pattern across this class. joinMeeting sends
            // 1, jumpMeetingDetail sends 2 and enterMeeting sends 3, and a saas meeting adds 3 to
            // each (4, 5, 6).
            SS.tollCardStats.reportValue("nmeeting_tollcard_button_click", if (isSaasMeeting()) 6L else 3L, MeetingHomeLauncher.get().toUint64String(getMeetingId()))
        }
    }

    /**
     * refreshCard and getConversationId read the message through this method, so an override
     * changes both the refresh target and the event keys.
     */
    open fun getCardMessage(): Message? = getMessage()

    fun isAlwaysRecognize(): Boolean {
        return MeetingHomeLauncher.get().isAlwaysRecognizeMeetingMessage(getMessage())
    }

    /**
     * The parameters combine the card's ids, url, code and creatorSource with the buttonType
     * passed in. The constants fromWhere 2, sourceType 0, pageType 1 and queryScene 2 are fixed
     * for every call from this card.
     */
    fun openMeetingDetail(buttonType: Int) {
        MeetingHomeLauncher.get().startMeetingDetailActivity(MeetingInfoDetailActivity_Param().apply {
            this.meetingId = getMeetingId()
            fromWhere = 2
            scheduleId = getCalDetail()?.scheduleId?.toUtf8String()
            sourceType = 0
            pageType = 1
            meetingUrl = getMeetingUrl()
            creatorSource = getCalEventNoticeCardMessage()?.creatorSource ?: 0
            this.buttonType = buttonType
            authMeetingCode = getMeetingCode()
            queryScene = 2
        })
    }

    /**
     * Returns null when no item is bound or when its messageEntity is of another type. Every
     * card-level getter depends on this.
     */
    fun getCalEventNoticeCardMessage(): WwCalendar.CalEventNoticeCardMessage? =
            (getMessageItem() as CalEventShareBaseMessageItem<*>?)?.messageEntity as? WwCalendar.CalEventNoticeCardMessage

    /**
     * Gives 0 when there is no card message, info or conversation id. The event key then starts
     * with "0_".
     */
    private fun getConversationId(): Long = getCardMessage()?.info?.conversationId ?: 0

    /**
     * When an item is bound, the result is the item's calendarDetail. This detail is also the
     * object that updateMeetingState writes the new meetingState into.
     */
    fun getCalDetail(): CalendarCgi.ScheduleDetail? {
        return if (getMessageItem() != null) {
            (getMessageItem() as CalEventShareBaseMessageItem<*>).calendarDetail
        } else {
            (getMessageItem() as CalEventShareBaseMessageItem<*>?)?.messageEntity?.let {
                it as? WwCalendar.CalEventNoticeCardMessage
            }?.event
        }
    }

    /**
     * Normalizes the state. A missing detail, sourceInfo or txmeeting gives 1, and a stored 0 also
     * becomes 1. Anything else passes through, so 5 stays 5, which setBackgroundByState ignores
     * and refreshNomalMeetingCardBtnState logs as unsupported.
     */
    private fun getMeetingState(): Int {
        val state = getCalDetail()?.let { cal ->
            cal.sourceInfo?.let { source ->
                source.txmeeting?.meetingState ?: 1
            } ?: 1
        } ?: 1
        if (state == 0) {
            return 1
        }
        return state
    }

    /**
     * Decodes meetUrl bytes with BytesUtil. No card or no url gives "", and that empty value is
     * what gets sent in refresh and join requests.
     */
    private fun getMeetingUrl(): String = getCalEventNoticeCardMessage()?.let { it.meetUrl?.let { url -> BytesUtil.getString(url) } }
            ?: ""

    private fun getMeetingCode(): String = getCalDetail()?.sourceInfo?.txmeeting?.code ?: ""

    /**
     * The id is 0 when the txmeeting data is missing. Every report prints it as unsigned through
     * toUnsignedString or toUint64String.
     */
    fun getMeetingId(): Long = getCalDetail()?.sourceInfo?.txmeeting?.meetingid ?: 0

    /**
     * Returns null without txmeeting phone info. bindEnterState, showJoinMoreWays and
     * showPhoneNumbers all treat null or an empty items list as "no dial-in".
     */
    private fun getPhoneInfo(): CalendarCgi.ScheduleSourceInfo.PhoneInfo? = getCalDetail()?.sourceInfo?.txmeeting?.phoneInfo

    private fun getTxhySchema(): String {
        return getCalEventNoticeCardMessage()?.let { it.txhySchema?.let { schema -> BytesUtil.getString(schema) } } ?: ""
    }

    private fun getTitle(): String {
        return getCalDetail()?.subject?.let { BytesUtil.getString(it) } ?: ""
    }

    /**
     * The meeting counts as cancelled when WwUtil.hasLongBits finds 4096 in event.flag. With no
     * card message or no event the result is false.
     */
    fun isMeetingCancelled(): Boolean {
        getCalEventNoticeCardMessage()?.event?.run {
            return WwUtil.hasLongBits(flag, 4096L)
        }
        return false
    }

    open fun isTollCard() = false

    /**
     * With an event present the vid comes from newCreateVid, and with no event the vid becomes 0.
     * Either value goes through User.isAppUser.
     */
    fun isAppUserCreator(): Boolean {
        val creator: Long = if (getCalEventNoticeCardMessage()?.event == null) {
            this.getCalEventNoticeCardMessage()?.event?.createVid
        } else {
            this.getCalEventNoticeCardMessage()?.event?.newCreateVid
        } ?: 0
        return User.isAppUser(creator)
    }

    /**
     * Only creatorSource 1 counts as saas. A missing card gives 0 and so false.
     */
    fun isSaasMeeting(): Boolean {
        val source = getCalEventNoticeCardMessage()?.creatorSource ?: 0
        return source == 1
    }

    /**
     * Returns true only when the current vid and the saas vid both differ from the creator vid and
     * neither appears among the attendees. Example: my vid 10, saas vid 20, creator 30. Attendees
     * [10] give false, [40] or a null list give true, and creator 20 gives false. No detail, or
     * any exception, also gives false.
     */
    fun isNotAttendee(): Boolean {
        return try {
            getCalDetail()?.let { calDetail ->
                val myVid = MK.service(IAccount::class.java).getCurrentVid()
                val saasVid = MK.service(IAccount::class.java).getSaasVid()
                if (myVid != AppointmentManager.get().getCreateVid(calDetail) && saasVid != AppointmentManager.get().getCreateVid(calDetail)) {
                    calDetail.attendees?.forEach { attendee ->
                        if (attendee.vid == myVid || attendee.vid == saasVid)
                            return false
                    }
                    return true
                }
            }
            false
        } catch (e: Exception) {
            WwLog.logAssert(TAG, "isShowScheduleJoinBtn", e)
            false
        }
    }

    /**
     * A creator or an attendee can always join. Otherwise the refresh response must report
     * userInMeeting, or the meeting must be saas with buttonType 1 from the response.
     */
    fun isJoinable(): Boolean {
        val joinable = !isNotAttendee()
        if (joinable) return true
        if (userInMeeting) {
            return true
        }
        if (isSaasMeeting() && buttonType == 1) {
            return true
        }
        return false
    }

    fun getMediaRecord(): TencentMeetingProtocol.MeetingMedia? {
        return getCalEventNoticeCardMessage()?.mediaInfo
    }

    /**
     * Only states 1 to 3 restyle the header, icon and state label. Any other value leaves the
     * previous item's look on a reused view.
     */
    fun setBackgroundByState(meetingState: Int) {
        when (meetingState) {
            1 -> {
                findViewById<BaseLinearLayout>(IdRes4.message_list_cal_share_header_layout)?.setBackgroundResource(ColorRes10.meeting_card_bg)
                findViewById<ImageView>(IdRes4.message_list_cal_share_state_icon)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_state_icon)
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_state_view)?.text = WwUtil.getStringRes(StringRes10.meeting_state_not_started)
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_state_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_inviting))
            }
            2 -> {
                // The ongoing header is the only one that switches drawables for dark mode. States
                // 1 and 3 set a color resource as the background.
                if (WwUtil.isDarkMode()) {
                    findViewById<BaseLinearLayout>(IdRes4.message_list_cal_share_header_layout)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_card_ongoing_bg_dark)
                } else {
                    findViewById<BaseLinearLayout>(IdRes4.message_list_cal_share_header_layout)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_card_ongoing_bg)
                }
                findViewById<ImageView>(IdRes4.message_list_cal_share_state_icon)?.background = ImageUtils.tintDrawable(
                        WwUtil.getDrawableSafe(DrawableRes5.meeting_state_icon), WwUtil.getColorFallback(ColorRes10.meeting_ongoing))
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_state_view)?.text = WwUtil.getStringRes(StringRes10.meeting_state_ongoing)
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_state_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_ongoing))
            }
            3 -> {
                findViewById<BaseLinearLayout>(IdRes4.message_list_cal_share_header_layout)?.setBackgroundResource(ColorRes10.meeting_card_bg)
                findViewById<ImageView>(IdRes4.message_list_cal_share_state_icon)?.background = ImageUtils.tintDrawable(
                        WwUtil.getDrawableSafe(DrawableRes5.meeting_state_end_icon), WwUtil.getColorFallback(ColorRes10.meeting_gray_text))
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_state_view)?.text = WwUtil.getStringRes(StringRes10.meeting_state_ended)
                findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_state_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_gray_text))
            }
        }
    }

    fun isMeetingCardType() = (getMessageItem() as CalEventShareBaseMessageItem<*>?)?.contentType == 211


    /**
     * Remembers when the button was last set locally; canUpdateFakeData stays false for 5 s after that.
     */
    fun markUiKeep() {
        // joinMeeting calls this on the UI thread just before drawing the joined button. The
        // window starts here.
        uiKeepTime = System.currentTimeMillis()
        WwLog.logDebug(TAG, "setUiFakeKeep cur: ${System.currentTimeMillis()}, uiKeep: $uiKeepTime")
    }


    /**
     * Example with uiKeepTime 1,000,000: at 1,003,000 the delta is 3000 and the result is false,
     * and at 1,006,000 it is true. A delta of 0 or less, such as a clock moved backwards, also
     * gives true, so the block cannot stick.
     */
    fun canUpdateFakeData() : Boolean{
        val delta = System.currentTimeMillis() - uiKeepTime
        WwLog.logDebug(TAG, "canUpdateFakeData cur: ${System.currentTimeMillis()}, uiKeep: $uiKeepTime, delta: $delta")
        return delta > 5000 || delta <= 0
    }

    /**
     * Re-enables the button and clears onOtherDevice before each switch. The join view therefore
     * never stays disabled, and a stale other-device flag does not survive into a new state.
     */
    fun refreshNomalMeetingCardBtnState(meetingState: Int) {
        onOtherDevice = false
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.isEnabled = true
        when (meetingState) {
            1 -> {
                findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.visibility = View.VISIBLE
                // With no card message in state 1, the button is made visible but keeps whatever
                // text and click it had before.
                if (getCalEventNoticeCardMessage() != null) {
                    // An app-user creator who cannot join gets no button at all. This check comes
                    // before the add branch, so that branch never applies to them.
                    if (isAppUserCreator() && !isJoinable()) {
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.visibility = View.GONE
                    } else if (!isJoinable() && canUpdateFakeData()) {
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.text = WwUtil.getStringRes(StringRes10.meeting_add)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_inviting))
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_btn_bg)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                            if (MeetingHomeLauncher.get().checkMeetingEnableAndNotice()) {
                                // The password dialog is shown on
                                // MessageListInputDialogHelperActivity, and the password is sent
                                // without Base64. The dialog is dismissed only from onDone, so a
                                // failed join leaves it open for another try.
                                if (needPassword()) {
                                    SS.reportCount(79506198, "nmeeting_add_card_password_show", 1)
                                    SS.reportCount(79506198, "nmeeting_add_password_show", 1)
                                    MessageListInputDialogHelperActivity.start(activity) { helperActivity ->
                                        showPasswordInputDialog(helperActivity, { password, dialog ->
                                            joinMeeting(password, { dialog.dismiss() })
                                        }, false)
                                    }
                                } else {
                                    joinMeeting()
                                }
                            }
                            // These events run on every click, even when
                            // checkMeetingEnableAndNotice blocks the join.
                            SS.reportStat(79506198, "nmeeting_card_button_click", MeetingHomeLauncher.get().toUint64String(getMeetingId()), 1)
                            SS.reportEvent(79506198, "nmeeting_tmjx_add", 0, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
                            if (isAlwaysRecognize()) {
                                SS.reportEvent(79506198, "nmeeting_wwlink_card_add_click", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
                            }
                        }
                    } else {
                        // Reached when the user can join, or when the keep window is still active.
                        // Both show joined and open the detail page on click.
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.text = WwUtil.getStringRes(StringRes10.meeting_joined)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_detail_text))
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_btn_bg)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                            jumpMeetingDetail()
                            SS.reportStat(79506198, "nmeeting_card_button_click", MeetingHomeLauncher.get().toUint64String(getMeetingId()), 2)
                        }
                    }
                }
            }
            2 -> {
                findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.visibility = View.VISIBLE
                // For non-toll cards the final button is drawn only when the on-meeting status
                // query completes. Until then the button keeps its earlier look.
                val instance = getCalEventNoticeCardMessage()?.instance
                WwLog.logDebug(TAG, "instance", instance)
                if (!isTollCard()) {
                    MeetingHomeLauncher.get().getOnMeetingStatus(instance, getMeetingCode(), getMeetingId())
                            .done { status -> bindOnMeetingStatus(status) }
                } else {
                    bindJoinButton()
                }
            }
            3 -> {
                // A cancelled ended meeting keeps a visible button that only shows a toast, with
                // wording for app-user creators or others. Recordings and details are not offered.
                if (isMeetingCancelled()) {
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.visibility = View.VISIBLE
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.text = WwUtil.getStringRes(StringRes10.meeting_cancelled)
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_detail_text))
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_btn_bg)
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                        if (isAppUserCreator()) {
                            ToastUtil.showSuccessToast(WwUtil.getStringRes(StringRes10.meeting_cancelled_app_tips))
                        } else {
                            ToastUtil.showSuccessToast(WwUtil.getStringRes(StringRes10.meeting_cancelled_tips))
                        }
                    }
                } else {
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.visibility = View.VISIBLE
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_detail_text))
                    findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_btn_bg)
                    // hasProcessingMedia is true when any item has status 2. Only then does the
                    // button offer the recording, and otherwise it opens the detail page.
                    val mediaRecord = getMediaRecord()
                    if (mediaRecord != null && hasProcessingMedia(mediaRecord)) {
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.text = WwUtil.getStringRes(StringRes10.meeting_view_record)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                            openMediaRecord(mediaRecord)
                        }
                    } else {
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.text = WwUtil.getStringRes(StringRes10.meeting_view_detail)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                            jumpMeetingDetail()
                            if (isAlwaysRecognize()) {
                                SS.reportEvent(79506198, "nmeeting_wwlink_card_jl_click", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
                            }
                        }
                    }
                }
            }
            else -> {
                WwLog.logAssert(TAG, "doBindData", "not support meeting state ${getMeetingState()}!")
            }
        }
        // Runs for every state, including unsupported ones, so the secondary entry button is
        // always re-evaluated.
        bindEnterState()

        var isSet = false
        (messageItem as CalEventShareBaseMessageItem<*>?)?.subDesc?.takeIf { it.isNotEmpty() }?.let {
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_sub_desc_view)?.text = it
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_sub_desc_layout)?.visibility = View.VISIBLE
            isSet = true
        }
        if (!isSet) {
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_sub_desc_layout)?.visibility = View.GONE
        }

        // Start and end times come from idxinfo, default to 0 when missing, and are narrowed to
        // Int before being passed to MeetingTimeFormatter.formatTime. A null or blank result hides
        // the time row.
        val timeText = MeetingTimeFormatter.formatTime(getCalDetail(),
                (getCalDetail()?.idxinfo?.starttime ?: 0L).toInt(),
                (getCalDetail()?.idxinfo?.endtime ?: 0L).toInt())
        isSet = false
        timeText?.takeIf { it.isNotBlank() }?.let {
            findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_time_view)?.text = it
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_time_layout)?.visibility = View.VISIBLE
            isSet = true
        }
        if (!isSet) {
            findViewById<LinearLayout>(IdRes4.message_list_cal_share_time_layout)?.visibility = View.GONE
        }

        // The member lookup may answer later. The callback compares its schedule id with the one
        // bound now and hides the row on a mismatch, so names for an earlier item never show on a
        // reused view.
        bindMemberText(findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_member_view_tv)!!, object : ScheduleMemberUtil.MemberNameCallback {
            override fun onResult(schduleId: String, result: CharSequence) {
                val scheduleId = getCalDetail()?.scheduleId?.toUtf8String()
                if (schduleId == scheduleId) {
                    var memberSet = false
                    result?.takeIf { it.isNotBlank() }?.let {
                        findViewById<ConfigurableTextView>(IdRes4.message_list_cal_share_member_view_tv)?.text = it
                        findViewById<LinearLayout>(IdRes4.message_list_cal_share_member_layout)?.visibility = View.VISIBLE
                        memberSet = true
                    }
                    if (!memberSet) {
                        findViewById<LinearLayout>(IdRes4.message_list_cal_share_member_layout)?.visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(IdRes4.message_list_cal_share_member_layout)?.visibility = View.GONE
                }
            }
        })
    }

    // Join button state when the meeting is already joined on another device
    private fun bindOnMeetingStatus(status: Int?) {
        // Statuses 1 to 4 pick gray text. Null or any other value falls back to the normal join
        // button and returns before the gray styling.
        val textRes = when (status) {
            1 -> StringRes10.meeting_status_enter
            2 -> StringRes10.meeting_status_other_device
            3 -> StringRes10.meeting_status_other_device_joined
            4 -> StringRes10.meeting_status_other_device_waiting
            else -> {
                bindJoinButton()
                return
            }
        }
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.text = WwUtil.getStringRes(textRes)
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_gray_text))
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_btn_gray_bg)
        // Status 1 still enters the meeting. The other statuses open the detail page and mark
        // onOtherDevice, which onItemClick uses for its click stat.
        if (status == 1) {
            // Status 1 keeps the enter flow, including the toll guide check, even though the
            // button is styled gray.
            findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                onEnterMeetingClicked()
            }
        } else {
            findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                jumpMeetingDetail()
            }
            onOtherDevice = true
        }
    }

    /**
     * The only caller reaches this after hasProcessingMedia found an item with status 2, so the
     * list has at least one entry. More than one item opens a chooser, and a single item opens its
     * url in a web page, or shows a not-ready toast when the url is blank.
     */
    private fun openMediaRecord(media: TencentMeetingProtocol.MeetingMedia) {
        val mediaItems = media.mediaItems
        if (mediaItems.size > 1) {
            MeetingHomeLauncher.get().startMultiMediaDialog(activity, media.mediaItems, 1)
        } else {
            mediaItems[0].mediaUrl?.takeIf { it.isNotBlank() }?.let { url ->
                WwLog.logDebug(TAG, "jump media record url", url)
                val params = JsWebLauncher.Params()
                params.url = url
                UrlRouter.openWebPage(context, params)
                SS.reportCount(79506198, "nmeeting_record_detail_click", 4)
            } ?: ToastUtil.showErrorToast(WwUtil.getStringRes(StringRes10.meeting_record_not_ready))
        }
        if (isAlwaysRecognize()) {
            SS.reportEvent(79506198, "nmeeting_wwlink_card_lz_click", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
        }
    }

    /**
     * Member names are fitted to 144 dp using the target view's paint. The result is delivered
     * through the callback and is not set here.
     */
    fun bindMemberText(textView: TextView, callback: ScheduleMemberUtil.MemberNameCallback) {
        ScheduleMemberUtil.appendMemberNames(textView.paint, WwUtil.dip2px(144f), ScheduleMemberUtil.getTypePlain(),
                getCalDetail(), callback, false)
    }

    /**
     * Builds the card request from the current ids, url, creatorSource and stored content, with
     * scence 3 for toll cards and 1 otherwise. bindDetail does not call refreshCard, so the rebind
     * in the callback does not start another fetch.
     */
    fun refreshCard(forceUpdate: Boolean = false) {
        val message = getCardMessage()
        if (message != null) {
            val meetingInfo = TencentMeetingProtocol.TxhyCardMeetingInfo()
            meetingInfo.meetingId = getMeetingId()
            meetingInfo.meetingUrl = getMeetingUrl()
            meetingInfo.creatorSource = getCalEventNoticeCardMessage()?.creatorSource ?: 0
            val cmd = TencentMeetingProtocol.GetMeetingCardMemberReq()
            cmd.meetingInfo = meetingInfo
            cmd.scence = if (isTollCard()) 3 else 1
            cmd.refreshByContent = true
            cmd.meetingCardContent = getMeetingCardContent()
            cmd.meetingCardContentType = getMeetingCardContentType()
            // The first call only clears firstRefresh, so the first bindItem binds from local
            // data without a network fetch. Later calls, including forced ones, fetch.
            if (!firstRefresh) {
                MeetingPluginService.getService()
                        ?.FetchMsgMeetingInfo(cmd, message, forceUpdate)
                        ?.done { rsp ->
                            updateMeetingState(message, rsp)
                            // The state is read after updateMeetingState has written the
                            // response's state. When the new state is 3, the response fields are
                            // not stored and no rebind happens from this callback.
                            if (getMeetingState() != 3) {
                                disableShowMoreEntry = rsp?.cardInfo?.disableShowMoreEntry ?: false
                                buttonType = rsp?.cardInfo?.buttonType
                                        ?: -1
                                userInMeeting = rsp?.cardInfo?.userInMeeting ?: false
                                WwLog.logDebug(TAG, "meetingId", MeetingHomeLauncher.get().toUint64String(getMeetingId()), "disableShowMoreEntry", disableShowMoreEntry, "buttonType", buttonType, "isUserInMeeting", userInMeeting)
                                // The rebind is skipped when both the subject and the item content
                                // are empty, leaving the current views as they are.
                                if (hasTitleOrContent()) {
                                    bindDetail()
                                }
                            }
                        }
                        ?.fail { error: CgiError? ->
                            WwLog.logAssert(TAG, "FetchMsgMeetingInfo", error?.errmsg ?: "")
                        }
            }
            firstRefresh = false
        } else {
            WwLog.logAssert(TAG, "refreshCard", "message is null!")
        }
    }

    /**
     * The content type and content bytes are sent with refreshByContent set. Without a message
     * they default to 0 and an empty array.
     */
    open fun getMeetingCardContentType() = getMessage()?.info?.contentType
            ?: 0

    open fun getMeetingCardContent() = getMessage()?.info?.content ?: byteArrayOf()

    /**
     * This is false when both the title and the content are empty, and true otherwise.
     */
    fun hasTitleOrContent(): Boolean {
        if (getTitle().isEmpty() &&
                (getMessageItem() as CalEventShareBaseMessageItem<*>?)?.content.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Adds option 1 when a schema exists and option 2 when dial-in numbers exist. With neither, it
     * returns before showing a dialog and before the click event.
     */
    fun showJoinMoreWays() {
        val dialogItems = ArrayList<DialogItem>()
        if (getTxhySchema().isNotBlank()) {
            dialogItems.add(DialogItem(WwUtil.getStringRes(StringRes10.meeting_enter_by_wemeet), 1))
        }
        if (getPhoneInfo()?.items?.isNotEmpty() == true) {
            dialogItems.add(DialogItem(WwUtil.getStringRes(StringRes10.meeting_enter_by_phone), 2))
        }
        if (dialogItems.isEmpty()) {
            return
        }
        DialogHelper2.showListDialog(context, dialogItems, 1, false) { item ->
            when (item?.id) {
                1 -> {
                    jumpWeMeetApp()
                }
                2 -> {
                    showPhoneNumbers()
                }
            }
        }
        SS.tollCardStats.reportClick("nmeeting_tollcard_moreway_click")
    }

    /**
     * Each dialog id is the entry's position in phoneItems, and null entries are skipped but still
     * counted. For example, [a, null, c] gives ids 0 and 2, which the click handler then uses to
     * index phoneItems directly.
     */
    fun showPhoneNumbers() {
        val pInfo = getPhoneInfo()
        val phoneItems = pInfo?.items
        if (phoneItems == null || phoneItems.isEmpty()) {
            return
        }
        val items = arrayListOf<DialogItem>().let { dialogItems ->
            var index = 0
            var count = 0
            phoneItems.forEach { phoneItem ->
                index = count++
                phoneItem?.run {
                    dialogItems.add(DialogItem("${shortTel} (${location})", index, 0,
                            WwUtil.getColorFallback(ColorRes10.meeting_phone_text)))
                }
            }
            // If every entry was null, the list becomes null and no dialog is shown.
            dialogItems.ifEmpty { null }
        }

        items?.run {
            DialogHelper2.showListDialog(context, items, 1, false,
                    WwUtil.getStringRes(StringRes10.meeting_phone_dialog_title), 1) { dialogItem ->
                val item = phoneItems[dialogItem.id]
                val tel = item?.tel ?: ""
                when {
                    TextUtils.isEmpty(tel) -> {
                    }
                    // An empty tel or the value "0000" dials nothing and reports nothing. Only
                    // other values reach WeworkUtil.dialPhone.
                    tel == "0000" -> {
                    }
                    else -> {
                        WeworkUtil.dialPhone(tel, CorpManager.get().isCurrentCorpTencent)
                        SS.reportEvent(79506198, "nmeeting_tmjx_tmenter_pstn_bd", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
                    }
                }
            }
        }
    }

    /**
     * Checks for the external app by package name. An installed app with an empty schema only
     * logs, and a missing app shows an informational dialog. The click events are sent only when
     * the jump is actually made.
     */
    fun jumpWeMeetApp() {
        val isExist = PackageUtil.isInstalled("com.tencent.wemeet.app")
        if (isExist) {
            val schema = getTxhySchema()
            WwLog.logDebug(TAG, "schema", schema)
            if (schema.isNotEmpty()) {
                MeetingHomeLauncher.get().jumpWeMeetAppBySchema(getContext(), schema, getConversationId(), getMeetingId())
                SS.reportEvent(79506198, "nmeeting_tmjx_tmenter_click", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
                SS.tollCardStats.reportClick("nmeeting_tollcard_sheet_tencent_enter")
            } else {
                WwLog.logWarnDev(TAG, "txhy schema is blank")
            }
        } else {
            WwLog.logWarnDev(TAG, "the wemeet app is not exist")
            DialogHelper2.showMessageDialog(context, WwUtil.getStringRes(StringRes10.meeting_wemeet_not_installed), null, WwUtil.getStringRes(StringRes10.common_i_know), "", null)
        }
    }

    /**
     * The input callback reads dialog when the user confirms, which happens after the assignment
     * below, so current is non-null then. Empty input never reaches validPasswordCallback. With
     * needBase64, "abc" is sent as "YWJj", encoded without line wrapping.
     */
    fun showPasswordInputDialog(context: Context, validPasswordCallback: (String, Dialog) -> Unit, needBase64: Boolean): Dialog {
        var dialog: CustomInputDialog? = null
        dialog = DialogHelper2.showInputDialog(context, WwUtil.getStringRes(StringRes10.meeting_password_dialog_title), null,
                WwUtil.getStringRes(StringRes2.common_cancel), WwUtil.getStringRes(StringRes2.common_confirm),
                WwUtil.getStringRes(StringRes10.meeting_password_dialog_hint), "", 18) { input: String? ->
            val password = input ?: ""
            val current = dialog
            if (password.isNotEmpty() && current != null) {
                validPasswordCallback(
                        if (needBase64) Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP) else password,
                        current)
            }
        }
        // The transformation masks the typed characters on the input field of the returned dialog.
        dialog?.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        return dialog!!
    }

    /**
     * Sends a ModifyTxhyMeetingReq with cmd 4 for this card's meeting, and includes a password
     * only when one is given. The toll event is sent when the request starts, before any result is
     * known.
     */
    fun joinMeeting(
            password: String = "",
            onDone: (() -> Unit)? = null,
            onFailed: (() -> Unit)? = null
    ) {
        val cmd = TencentMeetingProtocol.ModifyTxhyMeetingReq()
        cmd.cmd = 4
        cmd.meetingid = getMeetingId()
        cmd.meetingUrl = getMeetingUrl()
        cmd.creatorSource = getCalEventNoticeCardMessage()?.creatorSource ?: 0
        if (password.isNotEmpty()) {
            cmd.password = password
        }
        MeetingPluginService.getService()
                ?.ModifyMeetingWithCmd(cmd)
                ?.done { _ ->
                    WwLog.logDebug(TAG, "doStartGroupChatByUsers update success!")
                    // onDone and the success toast run directly in the done callback. The button
                    // changes are posted with ThreadUtil.runOnUiThread, and markUiKeep is called
                    // first so the refresh below cannot bring the add button back for 5 s.
                    onDone?.invoke()
                    ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes10.meeting_join_success))
                    ThreadUtil.runOnUiThread {
                        markUiKeep()
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.text = WwUtil.getStringRes(StringRes10.meeting_joined)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setTextColor(WwUtil.getColorFallback(ColorRes10.meeting_joined_text))
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.background = WwUtil.getDrawableSafe(DrawableRes5.meeting_btn_bg)
                        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_join_view)?.setOnClickListener {
                            jumpMeetingDetail()
                        }
                    }
                    // This refresh fetches, because bindItem has already cleared firstRefresh. The
                    // new response then updates userInMeeting and the state.
                    refreshCard()
                }
                ?.fail { error: CgiError ->
                    onFailed?.invoke()
                    SS.reportCount(79506198, "nmeeting_add_password_error_show", 1)
                    // Error code 139491001 gets an info toast and no log. All other failures are
                    // logged, and both paths prefer the server errmsg over the generic failure
                    // text.
                    if (error.errcode == 139491001) {
                        ToastUtil.showInfoToast(error.errmsg?.takeIf { it.isNotBlank() }
                                ?: WwUtil.getStringRes(StringRes10.meeting_join_failed))
                    } else {
                        WwLog.logAssert(TAG, "doStartGroupChatByUsers update fail!", error.errcode, error.errmsg)
                        ToastUtil.showSuccessToast(error.errmsg?.takeIf { it.isNotBlank() }
                                ?: WwUtil.getStringRes(StringRes10.meeting_join_failed))
                    }
                }
        if (isTollCard()) {
            SS.tollCardStats.reportValue("nmeeting_tollcard_button_click", if (isSaasMeeting()) 4L else 1L, MeetingHomeLauncher.get().toUint64String(getMeetingId()))
        }
    }

    /**
     * The entry button is visible only when shouldShowCardEntry allows it. Its text and click
     * choose the multi-way dialog only when dial-in numbers and a schema both exist, and otherwise
     * jump straight to the external app.
     */
    fun bindEnterState() {
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_enter_view)
                ?.visibility = if (shouldShowCardEntry()) View.VISIBLE else View.GONE

        val phoneInfo = getPhoneInfo()
        val phoneTextInWhiteList = phoneInfo != null && phoneInfo.items?.isNotEmpty() == true
        val twoWayTextInWhiteList = phoneTextInWhiteList && getTxhySchema().isNotEmpty()
        findViewById<AlphaTextView>(IdRes4.message_list_meeting_detail_enter_view)?.apply {
            textSize = 15f
            if (isTollCard()) {
                background = WwUtil.getDrawableSafe(DrawableRes5.meeting_toll_enter_bg)
            }
            text = WwUtil.getStringRes(if (twoWayTextInWhiteList) StringRes10.meeting_more_enter_ways else StringRes10.meeting_enter_by_wemeet)
            setOnClickListener {
                if (twoWayTextInWhiteList) {
                    showJoinMoreWays()
                } else {
                    jumpWeMeetApp()
                }
            }
        }
    }

    /**
     * The inner return exits needPassword with the card's flag directly. Without a card message
     * the result is false.
     */
    fun needPassword(): Boolean {
        return getCalEventNoticeCardMessage()?.let {
            return it.needPassword
        } ?: false
    }

    /**
     * Saves the response into the stored message, converts vids, then writes the response's
     * meetingState into the in-memory calendar detail so getMeetingState returns it. A response
     * without a state writes back the value read before, leaving it unchanged.
     */
    fun updateMeetingState(message: Message, rsp: TencentMeetingProtocol.GetMeetingCardMemberRsp?) {
        val isSaasMsg = (getMessageItem() as CalEventShareBaseMessageItem<*>).isSaas
        val meetingId = getMeetingId()
        updateMessageInfoWithMeetingCardAndSave(message,
                rsp,
                isSaasMsg, meetingId, (getMessageItem() as CalEventShareBaseMessageItem<*>).message)
        convertVidForMessage(message)
        val state = getMeetingState()
        getCalDetail()?.apply {
            sourceInfo?.apply {
                txmeeting?.apply {
                    meetingState = rsp?.cardInfo?.meetingState ?: state
                }
            }
        }
        WwLog.logInfo(TAG, "meetingState old ", state, " new ", rsp?.cardInfo?.meetingState)
    }

    /**
     * The conversion callback does nothing when the local message has no meetingCardMsg extension,
     * or when the stored item is saas. Otherwise it rebuilds the extra content and replaces the
     * stored message through ConversationService.
     */
    fun convertVidForMessage(message: Message) {
        convertVidToLocalForMessage(message) { localMessage: WwMessage.Message? ->
            val extension = localMessage?.extraContent
                    ?.takeIf { it.hasExtension(WwMessage.meetingCardMsg) }
                    ?.getExtension(WwMessage.meetingCardMsg) ?: return@convertVidToLocalForMessage
            val item = MessageManager.getInstance()
                    .getMessageItem((getMessageItem() as CalEventShareBaseMessageItem<*>).conversationId,
                            (getMessageItem() as CalEventShareBaseMessageItem<*>).id)
                    .takeIf { !it.isSaas } ?: return@convertVidToLocalForMessage
            val oldMessage = item.message
            localMessage.extraContent = MessageManager.buildMeetingExtraContent(localMessage, extension)
            // The reparsed card is used only to log its new meetingState.
            val cardMessage = WwCalendar.CalEventNoticeCardMessage.parseFrom(extension.content)
            WwLog.logInfo(TAG, "CalEventNoticeCardMessage meetingState new ", cardMessage?.event?.sourceInfo?.txmeeting?.meetingState)
            ConversationService.getService().UpdateMessage(oldMessage, localMessage)
        }
    }

    override fun getMoreOperationTypes(): IntArray {
        return intArrayOf(101, 108, 105, 127, 999)
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun isCardMessage(): Boolean {
        return true
    }

    /**
     * The report is wrapped in try because the cast of getMessageItem() throws when no item is
     * bound. Any failure is logged and the click continues.
     */
    override fun onReferenceClick() {
        super.onReferenceClick()
        try {
            MeetingCardReporter.report(true, getMeetingId(), getConversationItem()?.remoteId ?: 0L,
                    (getMessageItem() as CalEventShareBaseMessageItem<*>).messageEntity)
        } catch (e: Exception) {
            WwLog.logAssert(TAG, "onReferenceClick", e)
        }
    }

    /**
     * Builds a debug text block from the item, the sender's corp and the card's fields, then opens
     * it in ShowBigTextActivity. refreshContent runs first so the values are current. The report
     * at the end runs even without an item, with a null entity.
     */
    override fun showMoreMenuDefault() {
        val message = getMessageItem()

        message?.let {
            it.refreshContent()
            var debugInfo = WwUtil.getFormatString(StringRes10.message_debug_info,
                    it.localId,
                    it.remoteId,
                    it.contentType,
                    it.senderId,
                    it.javaClass.simpleName,
                    javaClass.simpleName).plus(StringUtil.getLineSeparator()).plus(StringUtil.nullToEmpty(getDebugInfo())).plus(StringUtil.getLineSeparator())

            val sender = ConversationEngine.getInstance().getUser(senderVid)
            sender?.apply {
                debugInfo += StringUtil.getLineSeparator() + "Sender CorpId:" + getCorpId() + StringUtil.getLineSeparator()
            }

            debugInfo += StringUtil.getLineSeparator() + "-----------------------" + StringUtil.getLineSeparator()

            getCalEventNoticeCardMessage()?.let { msg ->
                debugInfo += "myVid:" + AccountManager3.get().getCurrentVid() + StringUtil.getLineSeparator()
                debugInfo += "mySaasVid:" + AccountManager3.get().getSaasVid() + StringUtil.getLineSeparator()
                debugInfo += "发起人:" + (msg.event?.createVid ?: 0L) + StringUtil.getLineSeparator()
                debugInfo += "meetingid:" + MeetingHomeLauncher.get().toUint64String(getMeetingId()) + StringUtil.getLineSeparator()
                debugInfo += "meetingCode:" + getMeetingCode() + StringUtil.getLineSeparator()
                debugInfo += "卡片类型(cardSource):" + msg.cardSource + StringUtil.getLineSeparator()
                debugInfo += "按钮状态(buttonType):" + msg.buttonType + StringUtil.getLineSeparator()
                debugInfo += "need_password(老会议卡片预约密码):" + needPassword() + StringUtil.getLineSeparator()
                debugInfo += "title:" + msg.title?.let { title ->
                    BytesUtil.getString(title)
                } + StringUtil.getLineSeparator()
                debugInfo += "event.sourceInfo.txmeeting.meetingState=" + msg.event?.sourceInfo?.txmeeting?.meetingState + StringUtil.getLineSeparator()
                debugInfo += "event.sourceInfo.txmeeting.meetingType=" + msg.event?.sourceInfo?.txmeeting?.meetingType + StringUtil.getLineSeparator()
                debugInfo += "sourceInfo=" + msg.sourceInfo?.let { sourceInfo -> BytesUtil.getString(sourceInfo) } + StringUtil.getLineSeparator()
            }
            ShowBigTextActivity.start(context, debugInfo, -1, it.messageID, false)
        }
        val conversationItem = getConversationItem()

        val conversationRemoteId = conversationItem?.let {
            it.remoteId
        } ?: 0L
        MeetingCardReporter.report(false, getMeetingId(), conversationRemoteId, message?.messageEntity)
    }

    /**
     * A cancelled meeting only shows a toast. Otherwise all three states open the detail page and
     * differ only in the last value of the click stat, and any other state does nothing after the
     * events.
     */
    override fun onItemClick() {
        if (isMeetingCancelled()) {
            if (isAppUserCreator()) {
                ToastUtil.showSuccessToast(WwUtil.getStringRes(StringRes10.meeting_cancelled_app_tips))
            } else {
                ToastUtil.showSuccessToast(WwUtil.getStringRes(StringRes10.meeting_cancelled_tips))
            }
            return
        }
        if (onOtherDevice) {
            SS.reportEvent(79506198, "nmeeting_on_other_device_card_click", 1, getMeetingId().toUnsignedString())
        }
        if (isAlwaysRecognize()) {
            SS.reportEvent(79506198, "nmeeting_wwlink_card_detail_click", 1, "${getConversationId()}_${getMeetingId().toUnsignedString()}")
        }
        when (getMeetingState()) {
            1 -> {
                jumpMeetingDetail()
                SS.reportStat(79506198, "nmeeting_card_click", MeetingHomeLauncher.get().toUint64String(getMeetingId()), 1)
            }
            2 -> {
                jumpMeetingDetail()
                SS.reportStat(79506198, "nmeeting_card_click", MeetingHomeLauncher.get().toUint64String(getMeetingId()), 2)
            }
            3 -> {
                jumpMeetingDetail()
                SS.reportStat(79506198, "nmeeting_card_click", MeetingHomeLauncher.get().toUint64String(getMeetingId()), 3)
            }
        }
    }

    /**
     * When the card has media items but none with status 2, a forced refresh is started before the
     * detail page opens. The page itself, and the toll event, depend on
     * checkMeetingEnableAndNotice.
     */
    fun jumpMeetingDetail() {
        WwLog.logDebug(TAG, "jumpMeetingDetail")
        val media = getMediaRecord()
        if (media?.mediaItems?.isNotEmpty() == true && !hasProcessingMedia(media)) {
            WwLog.logDebug(TAG, "found processing record, do refresh!")
            refreshCard(true)
        }
        if (MeetingHomeLauncher.get().checkMeetingEnableAndNotice()) {
            openMeetingDetail(buttonType)
            if (isTollCard()) {
                SS.tollCardStats.reportValue("nmeeting_tollcard_button_click", if (isSaasMeeting()) 5L else 2L, MeetingHomeLauncher.get().toUint64String(getMeetingId()))
            }
        }
    }

    /**
     * Returns true on the first item with status 2. An empty list or a list without status 2 gives
     * false, as does a null list.
     */
    fun hasProcessingMedia(mediaInfo: TencentMeetingProtocol.MeetingMedia?): Boolean {
        mediaInfo?.mediaItems?.run {
            forEach {
                if (it.status == 2) {
                    return true
                }
            }
            WwLog.logDebug(TAG, "needShowMediaRecord all media is processing", size)
            return false
        }

        WwLog.logDebug(TAG, "mediaItems is null")
        return false
    }

    /**
     * These three layouts are returned for highlighting, and each must exist in the inflated
     * layout because of the non-null assertions.
     */
    override fun getHighlightViews(): MutableList<View> {
        return mutableListOf<View>(
                findViewById<BaseLinearLayout>(IdRes4.message_list_cal_share_main_content_bg_view)!!,
                findViewById<BaseLinearLayout>(IdRes4.message_list_cal_share_bottom_view)!!,
                findViewById<BaseLinearLayout>(IdRes4.message_list_meeting_detail_join_view_layout)!!
        )
    }

    /**
     * The entry shows only for toll cards in state 2 that have a schema and have not been told by
     * the refresh response to hide it. A non-toll card never shows it.
     */
    fun shouldShowCardEntry(): Boolean {
        if (getMeetingState() != 2) {
            return false
        }
        if (disableShowMoreEntry) {
            return false
        }
        if (getTxhySchema().isEmpty()) {
            return false
        }
        return isTollCard()
    }

    companion object {
        private const val TAG = "MessageListMeetingDetailBaseItemView"
    }

}
