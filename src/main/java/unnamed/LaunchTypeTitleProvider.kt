/*
 * Gives the title for each launch type by filling the ENTERPRISE or MINE title resource with the
 * group name that EduTypeNames derives from eduType.
 */
package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.spam.main.entry.LaunchType

class LaunchTypeTitleProvider(
        @JvmField val eduType: Int
) : TitleProvider {

    override fun getTitle(launchType: LaunchType): String {
        return when (launchType) {
            LaunchType.ENTERPRISE -> WwUtil.getString(
                    StringRes.anti_enterprise_title, EduTypeNames.groupNameString(eduType))
            LaunchType.MINE -> WwUtil.getString(
                    StringRes.anti_mine_title, EduTypeNames.groupNameString(eduType))
        }
    }
}
