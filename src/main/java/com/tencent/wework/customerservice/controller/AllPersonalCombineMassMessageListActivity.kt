/*
 * Shows a paged list of mass messages for one send type, fetching pages of 20 through the
 * customer-manage engine and passing every result to the base class's shared handler. Initial load
 * and refresh both start from getInitialMsgListData, while load-more continues from
 * mLastMsgListData, so the base class must keep that cursor current. The filter is switched off,
 * though mFilterCondition is still passed on every fetch. updateViewsForPermission decides whether
 * the list is shown at all, and tapping a row opens one of three detail screens chosen from the
 * item's fields.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.customerservice.model.CustomerManageDefine
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.CorpManager
import unnamed.CustomerServiceChecker
import unnamed.DrawableIds
import unnamed.StringIds
import unnamed.ViewIds
import unnamed.ViewUtil

open class AllPersonalCombineMassMessageListActivity : CustomerServiceGroupSendListBaseActivity() {

    override fun logTag(): String {
        return "AllPersonalCombineMassMessageListActivity";
    }

    override fun isFilterEnabled(): Boolean {
        return false
    }

    /**
     * Binds mEmptyView from the layout and fills in image, title and description with the button
     * hidden; in this class it is called only from the permission-denied path.
     */
    fun initEmptyView(): EmptyViewStub {
        mEmptyView = findViewById(ViewIds.empty_view)
        mEmptyView.setEmptyType(EmptyViewStub.TYPE_COMMON)
        mEmptyView.edit().putInt(EmptyViewStub.KEY_IMAGE, DrawableIds.icon_empty_mass_message)
                .putString(EmptyViewStub.KEY_TITLE, WwUtil.getStringRes(StringIds.mass_message_empty_title))
            .putBoolean(EmptyViewStub.KEY_BUTTON_VISIBLE, false)
                .putString(EmptyViewStub.KEY_DESC, WwUtil.getStringRes(StringIds.mass_message_empty_desc))
        return mEmptyView;
    }

    override fun initTopBar() {
        super.initTopBar()
        topBar.setDefaultStyle(StringIds.mass_message_list_title)
    }

    override fun getSendType(): Int {
        return 1;
    }

    /**
     * Identical to refreshData: both restart from the initial cursor and report through
     * onRefreshResult.
     */
    override fun loadData() {
        EnterpriseCustomerManageEngine.getInstance()
            .fetchGroupMsgListByType(
                getSendType(),
                mFilterCondition,
                getInitialMsgListData(),
                20
            ) { errCode, data, hasMore ->
                onRefreshResult(errCode, data, hasMore)
            }
    }

    /**
     * Continues from mLastMsgListData instead of the initial cursor and reports through
     * onLoadMoreResult, so the result is flagged as a load-more.
     */
    override fun loadMoreData() {
        EnterpriseCustomerManageEngine.getInstance()
            .fetchGroupMsgListByType(
                getSendType(),
                mFilterCondition,
                mLastMsgListData,
                20
            ) { errCode, data, hasMore ->
                onLoadMoreResult(errCode, data, hasMore)
            }
    }

    override fun refreshData() {
        EnterpriseCustomerManageEngine.getInstance()
            .fetchGroupMsgListByType(
                getSendType(),
                mFilterCondition,
                getInitialMsgListData(),
                20
            ) { errCode, data, hasMore ->
                onRefreshResult(errCode, data, hasMore)
            }
    }
    override fun openItemDetail(itemData: CustomerManageDefine.GroupSendListCommonItem) {
        val data = itemData.data
        // The order of checks matters: conversationType 0 wins whatever sendtype is, so an item
        // with conversationType 1 and sendtype 1 opens the personal screen, while conversationType
        // 0 with sendtype 1 opens the corp screen.
        if (data.conversationType == 0) {
            val customerPram = CustomerServiceGroupSendCorpDetailActivity.Param()
            customerPram.setData(data)
            CustomerServiceGroupSendCorpDetailActivityV3.start(this, customerPram)
        } else if (data.sendtype == 1) {
            val param = GroupManagementGroupSendDetail_Param()
            param.setData(data)
            GroupManagementPersonalGroupSendDetailActivity.start(this, param)
        } else {
            val param = GroupManagementGroupSendDetail_Param()
            param.setData(data)
            GroupManagementEnterpriseGroupSendDetailActivity.start(this, param)
        }
    }

    override fun updateViewsForPermission(): Boolean {
        val isAdmin = CorpManager.getInstance().isCurrentEnterpriseAdmin()
        // Any one of the three checks lets the list show; otherwise the list and tab bar are
        // swapped for the empty view and false is returned.
        if (isAdmin || EnterpriseCustomerManageEngine.isSelfCustomerServer2() || CustomerServiceChecker.instance.isCustomerStatActive()) {
            return true
        }
        ViewUtil.setVisible(initEmptyView(), true)
        ViewUtil.setVisible(mRecyclerView, false)
        ViewUtil.setVisible(mSwitchTab, false)
        return false;
    }
    
    /**
     * Both result callbacks funnel into handleGroupMsgListResult, with the trailing flag false for
     * first page or refresh and true for load-more.
     */
    private fun onRefreshResult(code: Int, data: List<CustomerManageDefine.GroupSendListCommonItem>, hasMore: Boolean) {
        handleGroupMsgListResult(code, data, hasMore, false)
    }

    private fun onLoadMoreResult(code: Int, data: List<CustomerManageDefine.GroupSendListCommonItem>, hasMore: Boolean) {
        handleGroupMsgListResult(code, data, hasMore, true)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, param: Parcelable): Intent {
            val intent = Intent()
            intent.setClass(context, AllPersonalCombineMassMessageListActivity::class.java)
            intent.putExtra("extra_key_param", param);
            return intent
        }
    }
}
