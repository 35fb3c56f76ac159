package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The hand-over list for a member without the right to it. */
class EnterpriseDistributableCustomerListWithouPermissionActivity : CustomerServicePage() {

}
