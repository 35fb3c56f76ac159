package unnamed

import com.tencent.wework.foundation.callback.CommonResultCallBack

/** Makes the session a call with a user runs in: its id names the account, the user and when it was made. */
object VoipSessionFactory {
    /** The session's id; "" (and -1 to the callback) for no user. The callback hears 0 once the session is made. */
    @JvmStatic
    fun create(ua: UserAbstract, displayName: String, vid: Long, callback: CommonResultCallBack?): String {
        if (vid == 0L) {
            callback?.onResult(-1)
            return ""
        }
        val session = "${AccountManager2.getSelfVid()}_${vid}_${System.currentTimeMillis()}"
        WwLog.logInfo("VoipSessionFactory", "create", session, ua.identity, displayName)
        callback?.onResult(0)
        return session
    }
}
