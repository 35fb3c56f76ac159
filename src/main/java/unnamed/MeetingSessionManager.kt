package unnamed

import android.os.Bundle

/** The floating entry back to a running meeting, shown while another screen is in front. */
class MeetingSessionManager private constructor() {
    /** The meeting the entry leads back to (meeting_id, sub_meeting_id, invite_type); null when not shown. */
    var shown: Bundle? = null
        private set

    fun show(bundle: Bundle) {
        shown = bundle
    }

    fun dismiss() {
        shown = null
    }

    companion object {
        private val INSTANCE = MeetingSessionManager()

        @JvmStatic
        fun getInstance(): MeetingSessionManager = INSTANCE
    }
}
