package unnamed

import android.content.Context
import android.content.Intent
import com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params
import com.tencent.wework.friends.controller.FriendAddMenu3rdActivity
import com.tencent.weworklocal.foundation.callback.IModifyUserInfoCallback
import stubs.engine.EngineStore

/** The corp the account is in now, as the conversation list names it. */
typealias CorpEntity = EnterpriseEntity

/** The rest (relax) mode as the conversation list asks it: whether it is on, and ending a rest. */
class RestManager private constructor() {
    fun isRelaxModeEnabled(): Boolean = RelaxModeManager.isEnabled()

    fun stopRest(callback: IModifyUserInfoCallback?) = RelaxModeManager.stopRest(callback)

    companion object {
        private val instance = RestManager()

        @JvmStatic
        fun getInstance(): RestManager = instance
    }
}

/** Whether the work status of version 2.5 replaces the rest mode (setting "workstatus.newEnabled"). */
class WorkStatusManager private constructor() {
    fun isEnableNewWorkStatus_InVersion_2_5(): Boolean = EngineStore.get().getBool("workstatus.newEnabled", false)

    companion object {
        private val instance = WorkStatusManager()

        @JvmStatic
        fun getInstance(): WorkStatusManager = instance
    }
}

/** The build's kind: a special build hides the customer-contact wording. */
object SpecCompile {
    @JvmStatic
    fun isNotSpecialVersion(): Boolean = DebugToggles.isNotSpecialVersion()
}

/** Whether adding friends opens the newer menu (setting "friends.newAddMenu", on unless turned off). */
object FriendAddSwitch {
    @JvmStatic
    fun isNewMenuEnabled(): Boolean = EngineStore.get().getBool("friends.newAddMenu", true)
}

/** The friend-adding menus. */
class FriendMenuManager private constructor() {
    fun obtainIntent_FriendAddMenu3rdActivity(context: Context?, params: FriendAddMenu3rdActivity_Params): Intent =
        FriendAddMenu3rdActivity.obtainIntent(context, params)

    fun getFriendsAddMenuActivityClass(): Class<*> = FriendAddMenu3rdActivity::class.java

    companion object {
        private val instance = FriendMenuManager()

        @JvmStatic
        fun getInstance(): FriendMenuManager = instance
    }
}

/** The plus menu's "add contacts" was tapped by this account (its red point goes). */
fun MeetingSettings.Companion.markPlusWechatClicked(gid: Long) =
    MeetingSettings.getInstance().getPreferences().putBoolean("plus_wechat_clicked_$gid", true)

/** How far this account came with starting group chats: 0 never, 1 offered, 2 and up started. */
fun MeetingSettings.Companion.getStartGroupState(gid: Long): Int =
    MeetingSettings.getInstance().getPreferences().getInt("start_group_state_$gid", 0)

fun MeetingSettings.Companion.setStartGroupState(state: Int, gid: Long) =
    MeetingSettings.getInstance().getPreferences().putInt("start_group_state_$gid", state)
