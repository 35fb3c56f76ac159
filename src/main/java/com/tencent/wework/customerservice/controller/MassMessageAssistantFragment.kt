/*
 * Lists the company's mass messages that wait for the member's confirmation, one text row per
 * message, and opens a message's detail when its row is tapped. onCreateView creates the row
 * container and asks MassMessageAssistantRepo for the list, and the callback rebuilds the rows.
 * openDetail hands the tapped message to the confirm detail page through its Param.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.wework.customerservice.model.MassMessageAssistantRepo
import com.tencent.wework.foundation.model.pb.WwCustomer

/** The mass message assistant: the company's mass messages waiting for the member to confirm them, one row each; a row opens its detail. */
class MassMessageAssistantFragment : Fragment() {
    /**
     * Set in onCreateView before the query starts, so the callback can always reach it.
     */
    lateinit var rows: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        MassMessageAssistantRepo.queryNeedConfirmList { result ->
            if (!isAdded) return@queryNeedConfirmList
            // Old rows are cleared first, so an answer that comes again does not duplicate them.
            rows.removeAllViews()
            for (msg in result.items) {
                // Only the first content is shown; a message with no contents gets an empty row.
                val text = msg.contentlist?.firstOrNull()?.content?.let { String(it) } ?: ""
                rows.addView(TextView(requireContext()).apply {
                    this.text = text
                    setOnClickListener { openDetail(msg) }
                })
            }
        }
        return rows
    }

    /** A message's detail, where the member confirms sending it. */
    fun openDetail(msg: WwCustomer.GroupMsgListData) {
        val param = EnterpriseCustomerNeedConfirmDetailActivity.Param()
        param.groupMsgListData = msg
        startActivity(EnterpriseCustomerNeedConfirmDetailActivity.createIntent(requireContext(), param))
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.fragmentIntent(context, MassMessageAssistantFragment::class.java)
    }
}
