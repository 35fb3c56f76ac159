package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Message
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.loginsaas.api.LoginSaasParm
import com.tencent.wework.msg.controller.conversation.ConversationHeaderStatusBarViewInitController

/** Views of a page's head (its notice bars), built for the page that asks by their class. */
class ViewCacheManager private constructor() {
    fun inflate(context: Context?, cls: Class<out View>): View? {
        context ?: return null
        return cls.getConstructor(Context::class.java).newInstance(context)
    }

    companion object {
        private val instance = ViewCacheManager()

        @JvmStatic
        fun get(): ViewCacheManager = instance
    }
}

/** The app's preference files by name. */
object PreferenceHelper {
    @JvmStatic
    fun getPreferences(name: String): SharedPreferences =
        WwUtil.appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/** The meeting entrance's SaaS sign-in check: once signed in, the header opens the meeting home. */
class MeetingEntryLoginCallback(private val controller: ConversationHeaderStatusBarViewInitController) : SaasLoginCallback {
    override fun onResult(errorCode: Int, type: Int, message: String?, parm: LoginSaasParm?) {
        controller.onMeetingLoginResult(errorCode, type, message, parm)
    }
}

/** A list page's listener of the messages its handler gets, made for one message code (the page's own codes). */
open class ListMessageHandler(@JvmField val what: Int) : MessageListener {
    override fun handleMessage(what: Int, msg: Message) {
    }
}

/** The delegate's activity, as the list page's parts name it. */
val BaseFragmentDelegate.activity2: android.app.Activity?
    get() = getActivity2()
