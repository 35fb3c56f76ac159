package com.tencent.wework.customerservice.spam.main

import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** One row of a rule list: the rule, and whether the user has picked it. */
class RuleDataCell(private val rule: WwCrmRoom.CRMAntiSpamRule) {
    private var selected = false

    fun getRule(): WwCrmRoom.CRMAntiSpamRule = rule

    /** The user's own rule (not the enterprise's or a business group's). */
    fun isMine(): Boolean = rule.type == RuleType.TYPE_MINE.id

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
