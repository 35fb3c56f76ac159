package unnamed

import android.app.Activity
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType

/** Opens the page that creates a rule of a type (the anti-spam entry's rule creation). */
object RuleCreateNavigator {
    @JvmStatic
    @JvmOverloads
    fun startRuleCreation(activity: Activity, ruleType: RuleType, config: RuleDetailViewConfig = RuleDetailViewConfig.createDefault()) =
        AntiSpamRouter.launchRuleEdit(activity, ruleType, config)
}
