package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The group deduplication of a staff member. */
class GroupMemberDeduplicationStaffActivity : CustomerServicePage() {

}
