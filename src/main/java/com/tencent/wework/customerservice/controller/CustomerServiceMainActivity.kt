package com.tencent.wework.customerservice.controller

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.controller.SuperActivity
import kotlinx.parcelize.Parcelize
import unnamed.CustomerServiceUtils
import unnamed.StringRes9

/**
 * The customer contact app's main page, with two tabs: the customer contact page (CustomerServiceCustomerContactNewFragment:
 * the member's statistics, tools and the colleagues' newest customers) and the member's customers (MyCustomerListFragment),
 * each row opening the customer's card.
 */
class CustomerServiceMainActivity : CommonActivity() {
    /** How the page was opened: fromPageType names the page it came from (0: the app's entry). */
    @Parcelize
    class Params(@JvmField var fromPageType: Int = 0) : Parcelable

    /** Whether the customer search is open over the list. */
    var isSearching = false

    /** The customer contact page, the first tab. */
    lateinit var contactPage: CustomerServiceCustomerContactNewFragment

    /** The member's customers, the second tab. */
    lateinit var customerList: MyCustomerListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(CustomerServiceUtils.getCustomerServiceTitleRes())
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val frame = FrameLayout(this)
        frame.id = android.R.id.tabcontent
        page.addView(frame, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val tabs = LinearLayout(this)
        page.addView(tabs)
        setContentView(page)
        val restored = supportFragmentManager.fragments
        contactPage = restored.filterIsInstance<CustomerServiceCustomerContactNewFragment>().firstOrNull()
            ?: CustomerServiceCustomerContactNewFragment()
        contactPage.setLaunchParams(intent.getParcelableExtra(SuperActivity.KEY_DATA) ?: Params())
        contactPage.pageMode = CustomerServiceSuperFragment.PAGE_MODE_TAB
        customerList = restored.filterIsInstance<MyCustomerListFragment>().firstOrNull() ?: MyCustomerListFragment()
        if (!contactPage.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(frame.id, contactPage).add(frame.id, customerList).hide(customerList).commitNow()
        }
        tabs.addView(tab(getString(StringRes9.pageTitle), contactPage))
        tabs.addView(tab(getString(StringRes9.statMyCustomers), customerList))
    }

    private fun tab(text: String, shown: Fragment) = TextView(this).apply {
        this.text = text
        setOnClickListener { showTab(shown) }
    }

    /** Shows the tab's page and hides the other. */
    fun showTab(shown: Fragment) {
        val hidden = if (shown === contactPage) customerList else contactPage
        supportFragmentManager.beginTransaction().show(shown).hide(hidden).commitNow()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, params: Params?) {
            context.startActivity(SuperActivity.obtainIntent(context, CustomerServiceMainActivity::class.java, params ?: Params()))
        }
    }
}
