package com.tencent.wework.customerservice.spam.flavor.retail.main

import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.adapter.GroupAttachedListAdapter
import com.tencent.wework.customerservice.spam.main.impl.GroupAttachRuleListImplActivity

/** A retail group's rule opens in the editor: the member's own rules editable, while attached to the group (of [rules]). */
class RetailRuleCallback(val context: GroupAttachRuleListImplActivity, val rules: () -> LongArray) : GroupAttachedListAdapter.RuleCallback {
    override fun onRuleClick(cell: RuleDataCell) {
        RuleEditActivity.startForResult(context, cell.getRule(),
            RuleDetailViewConfig(editable = cell.isMine() && cell.getRule().id in rules(), deletable = false))
    }
}
