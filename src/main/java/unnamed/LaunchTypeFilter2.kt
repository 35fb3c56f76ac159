/*
 * Decides, for each launch type, whether the entry is enabled.
 */
package unnamed

import com.tencent.wework.customerservice.spam.main.entry.LaunchType

class LaunchTypeFilter2 : LaunchTypeFilter() {

    override fun isEnabled(launchType: LaunchType): Boolean {
        return when (launchType) {
            LaunchType.MINE -> !CustomerServiceChecker.isCustomerStatActive()
            // For the enterprise entry, a current admin gets false first; otherwise the group
            // authority check with a fixed value decides when customer service is enabled, and the
            // result is true when it is not.
            LaunchType.ENTERPRISE -> when {
                CustomerServiceChecker.isCurrentAdmin() -> false
                CustomerServiceChecker.isCustomerServiceEnabled() -> CustomerAuthorityService.getInstance()
                    .checkOwnerAdminAuthorityInGroup(1048576)
                else -> true
            }
        }
    }
}
