/*
 * Picks the leavers who still have customers or customer groups to hand on. The rows come from the
 * customer-service tool's list of leavers, each titled with the name and the counts of customers
 * and rooms. The rows are handed to show through Engine.post, not directly. Confirm hands the
 * picked leavers to the callback only when at least one is checked.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.User
import stubs.engine.Engine
import unnamed.SelectItem
import unnamed.StringRes9

/** The picker of the members who left with customers or customer groups to hand on; the picks go to the callback. */
class ResignationInheritanceSelectResignedMemberFragment :
    ResignationInheritanceSelectFragment<ResignationInheritanceSelectResignedMemberFragment.MemberData>() {

    /** A leaver's row: their name and what they leave. */
    class MemberData(val user: CustomerCgi.DismissionUser) : SelectItem {
        /**
         * The row id is the leaver's vid.
         */
        override fun getItemId(): Long = user.vid

        /**
         * For example, a leaver with 5 contacts and 2 rooms gets a row formatted with the name, 5
         * and 2; an unknown user shows the vid instead of a name.
         */
        override fun getItemTitle(): CharSequence = WwUtil.formatStringRes(
            StringRes9.resigned_member_row, User.find(user.vid)?.displayName ?: user.vid.toString(), user.contactSize, user.roomCnt
        )
    }

    class Param(val newDismissCount: Int, val callback: ResignationInheritanceUtils.SelectResignedMemberCallback?)

    override fun load(show: (List<MemberData>) -> Unit) {
        /**
         * The rows are built synchronously from the tool's current list when the view is created.
         */
        val rows = CustomerServiceToolService.dismissionUsers().map { MemberData(it) }
        /**
         * show runs from a posted task, not inside load.
         */
        Engine.post { show(rows) }
    }

    override fun onConfirm(activity: Activity, picked: List<MemberData>) {
        // With nothing checked, the callback is not called and the page stays open.
        if (picked.isNotEmpty()) (param as? Param)?.callback?.onSelect(activity, picked.map { it.user })
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, newDismissCount: Int,
                        callback: ResignationInheritanceUtils.SelectResignedMemberCallback?): Intent =
            CustomerServicePage.fragmentIntent(context, ResignationInheritanceSelectResignedMemberFragment::class.java,
                Param(newDismissCount, callback))
    }
}
