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
import android.widget.TextView
import com.tencent.wecomponent.MK
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.login.api.IAccount
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.StringRes9

/** The plug-in that lets customers contact a staff member. */
class CustomerServiceContactStaffPluginActivity : CustomerServicePage() {
    /** The member's "contact me" plug-in: the member, and the address of the QR code that customers scan to contact them. */
    override fun initLayout(inflater: LayoutInflater): View {
        val me = MK.service(IAccount::class.java).getLoginUser()
        val root = page(this, WwUtil.getStringRes(StringRes9.toolContactMe), me?.getDisplayName() ?: "")
        val members = WwCustomer.KFMemInfo().apply { vids = longArrayOf(me?.getRemoteId() ?: 0L) }
        CustomerServiceToolService.getService().CreateQRCodePlugin(0, members, 0) { code, _, url ->
            if (code == 0) root.addView(TextView(this).apply { text = url })
        }
        return root
    }
}
