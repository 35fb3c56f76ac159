/*
 * Lets each kind of corp set a group rule list's title, action text, header, empty view, query,
 * loading and adapter. The screen passes its GroupAttachRuleListImplActivity to most calls.
 */
package unnamed

import android.widget.TextView
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.customerservice.spam.main.adapter.RuleListAdapter
import com.tencent.wework.customerservice.spam.main.impl.GroupAttachRuleListImplActivity

/** How a group's rule list looks and what it lists, by the corp's kind (education or retail). */
interface RuleListFlavor {
    fun getTitle(): String
    fun getActionText(): String
    fun shouldHideAction(): Boolean
    fun bindHeader(viewTitle: TextView, viewSubTitle: TextView)
    fun bindEmptyView(context: GroupAttachRuleListImplActivity, emptyView: EmptyViewStub)
    fun getEmptyText(context: GroupAttachRuleListImplActivity): String
    fun buildQueryParams(activity: GroupAttachRuleListImplActivity): RuleListViewModel.QueryParams
    /**
     * This is a suspend function, so it can only be called from a coroutine or from another
     * suspend function.
     */
    suspend fun loadRules(activity: GroupAttachRuleListImplActivity): List<RuleDataCell>
    /**
     * The adapter gets a function rather than an array, so each call reads whatever LongArray the
     * screen holds at that moment.
     */
    fun createAdapter(context: GroupAttachRuleListImplActivity, rules: () -> LongArray): RuleListAdapter
}
