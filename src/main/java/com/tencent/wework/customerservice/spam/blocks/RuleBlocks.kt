/*
 * Builds the views of a rule page, one block per BlockType, from the protobuf rule. Editable
 * blocks take changes through the shared interaction handler or direct input. DataHolderBlock
 * blocks later write their state back into an AntiSpamRuleMapper's request rule through fillData.
 * List blocks also add their message type to the rule's msgTypes.
 */
package com.tencent.wework.customerservice.spam.blocks

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tencent.wework.customerservice.spam.action.TriggerActionType
import com.tencent.wework.customerservice.spam.blocks.base.BaseBlock
import com.tencent.wework.customerservice.spam.data.BlockType
import com.tencent.wework.customerservice.spam.data.MessageType
import com.tencent.wework.customerservice.spam.edit.CustomerGroupSelectionBlock
import com.tencent.wework.customerservice.spam.edit.HasForbiddenCorpIds
import com.tencent.wework.customerservice.spam.edit.HasMiniProgramLink
import com.tencent.wework.customerservice.spam.edit.HasWebsiteUrls
import com.tencent.wework.customerservice.spam.edit.IHasSelectedAction
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import com.tencent.wework.customerservice.spam.selection.MiniProgramData
import unnamed.AntiSpamRuleMapper
import unnamed.DataHolderBlock
import unnamed.SectionBlock

/** The blocks of a rule page, made for a kind of block from the rule it shows. */
object RuleBlocks {
    @JvmStatic
    fun create(context: Context, blockTypeId: Int, rule: AntiSpamRuleMapper?, editable: Boolean): BaseBlock {
        // With no mapper, or a mapper without a rule, the blocks start from an empty
        // CRMAntiSpamRule, so every field shows its protobuf default.
        val r = rule?.rule ?: com.tencent.wework.foundation.model.pb.WwCrmRoom.CRMAntiSpamRule()
        // BlockType.fromId uses first, so an unknown id throws NoSuchElementException before any
        // block is made.
        val type = BlockType.fromId(blockTypeId)
        return when (type) {
            BlockType.DISPLAY_HEADER -> HeaderBlock(context)
            // The rule name is the only required text block, so an all-blank name makes isFilled
            // false. It is trimmed when written back.
            BlockType.RULE_NAME -> TextBlock(context, type, editable, r.name, true) { m, t -> m.request?.rule?.name = t.trim() }
            // Keywords are shown joined by commas and split back on commas. For example, " a, ,b"
            // is stored as ["a", "b"], with blanks dropped.
            BlockType.KEYWORDS -> TextBlock(context, type, editable, r.keywords.joinToString(","), false) { m, t ->
                m.request?.rule?.keywords = t.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
            }
            BlockType.MSG_TYPE_WEB_URL -> ListBlock(context, type, editable, r.webWhitelist.toList(), MessageType.WEB_URL) { m, l -> m.request?.rule?.webWhitelist = l }
            BlockType.MSG_TYPE_MINI_PROGRAM -> ListBlock(context, type, editable, r.miniProgramWhitelist.toList(), MessageType.MINI_PROGRAM) { m, l -> m.request?.rule?.miniProgramWhitelist = l }
            // The forbidden-corp list is tied to BUSINESS_CARD, so a non-empty corp list marks
            // business cards in msgTypes.
            BlockType.MSG_TYPE_FORBIDDEN_CORP -> ListBlock(context, type, editable, r.nameList.toList(), MessageType.BUSINESS_CARD) { m, l -> m.request?.rule?.nameList = l }
            BlockType.ACTION_CUSTOMER_GROUP_SELECTION -> GroupBlock(context, type, editable, r.id)
            BlockType.ACTION_TRIGGER -> ActionBlock(context, type, editable, r.actionType)
        }
    }

    /**
     * Passing an empty title makes BaseBlock add no title view, so the header shows nothing of its
     * own.
     */
    class HeaderBlock(context: Context) : BaseBlock(context, ""), SectionBlock

    class TextBlock(
        context: Context, type: BlockType, editable: Boolean, value: String, private val required: Boolean,
        private val fill: (AntiSpamRuleMapper, String) -> Unit
    ) : BaseBlock(context, type.blockName), DataHolderBlock {
        val input = EditText(context).apply {
            setText(value)
            isEnabled = editable
        }

        init {
            addView(input)
        }

        override fun isFilled(): Boolean = !required || input.text.toString().isNotBlank()

        override fun fillData(data: AntiSpamRuleMapper) = fill(data, input.text.toString())
    }

