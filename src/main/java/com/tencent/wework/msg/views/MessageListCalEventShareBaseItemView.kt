/*
 * Renders a shared calendar event card in a message list and opens that event's detail screen.
 * setEncryptState fills the title, description, attendee hint, meeting room row and sender row
 * from the bound message and its ScheduleDetail, finding views through a per-instance id cache.
 * The sender name can arrive later through user-service and suffix callbacks, and
 * boundSenderMessage keeps a late reply from drawing over a view that was rebound to another
 * message. Opening the event runs a calendar sync, then a fetch that picks the calendar id for the
 * current account, and DetailOpenListener turns that id into the detail screen's parameters.
 */
package com.tencent.wework.msg.views

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.tencent.wework.R
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params
import com.tencent.wework.enterprisemgr.api.ICalendarDetailOperationCallback
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.msg.model.CalEventShareMessageItem
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.model.User
import java.lang.ref.WeakReference
import java.util.Calendar
import unnamed.AccountManager3
import unnamed.AppointmentManager
import unnamed.ByteStringUtil
import unnamed.CalendarOperationCallback
import unnamed.DialogHelper2
import unnamed.Logger3
import unnamed.MeetingHomeLauncher
import unnamed.ThreadUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.UserService

/**
 * Subclasses supply only getType; binding, menus and event opening are all handled here.
 */
