package unnamed

import android.app.Activity
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.flavor.education.create.RuleCreationFragment

/** Opens the page that creates a rule of a type (the anti-spam entry's rule creation): a blank rule or a preset. */
object RuleCreateNavigator {
    @JvmStatic
    @JvmOverloads
    fun startRuleCreation(activity: Activity, ruleType: RuleType, config: RuleDetailViewConfig = RuleDetailViewConfig.createDefault()) =
        activity.startActivityForResult(RuleCreationFragment.obtainIntent(activity, ruleType, config), REQUEST_RULE_CREATION)

    private const val REQUEST_RULE_CREATION = 0x5a1
}
