/*
 * Lets the member check customers for a mass message and returns the choice to the composer.
 * initView reads the keys picked earlier from ResultHolder under select_customer_range, loads
 * customers through EnterpriseCustomerManageEngine and checks each row whose key is among them.
 * onDone gathers the checked keys in list order and stores them back under that same ResultHolder
 * entry. It then sets an OK result whose follower range holds only the login vid and whose
 * select_all is true when nothing was checked; the composer's other extras are copied from the
 * incoming intent.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.AccountUtil
import unnamed.CustomerListCallbackHolder
import unnamed.ResultHolder
import unnamed.StringRes4
import unnamed.WwLog

/**
 * Picks the customers a mass message goes to, from the member's own: the ones picked already come checked. Done
 * hands back the keys picked (ResultHolder "select_customer_range"), the range of their follower and, when none
 * was picked, that all are meant; the other choices of the composer come back as they went in.
 */
class AllMassMsgSendCustomerFilterActivity : SuperActivity() {

    /**
     * Row positions of the list index this list, and the callback refills both together.
     */
    private val customers = ArrayList<CustomerManageDefine_Customer>()
    private lateinit var list: ListView

    override fun initLayout(inflater: LayoutInflater): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val done = TextView(this)
        done.setText(StringRes4.confirm_ok)
        done.setOnClickListener { onDone() }
        list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        root.addView(done)
        // Zero height with weight 1 lets the list take the space below the confirm button.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun initView() {
        super.initView()
        // A missing entry, or one that is not a list, gives an empty pick, so nothing starts
        // checked.
        @Suppress("UNCHECKED_CAST")
        val picked = ResultHolder.holder.get("select_customer_range") as? List<CustomerManageDefine_Key> ?: emptyList()
        EnterpriseCustomerManageEngine.getInstance().loadCustomers(object : CustomerListCallbackHolder {
            override fun onResult(errorCode: Int, nextStart: Int, hint: com.tencent.wework.foundation.model.pb.LocalJNI.CustomerSearchHint?,
                                  items: List<*>?, total: Int) {
                WwLog.info(TAG, "customers", errorCode, items?.size)
                customers.clear()
                // A null items list leaves no rows, and entries of any other type are skipped.
                items?.forEach { if (it is CustomerManageDefine_Customer) customers.add(it) }
                list.adapter = ArrayAdapter(this@AllMassMsgSendCustomerFilterActivity,
                    android.R.layout.simple_list_item_multiple_choice, customers.map { it.name })
                customers.forEachIndexed { i, c -> list.setItemChecked(i, picked.contains(c.key)) }
            }
        })
    }

    private fun onDone() {
        val keys = ArrayList<CustomerManageDefine_Key>()
        // If done is tapped before the callback, customers is empty, so no keys are gathered and
        // select_all comes back true.
        customers.forEachIndexed { i, c -> if (list.isItemChecked(i)) keys.add(c.key) }
        ResultHolder.holder.put("select_customer_range", keys)
        val range = WwCustomer.KFMemInfo()
        range.vids = longArrayOf(AccountUtil.getLoginVid())
        val result = Intent()
            .putExtra("select_send_type", intent.getIntExtra("select_send_type", 0))
            .putExtra("select_all", keys.isEmpty())
            .putExtra("select_follower_range", MessageNano.toByteArray(range))
            .putExtra("select_mine", true)
            .putExtra("adjust_send_range", intent.getBooleanExtra("adjust_send_range", false))
            .putParcelableArrayListExtra("select_label_range", intent.getParcelableArrayListExtra("select_label_range"))
        // RESULT_OK is set on every done, even when nothing is checked.
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        private const val TAG = "AllMassMsgSendCustomerFilterActivity"

        @JvmStatic
        fun obtainIntent(context: Context): Intent = Intent(context, AllMassMsgSendCustomerFilterActivity::class.java)
    }
}
