package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wework.common.controller.BridgeActivity
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams

/** Picks members through the contact picker for callers that have no screen of their own (the meeting SDK's asks). */
object UserSelectManager {
    /**
     * Told the members picked, with the screen the picker ran over; not told when the picker is cancelled. Answers
     * true when it keeps that screen (and finishes it when done).
     */
    interface Callback {
        fun onUserSelected(hostActivity: Activity?, userSelected: ArrayList<SelectedUserItem>): Boolean
    }

    private const val REQUEST_SELECT_USERS = 0x7553

    /**
     * Opens the picker over a bridge screen with the members in selected already picked and at most maxCount (0: no
     * limit); members in disabled are not taken from the answer.
     */
    @JvmStatic
    fun selectUsers(context: Context, selected: LongArray, disabled: LongArray, maxCount: Int, callback: Callback) {
        BridgeActivity.launch(context, object : BridgeActivity.Callback() {
            override fun onCreate(activity: BridgeActivity) {
                val params = CommonSelectFragment_CommonSelectParams().apply {
                    multiSelect = true
                    enableMultiSelect = true
                    selectedRemoteIds = selected
                    maxSelectCount = maxCount
                }
                activity.addActivityCallbacks(object : ActivityResultListener {
                    override fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
                        if (code != REQUEST_SELECT_USERS) return false
                        activity.removeActivityCallbacks(this)
                        if (resultCode == Activity.RESULT_OK) {
                            val picked = ArrayList<SelectedUserItem>()
                            ContactChooseService.get().getSelectedResultFromIntent(data)?.forEach { item ->
                                val user = item?.user ?: return@forEach
                                if (user.remoteId !in disabled) picked.add(SelectedUserItem(user))
                            }
                            // true: the callback keeps the bridge for what it shows next, and closes it itself
                            if (callback.onUserSelected(activity, picked)) return true
                        }
                        activity.finish()
                        return true
                    }
                })
                activity.startActivityForResult(ContactChooseService.get().obtainIntent(activity, params), REQUEST_SELECT_USERS)
            }
        })
    }

    /**
     * Picks members of the conversation convId (those in selected already picked, those in disabled left out) and
     * tells the callback the members picked with the conversation's member count; not told when cancelled.
     */
    @JvmStatic
    fun selectMembers(
        context: Context?, convId: Long, selected: LongArray?, disabled: LongArray,
        callback: com.tencent.wework.meeting.tencent_meeting.util.UserSelectManagerCallback
    ) {
        val members = ConversationManager.get().getConversationMemberList(convId)
        selectUsers(context ?: com.tencent.wework.common.utils.WwUtil.appContext, selected ?: LongArray(0), disabled, 0, object : Callback {
            override fun onUserSelected(hostActivity: Activity?, userSelected: ArrayList<SelectedUserItem>): Boolean {
                val picked = userSelected.map { it.user.remoteId }.toSet()
                callback.getMemberSelectMembers(members.filter { it.vid in picked }, members.size)
                return false
            }
        })
    }

    /** The most members a quick meeting's picker takes (setting "meeting.quickMaxMembers", 300 when not set). */
    fun getQuickMeetingMaxSize(): Int = stubs.engine.EngineStore.get().getLong("meeting.quickMaxMembers", 300L).toInt()

    /** The most members a call upgraded to a meeting takes (setting "voip.upgradedMaxSize", 300 when not set). */
    fun getUpgradedVoipMaxSize(): Int = stubs.engine.EngineStore.get().getLong("voip.upgradedMaxSize", 300L).toInt()

    /** The conversation the next meeting's picker is opened from (0: none). */
    var enterConversation: Long = 0L
}
