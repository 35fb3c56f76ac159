package com.tencent.wework.common.launch

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.controller.BridgeActivity
import unnamed.ActivityResultListener

/** Starts a screen for its result from any context, over a bridge screen that hears the result and closes. */
class ActivityNavigator private constructor(private val context: Context) {

    fun startActivityForResult(intent: Intent?, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        BridgeActivity.launch(context, object : BridgeActivity.Callback() {
            override fun onCreate(activity: BridgeActivity) {
                activity.addActivityCallbacks(object : ActivityResultListener {
                    override fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
                        if (code != REQUEST_CODE) return false
                        activity.removeActivityCallbacks(this)
                        activity.finish()
                        onResult(resultCode, data)
                        return true
                    }
                })
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        })
    }

    /** A screen that results can be started for (the menus that start pages for their answer show over one). */
    interface IActivityNavigator

    /** Hears the result of a screen started for it. */
    interface ActivityResultCallback {
        fun onResult(resultCode: Int, data: Intent?)
    }

    fun startActivityForResult(intent: Intent?, callback: ActivityResultCallback) {
        startActivityForResult(intent) { resultCode, data -> callback.onResult(resultCode, data) }
    }

    companion object {
        private const val REQUEST_CODE = 0x6e61

        @JvmStatic
        fun FOR(context: Context): ActivityNavigator = ActivityNavigator(context)
    }
}
