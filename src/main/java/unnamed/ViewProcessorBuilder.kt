/*
 * Assembles a BaseViewProcessor from a rule mapper, an editable flag and an ordered list of block
 * types, and withRule must be called before build. The three subclasses only fix the flag: the
 * create and edit builders pass true, and the read-only builder passes false.
 */
package unnamed

import com.tencent.wework.customerservice.spam.data.BaseViewProcessor
import com.tencent.wework.customerservice.spam.data.BlockType
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig

/** Builds the processor of a rule page for a rule and a config; [editable] pages change the rule. */
open class ViewProcessorBuilder(private val editable: Boolean) {
    private var rule: AntiSpamRuleMapper? = null
    private var config: RuleDetailViewConfig = RuleDetailViewConfig.createDefault()

    fun withRule(rule: AntiSpamRuleMapper) = apply { this.rule = rule }

    fun withConfig(config: RuleDetailViewConfig) = apply { this.config = config }

    fun build(): BaseViewProcessor {
        val mapper = rule ?: throw IllegalStateException("no rule")
        val blocks = mutableListOf(BlockType.DISPLAY_HEADER, BlockType.RULE_NAME, BlockType.KEYWORDS, BlockType.MSG_TYPE_WEB_URL)
        // The mini program block is added only when the rule's whitelist has entries, and it goes
        // between the web URL block and the customer group selection block. An empty whitelist
        // gives six blocks; a non-empty one gives seven.
        if (mapper.rule.miniProgramWhitelist.isNotEmpty()) blocks.add(BlockType.MSG_TYPE_MINI_PROGRAM)
        blocks.add(BlockType.ACTION_CUSTOMER_GROUP_SELECTION)
        blocks.add(BlockType.ACTION_TRIGGER)
        return BaseViewProcessor(mapper, editable, blocks)
    }
}

class CreateViewProcessorBuilder : ViewProcessorBuilder(true)

class EditViewProcessorBuilder : ViewProcessorBuilder(true)

class ReadOnlyViewProcessorBuilder : ViewProcessorBuilder(false)
