package unnamed

import stubs.engine.EngineStore

/**
 * The signed-in member's session with the documents' server: its cookies (the member's vid and a session key the
 * engine keeps per member) for the documents' domain.
 */
object SessionManager {
    interface SessionCallback {
        fun onGotSession(cookiesMap: HashMap<String, String>, cookieDomain: String)
    }

    /** A refresh makes a new session key. The callback runs on the caller's thread. */
    fun getSession(refresh: Boolean, callback: SessionCallback) {
        val cookies = cookies(refresh)
        callback.onGotSession(cookies, AppContext.getOfficeDomain())
    }

    fun getCookies(): Map<String, String> = cookies(false)

    private fun cookies(refresh: Boolean): HashMap<String, String> {
        val vid = AccountManager2.getCurrentVid()
        if (vid == 0L) return HashMap()
        val key = "tcntdoc.session.$vid"
        var sid = EngineStore.get().getSetting(key, "")
        if (sid.isEmpty() || refresh) {
            sid = java.util.UUID.randomUUID().toString().replace("-", "")
            EngineStore.get().putSetting(key, sid)
        }
        return hashMapOf("wedoc_vid" to vid.toString(), "wedoc_sid" to sid)
    }
}
