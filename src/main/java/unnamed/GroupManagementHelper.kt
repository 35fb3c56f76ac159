package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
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
}
