package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.os.SystemClock
import com.tencent.wework.R
import stubs.engine.EngineStore

/** The notice that a mail account's agent sign-in left for its next visit of the mail tab (setting "mail.agentNotice.<id>"). */
object AgentProtocolHelper {
    fun getPendingNotice(accountId: Int): String = EngineStore.get().getSetting("mail.agentNotice.$accountId", "")

    fun clearPendingNotice(accountId: Int) = EngineStore.get().putSetting("mail.agentNotice.$accountId", "")
}

/** The animations of the mail pages. */
object AnimResources {
    @JvmField
    val fragment_enter = R.anim.enter
}

/** How a business mail's automatic sign-in ended: code 0 is a success. */
class BizMailLoginResult(val code: Int, val msg: String?)

/** Plain notices of the mail tab. */
object NoticeDialogs {
    @JvmStatic
    fun showAlert(activity: Activity, title: String, message: String): AlertDialog =
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
}

/** The mail tab of the main screen. */
object MailTabHelper {
    /** Takes again whether the member's mail plug-in (and with it the tab) is on. */
    @JvmStatic
    fun refresh() {
        MailPluginManager2.get().refreshMailPluginOpen()
        com.tencent.wecomponent.MK.service(com.tencent.wework.mailplugin.api.IMailPlugin::class.java)?.refreshMailPluginOpen()
    }
}

/** Tells a burst of repeats apart: a key seen again within 200 ms is shaking. */
object ShakeUtil {
    private val last = HashMap<Int, Long>()

    @JvmStatic
    fun isInShake(key: Int): Boolean = synchronized(last) {
        val now = SystemClock.uptimeMillis()
        val before = last.put(key, now)
        before != null && now - before < 200
    }
}

/** The business-mail facts of the signed-in member (setting "mail.bizuin": the corp's business-mail number). */
class UserInfoProvider private constructor() {
    class UserInfo(val bizuin: String)

    fun getUserInfo(): UserInfo = UserInfo(EngineStore.get().getSetting("mail.bizuin", ""))

    companion object {
        private val INSTANCE = UserInfoProvider()

        @JvmStatic
        fun getInstance(): UserInfoProvider = INSTANCE
    }
}
