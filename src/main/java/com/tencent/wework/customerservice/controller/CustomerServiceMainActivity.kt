package com.tencent.wework.customerservice.controller

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.controller.SuperActivity
import kotlinx.parcelize.Parcelize
import unnamed.CustomerServiceUtils

/** The customer contact app's main page: the member's customers (MyCustomerListFragment), each row opening the customer's card. */
class CustomerServiceMainActivity : CommonActivity() {
    /** How the page was opened: fromPageType names the page it came from (0: the app's entry). */
    @Parcelize
    class Params(@JvmField var fromPageType: Int = 0) : Parcelable

    /** Whether the customer search is open over the list. */
    var isSearching = false

    /** The member's customers, the page's list. */
    lateinit var customerList: MyCustomerListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(CustomerServiceUtils.getCustomerServiceTitleRes())
        val frame = FrameLayout(this)
        frame.id = View.generateViewId()
        setContentView(frame)
        customerList = MyCustomerListFragment()
        supportFragmentManager.beginTransaction().replace(frame.id, customerList).commitNow()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, params: Params?) {
            context.startActivity(SuperActivity.obtainIntent(context, CustomerServiceMainActivity::class.java, params ?: Params()))
        }
    }
}
