package com.tencent.wework.customerservice.spam.edit

import android.app.Activity
import android.content.Intent

/** The page that tells a rule was created; its result closes the rule page that opened it. */
object RuleCreationSucceedFragment {
    const val REQUEST_CODE = 4103

    @JvmStatic
    fun isCreationSucceed(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK
}
