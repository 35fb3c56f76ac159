/*
 * Shows a rule's editable blocks as a vertical list of child views, one per BlockCell in dataList,
 * and gathers their input back into a rule request. Changes to the list go through the processor
 * (insertCell, reload), and each is followed by notifyDataSetChanged, which rebuilds every child
 * view on the main thread from the current list. A cell's margins depend on its own type and on
 * the next cell, found through getCellAt. The update methods push picked values into the blocks of
 * one type, and collectRuleData and dispatchData read values out of every switched-on data-holding
 * block into one mapper.
 */
package com.tencent.wework.customerservice.spam.edit

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tencent.wework.customerservice.spam.blocks.base.BaseBlock
import com.tencent.wework.customerservice.spam.data.BaseViewProcessor
import com.tencent.wework.customerservice.spam.data.BlockType
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import com.tencent.wework.customerservice.spam.selection.MiniProgramData
import com.tencent.wework.customerservice.spam.utils.dp
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import unnamed.AntiSpamRuleMapper
import unnamed.BlockCell
import unnamed.DataHolderBlock
import unnamed.InteractionHandler
import unnamed.SectionBlock
import unnamed.SwitchableBlock

internal class RuleEditContainerView: LinearLayout {

    /**
     * Cancelled in onDetachedFromWindow; after that, coroutines launched by notifyDataSetChanged
     * no longer run, so a detached view is not rebuilt.
     */
    private val scope = MainScope() + CoroutineName("RuleEditContainerView")
    var interaction: InteractionHandler = InteractionHandler.create()
    var processor: BaseViewProcessor = BaseViewProcessor.create()
    /**
     * Holds the page order of the child views; the processor edits this list in place and each
     * rebuild follows it.
     */
    val dataList: MutableList<BlockCell> = ArrayList()

    private fun bottomMarginFor(
        previous: BlockCell?,
        current: BlockCell,
        next: BlockCell?,
    ) = when (current.blockTypeId) {
        // A header gets 0dp below it when the next cell is a SectionBlock and 5dp otherwise,
        // including when it is the last cell.
        BlockType.DISPLAY_HEADER.blockTypeId -> {
            when (next) {
                is SectionBlock -> 0.dp
                else -> 5.dp
            }
        }
        else -> {
            0.dp
        }
    }

    private fun topMarginFor(
        previous: BlockCell?,
        current: BlockCell,
        next: BlockCell?,
    ) = when (current.blockTypeId) {
        // Headers get 20dp above them and every other cell 10dp, so a header followed by a
        // non-section cell leaves 5 + 10 = 15dp between them.
        BlockType.DISPLAY_HEADER.blockTypeId -> 20.dp
        else -> 10.dp
    }

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    fun addBlock(blockTypeId: Int) {
        // The processor decides where the new cell goes in the list; the cell only appears once
        // the queued rebuild runs.
        processor.insertCell(dataList, BlockCell(blockTypeId))
        notifyDataSetChanged()
    }

