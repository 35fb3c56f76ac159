package unnamed

/** One of the meeting SDK's services, looked up in ServiceRegistry by TMSDK: the SDK's own sign-in. */
interface AccountService {
    val isLoggedIn: Boolean

    fun K(): Boolean = isLoggedIn

    /** Hands the openid the SDK is signed in with (empty when none) to the callback. */
    fun c(callback: (String) -> Unit)

    /** Sets the listener of the sign-in's results. */
    fun Q(listener: LoginListener)

    /** Clears the listener set through Q. */
    fun a()

    /** Signs in with the last login code. */
    fun Y()

    /** Signs in with a fresh login code. */
    fun z(code: String)

    fun logout()

    /** Refreshes the signed-in account's profile, then runs the callback. */
    fun u(callback: () -> Unit)

    fun setLookAt(lookAt: Int)

    companion object {
        /** The app's signed-in account (not the SDK's). */
        @JvmStatic
        fun get(): CurrentAccount = CurrentAccount
    }
}
