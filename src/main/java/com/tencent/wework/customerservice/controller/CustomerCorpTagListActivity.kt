/*
 * Shows the corp's customer tag groups as text lines under a page built by page(). Each group
 * becomes one row with its name, a colon, and then its tag names joined by the ideographic comma.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import unnamed.CustomerTagManageHelper
import unnamed.StringRes9

/** The corp's customer tags. */
class CustomerCorpTagListActivity : CustomerServicePage() {
    /** A line for each of the corp's tag groups: its name and its tags. */
    override fun initLayout(inflater: LayoutInflater): View {
        val root = page(this, WwUtil.getStringRes(StringRes9.toolCorpTag))
        // The root is returned at once and rows are added only when the group list reaches this
        // callback, so the page can show just its title at first.
        CustomerTagManageHelper.getInstance().getCorpLabelGroups { groups ->
            for (group in groups) {
                root.addView(TextView(this).apply { text = group.mTagGroupName + ": " + group.mTagItemList.joinToString("、") { it.mTagName } })
            }
        }
        return root
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, CustomerCorpTagListActivity::class.java)
    }
}
