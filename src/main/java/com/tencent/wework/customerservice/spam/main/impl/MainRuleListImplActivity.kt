/*
 * Shows a concrete rule list screen, reading its launch type and flavor from the intent. After
 * onCreate it runs the inherited permission check, which either shows a denied empty view or hides
 * it and refreshes the list. loadData launches a coroutine that fetches rules and then shows
 * either the empty state or the adapter's data. updateEmptyView maps each PermissionEmptyViewState
 * to an icon, texts and buttons, and toggles the create button and list using the state's flags.
 * Tapping a cell opens RuleEditActivity, and an accepted edit result is passed up as this
 * activity's result.
 */
package com.tencent.wework.customerservice.spam.main.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.customerservice.spam.main.adapter.RuleListAdapter
import com.tencent.wework.customerservice.spam.main.base.BasePermissionCheckRuleListActivity
import com.tencent.wework.customerservice.spam.main.base.PermissionEmptyViewState
import com.tencent.wework.customerservice.spam.main.entry.LaunchType
import com.tencent.wework.customerservice.spam.utils.reportEmCount
import com.tencent.wework.statistics.SS
import kotlinx.coroutines.launch
import unnamed.CustomerServiceChecker
import unnamed.DrawableRes6
import unnamed.FactoryCreatorProxy
import unnamed.IRuleListTitleFormatter
import unnamed.LaunchTypeChecker
import unnamed.LayoutIds7
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.TCtxMgr
import unnamed.ToastUtil
import unnamed.ViewIds
import unnamed.ViewUtil

class MainRuleListImplActivity : BasePermissionCheckRuleListActivity() {

    /**
     * Selects the title formatter factory and is forwarded to rule creation and to the edit
     * screen. It is 0 when the extra is absent.
     */
    private var flavorType = 0
    /**
     * Replaced in initData from the intent. It falls back to MINE when the extra is missing.
     */
    private var launchType = LaunchType.MINE

