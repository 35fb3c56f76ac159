/*
 * Chooses the title, view processor and finish behaviour for the anti-spam rule screen from the
 * launch type string, using eduType to word group titles. The create, view and edit launch types
 * each map to their own processor builder, which is given the converted rule and then the config.
 * Unknown launch types make createViewProcessor throw. Finishing always closes the activity, and
 * for create it first shows a save-success toast.
 */
package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.spam.data.BaseViewProcessor
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.foundation.model.pb.WwCrmRoom

class EduRuleLaunchHandler(private val eduType: Int) : RuleLaunchHandler {
    /**
     * For create, enterprise and business-group rule types share one title, mine uses a formatted
     * title with the group name for eduType, and any other rule type gets an empty string. Every
     * non-create launch type, including unknown ones, gets the rule details title.
     */
    override fun resolveTitle(launchType: String, ruleType: RuleType): String {
        return when (launchType) {
            "launch_type_create" -> when (ruleType) {
                RuleType.TYPE_ENTERPRISE, RuleType.TYPE_BUSINESS_GROUP -> WwUtil.getStringRes(R.string.anti_spam_create_new_school_rules)

                RuleType.TYPE_MINE -> WwUtil.formatStringRes(
                    R.string.anti_spam_create_new_group_rules,
                    EduTypeNames.groupNameString(eduType)
                )

                else -> ""
            }

            else -> WwUtil.getStringRes(R.string.anti_spam_rule_edit_details_of_rules)
        }
    }

    override fun createViewProcessor(
        launchType: String, rule: WwCrmRoom.CRMAntiSpamRule, config: RuleDetailViewConfig
    ): BaseViewProcessor {
        // A null builder marks an unknown launch type, so the throw below is reached.
        val processorBuilder: ViewProcessorBuilder? = when (launchType) {
            "launch_type_create" -> {
                CreateViewProcessorBuilder().withRule(AntiSpamRuleMapper.convert(rule))
            }
            "launch_type_view" -> {
                ReadOnlyViewProcessorBuilder().withRule(AntiSpamRuleMapper.convert(rule))
            }
            "launch_type_edit" -> {
                EditViewProcessorBuilder().withRule(AntiSpamRuleMapper.convert(rule))
            }
            else -> {
                null
            }
        }
        // The config is applied after the rule, and build then produces the processor.
        return (processorBuilder
            ?: throw IllegalArgumentException("unknown launch type, unable to create ViewProcessorBuilder"))
            .withConfig(config).build()
    }

    override fun finishRuleEdit(
        context: RuleEditActivity, launchType: String, rule: WwCrmRoom.CRMAntiSpamRule
    ) {
        when (launchType) {
            "launch_type_create" -> {
                ToastUtil.showNormalToast(WwUtil.getStringRes(R.string.access_control_save_success_toast))
                context.finish()
            }
            else -> {
                context.finish()
            }
        }
    }
}
