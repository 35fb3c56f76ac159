/*
 * Binds the rows of the anti-spam entry screen to an AntiSpamEntryActivity. Each bind method sets
 * texts and visibility on a CommonEntryView and attaches a click handler from the companion. The
 * mine and enterprise handlers read the activity's launchType, so the same rows either switch the
 * activity's selected LaunchType or start rule creation. isAdminUser is read only at bind time, so
 * a change in admin state shows only after the rows are bound again.
 */
package unnamed

import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity.AntiSpamEntryLaunchType
import com.tencent.wework.customerservice.spam.main.entry.LaunchType
import com.tencent.wework.customerservice.spam.utils.reportEvent
import com.tencent.wework.customerservice.spam.views.CommonEntryView
import com.tencent.wework.statistics.SS

class AntiSpamEntryProvider : EntryProvider {
    /**
     * && binds tighter than ||, so this is true for a current admin, or when customer service is
     * enabled and the ENTERPRISE launch type is not allowed; for example, a non-admin with
     * customer service enabled and ENTERPRISE allowed gets false.
     */
    private fun isAdminUser(): Boolean {
        return CustomerServiceChecker.isCurrentAdmin() ||
                CustomerServiceChecker.isCustomerServiceEnabled() && !LaunchTypeChecker.isAllowed(LaunchType.ENTERPRISE)
    }

    override fun bindMineEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        if (isAdminUser()) {
            view.setSubTitle(getLocalizedString(R.string.anti_spam_entry_mine_tips_admin))
        } else {
            view.setSubTitle(getLocalizedString(R.string.anti_spam_entry_enterprise_desc))
        }
        view.setOnClickListener { v -> onMineClick(activity, v) }
    }

    override fun bindBlackListEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        view.setTitle(getLocalizedString(R.string.anti_spam_entry_black_list_title))
        view.setSubTitle(getLocalizedString(R.string.anti_spam_entry_black_list_desc))
        view.setOnClickListener { v -> onBlackListClick(activity, v) }
    }

    override fun bindWhiteListEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        // Unlike the enterprise row, the whitelist row is shown for every user, and its click
        // sends no statistics event.
        view.setVisibility(View.VISIBLE)
        view.setOnClickListener { v -> onWhiteListClick(activity, v) }
    }

    override fun bindEnterpriseEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        // GONE rather than INVISIBLE, so non-admin users get no empty gap where the row would be.
        view.setVisibility(if (isAdminUser()) View.VISIBLE else View.GONE)
        view.setTitle(getLocalizedString(R.string.anti_spam_entry_enterprise_title))
        view.setSubTitle(getLocalizedString(R.string.anti_spam_entry_enterprise_desc))
        view.setOnClickListener { v -> onEnterpriseClick(activity, v) }
    }

    override fun getName(): String {
        return WwUtil.getStringRes(R.string.anti_spam_entry_name)
    }

    override fun getUrl(): String {
        return "https://help.example/nl/act/p/0000000000000000"
    }

    companion object {
        /**
         * Opens the ban-join-group list through the contact service intent, then reports the
         * blacklist entrance count event after the start call.
         */
        private fun onBlackListClick(activity: AntiSpamEntryActivity, view: View) {
            WwUtil.startActivitySimple(
                activity, ContactNavigator.getService().obtainIntent_BanJoinGroupListActivity(
                    activity, 0
                )
            )
            SS.EmCountReportItem.ANTI_SPAM_BLACK_LIST_ENTRANCE.reportEvent()
        }

        private fun onWhiteListClick(activity: AntiSpamEntryActivity, view: View) {
            WwUtil.startActivitySimple(activity, ContactNavigator.getService().obtainIntent_WhiteListActivity(activity))
        }

        private fun onEnterpriseClick(activity: AntiSpamEntryActivity, view: View) {
            // In the main entry the row switches the activity's selected LaunchType in place; in
            // rule creation it starts creating a rule of the enterprise type; any other launch
            // type ignores the click.
            when (activity.launchType) {
                AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY -> {
                    activity.selectLaunchType(LaunchType.ENTERPRISE)
                    SS.EmCountReportItem.ANTI_SPAM_ENTRANCE_ENTERPRISE.reportEvent()
                }
                AntiSpamEntryLaunchType.TYPE_RULE_CREATION -> {
                    RuleCreateNavigator.startRuleCreation(activity, LaunchType.ENTERPRISE.relatedCreateType)
                }
                else -> {}
            }
        }

        private fun onMineClick(activity: AntiSpamEntryActivity, view: View) {
            when (activity.launchType) {
                AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY -> {
                    activity.selectLaunchType(LaunchType.MINE)
                    SS.EmCountReportItem.ANTI_SPAM_ENTRANCE_MINE.reportEvent()
                }
                AntiSpamEntryLaunchType.TYPE_RULE_CREATION -> {
                    // Unlike the enterprise branch, this passes RuleDetailViewConfig with
                    // isEditable = false, so the rule detail for the MINE type opens read-only.
                    RuleCreateNavigator.startRuleCreation(
                        activity,
                        LaunchType.MINE.relatedCreateType,
                        RuleDetailViewConfig(isEditable = false)
                    )
                }
                else -> {}
            }
        }
    }
}
