package unnamed

import com.tencent.wework.customerservice.spam.main.entry.LaunchType

/** Which of the anti-spam rule lists (by launch type) the member may open, and which it may change. */
interface LaunchTypeChecker {
    fun isAvailable(launchType: LaunchType): Boolean = true

    fun isEnabled(launchType: LaunchType): Boolean = true
}
