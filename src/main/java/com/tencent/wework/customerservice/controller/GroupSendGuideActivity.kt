/*
 * Guides the member to a mass message to customers. The page carries the group-send title and one
 * button with the same label, which starts the personal group-send screen.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import android.widget.Button
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param
import unnamed.StringRes9

/** The guide to mass messages to customers. */
class GroupSendGuideActivity : CustomerServicePage() {
    /** The way to a mass message to customers. */
    override fun initLayout(inflater: LayoutInflater): View =
        page(this, WwUtil.getStringRes(StringRes9.toolGroupSend)).apply {
            addView(Button(context).apply {
                text = WwUtil.getStringRes(StringRes9.toolGroupSend)
                setOnClickListener {
                    // A new param is built on every press, so each press opens the screen from the
                    // param's defaults.
                    CustomerServiceCreatePersonalGroupSendMsgActivity.start(this@GroupSendGuideActivity, CustomerServiceCreateGroupSendMsgActivity_Param())
                }
            })
        }
}
