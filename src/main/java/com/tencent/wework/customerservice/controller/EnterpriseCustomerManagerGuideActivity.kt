package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The guide to a customer chat's manager (its extras: the chat and whether the member is the super manager). */
class EnterpriseCustomerManagerGuideActivity : CustomerServicePage() {

}
