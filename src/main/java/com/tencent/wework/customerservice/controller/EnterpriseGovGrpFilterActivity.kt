/*
 * Builds the intent for the government corp group filter page. The caller's
 * EnterpriseCustomerGrpConvFilterActivity_Param goes as it is, even when null, to
 * CustomerServicePage.intent as the page parameter.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.customerservice.api.EnterpriseCustomerGrpConvFilterActivity_Param

/** The filter of a government corp's groups. */
class EnterpriseGovGrpFilterActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: EnterpriseCustomerGrpConvFilterActivity_Param?): Intent =
            CustomerServicePage.intent(context, EnterpriseGovGrpFilterActivity::class.java, param)
    }
}
