/*
 * Turns a parsed calendar event notice card into the text that a chat list and a card view show.
 * doRefreshContent reads the card on each refresh. It takes the operator vid and builds the styled
 * title and the plain summary. It then asks the conversation engine for that user, with this item
 * as the callback, and fills in the content, time description, repeat text, address, remark and
 * attachment label. When the user lookup succeeds, onResult rebuilds the title, so the shown name
 * can change after the first refresh. The title and summary builders are shared state that every
 * rebuild clears and refills.
 */
package com.tencent.wework.msg.model

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback
import com.tencent.weworklocal.foundation.model.User
import unnamed.AccountManager3
import unnamed.AppointmentManager
import unnamed.ColorRes10
import unnamed.ContactInfo
import unnamed.CorpManager
import unnamed.Logger3
import unnamed.MeetingHomeLauncher
import unnamed.RefreshResult
import unnamed.ScheduleMemberUtil
import unnamed.ScheduleVidHelper
import unnamed.StringRes10
import unnamed.ViewUtil
import unnamed.toText

/**
 * Implements IGetUserByIdCallback so that the user request made in doRefreshContent reports back
 * to onResult on this same item.
 */
class CalEventNoticeCardMessageItem : MessageItem<WwCalendar.CalEventNoticeCardMessage>(), IGetUserByIdCallback {
    companion object

    /** The card (the base's entity, as its type). */
    private val messageEntity
        /**
         * Named cardEntity for the JVM because a property called messageEntity would otherwise
         * compile to a getter with the same signature as the inherited getMessageEntity().
         */
        @JvmName("cardEntity") get() = getMessageEntity()

    /**
     * Plain-text twin of mCanlendarTitle without the colored suffix; the title builders clear both
     * together.
     */
    val mCalendarSummary: StringBuilder = StringBuilder()

    /**
     * Counts size callbacks across all updateMembers calls on this item; nothing here resets it.
     */
    var refreshTimes = 0
    var mAddress: String = ""
        private set
    var mAttach = ""
        private set
    /**
     * Styled card title: the creator name, an optional colored corp suffix, then the notice
     * wording.
     */
    val mCanlendarTitle: SpannableStringBuilder = SpannableStringBuilder()

    /**
     * Operator vid, copied from opVid at each refresh; it is used both for the contact lookup and
     * for the user request.
     */
    var mInvitor: Long = 0L
        private set
    var mNoticeDesc: String = ""
        private set

    var mRemark: String = ""
        private set

    var repeatInfo: String = ""
        private set

    var isVoipEvent = false
        private set
    /**
     * Falls back to an empty ScheduleDetail so callers can read its fields without checking the
     * event for null.
     */
    private val calDetail: CalendarCgi.ScheduleDetail
        get() = messageEntity?.event ?: CalendarCgi.ScheduleDetail()

    /**
     * Formats the event's start and end time with its flag and leaves repeat wording to
     * updateRepeatType; returns an empty string when the card has no event or the event has no
     * index info.
     */
    private fun buildTimeDesc(): String {
        val detailInfo = messageEntity?.event
        if (detailInfo == null) {
            return ""
        } else {
            val idxinfo = detailInfo.idxinfo
            if (idxinfo == null) {
                return ""
            } else {
                return AppointmentManager.get().formatImCardDateAndTimeInRangeWithNoRepeatInfo(idxinfo.starttime, idxinfo.endtime, detailInfo.flag)
            }
        }
    }

    /**
     * Gives the operator's corp when the card exists, otherwise the event's creating corp, and 0
     * when neither is known; updateCalendarTitle treats 0 as not another corp.
     */
    private val corpId: Long
        get() = if (messageEntity != null) {
            messageEntity.operCorpId
        } else {
            calDetail.extrainfo?.createCorpId ?: 0L
        }

    /**
     * Returns the card's operator vid when the card is present, otherwise 0.
     */
    val opVid: Long
        get() {
            if (messageEntity != null) {
                return messageEntity.operVid
            }
            val calDetail = messageEntity?.event
            if (calDetail != null) {
                return ScheduleVidHelper.getVid(calDetail)
            }
            return 0L
        }

