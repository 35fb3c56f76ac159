/*
 * Shows the welcome message a caller picked and lets the member confirm it. start passes a Param
 * to the page through CustomerServicePage.intent. initLayout reads the Param back, turns each item
 * of the message into a one-line summary, and adds an OK button that ends the page with RESULT_OK.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.wework.msg.model.MessageItem
import unnamed.StringRes
import unnamed.StringRes9

/** Confirms the welcome message picked for a customer group. */
class EnterpriseGrpWelcomeMessageSeleceConfirmActivity : CustomerServicePage() {
    class Param {
        var msgId = 0L
        var welcomeMsgData: WwCustomer.WelcomMsgDataInfo? = null
        var scene = 0
    }

    /** The welcome message picked: a line for each of its items, and OK to confirm it. */
    override fun initLayout(inflater: LayoutInflater): View {
        // A missing or wrongly typed param falls back to an empty Param, so the page shows only
        // its title and the button.
        val p = param as? Param ?: Param()
        val items = p.welcomeMsgData?.data?.items.orEmpty().filterNotNull()
        val root = page(this, WwUtil.getStringRes(StringRes9.group_welcome_message), *items.map {
            // Each item is wrapped in a new WwMessage.Message that carries just its contentType
            // and content, so it can go through MessageItem.generateMessageSummary. A null summary
            // becomes an empty line.
            MessageItem.generateMessageSummary(p.msgId, WwMessage.Message().apply { contentType = it.contentType; content = it.content }, false, null) ?: ""
        }.toTypedArray())
        root.addView(Button(this).apply {
            text = WwUtil.getStringRes(StringRes.common_confirm)
            // The opener sees RESULT_OK only if it started this page for a result.
            setOnClickListener { setResult(Activity.RESULT_OK); finish() }
        })
        return root
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, param: Param) = CustomerServicePage.start(activity, CustomerServicePage.intent(activity, EnterpriseGrpWelcomeMessageSeleceConfirmActivity::class.java, param))
    }
}