    /**
     * The stub is inflated before inflateRootView is touched. The RULE_LIST_EMPTY branch clears
     * the icon, both button texts and the click listener, so nothing from an earlier denied state
     * remains.
     */
    override fun updateEmptyView(emptyView: EmptyViewStub, state: PermissionEmptyViewState) {
        emptyView.setStyle(EmptyViewStub.STYLE_CENTER_HORIZONTALLY)
        emptyView.inflate()
        emptyView.inflateRootView.setBackgroundColor(Color.TRANSPARENT)

        when (state) {

            // All three denied states share the icon and main text and start with both buttons
            // visible. The checks below then set the button texts and the action for each state.
            PermissionEmptyViewState.NORMAL_PERMISSION_DENIED,
            PermissionEmptyViewState.ADMIN_PERMISSION_DENIED,
            PermissionEmptyViewState.RULE_GROUP_OWNER_PERMISSION_DENIED -> {

                emptyView.setVisible(EmptyViewStub.STUB_BUTTON1, true)
                emptyView.setVisible(EmptyViewStub.STUB_BUTTON_SUB1, true)
                emptyView.setImage(EmptyViewStub.STUB_ICON, DrawableRes6.pic_v2_no_permission)
                emptyView.setText(EmptyViewStub.STUB_TEXT, StringReplacer.getString(StringRes9.no_permission_tips))
                // Plain members get a button that opens the admin picker.
                if (state == PermissionEmptyViewState.NORMAL_PERMISSION_DENIED) {
                    emptyView.setText(EmptyViewStub.STUB_BUTTON1, WwUtil.getStringRes(StringRes9.contact_admin))
                    emptyView.setText(EmptyViewStub.STUB_BUTTON_SUB1, WwUtil.getStringRes(StringRes9.normal_permission_denied_desc))
                    emptyView.setOnClickListener(EmptyViewStub.STUB_BUTTON1) {
                        openAdminSelect(it)
                    }
                }
                // Rule group owners get no action button, only a description. The button made
                // visible above is hidden again here.
                if (state == PermissionEmptyViewState.RULE_GROUP_OWNER_PERMISSION_DENIED) {
                    emptyView.setText(EmptyViewStub.STUB_BUTTON1, "")
                    emptyView.setVisible(EmptyViewStub.STUB_BUTTON1, false)
                    emptyView.setText(EmptyViewStub.STUB_BUTTON_SUB1, WwUtil.getStringRes(StringRes9.rule_group_owner_permission_denied_desc))
                }
                // Admins get a button that starts the base class's self-config flow, which ends by
                // rechecking permission.
                if (state == PermissionEmptyViewState.ADMIN_PERMISSION_DENIED) {
                    emptyView.setText(EmptyViewStub.STUB_BUTTON1, WwUtil.getStringRes(StringRes9.config_self_as_customer_server))
                    emptyView.setText(EmptyViewStub.STUB_BUTTON_SUB1, WwUtil.getStringRes(StringRes9.admin_permission_denied_desc))
                    emptyView.setOnClickListener(EmptyViewStub.STUB_BUTTON1) {
                        onRequestServerClick(it)
                    }
                }
                emptyView.show()
            }

            PermissionEmptyViewState.RULE_LIST_EMPTY -> {
                //空列表状态只显示文本，不显示icon和按钮
                emptyView.setImage(EmptyViewStub.STUB_ICON, 0)
                emptyView.setText(EmptyViewStub.STUB_TEXT, WwUtil.getStringRes(StringRes9.rule_list_empty))
                emptyView.setVisible(EmptyViewStub.STUB_BUTTON1, false)
                emptyView.setText(EmptyViewStub.STUB_BUTTON1, "")
                emptyView.setOnClickListener(EmptyViewStub.STUB_BUTTON1, null)
                emptyView.setVisible(EmptyViewStub.STUB_BUTTON_SUB1, false)
                emptyView.setText(EmptyViewStub.STUB_BUTTON_SUB1, "")
                emptyView.show()
            }

            // GONE only hides the stub. The lines below still set the list and the create button.
            PermissionEmptyViewState.GONE -> emptyView.hide()
        }
        // Runs for every state, so the create button and the list always follow the state's
        // creationVisible and contentVisible flags.
        ViewUtil.setVisibleOrGone(findViewById<ConstraintLayout>(ViewIds.view_creation), state.creationVisible)
        ViewUtil.setVisibleOrGone(findViewById<RecyclerView>(ViewIds.view_list_rules), state.contentVisible)
    }

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        // fromUniqueId throws IllegalArgumentException for any id other than 0 or 1, so an unknown
        // extra makes initData fail.
        launchType = LaunchType.fromUniqueId(
                intent.getIntExtra(INTENT_QUERY_TYPE, LaunchType.MINE.uniqueId))
        flavorType = intent?.getIntExtra(INTENT_FLAVOR_TYPE, 0) ?: 0
    }

    override fun initView() {
        super.initView()
        topBar.setDefaultStyle(getTitleText())
        // Mine mode is on only for MINE launches, and select mode is always off on this screen.
        ruleAdapter.setMineMode(launchType == LaunchType.MINE)
        ruleAdapter.setSelectMode(false)
        findViewById<ConstraintLayout>(ViewIds.view_creation).setOnClickListener {
            // Each tap also reports a count event, one kind for admins and another for everyone
            // else.
            LaunchTypeChecker.startCreateRule(this, launchType, flavorType)
            if (CustomerServiceChecker.isCurrentAdmin()) {
                SS.EmCountReportItem.ANTI_SPAM_EDUCATION_MAG_NEW_FSR_EDU.reportEmCount()
            } else {
                SS.EmCountReportItem.ANTI_SPAM_EDUCATION_MEB_CLICK_NEW_FSR_EDU.reportEmCount()
            }
        }
        ruleAdapter.attachRecyclerView(getRecyclerView(), ruleAdapter::notifyDataSetChanged)
    }

    override fun onRuleCellClick(cell: RuleDataCell) {
        // A rule is editable only in MINE mode when the cell's isMine is true. For example, an
        // owned rule opened from ENTERPRISE is read-only.
        val canEdit = (launchType == LaunchType.MINE) &&
                cell.isMine()

        // isReadOnly is the inverse of canEdit, and removeEvent depends only on the launch type.
        RuleEditActivity.startForResult(
                this,
                cell.getRule(),
                RuleDetailViewConfig(
                        pageHashCode = canEdit,
                        removeEvent = LaunchTypeChecker.canRemoveRule(launchType),
                        isReadOnly = canEdit.not(),
                    flavorType = flavorType
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that RuleEditActivity does not accept as edit results are ignored.
        if (!RuleEditActivity.isEditResult(requestCode, resultCode, data)) {
            return
        }
        // Forwards the edit result code and data to whoever launched this screen.
        setResult(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Permission is checked on every creation, so the list loads only when hasManagePermission
        // returns false.
        refreshPermissionState()
    }

    override fun loadData() {
        queryListAndUpdateView()
    }

    private fun openAdminSelect(it: View) {
        // The View argument is not used.
        TCtxMgr.getInstance().openSelectAdminList(this, 3, "")
    }

    private fun onRequestServerClick(it: View) {
        requestCustomerServerList()
    }

    fun getRuleTitleFormatter(): IRuleListTitleFormatter {
        // Each call fetches a new formatter from the factory for the current flavor.
        return FactoryCreatorProxy.getDefault(flavorType).getTitleFormatter()
    }

    fun getTitleText(): String {
        return getRuleTitleFormatter().getTitle(launchType)
    }

    fun queryListAndUpdateView() {
        // loadRuleList suspends inside a coroutine owned by activityScope.
        activityScope.launch {
            try {
                val cells = loadRuleList()
                // An empty result shows RULE_LIST_EMPTY and leaves the adapter's earlier data
                // unchanged.
                if (cells.isEmpty()) {
                    return@launch showEmptyState(PermissionEmptyViewState.RULE_LIST_EMPTY)
                }
                showEmptyState(PermissionEmptyViewState.GONE)
                ruleAdapter.setData(cells)
            } catch (ex: Exception) {
                // Any exception from loading only shows a toast. The empty state and the list are
                // left as they were.
                ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes9.query_rule_list_failed))
            }
        }
    }

    override fun createAdapter(): RuleListAdapter {
        return RuleListAdapter()
    }

    override fun baseContentLayout(): Int = LayoutIds7.activity_rule_list

    override fun logTag(): String {
        return "RuleListActivity"
    }

    override fun getEmptyView(): EmptyViewStub {
        return findViewById(ViewIds.view_empty)
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(ViewIds.view_list_rules)
    }

    override fun hasManagePermission(): Boolean {
        // A true result from LaunchTypeChecker makes the base class show a denied state.
        return LaunchTypeChecker.isPermissionDenied(launchType)
    }

    /**
     * Only the rule type is set, so idList stays null and roomID stays 0. In MINE mode this sends
     * the id of TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP.
     */
    override fun createQueryParams(): RuleListViewModel.QueryParams {
        return RuleListViewModel.QueryParams(
                ruleTypeId = launchType.relatedQueryType.id
        )
    }

    companion object {

        /**
         * Shared by launch and isRuleEditResult.
         */
        private const val REQUEST_CODE = 200

        private const val SP_KEY_USED = "key_anti_spam_used"

        private const val INTENT_QUERY_TYPE = "intent_query_type"

        private const val INTENT_FLAVOR_TYPE = "intent_Flavor_type"

        /**
         * Stores the launch type as its uniqueId so that initData can rebuild it with
         * fromUniqueId.
         */
        fun launch(context: Context, launchType: LaunchType, flavorType: Int) {
            val intent = Intent(context, MainRuleListImplActivity::class.java)
            intent.putExtra(INTENT_QUERY_TYPE, launchType.uniqueId)
            intent.putExtra(INTENT_FLAVOR_TYPE, flavorType)
            WwUtil.startActivityForResult(context, REQUEST_CODE, intent)
        }

        fun isRuleEditResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // Only the request code and RESULT_OK are checked, and data is not read.
            return (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode)
        }
    }
}
