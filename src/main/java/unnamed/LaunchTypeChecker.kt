package unnamed

import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.main.entry.LaunchType

/** Which of the anti-spam rule lists (by launch type) the member may open, and which it may change. */
interface LaunchTypeChecker {
    fun isAvailable(launchType: LaunchType): Boolean = true

    fun isEnabled(launchType: LaunchType): Boolean = true

    companion object {
        /**
         * Whether the member may not manage the rules of [launchType]: their own rules need them to be an active
         * customer contact, the company's need an admin or a rule group's owner.
         */
        @JvmStatic
        fun isPermissionDenied(launchType: LaunchType): Boolean = when (launchType) {
            LaunchType.MINE -> !CustomerServiceChecker.isCustomerStatActive()
            LaunchType.ENTERPRISE -> !(CustomerServiceChecker.isCurrentAdmin() || CustomerServiceChecker.isCustomerServiceEnabled())
        }

        /** Whether the rules of [launchType] may be deleted from the editor: by those who may manage them. */
        /** Opens the page that creates a rule of the kind the list of [launchType] holds. */
        @JvmStatic
        fun startCreateRule(context: android.app.Activity, launchType: LaunchType, flavorType: Int) =
            AntiSpamRouter.launchRuleEdit(context, launchType.relatedCreateType, RuleDetailViewConfig(flavorType = flavorType))

        /** Opens the rule list of [launchType]. */
        @JvmStatic
        fun launch(context: android.app.Activity, launchType: LaunchType, flavorType: Int) =
            com.tencent.wework.customerservice.spam.main.impl.MainRuleListImplActivity.launch(context, launchType, flavorType)

        @JvmStatic
        fun canRemoveRule(launchType: LaunchType): Boolean = !isPermissionDenied(launchType)

        /** Whether the member may manage the rules of [launchType]. */
        @JvmStatic
        fun isAllowed(launchType: LaunchType): Boolean = !isPermissionDenied(launchType)
    }
}
