/*
 * Supplies the retail-specific behaviour of the same rule list screen. It gives fixed title and
 * header strings, an edit action hidden while CustomerServiceChecker reports customer stat as
 * inactive, and an empty state whose button opens the selection screen. Queries cover the combined
 * mine, enterprise and business-group rule type together with activity.ruleIds. Loading checks the
 * conversation's extra data and the id list before asking the activity for data cells. The adapter
 * receives the rules supplier itself, so its callback can read the ids when it runs.
 */
package com.tencent.wework.customerservice.spam.flavor.retail.main

import android.widget.TextView

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.customerservice.spam.main.adapter.GroupAttachedListAdapter
import com.tencent.wework.customerservice.spam.main.adapter.RuleListAdapter
import com.tencent.wework.customerservice.spam.main.impl.GroupAttachRuleListImplActivity
import com.tencent.wework.customerservice.spam.main.impl.SelectionRuleListImplActivity

import unnamed.CustomerServiceChecker
import unnamed.RuleListFlavor
import unnamed.StringReplacer
import unnamed.StringRes9

class GroupAttachRuleListImplActivityRetailFlavor : RuleListFlavor {
    override fun getTitle(): String {
        return WwUtil.getStringRes(StringRes9.RETAIL_ANTI_HARASSMENT_TITLE)
    }

    override fun getActionText(): String {
        return WwUtil.getStringRes(StringRes9.COMMON_EDIT)
    }

    override fun shouldHideAction(): Boolean {
        return !CustomerServiceChecker.isCustomerStatActive()
    }

    override fun bindHeader(viewTitle: TextView, viewSubTitle: TextView) {
        viewTitle.text = WwUtil.getStringRes(StringRes9.RETAIL_TITLE)
        viewSubTitle.text = StringReplacer.getLocalizedString(StringRes9.RETAIL_SUBTITLE)
    }

    override fun bindEmptyView(context: GroupAttachRuleListImplActivity, emptyView: EmptyViewStub) {
        emptyView.setText(EmptyViewStub.TOP, WwUtil.getStringRes(StringRes9.RETAIL_EMPTY_TITLE))
        // The bottom text is set to an empty string, so only the top line shows.
        emptyView.setText(EmptyViewStub.BOTTOM, "")
        emptyView.setActionListener(EmptyViewStub.TOP) {
            // The selection screen starts with an empty id array, so no rule ids are handed to it.
            SelectionRuleListImplActivity.launch(context, longArrayOf())
        }
    }

    override fun getEmptyText(context: GroupAttachRuleListImplActivity): String {
        return StringReplacer.getLocalizedString(StringRes9.RULE_EMPTY_TEXT)
    }

    override fun buildQueryParams(activity: GroupAttachRuleListImplActivity): RuleListViewModel.QueryParams {
        // The activity's ruleIds are passed as the second argument, next to the combined rule type
        // id.
        return RuleListViewModel.QueryParams(RuleType.TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP.id, activity.ruleIds)
    }

    override suspend fun loadRules(activity: GroupAttachRuleListImplActivity): List<RuleDataCell> {
        // loadConversation runs on every load. A missing conversation or convExtra, or an empty
        // ruleIds, returns an empty list before any data cells are loaded.
        val conversationExtra = activity.loadConversation()?.convExtra
        if (conversationExtra == null) return listOf()
        val ruleIds = activity.ruleIds
        if (ruleIds.isEmpty()) return listOf()
        return activity.loadRuleDataCells()
    }

    override fun createAdapter(context: GroupAttachRuleListImplActivity, rules: () -> LongArray): RuleListAdapter {
        // rules is handed on as a function, so the ids are read whenever RetailRuleCallback calls
        // it, not when the adapter is built.
        return GroupAttachedListAdapter(RetailRuleCallback(context, rules))
    }
}
