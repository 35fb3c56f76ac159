/*
 * Supplies the titles, subtitles, visibility and click behaviour for the three anti-spam entry
 * rows, all driven by the eduType given at construction. Each bind method fills a CommonEntryView
 * with strings formatted through EduTypeNames and installs a click listener. For the enterprise
 * and mine rows, the listener branches on how the AntiSpamEntryActivity was launched: a main-entry
 * launch opens the matching entry inside the activity and reports click counters, while a
 * rule-creation launch goes straight to the rule detail screen and finishes the activity. The
 * current user's admin status, read fresh through isMaster, decides visibility, subtitles and
 * which counter is reported.
 */
package unnamed

import android.view.View

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.spam.main.entry.LaunchType
import com.tencent.wework.customerservice.spam.utils.reportEmCount
import com.tencent.wework.customerservice.spam.views.CommonEntryView
import com.tencent.wework.statistics.SS

/**
 * eduType picks both the name strings and the counters; the click branches only handle 1 and 0, so
 * any other value still opens entries but reports no counter.
 */
public class AntiSpamEntryRenderer(private val eduType: Int) : EntryProvider {

    override fun getTitle(): String {
        return WwUtil.getString(StringRes4.anti_spam_education_entry_title)
    }

    override fun bindMainEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        // The enterprise row is visible only to an admin; for other users it is hidden, yet its
        // text and listener are still set below.
        view.visibility = if (isMaster()) View.VISIBLE else View.GONE

        val nameFormatter = EduTypeNames.Companion
        view.setTitle(WwUtil.getString(StringRes4.anti_spam_education_enterprise_title, nameFormatter.groupNameString(eduType)))
        view.setSubTitle(WwUtil.getString(StringRes4.anti_spam_education_member_subtitle, nameFormatter.groupNameString(eduType), nameFormatter.memberNameString(eduType)))

        view.setOnClickListener {
            // The launch type is read when the row is clicked, not when it is bound, so the
            // listener follows the activity's launch type at click time.
            when (activity.getEntryLaunchType()) {
                AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY -> {
                    activity.openEntry(LaunchType.ENTERPRISE)
                    // Counters are reported after openEntry: eduType 1 reports one counter, 0
                    // reports two, and any other value reports none.
                    when (eduType) {
                        1 -> {
                            reportEmCount(SS.EmCountReportItem.MASTER_SCHOOL_CLICK)
                        }
                        0 -> {
                            reportEmCount(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_CLICK_SCHOOL_FSR_EDU)
                            reportEmCount(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_QYGZ_ENTRANCE_EDU)
                        }
                    }
                }
                AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_RULE_CREATION -> {
                    // In rule-creation mode the row skips the entry page, opening the rule detail
                    // screen with the ENTERPRISE create type and a default config carrying this
                    // eduType, then finishing the entry activity so it is removed from the back
                    // stack.
                    AntiSpamRouter.startRuleDetail(
                        activity,
                        LaunchType.ENTERPRISE.relatedCreateType,
                        RuleDetailViewConfig.createDefault().also { it.eduType = eduType }
                    )
                    activity.finish()
                }
                else -> {
                }
            }
        }

    }

    override fun bindMineEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        val nameFormatter = EduTypeNames.Companion
        view.setTitle(WwUtil.getString(StringRes4.anti_spam_education_mine_title, nameFormatter.groupNameString(eduType)))
        // Admins see the mine row with an empty subtitle, while other users get the same group and
        // member subtitle as the enterprise row.
        if (isMaster()) {
            view.setSubTitle("")
        } else {
            view.setSubTitle(WwUtil.getString(StringRes4.anti_spam_education_member_subtitle, nameFormatter.groupNameString(eduType), nameFormatter.memberNameString(eduType)))
        }

        view.setOnClickListener{
            when (activity.getEntryLaunchType()) {
                AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY -> {
                    activity.openEntry(LaunchType.MINE)
                    // For eduType 1 the counter depends on admin status at click time; 0 reports
                    // two counters regardless of role.
                    when (eduType) {
                        1 -> {
                            if (isMaster()) {
                                reportEmCount(SS.EmCountReportItem.MASTER_MINE_CLICK)
                            } else {
                                reportEmCount(SS.EmCountReportItem.MEMBER_MINE_CLICK)
                            }
                        }
                        0 -> {
                            reportEmCount(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_MY_GROUP_FSR_EDU)
                            reportEmCount(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GRGZ_ENTRANCE_EDU)
                        }
                    }
                }
                AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_RULE_CREATION -> {
                    // Unlike the enterprise row, the config here is built directly with isEdit
                    // false instead of through createDefault.
                    AntiSpamRouter.startRuleDetail(activity, LaunchType.MINE.relatedCreateType, RuleDetailViewConfig(isEdit = false, eduType = eduType))
                    activity.finish()
                }
                else -> {
                }
            }
        }
    }

    override fun bindBanListEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        val nameFormatter = EduTypeNames.Companion
        view.setTitle(WwUtil.getString(StringRes4.anti_spam_education_ban_list_title, nameFormatter.groupNameString(eduType)))
        view.setSubTitle(WwUtil.getString(StringRes4.anti_spam_education_ban_list_subtitle, nameFormatter.groupNameString(eduType)))

        view.setOnClickListener {
            // The ban list row ignores the launch type: every click opens the ban list activity
            // for this eduType, whatever mode the entry activity is in.
            WwUtil.startActivitySimple(
                activity,
                ContactNavigator.getService()
                    .obtainIntent_BanJoinGroupListActivity(activity, eduType)
            )

            when (eduType) {
                1 -> {
                    if (isMaster()) {
                        reportEmCount(SS.EmCountReportItem.MASTER_BLACK_CLICK)
                    } else {
                        reportEmCount(SS.EmCountReportItem.MEMBER_BLACK_CLICK)
                    }
                }
                0 -> {
                    reportEmCount(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_HMD_ENTRANCE_EDU)
                }
            }
        }
    }

    override fun hideEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        // Hides the row unconditionally; the activity argument is not used.
        view.visibility = View.GONE
    }

    override fun getHelpUrl(): String {
        // Only eduType 1 has its own help page; every other value, including unexpected ones,
        // falls back to the second address.
        return when (eduType) {
            1 -> {
                "https://help.example/act/p/entry-1"
            }
            else -> {
                "https://help.example/act/p/entry-0"
            }
        }
    }

    /**
     * Evaluated on every call rather than cached, so visibility, subtitles and counters follow the
     * admin status at the moment a row is bound or clicked.
     */
    private fun isMaster(): Boolean {
        return CustomerServiceChecker.isCurrentAdmin()
    }
}
