/*
 * Shows a service group's owners as one text line per owner vid, with an OK button that reports
 * back to a listener. obtainIntent wraps the params, the group and the listener in a private
 * Opened holder that becomes the page's param. onCreate reads that holder back and stops after the
 * base setup when the param is not an Opened. The button is enabled only when params.canModify is
 * set. A click passes modified false, the title, the group's owner data and an empty member list,
 * and the page finishes only when the listener returns true.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.GroupMemberItem

/** The owners of a service group: confirming hands the owners shown to the listener, which says whether the page closes. */
class CustomerServerGroupOwnerSettingActivity : CustomerServicePage() {
    class Params {
        @JvmField var title: String? = null
        @JvmField var pageType = 0
        @JvmField var canModify = false
    }

    /** Hears the owners confirmed; true closes the page. */
    interface OwnerSettingListener {
        fun onConfirm(activity: Activity, modified: Boolean, title: String?, owners: WwCustomer.UsersAndPartiesData?, members: List<GroupMemberItem>?): Boolean
    }

    private class Opened(val params: Params, val group: WwCustomer.ServiceGroupData?, val listener: OwnerSettingListener?)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val opened = param as? Opened ?: return
        title = opened.params.title
        val page = android.widget.LinearLayout(this).apply { orientation = android.widget.LinearLayout.VERTICAL }
        val owners = opened.group?.ownerData
        /**
         * Owners appear by their numeric vid, so 1234 shows as "1234"; a group with no owner data
         * adds no lines.
         */
        owners?.vids?.forEach { vid -> page.addView(android.widget.TextView(this).apply { text = vid.toString() }) }
        page.addView(android.widget.Button(this).apply {
            setText(android.R.string.ok)
            isEnabled = opened.params.canModify
            setOnClickListener {
                // A null listener counts as false, so the page stays open.
                if (opened.listener?.onConfirm(this@CustomerServerGroupOwnerSettingActivity, false, opened.params.title, owners, emptyList()) == true) finish()
            }
        })
        setContentView(page)
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, params: Params, group: WwCustomer.ServiceGroupData?, extra: Any?, listener: OwnerSettingListener?): Intent =
            CustomerServicePage.intent(context, CustomerServerGroupOwnerSettingActivity::class.java, Opened(params, group, listener))
    }
}
