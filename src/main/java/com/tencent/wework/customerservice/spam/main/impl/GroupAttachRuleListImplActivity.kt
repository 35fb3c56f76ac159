/*
 * Opened with a conversation id, it finds the group's conversation and the rule ids attached to
 * it, then picks a flavor by whether the corp is in the K12 industry. The flavor supplies the
 * title, header, action text, adapter, query parameters, rule loading and empty page, so this
 * screen mostly wires them together. flavor and ruleIds are set before the base onCreate runs, so
 * any base setup that reaches createAdapter or createQueryParams finds them ready. A result from
 * the selection page merges the picked ids into ruleIds, saves them on the group, re-reads them
 * from the service and reloads the list.
 */
package com.tencent.wework.customerservice.spam.main.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.spam.flavor.education.main.GroupAttachRuleListImplActivityEducationFlavor
import com.tencent.wework.customerservice.spam.flavor.retail.main.GroupAttachRuleListImplActivityRetailFlavor
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.customerservice.spam.main.adapter.GroupAttachedListAdapter
import com.tencent.wework.customerservice.spam.main.adapter.RuleListAdapter
import com.tencent.wework.customerservice.spam.main.base.BaseRuleListActivity
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import com.tencent.weworklocal.foundation.model.Conversation
import kotlinx.coroutines.launch
import unnamed.LayoutIds7
import unnamed.RuleListFlavor
import unnamed.StringRes9
import unnamed.ToastUtil
import unnamed.ViewIds

/**
 * The anti-spam rules attached to a customer group: listed as the corp's kind (education or retail)
 * shows them; rules picked on the selection page are attached to the group.
 */
class GroupAttachRuleListImplActivity : BaseRuleListActivity<Boolean>() {
    var conversationItem: ConversationItem? = null
    var ruleIds: LongArray = longArrayOf()
    lateinit var flavor: RuleListFlavor

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra gives id 0; with no conversation item found, later calls use remote id
        // 0.
        conversationItem = ConversationEngine.getInstance().getConversationItem(intent.getLongExtra(EXTRA_CONVERSATION_ID, 0L))
        ruleIds = CrmRoomService.getService().GetRoomAntiSpamRuleIds(conversationItem?.remoteId ?: 0L)
        // K12 corps get education type 1 and the education flavor; any other corp gets 0 and the
        // retail flavor.
        val eduType = if (EnterpriseCustomerManageEngine.isK12Industry()) 1 else 0
        flavor = if (eduType != 0) GroupAttachRuleListImplActivityEducationFlavor(eduType) else GroupAttachRuleListImplActivityRetailFlavor()
        // Must follow the flavor assignment: flavor is lateinit, so reaching it earlier would
        // throw.
        super.onCreate(savedInstanceState)
        topBar?.setDefaultStyle(flavor.getTitle())
        flavor.bindHeader(findViewById<TextView>(ViewIds.rule_list_header_title), findViewById<TextView>(ViewIds.rule_list_header_subtitle))
        val action = findViewById<TextView>(ViewIds.rule_list_header_action)
        action.text = flavor.getActionText()
        // The action is hidden when the flavor asks for it or gives no text.
        action.visibility = if (flavor.shouldHideAction() || flavor.getActionText().isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        // The ids attached at the time of the tap are passed to the selection page.
        action.setOnClickListener { SelectionRuleListImplActivity.launch(this, ruleIds) }
        // The adapter's own notifyDataSetChanged is the onChanged step, so attaching also redraws
        // once.
        ruleAdapter.attachRecyclerView(getRecyclerView(), ruleAdapter::notifyDataSetChanged)
        loadData()
    }

    override fun baseContentLayout(): Int = LayoutIds7.activity_group_attach_rule_list

    override fun getEmptyView(): EmptyViewStub = findViewById(ViewIds.view_empty)

    override fun getRecyclerView(): RecyclerView = findViewById(ViewIds.view_list_rules)

    /**
     * The lambda reads ruleIds each time it is called, so the flavor sees the array as replaced
     * after a pick.
     */
    override fun createAdapter(): RuleListAdapter = flavor.createAdapter(this) { ruleIds }

    override fun createQueryParams(): RuleListViewModel.QueryParams = flavor.buildQueryParams(this)

    /** The group's own conversation record. */
    fun loadConversation(): Conversation? = conversationItem?.conversation

    suspend fun loadRuleDataCells(): List<RuleDataCell> = loadRuleList()

    /** Whether the list is empty: the flavor's empty page shows, or the rules. */
    override fun updateEmptyView(emptyView: EmptyViewStub, state: Boolean) {
        // true means no rules: the flavor's empty page shows and the list hides; false shows the
        // list.
        if (state) {
            emptyView.inflate()
            emptyView.setText(EmptyViewStub.STUB_TEXT, flavor.getEmptyText(this))
            flavor.bindEmptyView(this, emptyView)
            emptyView.show()
        } else {
            emptyView.hide()
        }
        getRecyclerView().visibility = if (state) android.view.View.GONE else android.view.View.VISIBLE
    }

    override fun loadData() {
        // Runs on the screen's scope, so it stops when the screen is destroyed.
        activityScope.launch {
            try {
                val cells = flavor.loadRules(this@GroupAttachRuleListImplActivity)
                ruleAdapter.setData(cells)
                showEmptyState(cells.isEmpty())
            } catch (ex: Exception) {
                ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes9.query_rule_list_failed))
            }
        }
    }

    /**
     * Taps reach the callback only when the flavor's adapter is a GroupAttachedListAdapter;
     * otherwise they do nothing.
     */
    override fun onRuleCellClick(cell: RuleDataCell) {
        (ruleAdapter as? GroupAttachedListAdapter)?.callback?.onRuleClick(cell)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = SelectionRuleListImplActivity.getSelectedIds(requestCode, resultCode, data)
        // An empty pick leaves the group's rules as they were.
        if (picked.isEmpty()) return
        // Attached [3, 5] and picked [5, 7] give [3, 5, 7]: order is kept and repeats are dropped.
        ruleIds = (ruleIds.toList() + picked.toList()).distinct().toLongArray()
        // The callback's arguments are ignored, so the ids are re-read and the list reloaded
        // whatever the save's outcome.
        CrmRoomService.getService().SetRoomAntiSpamRuleIds(conversationItem?.remoteId ?: 0L, ruleIds) { _, _ ->
            ruleIds = CrmRoomService.getService().GetRoomAntiSpamRuleIds(conversationItem?.remoteId ?: 0L)
            loadData()
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION_ID = "conversation_id"

        @JvmStatic
        fun start(activity: Activity, conversationId: Long) {
            // Started without a request code, so no result comes back to the caller.
            activity.startActivity(Intent(activity, GroupAttachRuleListImplActivity::class.java)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId))
        }
    }
}
