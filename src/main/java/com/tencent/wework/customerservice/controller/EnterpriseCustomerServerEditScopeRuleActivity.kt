/*
 * Builds the intent that opens a service group's scope-rule page. The group and its parent are
 * packed together into a private Groups holder, which goes to CustomerServicePage.intent as the
 * page parameter, with cls as the class to open.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCustomer

/** The scope rule of a service group. */
class EnterpriseCustomerServerEditScopeRuleActivity : CustomerServicePage() {
    /**
     * Pairs the group with its parent so that both travel as one page parameter.
     */
    private class Groups(val group: WwCustomer.ServiceGroupData?, val parent: WwCustomer.ServiceGroupData?)

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, cls: Class<*>, extra: Any?, group: WwCustomer.ServiceGroupData?, parent: WwCustomer.ServiceGroupData?): Intent =
            CustomerServicePage.intent(context, cls, Groups(group, parent))
    }
}
