/*
 * Gates a rule list screen on permission and offers a callback chain that adds the current user as
 * a customer server. refreshPermissionState either shows one of three denied states or hides the
 * empty view and refreshes the list. The self-config chain fetches the server lists, sends them
 * back with the current vid appended, and shows a toast with the outcome. On success it fetches
 * the user's own stat and then rechecks permission.
 */
package com.tencent.wework.customerservice.spam.main.base

import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.AccountManager3
import unnamed.CustomerServiceChecker
import unnamed.StringRes9
import unnamed.ToastUtil
import unnamed.WwLog

/**
 * 规则列表的权限检查，以及去请求服务器的逻辑
 */
abstract class BasePermissionCheckRuleListActivity : BaseRuleListActivity<PermissionEmptyViewState>() {

    /**
     * A true result makes refreshPermissionState show a denied state instead of loading the list.
     */
    abstract fun hasManagePermission(): Boolean

    fun requestCustomerServerList() {
        CustomerServiceToolService.getService().RequestCustomerServerList { UserIDList, PartyIDList ->
            updateCustomerServerListWithSelf(UserIDList, PartyIDList)
        }
    }

    private fun updateCustomerServerListWithSelf(userIDList: LongArray, partyIDList: LongArray) {
        // The vid is appended without a duplicate check.
        val ls = userIDList.plus(AccountManager3.getInstance().currentVid)
        CustomerServiceToolService.getService()
            .UpdateCustomerServerList(ls, partyIDList, 1) { result ->
                onSelfConfigResult(result)
            }

    }

    private fun onSelfConfigResult(result: Int) {
        // Any nonzero result stops the chain. Only 0 goes on to fetch the stat.
        if (result != 0) {
            ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes9.config_self_as_customer_server_failed))
            WwLog.logAssert("BaseRuleListActivity", "config self as customer server failed", result)
            return
        }
        ToastUtil.showSuccessToast(WwUtil.getStringRes(StringRes9.config_self_as_customer_server_succeeded))
        CustomerServiceToolService.getService()
            .FetchMyCustomerStat { result, type ->
                onCustomerStatFetched(result, type)
            }
    }

    private fun onCustomerStatFetched(result: Int, type: Int) {
        // result and type are not read. The fetch only triggers the permission recheck.
        refreshPermissionState()
    }

    fun refreshPermissionState() {
        if (hasManagePermission()) {
            showPermissionDenied()
            return
        }
        showEmptyState(PermissionEmptyViewState.GONE)
        refreshList()
    }

    /**
     * 显示无权限状态
     */
    fun showPermissionDenied() {
        // The admin check comes first, so an admin with customer service enabled still gets
        // ADMIN_PERMISSION_DENIED.
        if (CustomerServiceChecker.isCurrentAdmin()) {
            return showEmptyState(PermissionEmptyViewState.ADMIN_PERMISSION_DENIED)
        }
        if (CustomerServiceChecker.isCustomerServiceEnabled()) {
            return showEmptyState(PermissionEmptyViewState.RULE_GROUP_OWNER_PERMISSION_DENIED)
        }
        showEmptyState(PermissionEmptyViewState.NORMAL_PERMISSION_DENIED)
    }
}
