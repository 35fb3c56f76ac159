package unnamed

import android.content.Context
import com.tencent.wework.customerservice.spam.blocks.RuleBlocks
import com.tencent.wework.customerservice.spam.blocks.base.BaseBlock

/** One place on a rule page: the kind of block it holds, and the block once the page has a context. */
class BlockCell(val blockTypeId: Int) {
    var block: BaseBlock? = null
    var isModified: Boolean = false
    var rule: AntiSpamRuleMapper? = null
    var editable: Boolean = false

    fun bindContext(context: Context) {
        if (block == null) block = RuleBlocks.create(context, blockTypeId, rule, editable)
    }

    fun bindInteraction(handler: InteractionHandler) {
        block?.interaction = handler
    }
}

/** A block that writes what it holds into the rule being saved. */
interface DataHolderBlock {
    fun fillData(data: AntiSpamRuleMapper)
}

/** A block that heads a section of the page. */
interface SectionBlock

/** A block that can be switched off, and then adds nothing to the rule. */
interface SwitchableBlock {
    val isSwitchOn: Boolean
}
