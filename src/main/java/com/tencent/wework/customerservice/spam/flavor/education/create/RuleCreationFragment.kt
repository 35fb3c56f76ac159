/*
 * Shows a list with a blank-rule create button, a quick-create header and one cell per rule
 * template from the view model's data. Tapping any of these opens RuleEditActivity and then
 * reports a click statistic. Parameters arrive as a Parcelable under
 * "intent_rule_creation_params", which obtainIntent writes. params is read lazily, and initData
 * copies educationMode out of its config, so both the cells and the reporting depend on initData
 * having run. When the editor comes back with RESULT_OK, the result is passed on and the host
 * activity finishes.
 */
package com.tencent.wework.customerservice.spam.flavor.education.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.spam.data.RuleDetailViewConfig
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.flavor.education.create.cell.TemplateCell
import com.tencent.wework.customerservice.spam.utils.report
import com.tencent.wework.customerservice.spam.utils.toRuleInfo
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.statistics.SS
import kotlinx.android.parcel.Parcelize
import unnamed.ColorRes6
import unnamed.CorpManager
import unnamed.CreateButtonCell
import unnamed.CustomerServiceChecker
import unnamed.EduTypeNames
import unnamed.ListCell
import unnamed.ListData
import unnamed.ListParam
import unnamed.OnTemplateClickListener
import unnamed.QuickCreateCell
import unnamed.RuleCreationViewModel
import unnamed.StringRes9

/**
 * Serves as the list fragment and also as the click listener for both the create cell and the
 * template cells.
 */
class RuleCreationFragment : EasyListFragment<ListParam, ListData>(), OnTemplateClickListener {

    @Parcelize
    data class RuleCreationParams(
        val ruleType: RuleType = RuleType.TYPE_MINE,
        val config: RuleDetailViewConfig = RuleDetailViewConfig.defaultConfig()
    ) : Parcelable

    /**
     * Falls back to defaults when arguments are missing or hold another type under this key. The
     * key has to match the one obtainIntent uses.
     */
    val params: RuleCreationParams by lazy {
        (arguments?.getParcelable<Parcelable>("intent_rule_creation_params") as? RuleCreationParams)
            ?: RuleCreationParams()
    }
    /**
     * -1 matches no branch of the reporting whens, so nothing is reported until initData replaces
     * it.
     */
    private var educationMode = -1

    override fun initViewModel(): EasyViewModel<ListParam, ListData> {
        return ViewModelProvider(this)[RuleCreationViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(WwUtil.getThemeColor(activity, ColorRes6.F01))
    }

    override fun initData() {
        super.initData()
        educationMode = params.config.educationMode
    }

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        // For TYPE_MINE the title includes the education type name for educationMode. Every other
        // rule type gets one fixed title.
        val title = when (params.ruleType) {
            RuleType.TYPE_MINE -> WwUtil.formatStringRes(
                StringRes9.createRuleTitleFormat, EduTypeNames.nameOf(educationMode)
            )
            else -> WwUtil.getStringRes(StringRes9.createRuleTitle)
        }
        topBarView.setDefaultStyle(title)
        // Only button type 1 finishes the activity. Other top-bar buttons are ignored here.
        topBarView.setOnButtonClickedListener { _, type ->
            // 1 is the back button
            if (type == 1) {
                activity?.finish()
            }
        }
    }

    override fun createCells(data: ListData, isLoadMore: Boolean): MutableList<ListCell<out Any>> {
        val lCells = mutableListOf<ListCell<out Any>>()
        // Position -1 keeps the create button apart from the template cells, which use indices 0
        // to n-1.
        lCells += CreateButtonCell().also {
            it.setPosition(-1)
            it.setListener(this)
        }
        lCells += QuickCreateCell(WwUtil.getStringRes(StringRes9.templateCreateQuickly))
        // In an education-industry corp with educationMode 1, the fraud and screen-flood templates
        // have their action.words replaced in place with student warning text, encoded with
        // Kotlin's default UTF-8. Because the template object itself is changed, that text goes
        // into the editor when the template is clicked. Templates without an action, or with other
        // titles, keep their words.
        lCells += data.templates.mapIndexed { index, element ->
            // education corps show student-facing warning words in these templates
            if (CorpManager.get().isCurrentCorpEducationIndustry() && params.config.educationMode == 1) {
                val action = element.action
                if (action != null) {
                    val actionWords = element.toRuleInfo().title
                    if (actionWords == WwUtil.getStringRes(StringRes9.fraudTemplateName)) {
                        val walletWords = WwUtil.getStringRes(StringRes9.fraudWarningStudent)
                        action.words = walletWords.toByteArray()
                    } else if (actionWords == WwUtil.getStringRes(StringRes9.screenFloodTemplateName)) {
                        val kaoshenWords = WwUtil.getStringRes(StringRes9.screenWarningStudent)
                        action.words = kaoshenWords.toByteArray()
                    }
                }
            }
            // Each template cell gets its list index as its position, plus the same educationMode
            // that drives the reporting.
            val cell = TemplateCell(element, educationMode).also {
                it.setPosition(index)
                it.setListener(this@RuleCreationFragment)
            }
            cell
        }
        return lCells
    }

