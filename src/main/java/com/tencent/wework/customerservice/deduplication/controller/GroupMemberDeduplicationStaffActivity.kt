package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringRes9

/** The group deduplication of a staff member. */
class GroupMemberDeduplicationStaffActivity : CustomerServicePage() {
    /** The deduplication's page for a staff member: its title, and the button that lists the deduplications run. */
    override fun initLayout(inflater: LayoutInflater): View = page(this, WwUtil.getStringRes(StringRes9.group_deduplication)).apply {
        addView(Button(context).apply {
            setText(com.tencent.wework.R.string.dedup_records_entry)
            setOnClickListener { startActivity(GroupDeduplicationRecordListFragment.obtainIntent(this@GroupMemberDeduplicationStaffActivity)) }
        })
    }
}
