/*
 * Lets each launch scene pick its rule page's title, its view processor and what happens after a
 * save, each chosen by the launchType string. An implementation supplies the three abstract
 * methods. The three default methods only forward to them, so a caller may use either name.
 */
package unnamed

import com.tencent.wework.customerservice.spam.data.BaseViewProcessor
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** How a scene's rule page is titled and laid out, and what follows a save. */
interface RuleLaunchHandler {
    fun resolveTitle(launchType: String, ruleType: RuleType): String

    fun createViewProcessor(launchType: String, rule: WwCrmRoom.CRMAntiSpamRule, config: RuleDetailViewConfig): BaseViewProcessor

    fun finishRuleEdit(context: RuleEditActivity, launchType: String, rule: WwCrmRoom.CRMAntiSpamRule)

    /**
     * If an implementation also overrides one of these defaults, that name no longer reaches the
     * matching abstract method.
     */
    fun buildTitle(launchType: String, ruleType: RuleType): String = resolveTitle(launchType, ruleType)

    fun createProcessor(launchType: String, rule: WwCrmRoom.CRMAntiSpamRule, config: RuleDetailViewConfig): BaseViewProcessor =
        createViewProcessor(launchType, rule, config)

    fun onRuleSaved(context: RuleEditActivity, launchType: String, rule: WwCrmRoom.CRMAntiSpamRule) =
        finishRuleEdit(context, launchType, rule)
}
