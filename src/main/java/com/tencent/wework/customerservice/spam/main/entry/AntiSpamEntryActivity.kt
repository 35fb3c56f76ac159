package com.tencent.wework.customerservice.spam.main.entry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.tencent.wework.R
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.customerservice.spam.views.CommonEntryView
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.main.impl.MainRuleListImplActivity
import unnamed.AntiSpamEntryProvider
import unnamed.AntiSpamEntryRenderer
import unnamed.CorpManager
import unnamed.EntryProvider

/**
 * The anti-spam entry: the company's rules, the member's own, the blocked and the allowed list, as its provider words
 * and binds them. From the main entry a rules entry opens its rule list; from rule creation it opens the page that
 * creates a rule of its kind.
 */
class AntiSpamEntryActivity : CommonActivity() {
    enum class AntiSpamEntryLaunchType { TYPE_MAIN_ENTRY, TYPE_RULE_CREATION }

    lateinit var launchType: AntiSpamEntryLaunchType
    var eduType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchType = AntiSpamEntryLaunchType.values()[intent.getIntExtra(KEY_LAUNCH_TYPE, 0)]
        eduType = intent.getIntExtra(KEY_EDU_TYPE, 1)
        // an education corp's entries name its class groups (AntiSpamEntryRenderer), any other corp's its customer groups
        provider = if (CorpManager.get().checkCurrentCorpIndustryType(INDUSTRY_EDUCATION)) AntiSpamEntryRenderer(eduType) else AntiSpamEntryProvider()
        title = provider.getName()
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        listOf<Pair<Int, (CommonEntryView, AntiSpamEntryActivity) -> Unit>>(
            R.string.anti_spam_entry_enterprise_title to provider::bindEnterpriseEntry,
            R.string.anti_spam_entry_mine_title to provider::bindMineEntry,
            R.string.anti_spam_entry_black_list_title to provider::bindBlackListEntry,
            R.string.anti_spam_entry_white_list_title to provider::bindWhiteListEntry
        ).forEach { (title, bind) ->
            val row = CommonEntryView(this).apply { setTitle(getString(title)) }
            rows.addView(row)
            bind(row, this)
        }
        setContentView(rows)
    }

    /** The entries' wording, help page and taps. */
    lateinit var provider: EntryProvider

    fun getEntryLaunchType(): AntiSpamEntryLaunchType = launchType

    fun selectLaunchType(type: LaunchType) {
        when (launchType) {
            AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY -> MainRuleListImplActivity.launch(this, type, eduType)
            AntiSpamEntryLaunchType.TYPE_RULE_CREATION -> RuleEditActivity.startCreate(this, type.relatedCreateType)
        }
    }

    fun openEntry(type: LaunchType) = selectLaunchType(type)

    companion object {
        private const val KEY_LAUNCH_TYPE = "launch_type"
        private const val KEY_EDU_TYPE = "edu_type"
        /** The industry type of education corps (CorpManager.checkCurrentCorpIndustryType). */
        private const val INDUSTRY_EDUCATION = 8

        @JvmStatic
        fun start(context: Context, launchType: AntiSpamEntryLaunchType, eduType: Int) {
            val intent = Intent(context, AntiSpamEntryActivity::class.java)
                .putExtra(KEY_LAUNCH_TYPE, launchType.ordinal)
                .putExtra(KEY_EDU_TYPE, eduType)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Whether a result is a rule page's telling that a rule changed, so that a list reloads. */
        @JvmStatic
        fun handleRefreshRuleResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            RuleEditActivity.isRuleResult(requestCode, resultCode, data)
    }
}
