/*
 * Hosts one screen that creates, edits or views an anti-spam rule. The launch intent carries the
 * mode as a string, the rule as protobuf-nano bytes and a parcelable view config. initData decodes
 * these and asks the scene's launch handler for a view processor, and it must run before anything
 * that reads launchType, rule or config. initView styles the top bar and hands the processor and
 * click callbacks to the container view, which renders the rule. Child pages return through
 * onActivityResult, where each result parser is tried in a fixed order until one matches; save and
 * delete run on a coroutine scope and send the caller an operation type id plus rule bytes, which
 * the caller's parseResult reads back.
 */
package com.tencent.wework.customerservice.spam.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.model.CommonFloatMenuHelper
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.spam.AntiSpamRuleType
import com.tencent.wework.customerservice.spam.action.TriggerActionSelectionDialog
import com.tencent.wework.customerservice.spam.action.TriggerActionType
import com.tencent.wework.customerservice.spam.data.BaseViewProcessor
import com.tencent.wework.customerservice.spam.data.MessageType
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListFragment
import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListRepository
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import com.tencent.wework.customerservice.spam.group.repo.MemoryCustomerGroupListRepository
import com.tencent.wework.customerservice.spam.group.repo.NetworkCustomerGroupListRepository
import com.tencent.wework.customerservice.spam.group.vm.CustomerGroupInsertionViewModel
import com.tencent.wework.customerservice.spam.insert.RuleTypeInsertDialogFragment
import com.tencent.wework.customerservice.spam.selection.MiniProgramData
import com.tencent.wework.customerservice.spam.selection.MiniProgramSelectionActivity
import com.tencent.wework.customerservice.spam.selection.impl.CorpIDInputFragment
import com.tencent.wework.customerservice.spam.selection.impl.WebInputFragment
import com.tencent.wework.customerservice.spam.utils.reportRuleStat
import com.tencent.wework.customerservice.spam.utils.reportStat
import com.tencent.wework.customerservice.spam.utils.reportStatCount
import com.tencent.wework.customerservice.spam.utils.ruleAccessorOf
import com.tencent.wework.customerservice.spam.utils.viewModelFactoryOf
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.statistics.SS
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import unnamed.AccountManager
import unnamed.ActivityLauncher
import unnamed.AntiSpamRuleMapper
import unnamed.AntiSpamSceneRegistry
import unnamed.CustomerServiceChecker
import unnamed.InteractionHandler
import unnamed.LayoutIds
import unnamed.ListOwner
import unnamed.ListQueryParams
import unnamed.ResIds
import unnamed.RuleAccessor
import unnamed.RuleLaunchHandler
import unnamed.RuleSaveResult
import unnamed.StringRes9
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.WwLog

/**
 * 新建/编辑/详情规则共用同一个Activity
 * 通过config来生成processor渲染页面
 */
