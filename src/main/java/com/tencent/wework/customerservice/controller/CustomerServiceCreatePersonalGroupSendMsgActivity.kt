/*
 * Lets the member choose which customers a mass message goes to. The select action and a change of
 * selection both call pickCustomers, which opens the member's own customer picker with the current
 * keys already picked. The picker's reply arrives in onSelectRangeResult, which reads the keys
 * from ResultHolder and looks each one up in the engine. loadExtraData fills the selection for a
 * message being edited by parsing the send-state list of its id. Both routes end in select, which
 * replaces the chosen customers, shows their names and refreshes the confirm state.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer_keys
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param
import com.tencent.wework.customerservice.api.EnterpriseCustomerSelectListActivity_Param
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.ResultHolder

/**
 * A mass message from the member to some of their customers: the customers are picked from the member's own list
 * (those of a message being edited picked at first).
 */
open class CustomerServiceCreatePersonalGroupSendMsgActivity : CustomerServiceCreateGroupSendMsgActivity() {
    override fun onSelectCustomer() = pickCustomers()

    override fun onCustomerSelectionChanged() = pickCustomers()

    /** A message being edited goes to its customers again: they are picked at first. */
    override fun loadExtraData() {
        // With no listed message or no id, there is nothing to preload.
        val msgId = mParam?.listData?.id ?: return
        CustomerServiceToolService.getService().FetchConvTypeSendStateListByMsgId(msgId, 0, true, 0L, 0, 0, 0) { code, data, _, _, _ ->
            if (code == 0) {
                // Each entry is parsed as a CustomerRelationInfo and wrapped; a non-zero code
                // leaves the selection unchanged.
                select(data.map { CustomerManageDefine_Customer(WwCustomer.CustomerRelationInfo.parseFrom(it)) })
            }
        }
    }

    override fun onSelectRangeResult(data: Intent?) {
        // A missing result, or one of another type, leaves the selection as it was.
        val keys = ResultHolder.getInstance().get(MyEnterpriseCustomerSelectListActivity.RESULT_KEY) as? CustomerManageDefine_Customer_keys ?: return
        // Keys the engine cannot find are dropped, so 3 keys with one unknown give 2 customers.
        select(keys.keys.mapNotNull { EnterpriseCustomerManageEngine.getInstance().findCustomer(it) })
    }

    private fun pickCustomers() {
        val param = EnterpriseCustomerSelectListActivity_Param()
        param.mIsCustomerMassSendMsg = true
        // The picker opens with the current selection already checked, so the member edits it
        // instead of starting over.
        param.setSelectedKeys(selectedCustomerKeys)
        val intent = MyEnterpriseCustomerListActivity.obtainIntent(this, MyEnterpriseCustomerSelectListActivity::class.java)
            .putExtra(MyEnterpriseCustomerSelectListActivity.EXTRA_KEY_PARAM, param)
        startActivityForResult(intent, 5)
    }

    /** These customers become the ones the message goes to. */
    private fun select(customers: List<CustomerManageDefine_Customer>) {
        // Clearing first makes this a replacement rather than a merge, so customers removed in the
        // picker no longer receive the message.
        mSelectedCustomers.clear()
        mSelectedCustomers.addAll(customers)
        // Names are joined with joinToString's default ", " separator, and a null name shows as
        // empty.
        mSelectCustomerView.setRightText(mSelectedCustomers.joinToString { it.getName() ?: "" })
        // Runs after the list changes so the confirm state matches the new selection.
        refreshConfirmStatus()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, CustomerServiceCreatePersonalGroupSendMsgActivity::class.java, param))

        @JvmStatic
        fun startForResult(context: Context, requestCode: Int, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, CustomerServiceCreatePersonalGroupSendMsgActivity::class.java, param), requestCode)
    }
}
