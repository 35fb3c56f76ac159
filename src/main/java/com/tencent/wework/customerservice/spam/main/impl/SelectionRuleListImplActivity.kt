/*
 * Shows a list of anti-spam rules for the user to pick from, then returns the picked rules to the
 * calling activity. The caller starts it with launch or buildIntent and reads the reply with
 * getSelectedIds or getSelectedRules; all of these share REQUEST_CODE_SELECTION and the private
 * extra keys. initData reads the caller's existing ids, exclude type and rule type into fields
 * that queryRuleList and isCorpRuleAllowed depend on. queryRuleList loads the rules and either
 * fills the adapter or sets an empty state, which showEmptyState draws along with the matching top
 * bar mode. The confirm button writes the adapter's items back as both ids and parcelable rules.
 */
package com.tencent.wework.customerservice.spam.main.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.customerservice.spam.data.ParcelableCRMAntiSpamRule
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.customerservice.spam.main.adapter.RuleListAdapter
import com.tencent.wework.customerservice.spam.main.adapter.SelectionRuleListAdapter
import com.tencent.wework.customerservice.spam.main.base.BaseRuleListActivity
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.spam.main.entry.LaunchType
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.AntiSpamRouter
import unnamed.CustomerServiceChecker
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.StringIds
import unnamed.StringResources
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds

class SelectionRuleListImplActivity : BaseRuleListActivity<SelectionRuleListImplActivity.SelectionEmptyState>() {
    companion object {

        /**
         * Starts the screen for a result under REQUEST_CODE_SELECTION, which is the only code the
         * two result readers accept. By default it hides ids that already exist and queries the
         * widest rule type.
         */
        fun launch(
            context: Activity,
            existIdList: LongArray,
            excludeType: Int = EXIST_ID_EXCLUDE_TYPE_HIDDEN,
            ruleType: RuleType = RuleType.TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP
        ) {
            ActivityLauncher.launchForResult(
                context,
                buildIntent(context, existIdList, excludeType, ruleType),
                REQUEST_CODE_SELECTION,
                null
            )
        }

        /**
         * The rule type is stored as its int id, which initData reads back into ruleType.
         */
        fun buildIntent(context: Activity,
                        existIdList: LongArray,
                        excludeType: Int,
                        ruleType: RuleType): Intent {
            val intent = Intent(context, SelectionRuleListImplActivity::class.java)
            intent.putExtra(INTENT_EXIST_ID_LIST, existIdList)
            intent.putExtra(INTENT_EXIST_ID_EXCLUDE_TYPE, excludeType)
            intent.putExtra(INTENT_SELECTED_RULE_TYPE, ruleType.id)
            return intent
        }

        /**
         * Returns an empty array, never null, on a different request code, a non-OK result or a
         * missing extra. For example, a cancel yields an array of length 0.
         */
        fun getSelectedIds(requestCode: Int, resultCode: Int, data: Intent?): LongArray {
            if (requestCode == REQUEST_CODE_SELECTION && resultCode == Activity.RESULT_OK) {
                return data?.getLongArrayExtra(INTENT_SELECTED_ID_LIST) ?: longArrayOf()
            }
            return longArrayOf()
        }

        /**
         * filterIsInstance drops any array element that is not a ParcelableCRMAntiSpamRule before
         * each one is turned back into a rule. A mismatched request code or a cancel gives an
         * empty list.
         */
        fun getSelectedRules(requestCode: Int, resultCode: Int, data: Intent?): List<WwCrmRoom.CRMAntiSpamRule> {
            if (requestCode == REQUEST_CODE_SELECTION && resultCode == Activity.RESULT_OK) {
                return data?.getParcelableArrayExtra(INTENT_SELECTED_RULE_LIST)
                    ?.filterIsInstance<ParcelableCRMAntiSpamRule>()
                    ?.map { it.toRule() }
                    ?: emptyList()
            }
            return emptyList()
        }

        /**
         * Shared by launch and both result readers; 0x1002 is 4098.
         */
        const val REQUEST_CODE_SELECTION = 0x1002

        /**
         * With HIDDEN, rules whose ids were passed in are removed from the list. With SELECTED,
         * every rule is kept and the passed ids are marked selected. Any other value neither
         * filters nor marks.
         */
        const val EXIST_ID_EXCLUDE_TYPE_HIDDEN = 0
        const val EXIST_ID_EXCLUDE_TYPE_SELECTED = 1
        private const val INTENT_EXIST_ID_EXCLUDE_TYPE = "intent_exist_id_exclude_type"
        private const val INTENT_EXIST_ID_LIST = "intent_exist_id_list"
        private const val INTENT_SELECTED_RULE_TYPE = "intent_selected_rule_type"
        private const val INTENT_SELECTED_ID_LIST = "intent_selected_id_list"
        private const val INTENT_SELECTED_RULE_LIST = "intent_selected_rule_list"
    }

