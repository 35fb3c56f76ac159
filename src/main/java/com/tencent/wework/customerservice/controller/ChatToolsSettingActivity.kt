package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.tencent.wework.common.utils.WwUtil
import unnamed.MessageHelper
import unnamed.StringRes9

/** The chat tools of a customer chat. */
class ChatToolsSettingActivity : CustomerServicePage() {
    /** The way to the chat tools' links, for the place it was opened from (its from type). */
    override fun initLayout(inflater: LayoutInflater): View = page(this, WwUtil.getStringRes(StringRes9.toolChatTools)).apply {
        addView(Button(context).apply {
            setText(com.tencent.wework.R.string.msgscreens_help_bar_title)
            setOnClickListener {
                val fromType = intent.getIntExtra("customer_service_define_tool_panel_config_from_type", 0)
                startActivity(MessageHelper.get().getStartIntent_HelpBarSettingActivity(fromType))
            }
        })
    }
}
