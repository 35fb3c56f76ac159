/*
 * Shows the outcome screen after a hand-over of a leaver's customers. It is built from a Param
 * carried in the page intent and shows a done line, plus one more line when some leavers still
 * have customers to hand over.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import unnamed.StringRes
import unnamed.StringRes9

/** A hand-over of a leaver's customers was made (its task). */
class ResignationInheritanceDistributionSuccessActivity : CustomerServicePage() {
    /**
     * Parcelable so it can be carried in the intent; every field has a default, so an empty Param
     * shows the stock texts.
     */
    @Parcelize
    class Param(
        var taskId: String? = null, var scene: Int = 0, var dismissCount: Int = 0, var doneText: String? = null
    ) : Parcelable

    /** The handover's outcome: done (or everything handed over), and the leavers who still have customers to hand over. */
    override fun initLayout(inflater: LayoutInflater): View {
        // A missing param, or one of another type, falls back to a default Param with a
        // dismissCount of 0.
        val p = param as? Param ?: Param()
        // A dismissCount of 0 or less adds no extra line; a count of 2 adds one line formatted
        // with 2.
        val left = if (p.dismissCount > 0) arrayOf<CharSequence>(WwUtil.formatStringRes(StringRes.rsg_home_top_tip, p.dismissCount)) else emptyArray()
        // A null doneText falls back to the stock success text.
        return page(this, p.doneText ?: WwUtil.getStringRes(StringRes9.distribute_success_toast), *left)
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Param): Intent = CustomerServicePage.intent(context, ResignationInheritanceDistributionSuccessActivity::class.java, param)

        /**
         * createIntent returns the same intent as obtainIntent.
         */
        @JvmStatic
        fun createIntent(context: Context, param: Param): Intent = obtainIntent(context, param)
    }
}
