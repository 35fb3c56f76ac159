/*
 * Bound service: each bind applies setup extras from the binding intent and returns a new
 * WebServiceBinder. Unbind clears the callback on the binder class chosen by enableXWeb.
 */
package com.tencent.tdocsdk.web.process

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.tencent.tdocsdk.OfflineSDK
import unnamed.LogTagProvider
import unnamed.OfflineSdkIntents
import unnamed.WebBinderLegacy
import unnamed.WebBinderXWeb

class WebService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        OfflineSDK.logger.i("tdoc_" + LogTagProvider.tagOf(this), "WebService bind")
        OfflineSdkIntents.setupFromIntent(intent)
        return WebServiceBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        OfflineSDK.logger.i("tdoc_" + LogTagProvider.tagOf(this), "WebService unbind")
        // enableXWeb is read at unbind time, not at bind time.
        if (OfflineSDK.enableXWeb) {
            WebBinderXWeb.setCallback(null)
        } else {
            WebBinderLegacy.setCallback(null)
        }
        // The default Service implementation returns false, so onRebind is not requested.
        return super.onUnbind(intent)
    }
}
