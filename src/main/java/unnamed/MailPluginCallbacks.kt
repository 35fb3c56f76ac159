package unnamed

/** What a mail plug-in sign-in ends in: errorCode 0 is a success, else errorMsg says why. */
class MailLoginResult {
    var errorCode: Int = 0
    var errorMsg: String? = null
}

/** Hears how a mail plug-in sign-in ended. */
fun interface IMailLoginCallback {
    fun onLogin(result: MailLoginResult)
}

/** Hears whether a mail contact is muted (code 0 when it was answered). */
fun interface IMailContactMuteCallback {
    fun onResult(code: Int, email: String, mute: Boolean)
}

/** Hears the newest inbox mail: code 0 with its subject, sender name and sender address, else -1 and "". */
fun interface IRecentMailCallback {
    fun onResult(code: Int, subject: String, senderName: String, senderAddress: String)
}

/** The mails of the current account that hold a searched word. */
class MailSearchResult(val keyword: String, val mails: List<com.tencent.qqmail.model.qmdomain.Mail>)

/** Takes the errors that Rx streams raise with nobody subscribed to hear them. */
object RxErrorHooks {
    @JvmStatic
    fun setErrorHandler(handler: (Throwable) -> Unit) {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { handler(it) }
    }
}

/** The mail component's settings, installed when the plug-in's API is first loaded. */
object MailComponentInit {
    @Volatile
    var config: Map<String, String> = emptyMap()
        private set

    @JvmStatic
    fun install(config: Map<String, String>) {
        this.config = config
    }
}

/** The developer switches of the mail plug-in, kept as settings. */
object DebugPrefs {
    /** Opens the mail plug-in for testing: the setting "debug.mailplugin". */
    @JvmField
    val isDebugForMailplugin = Pref("debug.mailplugin")

    class Pref(private val key: String) {
        fun get(): Boolean? = stubs.engine.EngineStore.get().getSetting(key, "").takeIf { it.isNotEmpty() }?.toBoolean()
        fun set(value: Boolean) = stubs.engine.EngineStore.get().putSetting(key, value.toString())
    }
}

/** The signed-in member's login facts, as the mail plug-in asks for them. */
object LoginApiProvider {
    class LoginUserInfo(val vid: Long) {
        /** A member of a leading-merchants corp has the mail plug-in: the account's switch "mail.pluginOpen". */
        fun isLeadingMerchantsAccount(): Boolean = MailPluginManager2.get().isMailPluginOpen()
    }

    @JvmStatic
    fun get(): LoginApiProvider = this

    /** Null when no member is signed in. */
    fun getLoginUserInfo(): LoginUserInfo? = AccountManager2.getVid().takeIf { it != 0L }?.let { LoginUserInfo(it) }
}
