package com.tencent.wework.customerservice.spam.main.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.spam.data.AntiSpamRulesListRepo
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.customerservice.spam.main.adapter.RuleListAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A screen listing anti-spam rules, with an empty view whose states [T] the screen draws itself.
 */
abstract class BaseRuleListActivity<T> : CommonActivity(), TopBarView.OnButtonClickedListener {

    /** The screen's coroutines, ended with it. */
    val activityScope = MainScope()

    private val viewModel = RuleListViewModel()

    /** The list's adapter, made once by [createAdapter]; a tap on a row ends in [onRuleClicked]. */
    @get:JvmName("getRuleListAdapter")
    val ruleAdapter: RuleListAdapter by lazy { createAdapter().also { it.onRuleClick = ::onRuleClicked } }

    abstract fun getEmptyView(): EmptyViewStub

    abstract fun getRecyclerView(): RecyclerView

    abstract fun createAdapter(): RuleListAdapter

    /** Draws [state] into the empty view (shown or hidden); a screen does it here or in showEmptyState(view, state). */
    open fun updateEmptyView(emptyView: EmptyViewStub, state: T) {
    }

    open fun showEmptyState(emptyView: EmptyViewStub, state: T) = updateEmptyView(emptyView, state)

    /** Fetches the rules and shows them. */
    abstract fun loadData()

    /** What the list asks for; a screen gives it under this name or as [createViewModelConfig]. */
    open fun createQueryParams(): RuleListViewModel.QueryParams = createViewModelConfig()

    open fun createViewModelConfig(): RuleListViewModel.QueryParams = RuleListViewModel.QueryParams()

    /** A tapped row; a screen takes it here or as [onRuleCellClick]. */
    open fun onRuleClicked(cell: RuleDataCell) = onRuleCellClick(cell)

    open fun onRuleCellClick(cell: RuleDataCell) {
    }

    /** The rules of [createQueryParams], first page. */
    suspend fun loadRuleList(): List<RuleDataCell> =
        viewModel.queryRuleList(createQueryParams(), AntiSpamRulesListRepo.PageInfo()).result

    fun showEmptyState(state: T) {
        showEmptyState(getEmptyView(), state)
    }

    fun setEmptyState(state: T) = showEmptyState(state)

    fun refreshList() {
        loadData()
    }

    fun refreshData() = refreshList()

    fun getRuleAdapter(): RuleListAdapter = ruleAdapter

    fun getUiScope() = activityScope

    suspend fun loadRules(): List<RuleDataCell> = loadRuleList()

    override fun initView() {
        super.initView()
        topBar?.setOnButtonClickedListener(this)
    }

    /** The top bar's buttons; its back button closes the screen. */
    override fun onTopBarViewButtonClicked(view: View, buttonId: Int) {
        if (buttonId == TopBarView.BUTTON_LEFT) {
            onBackClick()
        }
    }

    override fun onDestroy() {
        activityScope.cancel()
        super.onDestroy()
    }
}
