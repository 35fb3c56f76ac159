package com.tencent.wework.customerservice.spam.main.base

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.views.EmptyViewStub

/**
 * A screen listing anti-spam rules, with an empty view whose states [T] the screen draws itself.
 */
abstract class BaseRuleListActivity<T> : SuperActivity() {

    abstract fun getEmptyView(): EmptyViewStub

    /** Draws [state] into the empty view (shown or hidden). */
    abstract fun updateEmptyView(emptyView: EmptyViewStub, state: T)

    /** Fetches the rules and shows them. */
    abstract fun loadData()

    fun showEmptyState(state: T) {
        updateEmptyView(getEmptyView(), state)
    }

    fun refreshList() {
        loadData()
    }
}
