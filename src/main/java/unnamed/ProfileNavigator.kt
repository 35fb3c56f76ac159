package unnamed

import android.content.Context
import com.tencent.wework.contact.controller.ContactDetailActivity
import com.tencent.weworklocal.foundation.model.User

/** Opens a member's profile by the member's vid; an unknown member opens nothing. */
object ProfileNavigator {
    val instance: ProfileNavigator
        get() = this

    fun navigateToProfile(context: Context, vid: Long) {
        val user = User.find(vid) ?: return
        ContactDetailActivity.startForUser(context, user, 0)
    }

    @JvmStatic
    fun openProfile(context: Context, vid: Long) = navigateToProfile(context, vid)
}
