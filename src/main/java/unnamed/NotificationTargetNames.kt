package unnamed

import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil

/** The receivers a kind of notice is for: 1 parents, 2 students, 3 teachers. */
object NotificationTargetNames {
    @JvmStatic
    fun getName(type: Int): String = WwUtil.getString(
        when (type) {
            2 -> R.string.notification_target_students
            3 -> R.string.notification_target_teachers
            else -> R.string.notification_target_parents
        }
    )
}
