package com.tencent.wework.customerservice.spam.flavor.education.main

import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.adapter.GroupAttachedListAdapter
import com.tencent.wework.customerservice.spam.main.impl.GroupAttachRuleListImplActivity

/** An education group's rule opened for the viewer's role: the editor, editable as the role allows. */
abstract class EducationRuleCallback(
    val context: GroupAttachRuleListImplActivity,
    val flavor: GroupAttachRuleListImplActivityEducationFlavor,
) : GroupAttachedListAdapter.RuleCallback {
    abstract fun canEdit(cell: RuleDataCell): Boolean

    override fun onRuleClick(cell: RuleDataCell) {
        RuleEditActivity.startForResult(context, cell.getRule(),
            RuleDetailViewConfig(editable = canEdit(cell), deletable = false, flavorType = flavor.eduType).apply { source = 0 })
    }
}

/** A super admin edits the group's rules. */
class SuperAdminRuleCallback(context: GroupAttachRuleListImplActivity, flavor: GroupAttachRuleListImplActivityEducationFlavor) :
    EducationRuleCallback(context, flavor) {
    override fun canEdit(cell: RuleDataCell) = true
}

/** A group admin edits their own rules and reads the others. */
class GroupAdminRuleCallback(context: GroupAttachRuleListImplActivity, flavor: GroupAttachRuleListImplActivityEducationFlavor) :
    EducationRuleCallback(context, flavor) {
    override fun canEdit(cell: RuleDataCell) = cell.isMine()
}

/** Anyone else reads them. */
class NormalRuleCallback(context: GroupAttachRuleListImplActivity, flavor: GroupAttachRuleListImplActivityEducationFlavor) :
    EducationRuleCallback(context, flavor) {
    override fun canEdit(cell: RuleDataCell) = false
}