    fun reloadAll() {
        processor.reload(dataList)
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseBlock> forEachBlock(blockType: BlockType, callback: (T) -> Unit) {
        // The callback runs once for each cell of the given type, in page order; the cast to T is
        // unchecked, so a wrong T only fails where the callback uses the block.
        dataList.forEach {
            if (it.blockTypeId == blockType.blockTypeId) {
                callback(it.block as T)
            }
        }
    }

    fun getBlockNames(): List<String> {
        return processor.collectBlockNames(dataList)
    }

    fun notifyDataSetChanged() {
        // MainScope dispatches on Dispatchers.Main, so the rebuild is queued and runs after this
        // call returns, not inside it.
        scope.launch { notifyDataSetChangedInternal() }
    }

    private suspend fun notifyDataSetChangedInternal() {
        // The processor prepares the cells on the main thread, the same thread that changes the list
        withContext(Dispatchers.Main.immediate) {
            processor.prepare(dataList)
        }

        // Every cell gets its context before any view is added; then all children are dropped and
        // re-added in list order.
        dataList.forEach { bindContext(it) }
        removeAllViews()

        dataList.forEachIndexed { index, it ->
            refreshCell(it)
            // Neighbours come from getCellAt, which gives null at both ends, so the first cell has
            // no previous cell and the last has no next.
            replaceCellView(
                it,
                createLayoutParams(getCellAt(index - 1), it, getCellAt(index + 1))
            )
            bindInteraction(it)
        }
    }

    private fun bindInteraction(cell: BlockCell) {
        cell.bindInteraction(interaction)
    }

    private fun replaceCellView(cell: BlockCell, params: ViewGroup.LayoutParams) {
        // addView rejects a child that already has a parent, so the block is taken out of this
        // layout before it is added again.
        removeView(cell.block)
        addView(cell.block, params)
    }

    private fun createLayoutParams(previous: BlockCell?, current: BlockCell, next: BlockCell?): LayoutParams {
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; every cell gets
        // 15dp start and end margins.
        return LayoutParams(-1, -2).also {
            it.topMargin = topMarginFor(previous, current, next)
            it.bottomMargin = bottomMarginFor(previous, current, next)
            it.marginStart = 15.dp
            it.marginEnd = 15.dp
        }
    }

    private fun bindContext(cell: BlockCell) {
        cell.bindContext(context)
    }

    private fun refreshCell(cell: BlockCell) {
        // Cells with no block, or not flagged as modified, are left as they are; otherwise the
        // flag is cleared on the block through the processor and on the cell.
        val block = cell.block ?: return
        if (!cell.isModified) return

        processor.markModified(block, false)
        cell.isModified = false
    }

    fun dispatchData(data: AntiSpamRuleMapper): AntiSpamRuleMapper {
        dataList.forEach {
            // Blocks behind a switch that is off add nothing; every other DataHolderBlock writes
            // into the same mapper, which is changed in place and returned.
            if (it.block is SwitchableBlock && !(it.block as SwitchableBlock).isSwitchOn)
                return@forEach
            val block = it.block
            if (block is DataHolderBlock) {
                block.fillData(data)
            }
        }
        return data
    }

    fun getCellAt(index: Int): BlockCell? {
        // Any index outside 0 to size - 1 gives null; for example, -1 when the first cell asks for
        // its previous cell.
        return if (index in 0 until dataList.size)
            dataList[index]
        else null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    fun updateCustomerGroup(data: CustomerGroupListSerializableData) {
        // Each update method visits only blocks of one BlockType and skips any block that does not
        // implement the matching interface.
        forEachBlock<BaseBlock>(BlockType.ACTION_CUSTOMER_GROUP_SELECTION) {
            (it as? CustomerGroupSelectionBlock)?.setChatGroupName(data)
        }
    }

    fun updateForbiddenCorp(publicCorpID: String) {
        forEachBlock<BaseBlock>(BlockType.MSG_TYPE_FORBIDDEN_CORP) {
            (it as? HasForbiddenCorpIds)?.updateCorp(publicCorpID)
        }
    }

    fun updateMiniProgram(data: MiniProgramData) {
        forEachBlock<BaseBlock>(BlockType.MSG_TYPE_MINI_PROGRAM) {
            (it as? HasMiniProgramLink)?.updateMiniProgram(data);
        }
    }

    fun updateTriggerAction(selectedId: Int) {
        forEachBlock<BaseBlock>(BlockType.ACTION_TRIGGER) {
            (it as? IHasSelectedAction)?.setSelectedTrigger(selectedId)
        }
    }

    fun updateWebsiteUrl(url: String) {
        forEachBlock<BaseBlock>(BlockType.MSG_TYPE_WEB_URL) {
            (it as? HasWebsiteUrls)?.updateUrl(url)
        }
    }

    /** Lays the page out anew from the processor. */
    fun render() = reloadAll()

    /** Adds the kind of condition a rule type picked names. */
    fun insertBlock(blockTypeId: Int) = addBlock(blockTypeId)

    /** Offers the kinds of condition that may be added. */
    fun addItem() = interaction.onInsertRuleTypeClicked()

    /**
     * A null value is passed on as an empty string.
     */
    fun addWebUrl(url: String?) = updateWebsiteUrl(url ?: "")

    fun addCorpId(corpId: String?) = updateForbiddenCorp(corpId ?: "")

    fun addMiniProgram(data: MiniProgramData) = updateMiniProgram(data)

    fun updateCustomerGroups(data: CustomerGroupListSerializableData) = updateCustomerGroup(data)

    /** The names of the blocks that a rule needs filled and that are empty, in page order. */
    fun findUnfilledItems(): List<String> =
        dataList.filter { it.block?.isFilled() == false }.map { BlockType.fromId(it.blockTypeId).blockName }

    /** The request that saves what the page holds. */
    fun collectRuleData(): AntiSpamRuleMapper = dispatchData(AntiSpamRuleMapper(processor.rule.rule))

    companion object
}
