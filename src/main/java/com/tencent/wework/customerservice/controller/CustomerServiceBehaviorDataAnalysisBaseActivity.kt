package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.tencent.wecomponent.MK
import com.tencent.wework.R
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.choosecontact.api.ICommonChoose
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.WwWebView
import com.tencent.wework.contact.api.IContactItem
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.ChooseCallback
import unnamed.ContactChooseItem
import unnamed.ContactNavigator

/**
 * A customer-behaviour statistics screen: a top bar over its page (a web view, with what the screen lays over
 * it). The presenter opens the date-range and member pickers; their picks come back as onTimeRangeSelected and
 * onMemberSelected. The page tells the screen it is ready through its "AnalysisHost" object.
 */
abstract class CustomerServiceBehaviorDataAnalysisBaseActivity : SuperActivity() {
    val mPresenter = Presenter()

    /** The members and departments picked (none: every member). */
    var selectedUsers: List<IContactItem> = emptyList()
        private set
    var selectedParties: List<IContactItem> = emptyList()
        private set

    private val networkReceiver = object : BroadcastReceiver() {
        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            if (isInitialStickyBroadcast) return
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            onNetworkChanged(manager.activeNetworkInfo?.isConnected == true)
        }
    }

    abstract fun addWebViewForeground(webviewForegroundContainer: ViewGroup)

    abstract fun onTimeRangeSelected(beginTs: Long, endTs: Long)

    abstract fun onMemberSelected(
        userList: MutableList<out IContactItem>?,
        departList: MutableList<out IContactItem>?,
        userIdList: List<Long>?,
        partIdList: List<Long>?
    )

    open fun isWebPage(): Boolean = false

    open fun getTitleText(): String = ""

    /** The page has loaded its script and asks for its data. */
    open fun onWebPageReady() {
    }

    open fun onNetworkChanged(isConnected: Boolean) {
    }

    override fun initLayout(inflater: LayoutInflater): View {
        val root = inflater.inflate(R.layout.cs_behavior_analysis, null, false)
        addWebViewForeground(root.findViewById(R.id.web_foreground))
        return root
    }

    override fun bindView() {
        super.bindView()
        getTopBar().setDefaultStyle(getTitleText())
        val page = findViewById<WwWebView>(R.id.web_view)
        page.visibility = if (isWebPage()) View.VISIBLE else View.GONE
        page.settings.javaScriptEnabled = true
        page.addJavascriptInterface(PageHost(), "AnalysisHost")
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    fun getTopBar(): TopBarView = findViewById(R.id.top_bar)

    /** The members picked, as the page's filter shows them: the departments, then the members; "" for all. */
    fun getMemberFilterStr(): String {
        if (selectedUsers.isEmpty() && selectedParties.isEmpty()) {
            return WwUtil.getStringRes(R.string.analysis_member_all)
        }
        return (selectedParties + selectedUsers).joinToString(",") { it.getTitle() ?: "" }
    }

    /** "true" while the page's member filter is narrowed to a pick. */
    fun getHighLightMemberFilter(): String = (selectedUsers.isNotEmpty() || selectedParties.isNotEmpty()).toString()

    /** The members' list of the statistics. */
    fun showList() {
        CustomerServiceBehaviorDataMemberAnalysisActivity.start(this, CustomerServiceBehaviorDataMemberAnalysisActivity.Param())
    }

    private inner class PageHost {
        @JavascriptInterface
        fun ready() {
            runOnUiThread { onWebPageReady() }
        }
    }

    inner class Presenter {
        /** The date-range page; its span (milliseconds) goes to onTimeRangeSelected. */
        fun openDatePicker() {
            DateRangeSelectorActivity.setResultCallback { errorCode, _, span ->
                if (errorCode == 0 && span != null) {
                    onTimeRangeSelected(span.first, span.second)
                }
            }
            startActivity(Intent(this@CustomerServiceBehaviorDataAnalysisBaseActivity, DateRangeSelectorActivity::class.java))
        }

        /** The member picker over the customer-service scope (type: which members it starts with, 0 the picked ones). */
        fun openPartyPicker2(type: Int) {
            val activity = this@CustomerServiceBehaviorDataAnalysisBaseActivity
            val params = CommonChooseParams().also {
                it.title = WwUtil.getStringRes(R.string.analysis_member_picker_title)
                it.isMultiSelectMode = true
                it.isSelectDepartmentChildren = 0
            }
            val dataParams = ContactItemChooseDataProvider_Params().also { data ->
                data.selectedItems = if (type == 0) (selectedParties + selectedUsers).map { ContactNavigator.get().initContactChooseItemData(it) } else ArrayList()
            }
            val provider = ContactNavigator.get().initCustomerServiceScopeChooseDataProvider(activity, dataParams, 2000,
                CustomerServiceToolService.getService().DefaultOwnerAdminGroup(), false, true,
                object : ChooseCallback<ContactChooseItem> {
                    override fun onChooseResult(activity: Activity, cancelled: Boolean, all: Boolean, items: List<ContactChooseItem>?): Boolean {
                        if (cancelled) {
                            return false
                        }
                        val picked = items.orEmpty().mapNotNull { it.itemData as? IContactItem }
                        val users = picked.filter { it.getType() == 1 }.toMutableList()
                        val parties = picked.filter { it.getType() == 2 }.toMutableList()
                        selectedUsers = users
                        selectedParties = parties
                        onMemberSelected(users, parties, users.map { it.getItemId() }, parties.map { it.getItemId() })
                        return false
                    }
                })
            startActivity(MK.service(ICommonChoose::class.java).obtainIntent(activity, params, provider))
        }
    }
}

/** Loads the screen's page, its template, into its web view. */
fun CustomerServiceBehaviorDataAnalysisActivity.loadWebPage() {
    webview_with_api.loadDataWithBaseURL("file:///android_asset/memberAnalysis/analysis/", tempHtmlText, "text/html", "UTF-8", null)
}

/** Whether the array is null or holds nothing. */
fun LongArray?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()
