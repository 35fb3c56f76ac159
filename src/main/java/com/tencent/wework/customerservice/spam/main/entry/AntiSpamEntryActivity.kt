package com.tencent.wework.customerservice.spam.main.entry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.main.impl.MainRuleListImplActivity

/**
 * The anti-spam entry: the member's own rules and the company's. From the main entry an entry opens its rule list;
 * from rule creation it opens the page that creates a rule of its kind.
 */
class AntiSpamEntryActivity : CommonActivity() {
    enum class AntiSpamEntryLaunchType { TYPE_MAIN_ENTRY, TYPE_RULE_CREATION }

    lateinit var launchType: AntiSpamEntryLaunchType
    var eduType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchType = AntiSpamEntryLaunchType.values()[intent.getIntExtra(KEY_LAUNCH_TYPE, 0)]
        eduType = intent.getIntExtra(KEY_EDU_TYPE, 1)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            LaunchType.values().forEach { type ->
                addView(Button(context).apply {
                    text = type.name
                    setOnClickListener { selectLaunchType(type) }
                })
            }
        })
    }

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
