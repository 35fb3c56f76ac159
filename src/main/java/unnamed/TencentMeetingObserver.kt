package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TxhyMeetingRingMsg
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingInviteCallActivity
import com.tencent.wework.meeting.tencent_meeting.util.MeetingMissedCallNotificationUtil
import stubs.engine.EngineStore

/**
 * Hears the meetings' calls to the account (the engine's table "meeting.ring", one row a meeting): a call that comes
 * opens the call screen when the app is in front, else a missed-call notice; a call that goes before it is answered
 * here was answered on another device.
 */
object TencentMeetingObserver {
    const val TABLE_RING = "meeting.ring"
    private var userId: String? = null
    private var inView = false
    private val open = HashMap<Long, TxhyMeetingRingMsg>()
    private val handledElsewhere = HashSet<Long>()

    private val listener = EngineStore.Listener { table, id ->
        if (table == TABLE_RING) WwUtil.runOnMainThread { onRing(id) }
    }

    @JvmStatic
    fun init(id: String?, hasInView: Boolean) {
        userId = id
        inView = hasInView
        EngineStore.get().addListener(listener)
    }

    private fun onRing(meetingId: Long) {
        val ring = EngineStore.get().find<TxhyMeetingRingMsg>(TABLE_RING, meetingId)
        val context = WwUtil.appContext ?: return
        if (ring == null) {
            if (open.remove(meetingId) != null) handledElsewhere.add(meetingId)
            return
        }
        open[meetingId] = ring
        handledElsewhere.remove(meetingId)
        if (inView) context.startActivity(MeetingInviteCallActivity.createIntent(context, ring))
        else MeetingMissedCallNotificationUtil.showMissedCallNotification(context, ring)
    }

    /** Whether the meeting's call to the account was answered on another device. */
    @JvmStatic
    fun isHandleByOtherDevice(meetingId: Long): Boolean = meetingId in handledElsewhere
}
