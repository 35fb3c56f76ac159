package com.tencent.wework.customerservice.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The admissions poster plug-in (of the kind given). */
class AdmissionsPosterPluginFragment : CustomerServicePage.PageFragment() {
    @Parcelize
    class Params(var type: Int = 0) : Parcelable

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, params: Params): Intent = CustomerServicePage.fragmentIntent(context, AdmissionsPosterPluginFragment::class.java, params)
    }
}
