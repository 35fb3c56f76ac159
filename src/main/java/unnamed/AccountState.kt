package unnamed

import stubs.engine.EngineStore

/**
 * Sign-in facts of this process, from the engine's settings: the local account ("account.vid") and the SaaS account
 * joined to it ("account.saasVid"); an empty or "0" vid is no account.
 */
object AccountState {
    /** An account is signed in and its data can be used. */
    @JvmStatic
    fun isAccountReady(): Boolean = EngineStore.get().accountVid() != 0L

    /** Signed in to the local (on-premises) server. */
    @JvmStatic
    fun isLoginInLocal(): Boolean = EngineStore.get().accountVid() != 0L

    /** Signed in to the SaaS server as well. */
    @JvmStatic
    fun isLoginInSaas(): Boolean = EngineStore.get().getLong("account.saasVid", 0L) != 0L

    /** The engine's services answer for the signed-in account (the local account is signed in). */
    @JvmStatic
    fun isServiceReady(): Boolean = isAccountReady()

    /** Conversations can be kept by the engine: its services are ready. */
    @JvmStatic
    fun canSaveConversation(): Boolean = isServiceReady()
}
