package com.tencent.wework.customerservice.controller

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.StringChecks

/** A desk quick reply on its own page: its text, as the reply list handed it on. */
class WxKfQuickReplyDetailActivity : SuperActivity() {

    override fun initLayout(inflater: LayoutInflater): View {
        val text = TextView(this)
        text.setPadding(48, 48, 48, 48)
        val bytes = intent?.getByteArrayExtra("reply_item")
        if (bytes != null) {
            text.text = StringChecks.getString(WwCustomer.RapidReplyItem.parseFrom(bytes).content)
        }
        return text
    }
}
