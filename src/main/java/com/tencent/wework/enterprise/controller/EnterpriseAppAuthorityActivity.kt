/*
 * Opens the app-permissions page with an intent built from "app <id>" and the data source key.
 */
package com.tencent.wework.enterprise.controller

import android.app.Activity
import android.content.Context
import unnamed.TextPageActivity

/** The permissions a workbench app asks for, of the data source named. */
class EnterpriseAppAuthorityActivity : TextPageActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, requestCode: Int, dataSourceKey: String?, appId: Int) {
            val intent = obtainIntent(context, "app $appId", dataSourceKey).setClass(context, EnterpriseAppAuthorityActivity::class.java)
            // Only an Activity can take a result; any other context opens the page through the
            // three-argument start, without the request code.
            if (context is Activity) context.startActivityForResult(intent, requestCode) else start(context, "app $appId", dataSourceKey)
        }
    }
}
