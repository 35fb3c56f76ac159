/*
 * Shows a page on what happens to departed members' customers, with a button that opens the
 * handover entrance. The page body comes from page(), given this activity, a title and a text. The
 * button is appended to that body. Both companion methods build the same intent through
 * CustomerServicePage.intent.
 */
package com.tencent.wework.customerservice.workresignation.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import android.widget.Button
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceEntranceActivity
import unnamed.StringRes

/** The guide to the customers of departed members, with the way to their handover. */
class CustomerMenuGuideActivity : CustomerServicePage() {
    /** What happens to a departed member's customers, and the way to the handover. */
    override fun initLayout(inflater: LayoutInflater): View =
        page(this, WwUtil.getStringRes(StringRes.resignation_inheritance_title), WwUtil.getStringRes(StringRes.info_text_9611)).apply {
            addView(Button(context).apply {
                text = WwUtil.getStringRes(StringRes.go_button_text_5303)
                // The entrance is launched with this activity as its caller. The second argument
                // is passed as -1, unchanged.
                setOnClickListener { ResignationInheritanceEntranceActivity.launch(this@CustomerMenuGuideActivity, -1) }
            })
        }

    companion object {
        @JvmStatic
        fun obtainIntent(activity: Activity): Intent = CustomerServicePage.intent(activity, CustomerMenuGuideActivity::class.java)

        /**
         * Delegates to obtainIntent, so both names give the same intent.
         */
        @JvmStatic
        fun createIntent(activity: Activity): Intent = obtainIntent(activity)
    }
}
