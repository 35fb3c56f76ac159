package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The filter of the corp's customer list. */
class AllEnterpriseCustomeFilterActivity : CustomerServicePage() {

}
