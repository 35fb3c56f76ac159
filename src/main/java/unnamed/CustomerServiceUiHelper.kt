package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

/** Shared pieces of the customer pages' screens. */
object CustomerServiceUiHelper {
    /** Corp config: the notice the customer group pages show over their header (empty: none). */
    const val KEY_GROUP_NOTICE = "customer_group_notice"

    /**
     * Shows the corp's customer-group notice in the bar, or hides the bar when there is none. Tapping the bar (with
     * its arrow when withArrow) runs onAction, and the notice's page opens when the notice names one ("text|url").
     */
    @JvmStatic
    fun bindNoticeBar(
        personal: Boolean, activity: SuperActivity?, layout: View?, text: TextView?, icon: ImageView?,
        withArrow: Boolean, onAction: () -> Unit
    ) {
        if (layout == null) return
        val notice = ConfigManager2.get().getCorpConfigOption(KEY_GROUP_NOTICE) ?: ""
        if (notice.isEmpty() || personal) {
            layout.visibility = View.GONE
            return
        }
        val parts = notice.split("|", limit = 2)
        layout.visibility = View.VISIBLE
        text?.text = parts[0]
        icon?.visibility = if (withArrow) View.VISIBLE else View.GONE
        layout.setOnClickListener {
            if (parts.size > 1 && activity != null) {
                com.tencent.wework.common.web.JsWebLauncher.openUrl(activity, "", parts[1])
            }
            onAction()
        }
    }

    /** The group page's title arrow (the switch between corp and own groups) shows only to those who may switch. */
    @JvmStatic
    fun isTitleArrowHidden(): Boolean =
        !CorpManager.get().isCurrentEnterpriseAdmin() || !ConfigManager2.get().getConfigOptionBooleanValue("customer_group_title_switch")

    /** The join-by-code tool is for customer service staff. */
    @JvmStatic
    fun isJoinRoomEnabled(): Boolean = CustomerServiceToolService.getService().isCustomerServiceStaff()
}