    /**
     * Appends the notice-type wording to both title and summary, after any name already there. For
     * example, type 2 or 5 adds the time-changed text, type 7 adds a prefix plus the event
     * subject, and an unknown type appends nothing.
     */
    private fun updateCalTitle() {
        // The appended title text depends on the notice type of the message
        val eventNoticeName = when (messageEntity.type) {
            1 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_title)
            2, 5 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_modify_time)
            3 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_modify_addr)
            4 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_modify_subject)
            6 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_modify_event)
            7 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_subject_prefix) + calDetail.subject?.toText()
            8 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_add_attach)
            9 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_remove_attach)
            10 -> WwUtil.getStringRes(StringRes10.calendar_notice_card_modify_meetroom)
            else -> ""
        }
        mCanlendarTitle.append(eventNoticeName)
        mCalendarSummary.append(eventNoticeName)
    }

    /**
     * Rebuilds the title from scratch. When the operator's corp differs from the signed-in
     * account's corp, the name comes from the contact or the creator. Within the same corp, the
     * card's own title is used when present, and the contact is consulted only when that title is
     * empty.
     */
    private fun updateCalendarTitle() {
        mCanlendarTitle.clear()
        mCalendarSummary.clear()
        if (!TextUtils.isEmpty(getCreateName()) && this.corpId > 0L && AccountManager3.get().getCorpId() != this.corpId) {
            // With no operator vid there is no contact to look up, so the raw creator name is
            // used.
            if (mInvitor != 0L) {
                val engine = ConversationEngine.getInstance()
                if (engine != null) {
                    val userAbs = engine.getContactByVid(mInvitor)
                    if (userAbs != null) {
                        // The suffix is returned now, and the callback may later supply a corp
                        // name, which runs updateDisplayName again and replaces the title.
                        val suffix = MeetingHomeLauncher.get().getSuffixOfUser(userAbs.user) { corpName ->
                            if (!TextUtils.isEmpty(corpName)) {
                                updateDisplayName(userAbs, corpName)
                            }
                        }
                        updateDisplayName(userAbs, suffix)
                    }
                }
            } else {
                mCanlendarTitle.append(this.getCreateName())
                this.updateCalTitle()
            }
        } else {
            if (!TextUtils.isEmpty(messageEntity?.title?.toText())) {
                mCanlendarTitle.append(messageEntity?.title?.toText())
                mCalendarSummary.append(mCanlendarTitle.toString())
            } else {
                val engine = ConversationEngine.getInstance()
                if (engine != null) {
                    val userAbs = engine.getContactByVid(mInvitor)
                    if (userAbs != null) {
                        val suffix = MeetingHomeLauncher.get().getSuffixOfUser(userAbs.user) { corpName ->
                            if (!TextUtils.isEmpty(corpName)) {
                                updateDisplayName(userAbs, corpName)
                            }
                        }
                        updateDisplayName(userAbs, suffix)
                    }
                }
            }
        }
    }

    /**
     * Type 7 cards carry their text in cal and other types in the event subject; missing text
     * becomes an empty string.
     */
    private fun updateContent() {
        if (messageEntity.type == 7) {
            content = messageEntity?.cal?.title?.toText() ?: ""
        } else {
            content = messageEntity?.event?.subject?.toText() ?: ""
        }
    }

    /**
     * Picks the name: the card's creator name when the contact has no display name, otherwise the
     * contact's own display name. For inner users, the flag passed is true outside personal-mode
     * corps.
     */
    private fun updateDisplayName(userAbs: ContactInfo, suffix: String) {
        val createName: String?
        if (TextUtils.isEmpty(userAbs.getDisplayName(conversationID, false))) {
            createName = getCreateName()
        } else if (userAbs.isInnerUser()) {
            createName = userAbs.getDisplayName(conversationID, !CorpManager.get().isCurrentPersonalModeCorp())
        } else {
            createName = userAbs.getDisplayName(conversationID, false)
        }
        // Clearing here lets a late corp-name callback overwrite a title built earlier.
        mCanlendarTitle.clear()
        mCalendarSummary.clear()
        if (userAbs.isInnerUser()) {
            if (TextUtils.isEmpty(createName)) {
                // An inner user with no name falls back to the card title and gets no notice
                // wording.
                mCanlendarTitle.append(messageEntity?.title?.toText())
                mCalendarSummary.append(mCanlendarTitle.toString())
            } else {
                mCanlendarTitle.append(createName)
                mCalendarSummary.append(mCanlendarTitle)
                this.updateCalTitle()
            }
        } else {
            mCanlendarTitle.append(createName)
            // The summary gets the name before the suffix is added, so the suffix never reaches
            // the summary.
            mCalendarSummary.append(mCanlendarTitle)
            // Marks where the name ends so that only the space and suffix are colored; a 4-char
            // name and a 3-char suffix give an 8-char title with the span over 4 to 8.
            val userNameLen = mCanlendarTitle.length
            mCanlendarTitle.append(" " + suffix)
            if (userAbs.isSuffixHighlighted()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto text appended at
                // the end, such as the notice wording added next.
                mCanlendarTitle.setSpan(ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.suffix_highlight)), userNameLen, mCanlendarTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                mCanlendarTitle.setSpan(ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.suffix_default)), userNameLen, mCanlendarTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this.updateCalTitle()
        }
    }

    /**
     * Type 7 uses the calendar description; other types use the card's time text and fall back to
     * a formatted range when it is null or blank.
     */
    private fun updateNoticeDesc() {
        if (messageEntity.type == 7) {
            mNoticeDesc = messageEntity?.cal?.describe?.toText() ?: ""
        } else {
            val time = messageEntity?.time?.toText()
            mNoticeDesc = if (time == null || time.isBlank()) this.buildTimeDesc() else time
        }
    }

    /**
     * Leaves repeatInfo unchanged when the event or its index info is missing, and only logs when
     * the repeat data itself is absent.
     */
    private fun updateRepeatType() {
        if (messageEntity?.event == null || messageEntity?.event?.idxinfo == null) return
        if (messageEntity.event.extrainfo != null && messageEntity.event.extrainfo.repeatinfo != null) {
            repeatInfo = AppointmentManager.get().formatCalendarRepeatInfo(messageEntity.event.idxinfo.starttime, messageEntity.event.flag, messageEntity.event.extrainfo.repeatinfo)
        } else {
            Logger3.warn("CalEventNoticeCardMessageItem", "updateRepeatType", "extrainfo or extrainfo.repeatinfo is null !")
        }
    }

    /**
     * Order matters: mInvitor must be set before updateCalendarTitle and the user request read it,
     * and the summary is taken right after the title is built.
     */
    override fun doRefreshContent(): RefreshResult {
        val wv = RefreshResult()
        mInvitor = opVid
        updateCalendarTitle()
        // The request names only the operator vid.
        ConversationEngine.getInstance().requestUsersById(longArrayOf(mInvitor), conversationId, this)
        wv.setSummary(updateCalendarSummary())
        updateContent()
        updateNoticeDesc()
        updateIsVoipEvent()
        updateRepeatType()
        mAddress = messageEntity?.event?.location?.toText() ?: ""
        mRemark = messageEntity?.event?.content?.toText() ?: ""
        // With no attachments, mAttach keeps its earlier value. One item gives the first name;
        // several give the first name plus the total, so three items format the first name with 3.
        if (messageEntity?.event?.attach?.items != null && messageEntity.event.attach.items.isNotEmpty()) {
            if (messageEntity.event.attach.items.size > 1) {
                mAttach = WwUtil.formatStringRes(StringRes10.calendar_notice_card_attach_count, AppointmentManager.get().getFirstAttachName_RichTextMsgAttachDataHelper(messageEntity.event.attach.items), messageEntity.event.attach.items.size)
            } else {
                mAttach = AppointmentManager.get().getFirstAttachName_RichTextMsgAttachDataHelper(messageEntity.event.attach.items)
            }
        }
        return wv
    }

    override fun getViewType(isOutgoing: Boolean): Int {
        // The same view type is used for incoming and outgoing cards.
        return 181
    }

    /**
     * Only a zero error code triggers a rebuild; any other code leaves the earlier title in place.
     */
    override fun onResult(errorCode: Int, users: Array<out User>?) {
        if (errorCode == 0) {
            this.updateCalendarTitle()
            this.updateCalendarSummary()
        }
    }

    @Throws(InvalidProtocolBufferNanoException::class)
    override fun parseMessage(originalData: ByteArray): MessageNano {
        return WwCalendar.CalEventNoticeCardMessage.parseFrom(originalData)
    }

    /**
     * Lays out member names once at the given width, then again on each size change of the text
     * view using the new width.
     */
    fun updateMembers(viewWidth: Int, textView: TextView, nameCallback: ScheduleMemberUtil.MemberNameCallback?) {

        val isLocal = isLocalMessage()
        ScheduleMemberUtil.appendMemberNames(textView.paint, viewWidth, ScheduleMemberUtil.getTypeExtended(), messageEntity?.event, nameCallback, isLocal)

        ViewUtil.observeSize(textView, true, object : ViewUtil.SizeChangeListener {
            override fun onSizeChanged(w: Int, h: Int) {
                // The counter is shared by every listener this item registers, so repeated calls
                // reach the limits sooner.
                refreshTimes++
                if (refreshTimes > 10) {
                    Logger3.info("CalEventNoticeCardMessageItem", "updateMembers 回调执行次数太多！", refreshTimes)
                }
                // Stop re-laying out the member names after too many size callbacks
                if (refreshTimes > 50) {
                    return
                }
                ScheduleMemberUtil.appendMemberNames(textView.paint, w, ScheduleMemberUtil.getTypeExtended(), messageEntity?.event, nameCallback, isLocal)
            }

        })
    }


    /**
     * True only when the card's msgSource extension equals 1; updateMembers passes this result on
     * to the member layout.
     */
    fun isLocalMessage(): Boolean {
        val msgSource = messageEntity?.getExtension(WwCalendar.msgSource)
        if (msgSource != null && msgSource == 1) {
            return true
        }
        return false
    }


    /**
     * Prefers the operator name on the card, then the creator name from the event, then an empty
     * string.
     */
    private fun getCreateName(): String {
        return messageEntity?.operName?.toText() ?: (calDetail.extrainfo?.createName?.toText() ?: "")
    }

    /**
     * Returns the current title text without its styling; the summary builder is left untouched.
     */
    private fun updateCalendarSummary(): String {
        return mCanlendarTitle.toString()
    }

    /**
     * Passes the card's event, which may be null, to ScheduleMemberUtil for the check.
     */
    private fun updateIsVoipEvent() {
        isVoipEvent = ScheduleMemberUtil.isVoipEvent(messageEntity?.event)
    }


}
