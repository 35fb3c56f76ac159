package unnamed

import com.tencent.wework.customerservice.spam.main.entry.LaunchType

/** The title of an anti-spam rule list, by its launch type. */
interface TitleProvider {
    fun getTitle(launchType: LaunchType): String
}
