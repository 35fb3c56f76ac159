package com.tencent.wework.customerservice.spam.main.adapter

import com.tencent.wework.customerservice.spam.main.RuleDataCell

/** The rules attached to a group; a tapped rule goes to the [callback] of the viewer's role. */
open class GroupAttachedListAdapter(val callback: RuleCallback) : RuleListAdapter() {
    /** What a tap on an attached rule does for the viewer. */
    interface RuleCallback {
        fun onRuleClick(cell: RuleDataCell)
    }
}
