package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import com.tencent.wework.foundation.model.pb.CustomerCgi

/** What the resignation-inheritance screens hand each other. */
object ResignationInheritanceUtils {
    /** Hears the leavers picked on the picker screen (activity), whose customers are to be handed on. */
    interface SelectResignedMemberCallback {
        fun onSelect(activity: Activity, list: List<CustomerCgi.DismissionUser>?)
    }
}
