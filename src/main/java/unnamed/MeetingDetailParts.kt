package unnamed

import android.content.Context
import android.view.View
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.model.FriendAddType
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.foundation.model.pb.WwOpenapi

/** Told how a recording's access change went: code 0 with the new access, else the error's message. */
interface AccessChangeCallback {
    fun onResult(code: Int, data: AccessChangeResult?, errorMeg: String?)
}

/** A recording's access after a change: its level (1 the corp, 2 the meeting's members, 3 anyone with the link) and text. */
class AccessChangeResult(val accessLevel: Int, val text: String?)

/** The attachments' opener as the meeting pages reach it (the enterprise module's). */
object AttachServiceProvider {
    @JvmStatic
    fun getService(): AttachService = AttachService

    object AttachService {
        fun jumpToAttachDetail(context: Context, attach: WwOpenapi.RichTextMsgAttach) =
            AppointmentManager.enterprise().jumpToAttachDetail(context, attach)
    }
}

/** The topic a meeting's changed record is published on, for the meeting lists that show it. */
object MeetingSession {
    @JvmStatic
    fun sessionKey(): String = "meeting_record_update"

    @JvmStatic
    fun sessionType(): Int = 1
}

/** The open platform's pages as the meeting pages reach them. */
object OpenApiProvider {
    @JvmStatic
    fun get(): OpenApiProvider = this

    /** The profile of the application (its user) that made a meeting. */
    fun navToAppUser(activity: SuperActivity, appVid: Long, corpId: Long) {
        val user = ConversationManager.getInstance().getUserAbstractFromCache(appVid)?.user ?: return
        val intent = ContactNavigator.get().obtainIntent_ContactDetailActivity(activity, user, ContactDetailActivity_Params().apply { fromPage = 2 },
            UserService.get().getUserSceneType(user), FriendAddType(173), null, false) ?: return
        WwUtil.startActivitySimple(activity, intent)
    }
}

/** An action run on the row view now and each time it is bound (as [config]). */
fun CellViewData.updateView(action: View.() -> Unit) = config(action)