    /**
     * A subTitle of 0 means no subtitle; applyTopBarMode shows an empty string in that case.
     */
    enum class TopBarMode(val title: Int, val subTitle: Int) {
        NORMAL(StringIds.spam_selection_title, StringIds.spam_selection_sub_title),
        EMPTY(StringIds.spam_selection_title, 0)
    }

    /**
     * VISIBLE_AND_GOTO_CREATE means the query returned no rules. VISIBLE_FOR_SELECTION means rules
     * exist but all were filtered out. GONE means the list is shown.
     */
    enum class SelectionEmptyState {
        VISIBLE_AND_GOTO_CREATE,
        VISIBLE_FOR_SELECTION,
        GONE
    }

    /**
     * These keep their defaults until initData overwrites them from the launch intent.
     */
    private var excludeType: Int = 0
    private val existIdSet = mutableSetOf<Long>()
    private var ruleType = RuleType.TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP.id

    /**
     * True only for the enterprise type with an admin user, or the business-group type with
     * customer service enabled. The default mixed type always gives false.
     */
    fun isCorpRuleAllowed(): Boolean {
        return (ruleType == RuleType.TYPE_ENTERPRISE.id && CustomerServiceChecker.isCurrentAdmin()) ||
          (ruleType == RuleType.TYPE_BUSINESS_GROUP.id && CustomerServiceChecker.isCustomerServiceEnabled())
    }

    fun getNewRuleTitle(): String {
        return if (isCorpRuleAllowed())
            StringResources.getString(StringIds.spam_entry_admin_corp_new)
        else
            StringResources.getString(StringIds.spam_entry_common_new)
    }

