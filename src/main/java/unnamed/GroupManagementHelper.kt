package unnamed

import android.app.Activity
import android.content.Intent
import android.app.AlertDialog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.msg.model.ConversationItem

/**
 * Opens one module (anti-spam, templates ...) of a group's management screen: the management
 * intent gets the module's title; a dismissed group opens nothing.
 */
object GroupManagementHelper {
    const val EXTRA_MODULE_TITLE = "extra_key_module_title"

    /** Hears that a module is about to open, with the intent that opens it. */
    interface ModuleEntryCallback {
        fun onOpenModule(intent: Intent)
    }

    @JvmStatic
    fun openModule(context: Activity, groupManagementIntent: Intent, conversationItem: ConversationItem, titleRes: Int,
                   callback: ModuleEntryCallback) {
        if (conversationItem.isDismissed()) {
            ToastUtil.showToast(WwUtil.getStringRes(StringRes10.group_dismissed_tip))
            return
        }
        groupManagementIntent.putExtra(EXTRA_MODULE_TITLE, WwUtil.getStringRes(titleRes))
        callback.onOpenModule(groupManagementIntent)
    }

    /** Group management is open to the member where the customer contact app may start. */
    @JvmStatic
    fun isGroupManagementEnabled(): Boolean = ConfigManager2.get().canStartCustomerService()

    /** The apply page shows instead where the member may not use it (not an admin, not a staff member, the page set). */
    @JvmStatic
    fun needShowTencentApplyH5(): Boolean = CustomerServiceUtils.shouldShowApplyEntry()

    /** How many customers a customer group may hold. */
    @JvmStatic
    fun getRoomCustomerMaxCount(): Int = EnterpriseCustomerManageEngine.getInstance().roomMemberMaxCount

    /** Where the member's customer groups reached the corp's limit ("lipai_room_max_cnt"), says so and answers true. */
    @JvmStatic
    fun checkAndShowGrpExceedDialog(activity: Activity): Boolean {
        val limit = ConfigManager2.get().getConfigOptionIntValue("lipai_room_max_cnt")
        val count = ConversationManager.get().getExternalGroupConversationList().size
        if (limit <= 0 || count < limit) return false
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(com.tencent.wework.R.string.group_management_grp_exceed_tip, limit))
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return true
    }
}
