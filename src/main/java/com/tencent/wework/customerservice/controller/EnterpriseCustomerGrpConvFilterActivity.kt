package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.customerservice.api.EnterpriseCustomerGrpConvFilterActivity_Param
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.StringRes9

/**
 * The customer-group filter: whose groups (all, the user's own, or those of the members already
 * chosen) and keywords of the group name. Done hands back the choice as "extra_key_owner_type" and
 * the members and keywords as the KFMemInfo bytes of "extra_key_filter_result".
 */
class EnterpriseCustomerGrpConvFilterActivity : SuperActivity() {
    private lateinit var owners: RadioGroup
    private lateinit var keywords: EditText
    private var start = WwCustomer.KFMemInfo()

    override fun initLayout(inflater: LayoutInflater): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        root.addView(TextView(this).apply { text = getString(StringRes9.grpFilterTitle) })
        owners = RadioGroup(this)
        if (intent.getBooleanExtra(EXTRA_SHOW_OWNER, true)) {
            if (!intent.getBooleanExtra(EXTRA_HIDE_MINE, false)) {
                addOwner(OWNER_MINE, StringRes9.grpFilterOwnerMine)
            }
            addOwner(OWNER_ALL, StringRes9.grpFilterOwnerAll)
            addOwner(OWNER_CHOSEN, StringRes9.grpFilterOwnerChosen)
        }
        owners.check(intent.getIntExtra(EXTRA_OWNER_TYPE, OWNER_ALL))
        root.addView(owners)
        start = intent.getByteArrayExtra(EXTRA_SELECT)?.let { WwCustomer.KFMemInfo.parseFrom(it) } ?: WwCustomer.KFMemInfo()
        keywords = EditText(this)
        keywords.hint = getString(StringRes9.grpFilterKeywordHint)
        keywords.setText(start.keywords.joinToString(",") { String(it, Charsets.UTF_8) })
        root.addView(keywords)
        root.addView(Button(this).apply {
            text = getString(StringRes9.grpFilterDone)
            setOnClickListener { done() }
        })
        return root
    }

    private fun addOwner(type: Int, title: Int) {
        owners.addView(RadioButton(this).apply {
            id = type
            text = getString(title)
        })
    }

    private fun done() {
        val result = WwCustomer.KFMemInfo()
        result.vids = start.vids
        result.partyids = start.partyids
        result.keywords = keywords.text.toString().split(',', '，').map { it.trim() }.filter { it.isNotEmpty() }
            .map { it.toByteArray(Charsets.UTF_8) }.toTypedArray()
        val ownerType = if (owners.checkedRadioButtonId > 0) owners.checkedRadioButtonId else intent.getIntExtra(EXTRA_OWNER_TYPE, OWNER_ALL)
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("extra_key_filter_result", MessageNano.toByteArray(result))
            .putExtra("extra_key_owner_type", ownerType))
        finish()
    }

    companion object {
        private const val OWNER_ALL = 1
        private const val OWNER_MINE = 2
        private const val OWNER_CHOSEN = 3
        private const val EXTRA_OWNER_TYPE = "extra_key_owner_type"
        private const val EXTRA_HIDE_MINE = "extra_key_hide_owner_mine"
        private const val EXTRA_SHOW_OWNER = "extra_key_show_owner"
        private const val EXTRA_SELECT = "extra_key_select"

        @JvmStatic
        fun createIntent(context: Context, param: EnterpriseCustomerGrpConvFilterActivity_Param): Intent =
            Intent(context, EnterpriseCustomerGrpConvFilterActivity::class.java)
                .putExtra(EXTRA_OWNER_TYPE, param.ownerType)
                .putExtra(EXTRA_HIDE_MINE, param.hideOwnerMyFilter)
                .putExtra(EXTRA_SHOW_OWNER, param.showOwnerFilter)
                .putExtra(EXTRA_SELECT, MessageNano.toByteArray(param.selectResult ?: WwCustomer.KFMemInfo()))
    }
}
