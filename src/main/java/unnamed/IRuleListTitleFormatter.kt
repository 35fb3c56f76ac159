package unnamed

import com.tencent.wework.customerservice.spam.main.entry.LaunchType

/** The title of a rule list screen, by the launch type it was opened with. */
interface IRuleListTitleFormatter {
    fun getTitle(launchType: LaunchType): String
}
