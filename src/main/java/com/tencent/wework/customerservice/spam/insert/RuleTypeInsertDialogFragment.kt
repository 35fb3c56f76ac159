package com.tencent.wework.customerservice.spam.insert

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.tencent.wework.customerservice.spam.AntiSpamRuleType

/** Picks a kind of condition to add to a rule; the screen that shows it hears the pick. */
class RuleTypeInsertDialogFragment : DialogFragment() {
    interface OnRuleTypeSelectedListener {
        fun onRuleTypeSelected(type: AntiSpamRuleType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = AntiSpamRuleType.values()
        return AlertDialog.Builder(requireContext())
            .setItems(types.map { it.title }.toTypedArray()) { _, which ->
                (activity as? OnRuleTypeSelectedListener)?.onRuleTypeSelected(types[which])
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance() = RuleTypeInsertDialogFragment()
    }
}
