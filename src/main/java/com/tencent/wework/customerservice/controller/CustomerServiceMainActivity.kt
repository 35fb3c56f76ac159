package com.tencent.wework.customerservice.controller

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.weworklocal.foundation.model.User
import kotlinx.parcelize.Parcelize
import unnamed.CustomerListCallbackHolder
import unnamed.CustomerServiceUtils

/** The customer contact app's main page: the member's customers by name, each row opening the customer's card. */
class CustomerServiceMainActivity : CommonActivity() {
    /** How the page was opened: fromPageType names the page it came from (0: the app's entry). */
    @Parcelize
    class Params(@JvmField var fromPageType: Int = 0) : Parcelable

    /** Whether the customer search is open over the list. */
    var isSearching = false

    private val customers = ArrayList<CustomerManageDefine_Customer>()
    lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(CustomerServiceUtils.getCustomerServiceTitleRes())
        listView = ListView(this)
        listView.setOnItemClickListener { _, _, position, _ ->
            val customer = customers[position]
            val user = customer.contactUser ?: User.find(customer.relationInfo?.customerId ?: 0L)
            if (user != null) {
                startActivity(ContactDetailBaseViewModel.obtainIntent(this, user, null))
            }
        }
        setContentView(listView)
        EnterpriseCustomerManageEngine.getInstance().getMyCustomerList(object : CustomerListCallbackHolder() {
            override fun onResult(errorCode: Int, nextStart: Int, hint: com.tencent.wework.foundation.model.pb.LocalJNI.CustomerSearchHint?, list: List<*>?, total: Int) {
                customers.clear()
                customers.addAll(EnterpriseCustomerManageEngine.getInstance().searchCustomers)
                val names = customers.map { c ->
                    c.name.ifEmpty { User.find(c.relationInfo?.customerId ?: 0L)?.displayName ?: "" }
                }
                listView.adapter = ArrayAdapter(this@CustomerServiceMainActivity, android.R.layout.simple_list_item_1, names)
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, params: Params?) {
            context.startActivity(SuperActivity.obtainIntent(context, CustomerServiceMainActivity::class.java, params ?: Params()))
        }
    }
}
