/*
 * Picks which of the leavers' customers to hand on. load asks the customer-service tool for the
 * relations of the given leaver vids and turns each one into a check-box row. Rows whose ids are
 * already in the callback's items start out checked. Confirm passes the checked rows back to the
 * same callback with no tag filter.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.User
import unnamed.SelectCallback
import unnamed.SelectExtraData
import unnamed.SelectItem

/** The picker of the leavers' customers to hand on; those picked before are checked. */
class ResignationInheritanceSelectCustomerFragment :
    ResignationInheritanceSelectFragment<ResignationInheritanceSelectCustomerFragment.CustomerData>() {

    /** A customer's row: the customer's name. */
    class CustomerData(val customerInfo: WwCustomer.CustomerRelationInfo) : SelectItem {
        /**
         * A row's id is the customer id, which is also what pickedBefore matches against.
         */
        override fun getItemId(): Long = customerInfo.customerId

        /**
         * Falls back to the customer id as text when the user can't be found.
         */
        override fun getItemTitle(): CharSequence = User.find(customerInfo.customerId)?.displayName ?: customerInfo.customerId.toString()
    }

    /** The tag the customers were narrowed by (null: none). */
    class TagSelectData(val tagStr: String?) : SelectExtraData()

    /**
     * Carries the leavers' vids that narrow the query, and the callback that both seeds the checks
     * and receives the result.
     */
    class Param(val resignedMemberIds: LongArray, val callback: SelectCallback)

    override fun load(show: (List<CustomerData>) -> Unit) {
        /**
         * Without a Param, show is never called and the list stays empty.
         */
        val p = param as? Param ?: return
        val req = CustomerCgi.GetCustmerRelationInfoReq().apply {
            range = WwCustomer.KFMemInfo().apply { vids = p.resignedMemberIds }
        }
        /**
         * A nonzero code or a null response shows an empty list, not an error; the base class
         * drops the rows if the fragment is no longer added.
         */
        CustomerServiceToolService.getService().FullGetCustmerRelationInfo(req) { code, _, rsp ->
            show(if (code == 0 && rsp != null) rsp.customerRelationindexList.map { CustomerData(it) } else emptyList())
        }
    }

    /**
     * A null callback or null items gives an empty set, so no row starts checked.
     */
    override fun pickedBefore(): Set<Long> = (param as? Param)?.callback?.items?.map { it.itemId }?.toSet() ?: emptySet()

    /**
     * TagSelectData(null) reports that no tag narrowed the customers.
     */
    override fun onConfirm(activity: Activity, picked: List<CustomerData>) {
        (param as? Param)?.callback?.onSelectResult(activity, false, picked, TagSelectData(null))
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, resignedMemberIds: LongArray, callback: SelectCallback): Intent =
            CustomerServicePage.fragmentIntent(context, ResignationInheritanceSelectCustomerFragment::class.java,
                Param(resignedMemberIds, callback))
    }
}
