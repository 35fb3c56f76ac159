package unnamed

import android.app.Activity
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.model.User

/**
 * What the free/busy screen does for the place it was opened from: who may be added, which extra rows it shows, the
 * confirm button's text and what confirming does. The conversation kinds (group, single chat) make a calendar event at
 * the picked time; the others hand the picked time back to the screen that asked (FreeBusyCallback).
 */
interface FreeBusyStrategy {
    fun canAddMembers(): Boolean = true

    fun onDayChanged() {}

    fun shouldScrollToSelection(): Boolean = true

    /** Whether the grid has a column that adds members (the conversation's other members can be picked). */
    fun hasAddColumn(vids: List<Long>, conversationId: Long): Boolean = false

    fun hasExtraColumn(): Boolean = shouldShowMoreItem()

    /** Nobody to show: no vids, no names without a vid. */
    fun isParamsInvalid(vids: LongArray, conversationId: Long, noVidNames: Array<out String>): Boolean =
        vids.isEmpty() && noVidNames.isEmpty()

    fun getConfirmText(): String = WwUtil.getStringRes(StringResources.free_busy_done)

    /** The picked span (seconds) is handed back to the asking screen, which then closes this one. */
    fun confirm(activity: Activity, conversationId: Long, choseStartTime: Long, choseEndTime: Long, selectedStartTime: Long,
                selectedEndTime: Long, items: List<IContactItem>, callback: FreeBusyCallback, isBusy: Boolean, isWholeDay: Boolean,
                sourceList: CalendarCgi.AttendeeSourceList) {
        callback.onTimeSelected(activity, selectedStartTime, selectedEndTime, items, isBusy, isWholeDay, sourceList)
        activity.finish()
    }

    /** The chooser of more people, the users shown already checked. */
    fun getExtraUserChooseData(conversationId: Long, users: List<User?>, meetingType: Int, isTencentMeeting: Boolean): ExtraUserChooseData {
        val params = CommonChooseParams().apply {
            isMultiSelectMode = true
            mConversationId = conversationId
        }
        val provider = ContactItemChooseDataProvider_Params().apply {
            chooseParams = params
            selectedItems = users.filterNotNull().map { ContactChooseItem(ContactNavigator.get().initContactItem(1, it, true)) }
        }
        return ExtraUserChooseData(provider, params)
    }

    /** The member picker, the fixed members and those picked already checked. */
    fun buildSelectParams(selected: Array<IContactItem>, fixed: Array<IContactItem>, conversationId: Long): CommonSelectFragment_CommonSelectParams =
        CommonSelectFragment_CommonSelectParams().apply {
            multiSelect = true
            loadAllContacts = true
            selectedItems = (fixed + selected).distinctBy { it.user?.remoteId ?: it.itemId }.toTypedArray()
        }

    /** The members that stay picked: the current user. */
    fun getFixedItems(items: Array<IContactItem>): Array<IContactItem> =
        items.filter { it.user?.remoteId == AccountManager3.get().getCurrentVid() }.toTypedArray()

    fun getTopRecordConversationId(vids: List<Long>, conversationId: Long): Long = conversationId

    /** The current user first, then the busy ones, each group in its order. */
    fun sortIndividuals(individuals: List<IndividualItem>, topConversationId: Long, busyVids: Set<Long>): List<IndividualItem> {
        val self = AccountManager3.get().getCurrentVid()
        return individuals.sortedBy {
            val vid = it.user?.remoteId ?: 0L
            if (vid == self) 0 else if (busyVids.contains(vid)) 1 else 2
        }
    }

    fun onlyShowSelected(): Boolean = true

    fun getUserScene(conversationRemoteId: Long): Int = 0

    fun shouldShowConversationItem(vids: List<Long>, conversationId: Long): Boolean = false

    fun shouldShowMoreItem(): Boolean = false

    fun getMoreItemText(): String = WwUtil.getStringRes(StringResources.free_busy_more)
}

/** The grid without a source: shows the people, confirms nothing of its own. */
class DefaultFreeBusyStrategy : FreeBusyStrategy

/** From a conversation: confirming starts a calendar event at the picked time, the conversation's people asked. */
open class SingleFreeBusyStrategy : FreeBusyStrategy {
    override fun getConfirmText(): String = WwUtil.getStringRes(StringResources.free_busy_create_event)

