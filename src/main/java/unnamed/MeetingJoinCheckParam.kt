package unnamed

import android.content.Context

/** A join check asked after a meeting could not be made: the screen it runs over and the conversation it came from. */
open class MeetingJoinCheckParam : MeetingJoinParam() {
    var activity: Context? = null
        set(value) {
            field = value
            if (value != null) context = value
        }
    var joinType: Int = 0
    var convId: Long = 0L
    var isMediaSetSpecialCase: Boolean = false
}
