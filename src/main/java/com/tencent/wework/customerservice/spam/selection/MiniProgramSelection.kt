package com.tencent.wework.customerservice.spam.selection

import android.app.Activity
import android.content.Intent
import com.tencent.wework.customerservice.spam.selection.impl.TextInputFragment
import java.io.Serializable

/** A mini program a rule allows, by its app id. */
class MiniProgramData(val appId: String) : Serializable

/** Asks for the mini program that a rule allows. */
class MiniProgramSelectionActivity : TextInputFragment() {
    companion object {
        private const val REQUEST_CODE = 4203

        @JvmStatic
        fun start(context: Activity) = TextInputFragment.start(context, MiniProgramSelectionActivity::class.java, REQUEST_CODE)

        @JvmStatic
        fun parseResult(requestCode: Int, resultCode: Int, data: Intent?): MiniProgramData? =
            TextInputFragment.parseResult(REQUEST_CODE, requestCode, resultCode, data)?.let { MiniProgramData(it) }
    }
}
