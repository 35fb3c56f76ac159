package unnamed

import com.tencent.wework.common.utils.toUnsignedString
import com.tencent.wework.statistics.SS

/** Reports a meeting card being quoted (reference) or opened, by conversation and meeting. */
object MeetingCardReporter {
    @JvmStatic
    fun report(reference: Boolean, meetingId: Long, conversationRemoteId: Long, entity: Any?) {
        SS.reportEvent(79506198, if (reference) "nmeeting_card_reference" else "nmeeting_card_click", 1,
                "${conversationRemoteId}_${meetingId.toUnsignedString()}", if (entity == null) 0 else 1)
    }
}