class RuleEditActivity :
    CommonActivity(),
    TriggerActionSelectionDialog.OnActionSelectedListener,
    RuleTypeInsertDialogFragment.OnRuleTypeSelectedListener,
    TopBarView.OnButtonClickedListener,
    ListOwner {

    companion object {

        /**
         * Used both as the log tag and as the coroutine name of scope.
         */
        private const val TAG = "RuleEditActivity"

        // 新建/编辑/详情页面的RequestCode
        private const val REQUEST_CODE_UPDATE: Int = 4100
        private const val REQUEST_CODE_CREATE: Int = 4101
        private const val REQUEST_CODE_VIEW: Int = 4102

        /**
         * parseResult and isRuleResult use this set to tell this class's own results from those of
         * other child pages, so a new request code must be added here as well as in requestCodeOf.
         */
        private val requestCodes: HashSet<Int> = hashSetOf(
            REQUEST_CODE_CREATE,
            REQUEST_CODE_UPDATE,
            REQUEST_CODE_VIEW
        )

        // 启动intent
        private const val INTENT_RULE_DATA: String = "intent_rule_data"
        /**
         * initData reads back the launch type string, the rule bytes under INTENT_LAUNCH_RULE and
         * the config parcelable under these keys.
         */
        private const val INTENT_VIEW_CONFIG: String = "intent_view_config"
        private const val INTENT_LAUNCH_TYPE: String = "intent_launch_type"
        private const val INTENT_LAUNCH_RULE: String = "intent_launch_rule"

        // 控制返回
        private const val INTENT_OPERATION_TYPE: String = "intent_operation_type"

        // 启动类型
        const val LAUNCH_TYPE_EDIT: String = "launch_type_edit"
        /**
         * The launch type selects the request code, the top-bar button text, the customer group
         * repository and whether a save creates or edits; any other string that reaches
         * submitRuleRequest throws.
         */
        const val LAUNCH_TYPE_CREATE: String = "launch_type_create"
        const val LAUNCH_TYPE_VIEW: String = "launch_type_view"

        /**
         * apply writes ruleType.id into the rule object the caller passed, then this page starts
         * for a result under the create request code. With the defaults, the page opens on a fresh
         * empty rule with the default config.
         */
        fun startCreate(
            context: Activity,
            ruleType: RuleType,
            config: RuleDetailViewConfig = RuleDetailViewConfig.createDefault(),
            rule: WwCrmRoom.CRMAntiSpamRule = WwCrmRoom.CRMAntiSpamRule()
        ) {
            val intent = buildIntent(
                context,
                LAUNCH_TYPE_CREATE,
                rule.apply { type = ruleType.id }
            )
            // buildIntent adds only the launch type and the rule, so the config is added here;
            // initData casts this extra to RuleDetailViewConfig.
            intent.putExtra(INTENT_VIEW_CONFIG, config)
            ActivityLauncher.startActivityForResult(context, intent, requestCodeOf(LAUNCH_TYPE_CREATE), null)
        }

        /** Opens the page to create a rule of ruleType from rule (an empty rule or a preset). */
        fun start(context: Activity, ruleType: RuleType, config: RuleDetailViewConfig, rule: WwCrmRoom.CRMAntiSpamRule) =
            startCreate(context, ruleType, config, rule)

        /**
         * In edit mode a save calls editRule, and the result comes back under REQUEST_CODE_UPDATE.
         */
        fun startEdit(context: Activity, rule: WwCrmRoom.CRMAntiSpamRule, config: RuleDetailViewConfig) {
            val intent = buildIntent(context, LAUNCH_TYPE_EDIT, rule)
            intent.putExtra(INTENT_VIEW_CONFIG, config)
            ActivityLauncher.startActivityForResult(context, intent, requestCodeOf(LAUNCH_TYPE_EDIT), null)
        }

        /**
         * In view mode the confirm button appears only when config.isEditable; pressing it opens a
         * nested edit page.
         */
        fun startView(context: Activity, rule: WwCrmRoom.CRMAntiSpamRule, config: RuleDetailViewConfig) {
            val intent = buildIntent(context, LAUNCH_TYPE_VIEW, rule)
            intent.putExtra(INTENT_VIEW_CONFIG, config)
            ActivityLauncher.startActivityForResult(context, intent, requestCodeOf(LAUNCH_TYPE_VIEW), null)
        }

        /**
         * The rule travels as bytes from MessageNano.toByteArray, and initData rebuilds it with
         * CRMAntiSpamRule.parseFrom, so the page works on its own parsed copy rather than the
         * caller's instance.
         */
        fun buildIntent(context: Activity, type: String, rule: WwCrmRoom.CRMAntiSpamRule): Intent {
            val intent = Intent(context, RuleEditActivity::class.java)
            intent.putExtra(INTENT_LAUNCH_TYPE, type)
            intent.putExtra(INTENT_LAUNCH_RULE, MessageNano.toByteArray(rule))
            return intent
        }

        /**
         * 解析本页面返回的结果，不是本页面的返回时为null
         */
        private fun parseResult(requestCode: Int, resultCode: Int, intent: Intent?): RuleSaveResult? {
            // A request code from another page returns null, so handleOnActivityResult moves on to
            // its next check.
            if (!requestCodes.contains(requestCode)) {
                return null
            }
            if (resultCode != Activity.RESULT_OK) {
                return null
            }
            // An OK result with no data still belongs to this page: both fields are null, and
            // handleOnActivityResult then finishes as it does for a delete.
            if (intent == null) {
                return RuleSaveResult(null, null)
            }
            // A missing extra reads as 0. deleteRuleInternal and saveRuleInternal also write 0
            // when the view model returned no operation type.
            val type = OperationType.fromId(intent.getIntExtra(INTENT_OPERATION_TYPE, 0))
            // Any exception while parsing the payload gives a null rule instead of propagating, so
            // the caller takes its finish branch rather than re-rendering.
            val rule = try {
                WwCrmRoom.CRMAntiSpamRule.parseFrom(intent.getByteArrayExtra(INTENT_RULE_DATA))
            } catch (e: Exception) {
                null
            }
            return RuleSaveResult(type, rule)
        }

        /**
         * Unlike parseResult, this checks the result code first and ignores the intent entirely,
         * so any OK result under one of the three request codes counts.
         */
        fun isRuleResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
            if (resultCode != Activity.RESULT_OK) {
                return false
            }
            return requestCodes.contains(requestCode)
        }

        /** Opens the page of [rule]; an editable [config] lets its confirm lead on to editing. */
        fun startForResult(context: Activity, rule: WwCrmRoom.CRMAntiSpamRule, config: RuleDetailViewConfig) =
            startView(context, rule, config)

        /**
         * launch and startForResult both end in startView.
         */
        fun launch(context: Activity, rule: WwCrmRoom.CRMAntiSpamRule, config: RuleDetailViewConfig) =
            startForResult(context, rule, config)

        /**
         * Same check as isRuleResult under another name.
         */
        fun isEditResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean =
            isRuleResult(requestCode, resultCode, intent)

        /**
         * An unknown type gives 0. Since 0 is not in requestCodes, parseResult never recognises
         * the result of such a launch.
         */
        fun requestCodeOf(type: String): Int {
            return when (type) {
                LAUNCH_TYPE_CREATE -> REQUEST_CODE_CREATE
                LAUNCH_TYPE_VIEW -> REQUEST_CODE_VIEW
                LAUNCH_TYPE_EDIT -> REQUEST_CODE_UPDATE
                else -> 0
            }
        }
    }

    /**
     * Starts as the default processor so the field always holds one. createProcessor replaces it
     * in initData and again when a nested page returns an updated rule.
     */
    private var processor: BaseViewProcessor = BaseViewProcessor.createDefault()

    /**
     * Set only in initData from the launch intent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launchType: String

    /**
     * Replaced when a nested view or edit page returns a changed rule, so later saves, deletes and
     * customer group lookups use the new rule's type and id.
     */
    private lateinit var rule: WwCrmRoom.CRMAntiSpamRule

    private lateinit var config: RuleDetailViewConfig

    /**
     * Activity-scoped view model that performs the create, edit and delete requests.
     */
    val viewModel: RuleEditViewModel by lazy {
        ViewModelProvider(this).get(RuleEditViewModel::class.java)
    }

    /**
     * The factory passes in the repository from getCustomerGroupRepository. That method reads
     * launchType, so the first access must come after initData.
     */
    private val insertionViewModel: CustomerGroupInsertionViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactoryOf(
                this,
                ::CustomerGroupInsertionViewModel
            ).invoke(getCustomerGroupRepository())
        ).get(CustomerGroupInsertionViewModel::class.java)
    }

    /**
     * Runs on the main dispatcher and is cancelled in onDestroy, which cancels any save, delete or
     * result handling still running in it.
     */
    private val scope: CoroutineScope =
        MainScope() + CoroutineName(TAG)

    /**
     * Looked up on first use, which must come after the content layout is set.
     */
    private val ruleEditContainer: RuleEditContainerView by lazy {
        findViewById(ResIds.rule_edit_container)
    }

    /**
     * Lets reportCustomerGroupPushConfig send its stat at most once per page instance.
     */
    private var marked: Boolean = false

    // 编辑区域的各类点击回调
    private val interaction: InteractionHandler =
        object : InteractionHandler {

            override fun onWebUrlInputClicked() {
                WebInputFragment.start(this@RuleEditActivity)
            }

            override fun onDeleteClicked() {
                onDelete()
            }

            override fun onMiniProgramClicked() {
                MiniProgramSelectionActivity.start(this@RuleEditActivity)
            }

            override fun onAddClicked() {
                ruleEditContainer.addItem()
            }

            override fun onInsertRuleTypeClicked() {
                RuleTypeInsertDialogFragment
                    .newInstance()
                    .show(supportFragmentManager, "RuleTypeInsertDialogFragment")
            }

            // The float menu is attached to the view two levels above the base content view; the
            // cast throws if that view is not a ViewGroup.
            override fun onContentLongClicked(view: View, content: String) {
                CommonFloatMenuHelper(baseContentView.parent.parent as ViewGroup)
                    .show(view, content)
            }

            override fun onCorpIdInputClicked() {
                CorpIDInputFragment.start(this@RuleEditActivity)
            }

            // An empty selection clears the chosen groups in the view model directly. Otherwise a
            // create page passes the current selection data to the list page, while edit and view
            // pages identify the rule by type and id.
            override fun onCustomerGroupClicked(data: CustomerGroupListSerializableData) {
                reportStat(SS.EmCountReportItem.ANTI_SPAM_ATTACH_CUSTOMER_GROUP)
                when {
                    data.isEmptySelection() -> {
                        insertionViewModel
                            .updateSelectedGroups(this@RuleEditActivity, emptyList())
                    }

                    else -> {
                        when (launchType) {
                            LAUNCH_TYPE_CREATE -> {
                                BaseCustomerGroupListFragment
                                    .launchForCreation(
                                        this@RuleEditActivity,
                                        rule.type,
                                        data
                                    )
                            }

                            else -> {
                                BaseCustomerGroupListFragment
                                    .launchForEdition(
                                        this@RuleEditActivity,
                                        rule.type,
                                        rule.id
                                    )
                            }
                        }
                    }
                }
            }

            // The dialog gets the current action id and reports the choice back through
            // onActionSelected.
            override fun onTriggerActionClicked(id: Int) {
                TriggerActionSelectionDialog
                    .newInstance(id)
                    .show(supportFragmentManager, "TriggerActionSelectionDialog")
            }
        }

    /**
     * Built from the current rule, so after a nested page replaces it the identity follows.
     */
    fun getRuleIdentity(): ListQueryParams =
        ListQueryParams(
            rule.type,
            rule.id
        )

    /**
     * Looks up the scene registered for config.source and config.eduType. Title building,
     * processor creation and post-save handling all go through the handler it returns.
     */
    fun getEditorFactory(): RuleLaunchHandler {
        return AntiSpamSceneRegistry
            .sceneOf(config.source, config.eduType)
            .launchHandler()
    }

    /**
     * Rebuilds this rule's selection from the view model, pushes it to the container, then may
     * send the push-config stat.
     */
    private suspend fun handleCustomerGroupSelectionChanged() {
        val params = insertionViewModel
            .createSerializableData(
                getRuleIdentity(),
                true
            )
        ruleEditContainer.updateCustomerGroups(params)
        reportCustomerGroupPushConfig(data = params)
    }

    /**
     * Needs launchType, rule and config to be set. bindRuleEditContainer must follow for the new
     * processor to be drawn.
     */
    fun createProcessor() {
        processor = getEditorFactory()
            .createProcessor(
                launchType,
                rule,
                config
            )
    }

    /**
     * The interaction and processor are assigned before render so the render uses them.
     */
    fun bindRuleEditContainer() {
        ruleEditContainer.interaction = interaction
        ruleEditContainer.processor = processor
        ruleEditContainer.render()
    }

    override fun logTag(): String =
        TAG

    override fun baseContentLayout(): Int =
        LayoutIds.activity_rule_edit

    override fun onTPFEvent(nbm: TpfEvent?) {
        TpfEventDispatcher
            .dispatch(this, nbm)
    }

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        // Without a launch type the page cannot choose its mode, so a missing extra throws.
        launchType = intent
            .getStringExtra(INTENT_LAUNCH_TYPE)
            ?: throw IllegalArgumentException("invalid launch type")
        // Parses the bytes written by buildIntent; a payload that fails to parse throws here.
        rule = intent
            .getByteArrayExtra(INTENT_LAUNCH_RULE)
            .let { WwCrmRoom.CRMAntiSpamRule.parseFrom(it) }
        // The as cast throws if the extra is missing or is of another type.
        config = intent
            .getParcelableExtra<Parcelable>(INTENT_VIEW_CONFIG) as RuleDetailViewConfig
        createProcessor()
    }

    override fun initView() {
        val factory = getEditorFactory()
        val type = RuleType
            .fromId(rule.type)
        // The title comes from the scene handler and depends on both the mode and the rule type.
        val ruleName = factory.buildTitle(
            launchType,
            type
        )
        // Create and edit always get a save button. View gets an edit button only for an editable
        // config, and its empty text makes setTopBarStyle add no button. Any other launch type
        // leaves the bar unstyled.
        when (launchType) {
            LAUNCH_TYPE_CREATE -> setTopBarStyle(
                ruleName,
                WwUtil.getStringRes(
                    StringRes9.save
                )
            )

            LAUNCH_TYPE_EDIT -> setTopBarStyle(
                ruleName,
                WwUtil.getStringRes(
                    StringRes9.save
                )
            )

            LAUNCH_TYPE_VIEW -> setTopBarStyle(
                ruleName,
                when {
                    config.isEditable -> WwUtil.getStringRes(
                        StringRes9.edit
                    )

                    else -> ""
                }
            )
        }
        bindRuleEditContainer()
    }

    /** The bar titled [title], with [rightText] (when there is one) on its confirm button. */
    private fun setTopBarStyle(title: String, rightText: String) {
        // The default style is applied first, then the optional button with id 128, which
        // onTopBarViewButtonClicked treats as confirm.
        getTopBar().setDefaultStyle(title)
        if (rightText.isNotEmpty()) getTopBar().setButton(128, 0, rightText)
        getTopBar().setOnButtonClickedListener(this)
    }

    /**
     * Only button id 128 confirms; every other id finishes the page.
     */
    override fun onTopBarViewButtonClicked(v: View?, buttonID: Int) {
        when (buttonID) {
            128 -> onConfirmClicked()
            else -> finish()
        }
    }

    fun onConfirmClicked() {
        when {
            // Opens a nested edit page with a default config that keeps only source. It marks this
            // page's result OK even if the nested page then changes nothing.
            config.isEditable -> {
                startEdit(
                    this,
                    rule,
                    RuleDetailViewConfig.createDefault()
                        .apply {
                            source = config.source
                        }
                )
                setResult(RESULT_OK)
            }

            else -> {
                // On a non-editable config, confirm saves.
                onSave()
            }
        }
    }

    /**
     * The progress dialog is dismissed after saveRuleInternal returns, including after its early
     * returns and the failures it catches.
     */
    fun onSave() {
        scope.launch {
            WwUtil.hideSoftInputForActivity(this@RuleEditActivity)
            showProgress(
                WwUtil
                    .getStringRes(StringRes9.saving)
            )
            saveRuleInternal()
            dismissProgress()
        }
    }

    /**
     * Same sequence as onSave, around deleteRuleInternal.
     */
    private fun onDelete() {
        scope.launch {
            WwUtil.hideSoftInputForActivity(this@RuleEditActivity)
            showProgress(
                WwUtil
                    .getStringRes(StringRes9.deleting)
            )
            deleteRuleInternal()
            dismissProgress()
        }
    }

    /**
     * Create pages keep group choices in a fresh in-memory repository. Every other mode uses the
     * shared NetworkCustomerGroupListRepository object.
     */
    override fun getCustomerGroupRepository(): BaseCustomerGroupListRepository {
        return when (launchType) {
            LAUNCH_TYPE_CREATE -> MemoryCustomerGroupListRepository()
            else -> NetworkCustomerGroupListRepository
        }
    }

    /**
     * Handled in a coroutine because the customer group branches call suspending functions.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        scope.launch {
            handleOnActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onPause() {
        WwUtil.hideSoftInputForActivity(this)
        super.onPause()
    }

    /**
     * Cancelling the scope after super.onDestroy stops any save, delete or result handling still
     * pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /**
     * Called by the insert dialog; the container inserts the block linked to the chosen rule type.
     */
    override fun onRuleTypeSelected(type: AntiSpamRuleType) {
        ruleEditContainer
            .insertBlock(type.relatedBlockTypeId)
    }

    /**
     * Called by the trigger action dialog with the chosen id.
     */
    override fun onActionSelected(currentSelectionId: Int) {
        ruleEditContainer
            .updateTriggerAction(currentSelectionId)
    }

    /**
     * Each branch handles one kind of child result and returns, so only the first parser that
     * recognises the result acts. Every handled branch sets RESULT_OK for this page's own caller.
     */
    private suspend fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val url = WebInputFragment
            .parseResult(
                requestCode,
                resultCode,
                data
            )
        when {
            // A non-empty URL from the web input page is added to the container.
            !TextUtils.isEmpty(url) -> {
                ruleEditContainer.addWebUrl(url)
                setResult(RESULT_OK)
                return
            }
        }
        // The corp ID input result, held in url1, is handled the same way as the URL.
        val url1 = CorpIDInputFragment
            .parseResult(
                requestCode,
                resultCode,
                data
            )
        when {
            !TextUtils.isEmpty(url1) -> {
                ruleEditContainer.addCorpId(url1)
                setResult(RESULT_OK)
                return
            }
        }
        val miniprogramData: MiniProgramData? = MiniProgramSelectionActivity
            .parseResult(
                requestCode,
                resultCode,
                data
            )
        when {
            miniprogramData != null -> {
                ruleEditContainer.addMiniProgram(miniprogramData)
                setResult(RESULT_OK)
                return
            }
        }
        // A customer group list result is merged into the view model before the container is
        // refreshed from it.
        val result = BaseCustomerGroupListFragment
            .getRoomListDataFromResult(
                requestCode,
                resultCode,
                data
            )
        when {
            result != null -> {
                insertionViewModel.handleChanged(result)
                handleCustomerGroupSelectionChanged()
                setResult(RESULT_OK)
                return
            }
        }
        when {
            // When the creation-succeeded page reports success, this page finishes with OK as
            // well.
            RuleCreationSucceedFragment.isCreationSucceed(
                requestCode,
                resultCode,
                data
            ) -> {
                setResult(RESULT_OK)
                finish()
                return
            }
        }
        // These are results from nested view or edit pages of this same class.
        val result1 = parseResult(
            requestCode,
            resultCode,
            data
        )
        when {
            result1 != null -> {
                when {
                    // With no operation type, a delete, or no rule, this page finishes and passes
                    // OK up.
                    result1.operationType == null ||
                        result1.operationType === OperationType.DELETE ||
                        result1.rule == null -> {
                        setResult(RESULT_OK)
                        finish()
                        return
                    }

                    else -> {
                        // Otherwise the returned rule replaces the current one and the page is
                        // rebuilt: a new processor first, then rebind and render.
                        rule = result1.rule
                        createProcessor()
                        bindRuleEditContainer()
                        setResult(RESULT_OK)
                        return
                    }
                }
            }
        }
        // This is the last check. The insertion view model decides whether the result is its own;
        // if not, the result is dropped and no result is set.
        val handled = insertionViewModel
            .handleActivityResult(
                requestCode,
                resultCode,
                data
            )
        if (!handled) {
            return
        }
        // Groups from the result are inserted for this rule's identity before the container is
        // refreshed.
        insertionViewModel
            .insertGroups(
                this,
                getRuleIdentity(),
                data
            )
        handleCustomerGroupSelectionChanged()
        setResult(RESULT_OK)
    }

    /**
     * Sends its stat only once, only in the push-message config scene and only when the data has a
     * selection. marked is set only after the stat is sent.
     */
    fun reportCustomerGroupPushConfig(data: CustomerGroupListSerializableData) {
        when {
            marked -> return
        }
        when (config.sceneType) {
            RuleDetailViewConfig.SceneType.PUSH_MESSAGE_TO_CONFIG_ENTERPRISE_RULE_SCENE -> {}
            else -> return
        }
        when (data.hasSelection()) {
            true -> {}
            else -> return
        }
        reportStat(SS.EmCountReportItem.ANTI_SPAM_PUSH_MESSAGE_CONFIG_CUSTOMER_GROUP)
        marked = true
    }

    /**
     * Applies only to education-industry corps: source 1 sets fromSource to 1, and any other
     * source sets it to 0. For other corps, or when the request is null, the request is left
     * unchanged.
     */
    fun applyFromSource(lvl1: AntiSpamRuleMapper) {
        lvl1.request?.apply {
            if (AccountManager.get().isCurrentCorpEducationIndustry()) {
                fromSource = when (config.source) {
                    1 -> 1
                    else -> 0
                }
            }
        }
    }

    /**
     * Edit and create go to the view model's editRule and createRule, with the request asserted
     * non-null; saveRuleInternal checks that first. Any other launch type, view for example,
     * throws a RuntimeException with no message, which saveRuleInternal shows as the default
     * save-failed text.
     */
    suspend fun submitRuleRequest(lvl1: AntiSpamRuleMapper): RuleSaveResult {
        val result = when (launchType) {
            LAUNCH_TYPE_EDIT -> {
                viewModel
                    .editRule(lvl1.request!!)
            }

            LAUNCH_TYPE_CREATE -> {
                viewModel
                    .createRule(lvl1.request!!)
            }

            else -> {
                throw RuntimeException()
            }
        }
        return result
    }

    private suspend fun deleteRuleInternal() {
        try {
            // Deletes the rule as this page currently holds it.
            val result: RuleSaveResult = viewModel
                .deleteRule(rule)
            val intent = Intent()
            // The operation type id falls back to 0. Rule bytes are added only when a rule came
            // back, and without them the caller's parseResult yields a null rule and the caller
            // finishes.
            intent.putExtra(INTENT_OPERATION_TYPE, result.operationType?.id ?: 0)
            when {
                result.rule != null -> {
                    intent.putExtra(
                        INTENT_RULE_DATA,
                        MessageNano.toByteArray(result.rule)
                    )
                }
            }
            setResult(RESULT_OK, intent)
            finish()
        } catch (ex: Exception) {
            // On any failure the page stays open and shows the exception message, or the default
            // delete-failed text when the message is null or empty.
            ToastUtil.showError(
                when {
                    TextUtils.isEmpty(ex.message) -> WwUtil
                        .getStringRes(
                            StringRes9.delete_failed
                        )

                    else -> ex.message
                }
            )
        }
    }

    private suspend fun saveRuleInternal() {
        // 先检查未填写的项
        val notFilledTypes: List<String> = withContext(Dispatchers.Default) {
            // The scan for unfilled items runs on Dispatchers.Default.
            ruleEditContainer.findUnfilledItems()
        }
        // Only the first unfilled item is named in the toast. With two unfilled items the toast
        // names the first, and nothing is saved.
        if (notFilledTypes.isNotEmpty()) {
            ToastUtil.show(
                WwUtil
                    .formatStringRes(
                        StringRes9.item_not_filled,
                        notFilledTypes[0]
                    ),
                0
            )
            return
        }
        // Collected only after the unfilled check passes, also on Dispatchers.Default.
        val lvl1: AntiSpamRuleMapper = withContext(Dispatchers.Default) {
            ruleEditContainer.collectRuleData()
        }
        WwLog.i(TAG, "save rule: ${lvl1.request}, launch type: $launchType")
        when {
            // A null request stops the save with the rule-invalid toast.
            lvl1.request == null -> {
                ToastUtil.show(
                    WwUtil.getStringRes(
                        StringRes9.rule_invalid
                    ),
                    0
                )
                return
            }
        }
        try {
            // applyFromSource edits the request in place, so it must run before the request is
            // submitted.
            applyFromSource(lvl1 = lvl1)
            val result = submitRuleRequest(lvl1 = lvl1)
            // When the view model returns no rule, the rule this page holds is sent back and used
            // for the stats instead.
            val ruleData = result.rule ?: rule
            val intent = Intent()
            intent.putExtra(INTENT_OPERATION_TYPE, result.operationType?.id ?: 0)
            intent.putExtra(
                INTENT_RULE_DATA,
                MessageNano.toByteArray(ruleData)
            )
            // The result is set before the stats and the dispatch. This method does not finish the
            // page; what follows is left to the scene handler.
            setResult(RESULT_OK, intent)
            reportRuleFields(resultRule = ruleData)
            dispatchResult(resultRule = ruleData)
        } catch (ex: Exception) {
            // Failures while applying, submitting, reporting or dispatching all end here, and the
            // page stays open with the message or the default save-failed text.
            ToastUtil.showError(
                when {
                    TextUtils.isEmpty(ex.message) -> WwUtil.getStringRes(
                        StringRes9.save_failed
                    )

                    else -> ex.message
                }
            )
        }
    }

    /**
     * Hands the saved rule and the mode to the scene's launch handler, which decides what happens
     * after a save.
     */
    fun dispatchResult(resultRule: WwCrmRoom.CRMAntiSpamRule) {
        getEditorFactory()
            .onRuleSaved(this, launchType, resultRule)
    }

    /**
     * Sends one stat for each feature present in the saved rule: the sync flag, each watched
     * message type, keywords, names, positive length and line limits, a continuous limit and four
     * trigger actions. Each uses one item for source 0 and another for any other source.
     */
    fun reportRuleFields(resultRule: WwCrmRoom.CRMAntiSpamRule) {
        reportEducationUsage()
        val accessor: RuleAccessor<WwCrmRoom.CRMAntiSpamRule> = ruleAccessorOf(resultRule)
        // Only the first two parts of the action config are used: the action id and the sync flag.
        accessor.actionConfig().also { criteria ->
            val (actionId, sync, _) = criteria
            when {
                sync -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_HMD_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.OPEN_BLACK)
                        }
                    }
                }
            }
            // Message type ids are put in a set, so a type listed twice still reports once.
            val msgType = accessor.messageTypes().toHashSet()
            when {
                msgType.contains(MessageType.IMAGE.typeId) -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_PIC_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_PICTURE)
                        }
                    }
                }
            }
            when {
                accessor.keywords().isNotEmpty() -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_GJC_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_KEYWORD)
                        }
                    }
                }
            }
            when {
                msgType.contains(MessageType.WEB_URL.typeId) -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_WY_EDU)
                            // Besides the flag stat, a count stat carries the web whitelist size;
                            // a rule with three whitelisted sites reports 3.
                            reportStatCount(
                                SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_WY_BMD_EDU,
                                accessor.webWhitelist().size
                            )
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_WEB)
                            reportStatCount(
                                SS.EmCountReportItem.SET_WHITE_WEB,
                                accessor.webWhitelist().size
                            )
                        }
                    }
                }
            }
            when {
                msgType.contains(MessageType.MINI_PROGRAM.typeId) -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_XCX_EDU)
                            reportStatCount(
                                SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_XCX_BMD_EDU,
                                accessor.miniProgramWhitelist().size
                            )
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_MINIPROGRAM)
                            reportStatCount(
                                SS.EmCountReportItem.SET_WHITE_PROGRAM,
                                accessor.miniProgramWhitelist().size
                            )
                        }
                    }
                }
            }
            when {
                msgType.contains(MessageType.FILE.typeId) -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_WJ_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_DOCUMENT)
                        }
                    }
                }
            }
            when {
                msgType.contains(MessageType.VIDEO.typeId) -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_SP_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_VIDEO)
                        }
                    }
                }
            }
            when {
                msgType.contains(MessageType.BUSINESS_CARD.typeId) -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_MP_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_CARD)
                        }
                    }
                }
            }
            when {
                accessor.nameList().isNotEmpty() -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_MC_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_STUDENTNAME)
                        }
                    }
                }
            }
            when {
                accessor.maxLength() > 0 -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_CD_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_LENGTH)
                        }
                    }
                }
            }
            when {
                accessor.maxLines() > 0 -> {
                    when (config.source) {
                        0 -> {
                            reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_HS_EDU)
                        }

                        else -> {
                            reportRuleStat(SS.EmCountReportItem.SET_ROW)
                        }
                    }
                }
            }
            accessor.continuousLimit().also { pair ->
                val (duration, times) = pair
                when {
                    // A positive value in either part counts, so duration 0 with times 5 still
                    // reports.
                    duration > 0 || times > 0 -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_LX_EDU)
                            }

                            else -> {
                                reportRuleStat(SS.EmCountReportItem.SET_CONTINUE)
                            }
                        }
                    }
                }
            }
            // Only the four listed trigger actions report; any other id sends nothing.
            TriggerActionType.fromId(actionId).also { actionType ->
                when (actionType) {
                    TriggerActionType.EXIT_ONLY -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_TR_EDU)
                            }

                            else -> {
                                reportRuleStat(SS.EmCountReportItem.SET_KICK)
                            }
                        }
                    }

                    TriggerActionType.EXIT_AND_WARNING -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_TRBJG_EDU)
                            }

                            else -> {
                                reportRuleStat(SS.EmCountReportItem.SET_WARN)
                            }
                        }
                    }

                    TriggerActionType.WARNING_ONLY -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_JG_EDU)
                            }

                            else -> {
                                reportRuleStat(SS.EmCountReportItem.SESET_ONLYALERT)
                            }
                        }
                    }

                    TriggerActionType.EXIT_AFTER_WARNING_TIMES -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_FSR_GZ_JG_THREE_EDU)
                            }

                            else -> {
                                reportRuleStat(SS.EmCountReportItem.SET_THREE)
                            }
                        }
                    }

                    // ignore
                    else -> {}
                }
            }
        }
    }

    /**
     * Runs only when config has flag 1. It sends a general stat, then matches the held rule's
     * name, not the saved result's, against the localised preset names. Source 0 sends the
     * education item; other sources split on CustomerServiceChecker.isMaster().
     */
    fun reportEducationUsage() {
        when {
            config.hasFlag(1) -> {
                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_USE_ANY_YUSHE_EDU)
                val ruleName = ruleAccessorOf(rule)
                    .ruleName()
                // Matching is exact string equality with the localised resource text, so a rule
                // whose name differs from every preset sends only the general stat.
                when (ruleName) {
                    WwUtil.getStringRes(StringRes9.preset_rule_cheat) -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_US_ZP_YUSHE_EDU)
                            }

                            else -> when {
                                CustomerServiceChecker.isMaster() -> {
                                    reportRuleStat(SS.EmCountReportItem.MASTER_CHEAT_DONE)
                                }

                                else -> {
                                    reportRuleStat(SS.EmCountReportItem.MEMBER_CHEAT_DONE)
                                }
                            }
                        }
                    }

                    WwUtil.getStringRes(StringRes9.preset_rule_ad) -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_USE_FGG_YUSHE_EDU)
                            }

                            else -> when {
                                CustomerServiceChecker.isMaster() -> {
                                    reportRuleStat(SS.EmCountReportItem.MASTER_AD_DONE)
                                }

                                else -> {
                                    reportRuleStat(SS.EmCountReportItem.MEMBER_AD_DONE)
                                }
                            }
                        }
                    }

                    WwUtil.getStringRes(StringRes9.preset_rule_many) -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_EDUCATION_USE_FSP_YUSHE_EDU)
                            }

                            else -> when {
                                CustomerServiceChecker.isMaster() -> {
                                    reportRuleStat(SS.EmCountReportItem.MASTER_MANY_DONE)
                                }

                                else -> {
                                    reportRuleStat(SS.EmCountReportItem.MEMBER_MANY_DONE)
                                }
                            }
                        }
                    }

                    WwUtil.getStringRes(StringRes9.preset_rule_bad) -> {
                        when (config.source) {
                            0 -> {
                                reportRuleStat(SS.EmCountReportItem.ANTI_SPAM_TEMPLATE_USE_BWM_YUSHE_EDU)
                            }

                            else -> when {
                                CustomerServiceChecker.isMaster() -> {
                                    reportRuleStat(SS.EmCountReportItem.MASTER_BAD_DONE)
                                }

                                else -> {
                                    reportRuleStat(SS.EmCountReportItem.MEMBER_BAD_DONE)
                                }
                            }
                        }
                    }

                    // ignore
                    else -> {}
                }
            }
        }
    }
}