    override fun confirm(activity: Activity, conversationId: Long, choseStartTime: Long, choseEndTime: Long, selectedStartTime: Long,
                         selectedEndTime: Long, items: List<IContactItem>, callback: FreeBusyCallback, isBusy: Boolean, isWholeDay: Boolean,
                         sourceList: CalendarCgi.AttendeeSourceList) {
        AppointmentManager.get().start_CalendarCreateActivity(activity, CalendarCreateActivity_Params().apply {
            pageMode = "calendar_create_page"
            calendarParams = CalendarCreateFragment_Params(null, false, selectedStartTime * 1000, false, "", 0)
        })
        activity.finish()
    }
}

/** From a group: as a single chat, with the group's row, whose members can be added. */
class GroupFreeBusyStrategy : SingleFreeBusyStrategy() {
    override fun hasAddColumn(vids: List<Long>, conversationId: Long): Boolean =
        ConversationManager.get().getConversationItem(conversationId)?.memberIds?.any { !vids.contains(it) } == true

    override fun shouldShowConversationItem(vids: List<Long>, conversationId: Long): Boolean = conversationId != 0L

    override fun isParamsInvalid(vids: LongArray, conversationId: Long, noVidNames: Array<out String>): Boolean =
        super.isParamsInvalid(vids, conversationId, noVidNames) && ConversationManager.get().getConversationItem(conversationId) == null
}

/** From the event editor: the time goes back to it; more people can be picked. */
open class CalendarFreeBusyStrategy : FreeBusyStrategy {
    override fun shouldShowMoreItem(): Boolean = true
}

/** From the meeting editor: as the event editor. */
class MeetingFreeBusyStrategy : CalendarFreeBusyStrategy()

/** From a mail: the mail's people only. */
class MailFreeBusyStrategy : FreeBusyStrategy {
    override fun canAddMembers(): Boolean = false
}

/** From a cross-corp (B2B) chat: the chat's people only. */
class B2BFreeBusyStrategy : FreeBusyStrategy {
    override fun canAddMembers(): Boolean = false
}

/** Hears the span picked on the free/busy screen (seconds) and who was shown. */
interface FreeBusyCallback : JsCallback {
    fun onTimeSelected(activity: Activity, startTime: Long, endTime: Long, items: List<IContactItem>, isBusy: Boolean,
                       isWholeDay: Boolean, sourceList: CalendarCgi.AttendeeSourceList) {
        onCallback(activity, startTime, endTime, items.toTypedArray(), isBusy, isWholeDay, sourceList)
    }

    override fun onCallback(activity: Activity, vararg args: Any?) {}
}

/** The chooser of more people: its provider and params. */
class ExtraUserChooseData(val provider: ContactItemChooseDataProvider_Params, val params: CommonChooseParams)

/** A row of the free/busy grid: 0 a person (user) with the busy spans, 1 the conversation, 2 a name without a vid, 3 "more". */
class IndividualItem @JvmOverloads constructor(
    val user: User?,
    val timeIntervals: List<CalendarCgi.TimeInterval>,
    val dayPos: Int,
    val type: Int = 0,
    val name: String? = null
)

/** The users the free/busy screen shows. */
class SelectUserHelper {
    private var users: MutableList<User> = mutableListOf()

    val userList: List<User>
        get() = users

    fun setUsers(users: MutableList<User>) {
        this.users = users
    }
}

/** The picked span's view was dragged: moved (offsetY its shift) or one edge scaled (the bottom one: isDownScale). */
interface MoveTimeListener {
    fun onScale(location: MoveLocation, isDownScale: Boolean)

    fun onHandMove(location: MoveLocation, offsetY: Float)
}

/** Widths of the free/busy grid's person columns (pixels); a group's shown members are kept for the next open. */
object CalendarLayoutConfig {
    @JvmStatic
    val defaultCellWidth: Int
        get() = WwUtil.dpToPxInt(96f)

    @JvmStatic
    val padding: Int
        get() = WwUtil.dpToPxInt(2f)

    @JvmStatic
    var cellWidth: Int = 0
        get() = if (field == 0) defaultCellWidth else field

    @JvmStatic
    var totalWidth: Int = 0

    /** The person header's height: back to its default when a screen opens. */
    @JvmStatic
    var titleHeight: Int = 0

    @JvmStatic
    fun resetTitleHeight() {
        titleHeight = WwUtil.dpToPxInt(56f)
    }

    @JvmStatic
    fun updateVids(conversationId: Long, vids: LongArray) {
        if (ConversationManager.get().isGroupConversation(conversationId)) {
            AppointmentManager.get().setGroupCalendarSetVids(conversationId, vids)
        }
    }
}
