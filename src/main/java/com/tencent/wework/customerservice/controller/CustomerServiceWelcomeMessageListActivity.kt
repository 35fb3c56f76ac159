package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import unnamed.StringRes9

/** The welcome messages to new customers. */
class CustomerServiceWelcomeMessageListActivity : CustomerServicePage() {
    override fun initLayout(inflater: LayoutInflater): View =
        EnterpriseGrpWelcomeMessageSetActivity.welcomeList(this, WwUtil.getStringRes(StringRes9.toolWelcomeMessage))
}