    class ListBlock(
        context: Context, private val type: BlockType, editable: Boolean, values: List<String>,
        private val messageType: MessageType, private val fill: (AntiSpamRuleMapper, Array<String>) -> Unit
    ) : BaseBlock(context, type.blockName), DataHolderBlock, HasWebsiteUrls, HasMiniProgramLink, HasForbiddenCorpIds {
        val items = ArrayList(values)
        private val list = TextView(context)

        init {
            addView(list)
            // The "+" button exists only on editable pages. Web-url and mini-program blocks open
            // their own pickers, and every other type opens the corp-id input.
            if (editable) addView(Button(context).apply {
                text = "+"
                setOnClickListener {
                    when (type) {
                        BlockType.MSG_TYPE_WEB_URL -> interaction.onWebUrlInputClicked()
                        BlockType.MSG_TYPE_MINI_PROGRAM -> interaction.onMiniProgramClicked()
                        else -> interaction.onCorpIdInputClicked()
                    }
                }
            })
            show()
        }

        private fun show() {
            list.text = items.joinToString("\n")
        }

        private fun add(value: String) {
            // Empty and duplicate values are ignored, but the list is redrawn either way.
            if (value.isNotEmpty() && !items.contains(value)) items.add(value)
            show()
        }

        override fun updateUrl(url: String) = add(url)

        /**
         * A mini program is kept by its appId alone.
         */
        override fun updateMiniProgram(data: MiniProgramData) = add(data.appId)

        override fun updateCorp(corpId: String) = add(corpId)

        /** A filled list also forbids its kind of message, but for what the list allows. */
        override fun fillData(data: AntiSpamRuleMapper) {
            fill(data, items.toTypedArray())
            // Without a request rule, only fill runs, and its null-safe chain writes nothing.
            val rule = data.request?.rule ?: return
            // The message type is appended once and never removed. For example, a non-empty web
            // list with msgTypes [1] gives [1, 2]. An emptied list leaves msgTypes as it was.
            if (items.isNotEmpty() && messageType.typeId !in rule.msgTypes) rule.msgTypes = rule.msgTypes + messageType.typeId
        }
    }

    class GroupBlock(context: Context, type: BlockType, editable: Boolean, ruleId: Long) :
        BaseBlock(context, type.blockName), CustomerGroupSelectionBlock {
        /**
         * The block starts from an empty selection for the rule id, so the summary shows "0" until
         * setChatGroupName hands in picked groups.
         */
        private var data = CustomerGroupListSerializableData(ruleId)
        val summary = TextView(context)

        init {
            addView(summary)
            setChatGroupName(data)
            // Each click passes the latest data, because setChatGroupName replaces it.
            if (editable) setOnClickListener { interaction.onCustomerGroupClicked(data) }
        }

        override fun setChatGroupName(data: CustomerGroupListSerializableData) {
            this.data = data
            // For example, keywords "a,b" with 3 rooms show "a,b; 3", and no keywords with 3 rooms
            // show "3".
            summary.text = (data.keywords.takeIf { it.isNotEmpty() }?.let { "$it; " } ?: "") + data.roomIds.size
        }
    }

    class ActionBlock(context: Context, type: BlockType, editable: Boolean, actionId: Int) :
        BaseBlock(context, type.blockName), DataHolderBlock, IHasSelectedAction {
        /**
         * A rule whose actionType matches no type is shown as WARNING_ONLY, and that id is what
         * fillData writes back.
         */
        var selected = TriggerActionType.fromId(actionId) ?: TriggerActionType.WARNING_ONLY
        val label = TextView(context)

        init {
            addView(label)
            setSelectedTrigger(selected.id)
            if (editable) setOnClickListener { interaction.onTriggerActionClicked(selected.id) }
        }

        override fun setSelectedTrigger(id: Int) {
            // An unknown id keeps the previous selection rather than clearing it.
            selected = TriggerActionType.fromId(id) ?: selected
            label.text = selected.title
        }

        override fun fillData(data: AntiSpamRuleMapper) {
            data.request?.rule?.actionType = selected.id
        }
    }
}
