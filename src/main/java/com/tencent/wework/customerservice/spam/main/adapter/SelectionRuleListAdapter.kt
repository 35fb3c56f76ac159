package com.tencent.wework.customerservice.spam.main.adapter

/** The rule picker's rows: the rules, with their picked marks shown. [newRuleTitle] and [onCreateRule] name and open the creation of a rule. */
class SelectionRuleListAdapter(val newRuleTitle: String, val onCreateRule: () -> Unit) : RuleListAdapter() {
    init {
        setSelectMode(true)
    }
}