    /**
     * A missing id list leaves existIdSet empty, and missing int extras fall back to HIDDEN and
     * the mixed rule type.
     */
    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        val selectedIds = intent.getLongArrayExtra(INTENT_EXIST_ID_LIST)
        selectedIds?.forEach { existIdSet.add(it) }
        excludeType = intent.getIntExtra(INTENT_EXIST_ID_EXCLUDE_TYPE, EXIST_ID_EXCLUDE_TYPE_HIDDEN)
        ruleType = intent.getIntExtra(INTENT_SELECTED_RULE_TYPE, RuleType.TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP.id)
    }

    override fun initView() {
        super.initView()

        applyTopBarMode(TopBarMode.NORMAL)
    }

    override fun getEmptyView(): EmptyViewStub = findViewById(ViewIds.view_empty)

    override fun createViewModelConfig(): RuleListViewModel.QueryParams {
        return RuleListViewModel.QueryParams(ruleType)
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(ViewIds.view_list_rules)
    }

    override fun baseContentLayout() = LayoutIds.spam_activity_rule_list

    /**
     * Only button ids 1 and 128 are handled; any other id is ignored.
     */
    override fun onTopBarViewButtonClicked(view: View, buttonID: Int) {
        when (buttonID) {
            // cancel
            1 -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            // confirm selection
            128 -> {
                val ruleList = getRuleAdapter().getItems()
                // The id array and the parcelable array are built from the same list, so index i
                // in one matches index i in the other.
                val idLongArray = ruleList.map { it.getRule().id }.toLongArray()
                val parcelableRules = ruleList.map {
                    ParcelableCRMAntiSpamRule(it.getRule())
                }.toTypedArray()
                val resultIntent = Intent().apply {
                    putExtra(INTENT_SELECTED_ID_LIST, idLongArray)
                    putExtra(INTENT_SELECTED_RULE_LIST, parcelableRules)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * Opens the rule read-only in the selection-to-group scene; no result is read back from it
     * here.
     */
    override fun onRuleClicked(cell: RuleDataCell) {
        val ruleViewConfig = RuleDetailViewConfig(
            editable = false,
            sceneType = RuleDetailViewConfig.SceneType.RULES_SELECTION_TO_GROUP_ATTACH_SCENE
        )
        RuleEditActivity.launch(this, cell.getRule(), ruleViewConfig)
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun logTag(): String = "SelectionRuleListActivity"

    override fun loadData() {
        queryRuleList()
    }

    override fun createAdapter(): RuleListAdapter {
        // The adapter gets the create-rule title and launchCreateRule as its create callback.
        return SelectionRuleListAdapter(getNewRuleTitle(), this::launchCreateRule)
    }

    /**
     * Runs in the UI scope. Any Exception from loading or updating shows a toast and leaves the
     * current list and empty view as they were. Example: existIdSet {5} and loaded ids 3 and 5
     * give [3] under HIDDEN, and [3, 5] with 5 selected under SELECTED.
     */
    fun queryRuleList() {
        getUiScope().launch {
            try {
                val ruleDataList = loadRules()
                if (ruleDataList.isEmpty()) {
                    setEmptyState(SelectionEmptyState.VISIBLE_AND_GOTO_CREATE)
                    return@launch
                }

                var filteredList = if (excludeType == EXIST_ID_EXCLUDE_TYPE_HIDDEN) {
                    ruleDataList.filter { !existIdSet.contains(it.getRule().id) }
                } else {
                    ruleDataList
                }

                if (excludeType == EXIST_ID_EXCLUDE_TYPE_SELECTED) {
                    // setSelected changes each cell in place and also clears cells whose ids were
                    // not passed in. The map returns the same cell objects.
                    filteredList = ruleDataList.map {
                        it.setSelected(existIdSet.contains(it.getRule().id))
                        it
                    }
                }

                // Only reachable under HIDDEN, since the other exclude types keep every loaded
                // rule and that list was already checked as non-empty.
                if (filteredList.isEmpty()) {
                    setEmptyState(SelectionEmptyState.VISIBLE_FOR_SELECTION)
                    return@launch
                }

                setEmptyState(SelectionEmptyState.GONE)

                getRuleAdapter().updateItems(filteredList)
                // Returns to the top so a reload does not keep an old scroll offset.
                getRecyclerView().scrollToPosition(0)
            } catch (e: Exception) {
                ToastUtil.showNormalToast(WwUtil.getStringRes(StringIds.spam_load_failed))
            }
        }
    }

    fun applyTopBarMode(mode: TopBarMode) {
        topBar.setDefaultStyle(WwUtil.getStringRes(mode.title), if (mode.subTitle > 0) WwUtil.getStringRes(mode.subTitle) else "")
    }

    /**
     * GONE hides the stub, shows the list and restores the NORMAL bar. Both visible states switch
     * to the EMPTY bar and offer a create button that calls launchCreateRule. Only
     * VISIBLE_AND_GOTO_CREATE also hides the list and uses the title without the create wording.
     */
    override fun showEmptyState(emptyView: EmptyViewStub, state: SelectionEmptyState) {
        if (state == SelectionEmptyState.GONE) {
            emptyView.hide()
            getRecyclerView().visibility = View.VISIBLE
            applyTopBarMode(TopBarMode.NORMAL)
        } else {
            applyTopBarMode(TopBarMode.EMPTY)
            if (state == SelectionEmptyState.VISIBLE_FOR_SELECTION) {
                emptyView.setLayoutType(EmptyViewStub.LAYOUT_DEFAULT)
                emptyView.reset().setImage(EmptyViewStub.ID_IMAGE, DrawableIds.empty)
                    .setText(EmptyViewStub.ID_TITLE, WwUtil.getStringRes(StringIds.spam_empty_supplementary_view_title_with_create))
                    .setText(EmptyViewStub.ID_BUTTON, WwUtil.getStringRes(StringIds.spam_selection_create_new))
                    .setClickListener(EmptyViewStub.ID_BUTTON) {
                        launchCreateRule()
                    }

                // The transparent root lets the activity's own background show behind the empty
                // view.
                emptyView.inflateRootView.setBackgroundColor(Color.TRANSPARENT)
                emptyView.show()
            } else {
                emptyView.setLayoutType(EmptyViewStub.LAYOUT_DEFAULT)
                emptyView.reset().setImage(EmptyViewStub.ID_IMAGE, DrawableIds.empty)
                    .setText(EmptyViewStub.ID_TITLE, WwUtil.getStringRes(StringIds.spam_empty_supplementary_view_title))
                    .setText(EmptyViewStub.ID_BUTTON, WwUtil.getStringRes(StringIds.spam_selection_create_new))
                    .setClickListener(EmptyViewStub.ID_BUTTON) {
                        launchCreateRule()
                    }

                emptyView.inflateRootView.setBackgroundColor(Color.TRANSPARENT)
                emptyView.show()

                getRecyclerView().visibility = View.GONE
            }
        }
    }

    /**
     * Creates an enterprise-type rule when isCorpRuleAllowed is true and a personal one otherwise.
     * Both cases turn deletion off in the editor.
     */
    fun launchCreateRule() {
        if (isCorpRuleAllowed()) {
            AntiSpamRouter.launchRuleEdit(
                this, LaunchType.ENTERPRISE.relatedCreateType,
                RuleDetailViewConfig(deletable = false))
        } else {
            AntiSpamRouter.launchRuleEdit(
                this, LaunchType.MINE.relatedCreateType,
                RuleDetailViewConfig(deletable = false))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when handleRefreshRuleResult reports a change, so rules created or edited
        // from this screen show up on return.
        if (!AntiSpamEntryActivity.handleRefreshRuleResult(requestCode, resultCode, data)) {
            return
        }
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the list once when the activity is created.
        refreshData()
    }

}