abstract class MessageListCalEventShareBaseItemView(context: Context) :
    MessageListCommonItemView<CalEventShareMessageItem>(context) {
    /**
     * Maps a view id to the child found for it; ids whose lookup returned null are not stored, so
     * they are looked up again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Last message passed to setEncryptState, compared by identity in the user lookup callback.
     */
    private var boundSenderMessage: MessageItem<*>? = null

    /**
     * The order of these codes sets the order of the long-press menu items: delete, forward,
     * favorite, revoke, each added only when its condition holds.
     */
    override fun getMoreOperationTypes(): IntArray {
        return intArrayOf(109, 101, 108, 105)
    }

    /**
     * Fills every row of the card from the message and calDetail; the title falls back to the
     * message content when the share entity has no non-blank title.
     */
    override fun setEncryptState(conv: ConversationItem?, message: MessageItem<*>?) {
        super.setEncryptState(conv, message)
        boundSenderMessage = message

        // 日程标题和描述
        (findCachedView(R.id.csw) as ConfigurableTextView).text = if (title.isNotBlank()) title else message?.content
        (findCachedView(R.id.csn) as TextView).text = message?.description
        // The attendee hint is hidden first so a recycled view whose new message has no subDesc
        // does not keep the previous text.
        val prevAttendee = findCachedView(R.id.csq) as TextView
        prevAttendee.visibility = View.GONE

        message?.subDesc?.takeIf { it.isNotEmpty() }?.let {
            (findCachedView(R.id.csq) as TextView).text =
                WwUtil.formatStringRes(R.string.c1r, *arrayOf(it))
            (findCachedView(R.id.csq) as TextView).visibility = View.VISIBLE
        }

        // 会议室
        val startSec = calDetail.idxinfo?.starttime ?: 0L
        // Missing idxinfo gives 0 for both ends; the Long seconds are narrowed with toInt before
        // being compared with the room items' Int times.
        val endSec = calDetail.idxinfo?.endtime ?: 0L
        // A blank result becomes null through takeIf, which selects the hide branch below.
        val meetingRoomText = CalEventShareHelper.buildMeetingRoomText(calDetail, startSec.toInt(), endSec.toInt())
            .takeIf { it.isNotBlank() }

        if (meetingRoomText != null) {
            (findCachedView(R.id.css) as TextView).text =
                WwUtil.formatStringRes(R.string.c1q, *arrayOf(meetingRoomText))
            (findCachedView(R.id.css) as TextView).visibility = View.VISIBLE
        } else {
            // Hides the css row, the same row that holds the meeting room text above.
            hideDateView()
        }
        (findCachedView(R.id.csu) as MessageListItemViewBottomBar).setContent(
            R.drawable.xc,
            WwUtil.getStringRes(R.string.c1p)
        )
        // In email share mode the sender row shows the sender entry's name, or its email when the
        // name is empty, and stays hidden when neither is set.
        if (isEmailShareMode()) {
            (findCachedView(R.id.csv) as LinearLayout).visibility = View.GONE
            // Each sender entry with a name or email overwrites the text, so with several such
            // entries the last one wins.
            calDetail.sourceInfo?.emails?.forEach {
                if (it.isSender) {
                    if (it.name?.isNotEmpty() == true) {
                        (findCachedView(R.id.csy) as TextView).text = ByteStringUtil.bytesToString(it.name)
                        (findCachedView(R.id.csv) as LinearLayout).visibility = View.VISIBLE
                    } else if (it.email?.isNotEmpty() == true) {
                        (findCachedView(R.id.csy) as TextView).text = ByteStringUtil.bytesToString(it.email)
                        (findCachedView(R.id.csv) as LinearLayout).visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // An extraValue of -1 with a non-empty extraValueStr means the sender is given as
            // ready text, shown without a user lookup.
            if (!StringUtil.isEmpty(message?.extraValueStr) && message?.extraValue == -1L) {
                (findCachedView(R.id.csy) as TextView).text =
                    message?.extraValueStr
                (findCachedView(R.id.csv) as LinearLayout).visibility = View.VISIBLE
            } else {
                // Otherwise extraValue is used as the sender's vid and the row stays hidden until
                // the lookup answers; when extraValue is null the row keeps whatever visibility
                // the previous binding left.
                message?.extraValue?.let {
                    (findCachedView(R.id.csv) as LinearLayout).visibility = View.GONE
                    // The user arrives in a callback, and updateSenderName then redraws the sender
                    // row if it still shows the same message.
                    UserService.getInstance().getUserByIdWithScene(
                        it,
                        999,
                        0L
                    ) { _, user: User? ->
                        if (boundSenderMessage === message) {
                            updateSenderName(it, user)
                        }
                    }
                }
            }
        }
        (findCachedView(R.id.csz) as TextView).visibility = View.GONE
    }

    /**
     * Without a display name the creator name and creator corp name from extrainfo are shown, with
     * the corp as the coloured suffix. With a name, the row is drawn at once with the suffix
     * getSuffixOfUser returns directly, and applyUserSuffix redraws it if a non-empty suffix
     * arrives through the callback.
     */
    private fun updateSenderName(lVid: Long, user: User?) {
        var displayName = ""
        if (TextUtils.isEmpty(user?.displayName)) {
            // Null when extrainfo or createName is null, in which case buildSenderText returns an
            // empty builder and showSenderText hides the row.
            val remoteCreator = calDetail
                    .extrainfo?.createName?.takeIf { calDetail.extrainfo != null }
                    ?.let { ByteStringUtil.bytesToString(it) }

            val remoteCreatorCorp = calDetail
                    .extrainfo?.createCorpName?.takeIf { calDetail.extrainfo != null }
                    ?.let { ByteStringUtil.bytesToString(it) }

            showSenderText(buildSenderText(remoteCreator, remoteCreatorCorp, lVid))
        } else {
            // user is non-null here, because TextUtils.isEmpty is true for a null displayName and
            // that case takes the other branch.
            displayName = user!!.getDisplayName("", true, R.string.bd4)
            val suffix = MeetingHomeLauncher.getInstance().getSuffixOfUser(
                user
            ) { suffix: String? ->
                applyUserSuffix(
                    displayName,
                    lVid,
                    suffix
                )
            }

            showSenderText(buildSenderText(displayName, suffix, lVid))
        }
    }

    /**
     * A null or empty late suffix leaves the row as it was already drawn.
     */
    private fun applyUserSuffix(user: String?, lVid: Long, suffix: String?) {
        if (!suffix.isNullOrEmpty()) {
            showSenderText(buildSenderText(user, suffix, lVid))
        }
    }

    fun isEmailShareMode(): Boolean {
        return false
    }

    /**
     * Returns an empty builder for a missing user and the plain user for a missing suffix.
     * Example: user "Ann", suffix "Org" gives "Ann Org"; start is 3 and the colour span covers 3
     * to 7, the space plus the suffix. The colour is kz when User.isWeixinXidUser(lVid) is true,
     * k3 otherwise.
     */
    fun buildSenderText(user: String?, suffix: String?, lVid: Long): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        if (user.isNullOrEmpty()) {
            return ssb
        }

        ssb.append(user)

        if (suffix.isNullOrEmpty()) {
            return ssb
        }

        val start = ssb.length
        ssb.append(" $suffix")

        if (User.isWeixinXidUser(lVid)) {
            ssb.setSpan(ForegroundColorSpan(WwUtil.getColorFallback(R.color.kz)), start, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            ssb.setSpan(ForegroundColorSpan(WwUtil.getColorFallback(R.color.k3)), start, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    /**
     * A null or empty text hides the whole sender row rather than showing an empty label.
     */
    fun showSenderText(text: SpannableStringBuilder?) {
        if (text == null || text.isEmpty()) {
            (findCachedView(R.id.csv) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedView(R.id.csy) as TextView).text = text
            (findCachedView(R.id.csv) as LinearLayout).visibility = View.VISIBLE
        }
    }

    private fun hideDateView() {
        (findCachedView(R.id.css) as TextView).visibility = View.GONE
    }

    abstract override fun getType(): Int

    /**
     * Read again on each access; a missing entity or event yields a new empty ScheduleDetail, so
     * callers need no null checks, but nothing written to that fallback is kept.
     */
    private val calDetail: CalendarCgi.ScheduleDetail
        private get() {
            val entity = messageItem?.messageEntity as WwCalendar.CalEventShareMessage?
            return entity?.event ?: CalendarCgi.ScheduleDetail()
        }
    /**
     * Parses originalData as a notice card on each access; any parse failure is swallowed and
     * gives null, so the detail screen then receives a null shareCode.
     */
    private val noticeCardMessageEntity: WwCalendar.CalEventNoticeCardMessage?
        private get() {
            var entity: WwCalendar.CalEventNoticeCardMessage? = null
            val originalData = messageItem?.originalData
            if (originalData != null) {
                try {
                    entity =
                        WwCalendar.CalEventNoticeCardMessage.parseFrom(originalData)
                } catch (ignored: Throwable) {
                }
            }
            return entity
        }
    /**
     * Empty when there is no entity or no title, which makes setEncryptState use the message
     * content.
     */
    private val title: String
        private get() {
            val entity = messageItem?.messageEntity as WwCalendar.CalEventShareMessage?
            return entity?.title?.let { ByteStringUtil.bytesToString(it) } ?: ""
        }

    /**
     * Builds an occurrence from calDetail, with 0 for missing start and end times, and passes it
     * to forwardEventToMsg; the forward menu item reaches this through forwardEventAction.
     */
    override fun onRevokeClick() {
        val occurrence = WwCalendar.CalOccurrence()
        val detail = calDetail
        occurrence.event = detail
        occurrence.starttime = detail.idxinfo?.starttime ?: 0L
        occurrence.endtime = detail.idxinfo?.endtime ?: 0L
        AppointmentManager.getInstance().forwardEventToMsg(activity, occurrence)
    }

    /**
     * Builds the same occurrence but opens it through syncEvent, so the detail screen starts only
     * after the sync and fetch callbacks run.
     */
    override fun onLoadingEnd() {
        val occurrence = WwCalendar.CalOccurrence()
        val detail = calDetail
        occurrence.event = detail
        occurrence.starttime = detail.idxinfo?.starttime ?: 0L
        occurrence.endtime = detail.idxinfo?.endtime ?: 0L
        syncEvent(detail, DetailOpenListener(this, occurrence))
    }

    /**
     * Nothing is shown when the menu is disabled; otherwise the base menu runs first and then the
     * float menu is built from the operation codes.
     */
    override fun showMoreMenuDefault() {
        if (!isMenuEnabled()) {
            return
        }
        super.showMoreMenuDefault()
        val moreOperationTypes = getMoreOperationTypes()
        val menu = DialogHelper2.MenuItemBuilder()
        moreOperationTypes.forEach(fun(moreItem: Int) {
            when (moreItem) {
                109 -> if (isNotRevokeable) {
                    menu.addItem(
                        R.drawable.xk,
                        WwUtil.getStringRes(R.string.bsc)
                    ) { handleMenuDelete() }
                }

                108 -> if (isEditable) {
                    menu.addItem(
                        R.drawable.xg,
                        WwUtil.getStringRes(R.string.czy)
                    ) { handleMenuAction() }
                }

                105 -> if (isRevokeableNow) {
                    menu.addItem(
                        R.drawable.xh,
                        WwUtil.getStringRes(R.string.nq)
                    ) { handleMenuOpen() }
                }

                101 -> if (isNotExpired) {
                    menu.addItem(
                        R.drawable.xi,
                        WwUtil.getStringRes(R.string.cz7)
                    ) { forwardEventAction() }
                }
            }
        })
        // Recall entries go after the four codes handled above.
        addRecallMemberMenu(menu, moreOperationTypes)
        showFloatMenuDefault(clickTarget, menu)
    }

    private fun forwardEventAction() {
        onRevokeClick()
    }

    private fun handleMenuOpen() {
        revokeMessage()
    }

    private fun handleMenuAction() {
        onFavoriteClick()
    }

    private fun handleMenuDelete() {
        onDeleteClick()
    }

    /**
     * Cached entries are never removed, so the cache lasts as long as this view instance.
     */
    open fun findCachedView(@IdRes idRes: Int): View? {
        var view: View? = null
        if (viewCache.containsKey(idRes)) {
            view = viewCache[idRes]
        } else {
            val child = findViewById<View?>(idRes)
            if (child != null) {
                viewCache[idRes] = child
                view = child
            }
        }
        return view
    }
    /**
     * Routes each event to TpfEventDispatcher with this view as the target.
     */
    override fun onTPFEvent(ev: TpfEvent) {
        TpfEventDispatcher.dispatch(this, ev)
    }

    /**
     * Helpers that need no view state, plus the listener that opens the detail screen.
     */
    companion object CalEventShareHelper {
        private const val TAG = "MessageListBaseItemView"

        /**
         * With booked items, a room matches only if some item has exactly the given start and end
         * seconds; without items, it matches when the room date equals toDateInt(start). A match
         * with building and floor gives "Room (Building-Floor)", and no match gives an empty
         * string.
         */
        fun buildMeetingRoomText(detail: CalendarCgi.ScheduleDetail?, start: Int, end: Int): String {
            val room = detail?.meetingRoombooked
            val sb = StringBuilder()
            val isMatch = if ((room?.items?.size ?: 0) > 0) {
                room!!.items.any { it.startTime == start && it.endTime == end }
            } else {
                room != null && toDateInt(start) == room.date
            }
            if (!isMatch) return sb.toString()

            if (room != null) {
                sb.append(ByteStringUtil.bytesToString(room.roomname))
                val hasBuilding = room.buildingname?.isNotEmpty() == true
                val hasFloor = room.floorname?.isNotEmpty() == true
                if (hasBuilding || hasFloor) {
                    sb.append(" (").append(room.buildingname?.let { ByteStringUtil.bytesToString(it) })
                    if (hasBuilding && hasFloor) sb.append("-")
                    sb.append(room.floorname?.let { ByteStringUtil.bytesToString(it) }).append(")")
                }
            }
            return sb.toString()
        }

        // 秒级时间戳转为 yyyyMMdd 形式的整数
        fun toDateInt(ts: Int): Int {
            // Uses the device's default time zone; ts is widened to Long before multiplying.
            // Example: ts 0 in UTC gives 1970*10000 + 1*100 + 1 = 19700101, since MONTH counts
            // from 0.
            val cal = Calendar.getInstance().apply { timeInMillis = ts * 1000L }
            return cal[Calendar.YEAR] * 10000 + (cal[Calendar.MONTH] + 1) * 100 + cal[Calendar.DAY_OF_MONTH]
        }

        /**
         * Holds the view weakly so a slow sync or fetch does not keep it alive; if it is gone when
         * the id arrives, the call only logs and returns.
         */
        class DetailOpenListener(
            view: MessageListCalEventShareBaseItemView,
            private val occurrence: WwCalendar.CalOccurrence
        ) :
            CalIdCallback {
            private val weakReference: WeakReference<MessageListCalEventShareBaseItemView>
            override fun onCalIdReceived(calId: ByteArray?) {
                if (weakReference.get() == null) {
                    Logger3.info(TAG, "weakReference == null")
                    return
                }
                Logger3.info(TAG, *arrayOf<Any?>("calID: " + if (calId != null) ByteStringUtil.bytesToString(calId) else null))
                // A null or empty calId keeps the event's existing sourceId.
                if (calId != null && calId.size > 0) {
                    occurrence.event.sourceId = calId
                }
                var conversationItem = weakReference.get()!!.conversationItem
                val params =
                    CalendarEventDetailActivity_Params(
                        occurrence,
                        false,
                        null,
                        false,
                        conversationItem?.remoteId ?: 0L
                    )
                params.needUpdateOccurence = true
                (weakReference.get()!!.messageItem?.messageEntity as WwCalendar.CalEventShareMessage?)?.apply {
                    params.calendarColor = this@apply.calendarColor
                    calendarName?.let { params.calendarName = it }
                }
                params.viewType = 1
                params.isFromEmailShare = weakReference.get()!!.isEmailShareMode()

                val noticeCard = weakReference.get()!!.noticeCardMessageEntity
                params.shareCode = noticeCard?.shareCode
                // After an operation on the detail screen, the conversation's messages are
                // refreshed 500 ms later, with the view looked up again when the timer fires.
                val operationCallback =
                    object : ICalendarDetailOperationCallback {
                        override fun onOperation(activity: Activity) {
                            Logger3.info("linxiaoyu", "handleGoCalendar-ICalendarDetailOperationCallback: ")
                            ThreadUtil.postDelayed({
                                MessageManager.getInstance().refreshMessageContent(
                                    weakReference.get()!!.mConvLocalId
                                )
                            }, 500L)
                        }
                    }
                // The adapter ignores the extra callback arguments and passes only the activity
                // on.
                AppointmentManager.enterprise().start_CalendarEventDetailActivity(weakReference.get()!!.context, params,
                    object : CalendarOperationCallback {
                        override fun onCallback(activity: Activity, vararg args: Any?) = operationCallback.onOperation(activity)
                    })
            }

            init {
                weakReference = WeakReference(view)
            }
        }

        interface CalIdCallback {
            fun onCalIdReceived(calId: ByteArray?)
        }

        /**
         * The fetch runs after the sync callback whatever its code, and that code is passed on as
         * fetchEvent's viewType.
         */
        fun syncEvent(detail: CalendarCgi.ScheduleDetail?, listener: CalIdCallback) {
            CalendarService.getService().syncCalendar { code: Int ->
                fetchEvent(detail, listener, code)
            }
        }

        /**
         * Returns without calling the listener when detail, its scheduleId or the converted string
         * is null, so no detail screen opens. The last argument is true only when the event has a
         * nonzero txmeeting meeting id.
         */
        fun fetchEvent(detail: CalendarCgi.ScheduleDetail?, listener: CalIdCallback, viewType: Int) {
            if (detail == null) return
            detail.scheduleId ?: return
            val sourceId = ByteStringUtil.bytesToString(detail.scheduleId!!) ?: return
            CalendarService.getService().fetchEvent(
                sourceId,
                ICommonResultDataCallback { ret: Int, bytes: ByteArray? ->
                    Logger3.info(
                        TAG,
                        ret.toString() + " - " + WwUtil.isEmptyBytes(bytes)
                    )
                    try {
                        // The listener is called once: with the calId of the attendee whose vid
                        // equals the current account's, else with the fetched event's sourceId,
                        // and on any parse error with the original detail's sourceId.
                        val scheduleDetail = CalendarCgi.ScheduleDetail.parseFrom(bytes)
                        scheduleDetail?.attendees?.forEach {
                            if (it.vid == AccountManager3.getInstance().currentVid) {
                                listener.onCalIdReceived(it.calId)
                                return@ICommonResultDataCallback
                            }
                        }
                        listener.onCalIdReceived(scheduleDetail?.sourceId)
                    } catch (e: Throwable) {
                        Logger3.error(TAG, e.message)
                        listener.onCalIdReceived(detail.sourceId)
                    }
                }, (detail.sourceInfo?.txmeeting?.meetingid ?: 0L) != 0L
            )
        }
    }
}
