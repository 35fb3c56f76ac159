package com.tencent.wework.customerservice.spam.data

import com.tencent.wework.customerservice.spam.blocks.base.BaseBlock
import unnamed.AntiSpamRuleMapper
import unnamed.BlockCell

/**
 * Lays out a rule page: the blocks it shows for the rule, in order, and whether they may be changed. New cells
 * take the rule's values and the page's editability when they are prepared.
 */
open class BaseViewProcessor(
    val rule: AntiSpamRuleMapper = AntiSpamRuleMapper.convert(com.tencent.wework.foundation.model.pb.WwCrmRoom.CRMAntiSpamRule()),
    val editable: Boolean = false,
    private val blockTypes: List<BlockType> = emptyList()
) {
    /** Adds a cell of a kind the page does not show yet, before the action block when there is one. */
    fun insertCell(list: MutableList<BlockCell>, cell: BlockCell) {
        if (list.any { it.blockTypeId == cell.blockTypeId }) return
        val action = list.indexOfFirst { it.blockTypeId == BlockType.ACTION_TRIGGER.blockTypeId }
        list.add(if (action < 0) list.size else action, cell)
    }

    fun reload(list: MutableList<BlockCell>) {
        list.clear()
        blockTypes.forEach { list.add(BlockCell(it.blockTypeId)) }
    }

    fun collectBlockNames(list: List<BlockCell>): List<String> = list.map { BlockType.fromId(it.blockTypeId).blockName }

    fun prepare(list: List<BlockCell>) {
        list.forEach {
            it.rule = rule
            it.editable = editable
        }
    }

    fun markModified(block: BaseBlock, modified: Boolean) {
        block.modified = modified
    }

    companion object {
        @JvmStatic
        fun createDefault(): BaseViewProcessor = BaseViewProcessor()

        @JvmStatic
        fun create(): BaseViewProcessor = BaseViewProcessor()
    }
}
