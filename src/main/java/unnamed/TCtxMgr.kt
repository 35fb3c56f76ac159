package unnamed

import com.tencent.wework.common.controller.SuperActivity

/** The contacts module's entry for the screens that pick people, reached through getInstance(). */
class TCtxMgr private constructor() {

    /** Opens the picker of the corp's admins, answering under [requestCode]. */
    fun openSelectAdminList(activity: SuperActivity, requestCode: Int, reason: String) {
        FriendsService.get().openSelectAdminList(activity, requestCode, reason)
    }

    companion object {
        private val INSTANCE = TCtxMgr()

        @JvmStatic
        fun getInstance(): TCtxMgr = INSTANCE
    }
}
