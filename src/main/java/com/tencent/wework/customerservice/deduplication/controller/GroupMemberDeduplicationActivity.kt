/*
 * Builds the group deduplication page: a titled page from CustomerServicePage.page with one button
 * below it that opens the list of deduplication records. start is the entry point and opens the
 * page through CustomerServicePage.
 */
package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringRes9
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Finds the customers in more than one group; its button lists the deduplications run. */
class GroupMemberDeduplicationActivity : CustomerServicePage() {
    /**
     * The view returned by page takes children, so the button is appended after whatever it
     * already holds.
     */
    override fun initLayout(inflater: LayoutInflater): View = page(this, WwUtil.getStringRes(StringRes9.group_deduplication)).apply {
        addView(Button(context).apply {
            setText(com.tencent.wework.R.string.dedup_records_entry)
            // The activity is named explicitly because inside apply, this would be the Button,
            // which is not a Context.
            setOnClickListener { startActivity(GroupDeduplicationRecordListFragment.obtainIntent(this@GroupMemberDeduplicationActivity)) }
        })
    }

    companion object {
        /**
         * Builds the intent and hands it to CustomerServicePage.start, so callers need no Intent
         * of their own.
         */
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.intent(context, GroupMemberDeduplicationActivity::class.java))
    }
}
