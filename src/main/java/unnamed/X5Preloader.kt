/*
 * Logs the X5 core's version and whether it is initialised, and starts the XWeb web view core for
 * this process with the default web view kind.
 */
package unnamed

import com.tencent.smtt.sdk.QbSdk
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.xweb.XWebSdk

/** Warms the web engines before the first document opens. */
object X5Preloader {
    fun preInitX5() {
        OfflineSDK.logger.i("tdoc_X5Preloader", "x5 core version ${QbSdk.getTbsVersion(OfflineSDK.applicationContext)}, inited ${QbSdk.isTbsCoreInited()}")
    }

    fun preInitXWeb() {
        XWebSdk.initWebviewCore(OfflineSDK.applicationContext, com.tencent.xweb.WebView.sDefaultWebViewKind, OfflineSDK.processName, null)
    }
}
