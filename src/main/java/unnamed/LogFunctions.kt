package unnamed

/** A debug log line of tag and the values (WwLog.logDebug). */
fun logDebug(tag: String, vararg args: Any?) {
    WwLog.logDebug(tag, *args)
}

/** An error log line of tag and the values (WwLog.logAssert). */
fun logAssert(tag: String, vararg args: Any?) {
    WwLog.logAssert(tag, *args)
}

/** A colleague's call of this kind is a voice or video call of one or two (VoipUtil.isGroupOrPrivateCall). */
fun isGroupOrPrivateCall(type: Int): Boolean = VoipUtil.isGroupOrPrivateCall(type)

/** A call of this kind is a group's call (VoipUtil.isEnterpriseCall). */
fun isEnterpriseCall(type: Int): Boolean = VoipUtil.isEnterpriseCall(type)

/** The kinds of call as the call code asks them. */
fun getCallType(): CallTypeProvider = CallTypeProvider.getInstance()