    override fun onCreateClicked() {
        val context = activity ?: return
        // also returns the same config object, so the jump flag set here stays on params.config
        // for any later click. The empty CRMAntiSpamRule makes the editor start from a blank rule.
        RuleEditActivity.start(
            context, params.ruleType, params.config.also {
                it.setJumpAction(1)
            }, WwCrmRoom.CRMAntiSpamRule()
        )
        // Reporting happens after the editor is started. Mode 0 reports only for admins, mode 1
        // reports separately for admins and members, and any other mode reports nothing.
        when (educationMode) {
            0 -> {
                if (!CustomerServiceChecker.isCurrentAdmin()) {
                    return
                }
                SS.EmCountReportItem.ANTI_SPAM_EDUCATION_MAG_CLICK_NEW_FSR_EDU.report()
            }
            1 -> {
                if (CustomerServiceChecker.isCurrentAdmin()) {
                    SS.EmCountReportItem.MASTER_NEW_CLICK.report()
                } else {
                    SS.EmCountReportItem.MEMBER_NEW_CLICK.report()
                }
            }
        }
    }

    /**
     * Opens the editor preloaded with the tapped template. Because of also, the template flag is
     * set on the shared params.config too.
     */
    override fun onTemplateClick(template: WwCrmRoom.CRMAntiSpamRule) {
        val context = activity ?: return
        RuleEditActivity.start(
            context, params.ruleType, params.config.also {
                it.setTemplateAction(1)
            }, template
        )
        //编辑基础埋点
        SS.EmCountReportItem.ANTI_SPAM_EDUCATION_CLICK_ANY_YUSHE_EDU.report()

        // The title is compared with localized template names, so a template matching none of them
        // gets only the base report above. The bad-words template reports only in mode 1.
        val title = template.toRuleInfo().title
        //编辑诈骗预设埋点
        if (title == WwUtil.getStringRes(StringRes9.fraudTemplateName)) {
            when (educationMode) {
                0 -> {
                    SS.EmCountReportItem.ANTI_SPAM_EDUCATION_CLICK_ZP_YUSHE_EDU.report()
                }
                1 -> {
                    if (CustomerServiceChecker.isCurrentAdmin()) {
                        SS.EmCountReportItem.MASTER_CHEAT_CLICK.report()
                    } else {
                        SS.EmCountReportItem.MEMBER_CHEAT_CLICK.report()
                    }
                }
            }
            //编辑广告预设埋点
        } else if (title == WwUtil.getStringRes(StringRes9.adTemplateName)) {
            when (educationMode) {
                0 -> {
                    SS.EmCountReportItem.ANTI_SPAM_EDUCATION_CLICK_FGG_YUSHE_EDU.report()
                }
                1 -> {
                    if (CustomerServiceChecker.isCurrentAdmin()) {
                        SS.EmCountReportItem.MASTER_AD_CLICK.report()
                    } else {
                        SS.EmCountReportItem.MEMBER_AD_CLICK.report()
                    }
                }
            }
            //编辑刷屏预设埋点
        } else if (title == WwUtil.getStringRes(StringRes9.screenFloodTemplateName)) {
            when (educationMode) {
                0 -> {
                    SS.EmCountReportItem.ANTI_SPAM_EDUCATION_CLICK_FSP_YUSHE_EDU.report()
                }
                1 -> {
                    if (CustomerServiceChecker.isCurrentAdmin()) {
                        SS.EmCountReportItem.MASTER_MANY_CLICK.report()
                    } else {
                        SS.EmCountReportItem.MEMBER_MANY_CLICK.report()
                    }
                }
            }
            //编辑违禁词预设埋点
        } else if (title == WwUtil.getStringRes(StringRes9.badWordsTemplateName)) {
            if (educationMode == 1) {
                if (CustomerServiceChecker.isCurrentAdmin()) {
                    SS.EmCountReportItem.MASTER_BAD_CLICK.report()
                } else {
                    SS.EmCountReportItem.MEMBER_BAD_CLICK.report()
                }
            }
        }
    }

    /**
     * Every refresh requests data with a new, empty ListParam.
     */
    override fun refreshParam(): ListParam? = ListParam()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requestCode is not checked, so any RESULT_OK return is forwarded to the host's caller and
     * closes this screen. A cancelled editor leaves the list open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = activity ?: return
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        activity.setResult(resultCode, data)
        activity.finish()
    }

    companion object {
        /**
         * Builds an intent for BaseContentActivity that hosts this fragment by class name, packing
         * ruleType and config into one RuleCreationParams under the key that params reads.
         */
        fun obtainIntent(context: Activity, ruleType: RuleType, config: RuleDetailViewConfig): Intent {
            return BaseContentActivity.createIntent(
                context, RuleCreationFragment::class.java.name
            ) {
                it.putExtra("intent_rule_creation_params", RuleCreationParams(ruleType, config))
            }
        }
    }
}
