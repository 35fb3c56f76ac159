/*
 * Routes anti-spam rule screens to RuleEditActivity.startCreate. Both entry points open the create
 * flow, and startRuleDetail simply delegates to launchRuleEdit.
 */
package unnamed

import android.app.Activity
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity

/** Opens the rule page to create a rule of a type. */
object AntiSpamRouter {
    @JvmStatic
    fun launchRuleEdit(context: Activity, ruleType: RuleType, config: RuleDetailViewConfig) =
        RuleEditActivity.startCreate(context, ruleType, config)

    @JvmStatic
    fun startRuleDetail(context: Activity, ruleType: RuleType, config: RuleDetailViewConfig) =
        launchRuleEdit(context, ruleType, config)
}
