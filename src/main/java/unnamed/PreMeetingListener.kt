package unnamed

/** Results of pre-meeting actions (join, schedule, other actions). */
interface PreMeetingListener {
    fun onJoinMeetingResult(errorCode: Int, msg: String, meetingCode: String)
    fun onResult(errorCode: Int, msg: String)
    fun onActionResult(actionType: Int, errorCode: Int, msg: String)

    companion object {
        /** action type reported when the result names none */
        @JvmStatic
        fun defaultActionType(): Int = 0
    }
}
