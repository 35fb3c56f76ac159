/*
 * Decides whether a launch type is available: enterprise launches only when the current user is
 * not an admin, personal launches never.
 */
package unnamed

import com.tencent.wework.customerservice.spam.main.entry.LaunchType

open class LaunchTypeFilter : LaunchTypeChecker {
    override fun isAvailable(launchType: LaunchType): Boolean {
        return when (launchType) {
            LaunchType.ENTERPRISE -> !CustomerServiceChecker.isCurrentAdmin()
            LaunchType.MINE -> false
        }
    }
}
