package unnamed

import stubs.engine.EngineStore

/**
 * Sign-in facts of this process, from the engine's settings: the local account ("account.vid") and the SaaS account
 * joined to it ("account.saasVid"); an empty or "0" vid is no account.
 */
object AccountState {
    private fun signedIn(key: String): Boolean = EngineStore.get().getSetting(key, "").let { it.isNotEmpty() && it != "0" }

    /** An account is signed in and its data can be used. */
    @JvmStatic
    fun isAccountReady(): Boolean = signedIn("account.vid")

    /** Signed in to the local (on-premises) server. */
    @JvmStatic
    fun isLoginInLocal(): Boolean = signedIn("account.vid")

    /** Signed in to the SaaS server as well. */
    @JvmStatic
    fun isLoginInSaas(): Boolean = signedIn("account.saasVid")
}
