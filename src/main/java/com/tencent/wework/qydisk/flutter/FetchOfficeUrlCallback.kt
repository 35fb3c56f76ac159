package com.tencent.wework.qydisk.flutter

import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.CreateOfficeResponse
import unnamed.OfficeIntentCallback
import unnamed.TencentOfficeResult
import unnamed.WwLog

/** Opens the template page once its signed intent is ready, and resumes the create call with whether it opened. */
class FetchOfficeUrlCallback(
    private val context: Context,
    private val continuation: Continuation<CreateOfficeResponse>,
) : OfficeIntentCallback {
    override fun onResult(success: Boolean, errMsg: String, intent: Intent) {
        if (success) {
            context.startActivity(intent)
        } else {
            WwLog.logError("TencentOfficeCreateHelper", "template page", errMsg)
        }
        continuation.resume(CreateOfficeResponse().apply {
            result = TencentOfficeResult().apply { this.success = success }
        })
    }
}
