package com.tencent.wework.customerservice.controller

import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringRes9

/** The corp's group welcome messages, as admins and group owners reach them from the group page's tools. */
class GroupWelcomeMsgSummaryActivity : CustomerServicePage() {
    override fun initLayout(inflater: LayoutInflater): View =
        EnterpriseGrpWelcomeMessageSetActivity.welcomeList(this, WwUtil.getStringRes(StringRes9.group_welcome_message))
}
