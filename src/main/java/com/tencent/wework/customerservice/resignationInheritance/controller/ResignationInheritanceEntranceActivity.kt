/*
 * Builds an entry screen for handing over the customers and groups of members who have left, with
 * an admin layout or a member layout chosen by hasManagePermission. initView sets up the top bar
 * and the chosen layout, shows the cached home page info, then asks the service for fresh info;
 * both results go through updateAdminView or updateMySucceedEntry, with null treated as all zero
 * counts. A refresh is also started by the refresh event topic and by a result for request code
 * 100. The distribution button opens a member-selection fragment; SelectResignedMemberCallback
 * passes the chosen members to openCustomerDistribution, whose DistributionResultCallback finishes
 * the selecting activity on a result. Each observer is added and removed in pairs: the event
 * observer in onCreate and onDestroy, the engine observer in initView and onRelease.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.BaseLinearLayout
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dropdown.DropdownMenu
import com.tencent.wework.customerservice.controller.EnterpriseCustomerServerGroupManageActivity
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.msg.views.MessageItemTextView
import com.tencent.wework.statistics.SS
import com.tencent.wework.uitest.RoundedLinearLayout
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.CorpManager
import unnamed.CustomerServiceUtils
import unnamed.DimenIds
import unnamed.DrawableRes
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.MessageHelper
import unnamed.SayHiDialogHelper
import unnamed.StringReplacer
import unnamed.StringRes
import unnamed.TpfEventObserver
import unnamed.ViewIds
import unnamed.ViewUtil

class ResignationInheritanceEntranceActivity : SuperActivity(), TopBarView.TopBarButtonListener {
    /**
     * Lazily inflated by obtainEmptyView and reused afterwards, so repeated empty-state updates
     * only toggle visibility instead of inflating again.
     */
    private var emptyView: View? = null
    /**
     * Created on the first doMore call by a manager; its item list is rebuilt on every call.
     */
    private var mDropdownMenu: DropdownMenu? = null
    /**
     * The newDismissCnt from the latest admin update, or 0 when that response was null; it is
     * handed to the member-selection fragment when the distribution button is clicked.
     */
    private var mNewDismissCnt = 0
    /**
     * The same array instance is passed to addObserver and removeObserver, so both calls name
     * exactly the same topic set.
     */
    private var topic: Array<String?> = arrayOf(SayHiDialogHelper.TOPIC_REFRESH)

    private val CUSTOMER_LIMIT_COUNT = 3

    // Reloads the home page info whenever the refresh topic is published
    private val tpfEventListener = TpfEventObserver { topic, msgCode, arg1, arg2, data ->
        handleTpfEvent(this, topic, msgCode, arg1, arg2, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy using the same listener and topic array, so refresh
        // events stop reaching this activity once it is destroyed.
        WwUtil.getTpfEventDispatcher().addObserver(tpfEventListener, topic)
    }

    override fun onDestroy() {
        super.onDestroy()
        WwUtil.getTpfEventDispatcher().removeObserver(tpfEventListener, topic)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used when the distribution button opens the member-selection
        // fragment, so returning from that flow reloads the counts. The result code and data are
        // ignored.
        if (requestCode == 100) {
            refreshHomePageInfo()
        }
    }

    override fun onRelease() {
        super.onRelease()
        // Balances the registerObserver call made at the end of initView.
        EnterpriseCustomerManageEngine.getInstance().unregisterObserver()
    }

    override fun onTopBarViewButtonClicked(view: View, buttonId: Int) {
        // Id 1 closes the screen and id 8 is the more button set up in initTopBarView. Any other
        // id is ignored.
        if (buttonId == 1) {
            finish()
            return
        } else if (buttonId == 8) {
            doMore(view)
            return
        }
    }

    override fun initView() {
        super.initView()
        initTopBarView()
        initContentView()
        // The cached info is shown first so the page has numbers before the network reply;
        // refreshHomePageInfo then overwrites them through the same update methods.
        loadCachedHomePageInfo()
        refreshHomePageInfo()
        EnterpriseCustomerManageEngine.getInstance().registerObserver()
    }

    override fun initLayout(layoutInflater: LayoutInflater): View? {
        // The layout is installed here with setContentView rather than returned as an inflated
        // view.
        setContentView(LayoutIds.ResignationInheritanceEntranceActivity_LAYOUT)
        return null
    }

    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds.ResignationInheritanceEntranceActivity_top_bar).setDefaultStyle(
            StringRes.resignation_inheritance_title
        )
        // Id 8 is the value onTopBarViewButtonClicked routes to doMore.
        findViewById<TopBarView>(ViewIds.ResignationInheritanceEntranceActivity_top_bar).setButton(
            8,
            DrawableRes.top_item_icon_more_9443,
            0
        )
        findViewById<TopBarView>(ViewIds.ResignationInheritanceEntranceActivity_top_bar)
            .setOnButtonClickedListener(this)
    }

    fun doMore(view: View) {
        // Managers get the dropdown menu. Everyone else goes straight to the service notification
        // conversation, which is also the target of menu item 2.
        if (hasManagePermission()) {
            initDropdownMenu()
            mDropdownMenu!!.show(view)
        } else {
            openServiceNotifyConversation()
        }
    }

    fun initContentView() {
        // Permission is read once when the views are built; the update methods check it again for
        // every response.
        if (hasManagePermission()) {
            initAdminView()
        } else {
            initMemberView()
        }
    }

    fun initMemberView() {
        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_new_succeed_home_page_container)
            .setVisibility(View.GONE)
        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_no_permission_container).setVisibility(
            View.VISIBLE
        )
        findViewById<MessageItemTextView>(ViewIds.ResignationInheritanceEntranceActivity_info_text).setText(
            StringReplacer.getLocalizedString(StringRes.info_text_text_9612)
        )
        // The no-permission tip is hidden for users who are customer servers themselves and shown
        // with a fixed message for everyone else.
        if (EnterpriseCustomerManageEngine.isSelfCustomerServer2()) {
            ViewUtil.setVisible(
                findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_no_permission_tip),
                false
            )
        } else {
            ViewUtil.setVisible(
                findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_no_permission_tip),
                true
            )
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(WwUtil.getStringRes(StringRes.other_is_not_service_tip_180))
            findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_no_permission_tip).setText(
                spannableStringBuilder
            )
        }
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_go_button_text).setText(
            StringReplacer.getLocalizedString(StringRes.go_button_text_5303)
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_new_succeed_home_circle_tip).setText(
            StringReplacer.getLocalizedString(StringRes.new_succeed_home_circle_tip_5309)
        )
        // Passing null shows 0 and 0 in the subtitles and installs the click handler before any
        // data arrives.
        updateMySucceedEntry(null)
    }

    fun loadCachedHomePageInfo() {
        // This call returns at once with whatever is cached. A null result is shown as zero counts
        // by both update methods.
        val GetCachedLZJCSucceedHomePageInfo =
            CustomerServiceToolService.Companion.getService().GetCachedLZJCSucceedHomePageInfo()
        if (hasManagePermission()) {
            updateAdminView(GetCachedLZJCSucceedHomePageInfo)
        } else {
            updateMySucceedEntry(GetCachedLZJCSucceedHomePageInfo)
        }
    }

    fun refreshHomePageInfo() {
        val succeedHomePageReq = CustomerCgi.SucceedHomePageReq()
        // The request is scoped to the current owner id. The admin "my" entry click below sends 0
        // instead.
        succeedHomePageReq.groupId = CustomerServiceUtils.getCurrentOwnerId()
        CustomerServiceToolService.Companion.getService().GetLZJCSucceedHomePageInfo(
            succeedHomePageReq) { errCode, errMsg, succeedHomePageRsp ->
            if (errCode == 0) {
                if (hasManagePermission()) {
                    updateAdminView(succeedHomePageRsp)
                } else {
                    updateMySucceedEntry(succeedHomePageRsp)
                }
            }
        }
    }

    fun initDropdownMenu() {
        // The click listener is attached only when the menu is first created. Clicks branch on the
        // id passed as the third ItemData argument, not on the position.
        if (this.mDropdownMenu == null) {
            this.mDropdownMenu =
                DropdownMenu(this, WwUtil.getDimensionPixelSize(DimenIds.ResignationInheritanceEntranceActivity_dropdown_menu_width))
            this.mDropdownMenu!!.setOnItemClickListener { _, _, position, id ->
                Logger.log(TAG, "onItemClick", position, id)
                val itemId = id.toInt()
                // Id 1 opens group management for the default owner admin group, id 2 opens the
                // service notification conversation, and any other id does nothing.
                if (itemId != 1) {
                    if (itemId == 2) {
                        openServiceNotifyConversation()
                    }
                } else {
                    WwUtil.startActivitySimple(
                        this,
                        EnterpriseCustomerServerGroupManageActivity.obtainIntent(
                            this,
                            EnterpriseCustomerServerGroupManageActivity::class.java,
                            null,
                            CustomerServiceToolService.Companion.getService().DefaultOwnerAdminGroup(),
                            null,
                            1
                        )
                    )
                }
            }
        }
        // The items are rebuilt and set again on every call, even when the menu already exists.
        val menuItems = ArrayList<DropdownMenu.ItemData>()
        menuItems.add(
            DropdownMenu.ItemData(
                DrawableRes.ic_svr_customer_manage_619,
                WwUtil.getStringRes(StringRes.request_success_time_5),
                1
            )
        )
        menuItems.add(
            DropdownMenu.ItemData(
                DrawableRes.ic_svr_assign_order_8641,
                WwUtil.getStringRes(StringRes.customer_distribution_record_5350),
                2
            )
        )
        mDropdownMenu!!.setItems(menuItems)
    }

    fun showNoPermissionView() {
        // Called from updateAdminView when a non-admin holds neither default-group right. It shows
        // the empty view with its own text, hides the details and record container, and shows the
        // no-permission label.
        val emptyView = obtainEmptyView()
        emptyView?.setVisibility(View.VISIBLE)
        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_new_succeed_home_details_container).setVisibility(
            View.GONE
        )
        val textView = emptyView?.findViewById<TextView>(ViewIds.main_text)
        textView?.setText(StringReplacer.getLocalizedString(StringRes.no_person_succeed_text_7483))

        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_distribution_record_container).setVisibility(
            View.GONE
        )
        // The button is disabled and dimmed to 0.4 alpha. updateAdminView restores it to enabled
        // and 1.0 on its next non-empty update.
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_distribution_button).setEnabled(
            false
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_distribution_button).setAlpha(
            0.4f
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_no_permission_distribution).setVisibility(
            View.VISIBLE
        )
    }

    fun hasManagePermission(): Boolean {
        // Either condition is enough: enterprise admins and owners of a rule group both get the
        // manager layout.
        return CorpManager.getInstance().isCurrentEnterpriseAdmin()
                || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()
    }

    fun initAdminView() {
        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_new_succeed_home_page_container).setVisibility(
            View.VISIBLE
        )
        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_no_permission_container).setVisibility(
            View.GONE
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_new_succeed_home_title).setText(
            StringReplacer.getLocalizedString(
                StringRes.resignation_inheritance_title_7524
            )
        )
        findViewById<MessageItemTextView>(ViewIds.ResignationInheritanceEntranceActivity_info_text).setText(
            StringReplacer.getLocalizedString(StringRes.info_text_9611)
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_distribution_button).setOnClickListener {
            // All three click handlers report the same event id, each with its own key, and a
            // count of 1.
            SS.report(
                79503294,
                "independent_quit_corp_home_distribution",
                1
            )
            // Opens the selection fragment for request code 100. Its selection comes back through
            // SelectResignedMemberCallback, and the result triggers a refresh in onActivityResult.
            WwUtil.startActivityForResultSafely(
                this,
                100,
                ResignationInheritanceSelectResignedMemberFragment.newInstance(
                    this,
                    mNewDismissCnt,
                    SelectResignedMemberCallback(this)
                )
            )
        }
        findViewById<BaseLinearLayout>(ViewIds.ResignationInheritanceEntranceActivity_distribution_record_container).setOnClickListener {
            SS.report(
                79503294,
                "independent_quit_corp_home_record",
                1
            )
            ResignationInheritanceDistributionRecordFragment.launch(this)
        }
        findViewById<RoundedLinearLayout>(ViewIds.ResignationInheritanceEntranceActivity_my_succeed_entry_container).setOnClickListener {
            SS.report(
                79503294,
                "independent_quit_corp_home_my_cell",
                1
            )
            // Customer servers get a fresh query with groupId 0 and are routed by its counts. Any
            // other user goes to the single-argument no-permission screen without a request.
            if (EnterpriseCustomerManageEngine.isSelfCustomerServer2()) {
                val succeedHomePageReq = CustomerCgi.SucceedHomePageReq()
                succeedHomePageReq.groupId = 0L
                CustomerServiceToolService.Companion.getService().GetLZJCSucceedHomePageInfo(
                    succeedHomePageReq) { errCode, errMsg, succeedHomePageRsp ->
                    var customerCnt = 0
                    var roomCnt = 0
                    // On an error or a null reply both counts stay 0, so a failed query opens the
                    // no-permission screen with false, the same as an empty result.
                    if (errCode == 0 && succeedHomePageRsp != null) {
                        customerCnt = succeedHomePageRsp.customerCnt
                        roomCnt = succeedHomePageRsp.roomCnt
                    }
                    val sum = customerCnt + roomCnt
                    if (sum == 0) {
                        ResignationInheritanceSucceedDetailNoPermissionActivity.launch(this, false)
                    } else {
                        openSucceedDetail(customerCnt, roomCnt)
                    }
                }
            } else {
                ResignationInheritanceSucceedDetailNoPermissionActivity.launch(this)
            }
        }
    }

    fun openSucceedDetail(customerCount: Int, roomCount: Int) {
        val param = ResignationInheritanceSucceedDetailActivity.Param()
        // The screen is launched with scene 1 and request code -1, so no result is routed back
        // here.
        param.scene = 1
        param.customerCount = customerCount
        param.roomCount = roomCount
        ResignationInheritanceSucceedDetailActivity.launch(this, -1, param)
    }

    fun updateAdminView(succeedHomePageRsp: CustomerCgi.SucceedHomePageRsp?) {
        val newDismissCnt: Int
        val dismissCnt: Int
        val customerCnt: Int
        val roomCnt: Int
        // A null response becomes four zeros, and since dismissCnt is then 0 it ends in the empty
        // view.
        if (succeedHomePageRsp != null) {
            newDismissCnt = succeedHomePageRsp.newDismissCnt
            dismissCnt = succeedHomePageRsp.dismissCnt
            customerCnt = succeedHomePageRsp.customerCnt
            roomCnt = succeedHomePageRsp.roomCnt
        } else {
            newDismissCnt = 0
            dismissCnt = 0
            customerCnt = 0
            roomCnt = 0
        }
        // This is stored before the early return, so even an empty response resets the count
        // passed to the selection fragment.
        this.mNewDismissCnt = newDismissCnt
        // For example, dismissCnt 3 with customerCnt 0 and roomCnt 0 shows the empty view, and so
        // does dismissCnt 0 with customerCnt 5. Details appear only when both tests are non-zero.
        if (dismissCnt == 0 || customerCnt + roomCnt == 0) {
            showEmptyView()
            return
        }
        val emptyView = obtainEmptyView()
        // Hides the empty view and re-enables the button, undoing an earlier showEmptyView or
        // showNoPermissionView from a previous response.
        emptyView?.setVisibility(View.GONE)
        findViewById<BaseLinearLayout>(ViewIds.ResignationInheritanceEntranceActivity_new_succeed_home_details_container).setVisibility(
            View.VISIBLE
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_distribution_button).setEnabled(
            true
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_distribution_button).setAlpha(
            1.0f
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_rsg_home_top_tip).setText(
            WwUtil.formatStringRes(StringRes.rsg_home_top_tip, dismissCnt)
        )
        // A plain StringBuilder holds the summary. Admins always get the customer phrase, the
        // joining text and the room phrase.
        val spannableStringBuilder = StringBuilder()
        if (!CorpManager.getInstance().isCurrentEnterpriseAdmin()) {
            // For non-admins, right 32 adds the customer phrase and right 512 the room phrase,
            // joined when both are held. For example, with only 32 and customerCnt 4, only the
            // customer phrase appears.
            if (EnterpriseCustomerManageEngine.hasDefaultGroupRight(32)
                && EnterpriseCustomerManageEngine.hasDefaultGroupRight(512)
            ) {
                spannableStringBuilder.append(
                    StringReplacer.getLocalizedString(
                        StringRes.too_much_customer_8515,
                        customerCnt
                    )
                )
                spannableStringBuilder.append(WwUtil.getStringRes(StringRes.and_text_3516))
                spannableStringBuilder.append(
                    StringReplacer.getLocalizedString(
                        StringRes.too_much_customer_room_8516,
                        roomCnt
                    )
                )
            } else if (EnterpriseCustomerManageEngine.hasDefaultGroupRight(32)) {
                spannableStringBuilder.append(
                    StringReplacer.getLocalizedString(
                        StringRes.too_much_customer_8515,
                        customerCnt
                    )
                )
            } else if (EnterpriseCustomerManageEngine.hasDefaultGroupRight(512)) {
                spannableStringBuilder.append(
                    StringReplacer.getLocalizedString(
                        StringRes.too_much_customer_room_8516,
                        roomCnt
                    )
                )
            } else {
                // Neither right is held, so the builder stays empty and the total text is hidden
                // below after this view is applied.
                showNoPermissionView()
            }
        } else {
            spannableStringBuilder.append(
                StringReplacer.getLocalizedString(
                    StringRes.too_much_customer_8515,
                    customerCnt
                )
            )
            spannableStringBuilder.append(WwUtil.getStringRes(StringRes.and_text_3516))
            spannableStringBuilder.append(
                StringReplacer.getLocalizedString(
                    StringRes.too_much_customer_room_8516,
                    roomCnt
                )
            )
        }
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_total_count_text).setText(
            spannableStringBuilder
        )
        // The total line is shown only when at least one phrase was appended.
        ViewUtil.setVisible(
            findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_total_count_text),
            spannableStringBuilder.length > 0
        )
    }

    fun showEmptyView() {
        val emptyView = obtainEmptyView()
        emptyView?.setVisibility(View.VISIBLE)
        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_new_succeed_home_details_container).setVisibility(
            View.GONE
        )
    }

    /**
     * Used by the member layout. A null response shows 0 for both counts.
     */
    fun updateMySucceedEntry(succeedHomePageRsp: CustomerCgi.SucceedHomePageRsp?) {
        val customerCnt: Int
        val roomCnt: Int
        if (succeedHomePageRsp != null) {
            customerCnt = succeedHomePageRsp.customerCnt
            roomCnt = succeedHomePageRsp.roomCnt
        } else {
            customerCnt = 0
            roomCnt = 0
        }
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_my_succeed_entry_title).setText(
            WwUtil.getStringRes(StringRes.dimission_user_list_7578)
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_my_succeed_entry_customer_subtitle).setText(
            customerCnt.toString()
        )
        findViewById<ConfigurableTextView>(ViewIds.ResignationInheritanceEntranceActivity_my_succeed_entry_group_subtitle).setText(
            roomCnt.toString()
        )
        // The listener captures the counts of this call, and each update replaces it, so a click
        // always uses the latest displayed numbers.
        findViewById<View>(ViewIds.ResignationInheritanceEntranceActivity_no_permission_container).setOnClickListener {
            SS.report(
                79503294,
                "independent_quit_corp_home_my_data",
                1
            )
            if (EnterpriseCustomerManageEngine.isSelfCustomerServer2()) {
                val sum = customerCnt + roomCnt
                // For example, 0 customers and 0 rooms opens the no-permission screen with false,
                // while 2 customers and 0 rooms opens the detail screen with those counts.
                if (sum == 0) {
                    ResignationInheritanceSucceedDetailNoPermissionActivity.launch(this, false)
                } else {
                    openSucceedDetail(customerCnt, roomCnt)
                }
            } else {
                ResignationInheritanceSucceedDetailNoPermissionActivity.launch(this)
            }
        }
    }

    fun openServiceNotifyConversation() {
        // Opens the app conversation for the fixed app id 10134 without entering the app itself.
        WwUtil.startActivitySimple(
            this,
            MessageHelper.getInstance().obtainIntent_AppConversationMenuNoEnterAppActivity(
                this,
                10134L
            )
        )
    }

    fun obtainEmptyView(): View? {
        // The view is inflated once into the no-service container; callers guard the nullable
        // result with safe calls.
        if (this.emptyView == null) {
            this.emptyView = ViewUtil.inflateEmptyView(
                findViewById<RoundedLinearLayout>(ViewIds.ResignationInheritanceEntranceActivity_no_service_container),
                ViewIds.no_data_view_image,
                ViewIds.empty,
                LayoutIds.layout_no_data
            )
        }
        return this.emptyView
    }

    /**
     * Converts the selected members into distribution parameters. Ids come from each vid, and the
     * counts are sums; for example, two members with contactSize 3 and 2 and roomCnt 1 and 0 give
     * customerCount 5 and roomCount 1. A null list gives no ids and zero counts.
     */
    fun openCustomerDistribution(activity: Activity, list: List<CustomerCgi.DismissionUser>?) {
        val param = ResignationInheritanceCustomerDistributionActivity.Param()
        param.scene =
            ResignationInheritanceCustomerDistributionActivity.SceneType.getWorkspaceScene()
        val jArr: LongArray = if (list != null) {
            list.map { it.vid.toLong() }.toLongArray()
        } else LongArray(0)
        param.resignedMemberIds = jArr
        var customerCount = 0
        var roomCount = 0

        if (list != null) {
            for (dismissionUser in list) {
                customerCount += dismissionUser.contactSize
                roomCount += dismissionUser.roomCnt
            }
        }
        param.customerCount = customerCount
        param.roomCount = roomCount
        // The callback holds the activity passed in, which is the one the selection flow supplied,
        // so a distribution result closes that screen.
        param.resultCallback = DistributionResultCallback(activity)
        WwUtil.startActivitySimple(
            activity,
            ResignationInheritanceCustomerDistributionActivity.createIntent(this, param)
        )
    }

    /**
     * Finishes its activity when a result arrives. Cancelling leaves everything as it is.
     */
    class DistributionResultCallback(private val activity: Activity) : ResignationInheritanceCustomerDistributionActivity.ResultCallback() {
        override fun onCancel() {
        }

        override fun onResult(bundle: Bundle?) {
            activity.finish()
        }
    }

    /**
     * Keeps a reference to the entrance activity to reach openCustomerDistribution. The activity
     * parameter of onSelect is the one later finished by DistributionResultCallback.
     */
    class SelectResignedMemberCallback(
        private val activity: ResignationInheritanceEntranceActivity
    ) : ResignationInheritanceUtils.SelectResignedMemberCallback {

        override fun onSelect(
            activity: Activity,
            list: List<CustomerCgi.DismissionUser>?
        ) {
            // The qualified this.activity is the entrance screen, while the unqualified activity
            // is the onSelect parameter that shadows it.
            this.activity.openCustomerDistribution(
                activity,
                list
            )
        }
    }

    companion object {
        const val TAG = "ResignationInheritanceEntranceActivity"

        @JvmStatic
        fun launch(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ResignationInheritanceEntranceActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Declared in the companion so the listener field can pass in the activity explicitly.
         * Every event is logged, but only the refresh topic reloads the home page info.
         */
        private fun handleTpfEvent(
            activity: ResignationInheritanceEntranceActivity,
            topic: String?,
            msgCode: Int,
            arg1: Int,
            arg2: Int,
            data: Any?
        ) {
            Logger.d(
                TAG,
                "onTPFEvent",
                topic,
                data
            )
            if (topic == SayHiDialogHelper.TOPIC_REFRESH) {
                activity.refreshHomePageInfo()
            }
        }
    }
}
