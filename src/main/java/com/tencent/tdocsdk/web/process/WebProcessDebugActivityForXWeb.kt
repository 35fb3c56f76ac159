/*
 * Same debug screen as the legacy variant, but both sources come from the XWeb side. Snapshot mode
 * shows WebSnapShotManagerForXWeb's current task. Service mode looks up
 * BackgroundWebViewServiceManagerForXWeb by the host extra. The receiver launches this class
 * instead of the legacy one when enableXWeb is set. In production nothing is shown, and onDestroy
 * only detaches the WebView from the layout.
 */
package com.tencent.tdocsdk.web.process

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import com.tencent.tdocsdk.utils.evaluateJavascriptOnUIThread

/**
 * 调试用的Activity，显示后台服务的WebView或网页快照.
 */
class WebProcessDebugActivityForXWeb : Activity() {
    private lateinit var contentView: FrameLayout
    /**
     * Written only by showSnapshot.
     */
    private var mode = "default"

    companion object {
        /**
         * Same value as the legacy activity's key, which the receiver uses when it builds the
         * launch intent.
         */
        const val BACKGROUND_SERVICE_DOMAIN = "BACKGROUND_SERVICE_DOMAIN"
    }

    fun loadServiceView() {
        val host = intent.getStringExtra(BACKGROUND_SERVICE_DOMAIN)
        val manager = OfflineSDK.getManager(BackgroundWebViewServiceManagerForXWeb::class.java)
        val service = manager.getServiceByHost(host)
        // An unknown host gives a toast and an immediate finish.
        if (service == null) {
            Toast.makeText(this, host + " 没有后台服务", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        service.webView.evaluateJavascriptOnUIThread("window.log.loadAsset(\"WL_DEVTOOLS\", \"show\")")
        // addView throws IllegalStateException if this WebView still has another parent.
        contentView.addView(service.webView, 0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

    }

    fun showSnapshot() {
        mode = "web_snapshot_display"
        val task = WebSnapShotManagerForXWeb.currentTask
        if (task != null) {
            contentView.addView(task.webView, 0, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            // No active XWeb snapshot task closes the screen silently.
            finish()
        }
    }

    public override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (OfflineSDK.isProduction) {
            return
        }

        contentView = FrameLayout(this)
        setContentView(contentView)
        when {
            // Every start_mode other than web_snapshot_display loads the service view.
            intent.getStringExtra("start_mode") == "web_snapshot_display" -> showSnapshot()
            else -> loadServiceView()
        }

    }

    override fun onDestroy() {
        // contentView stays unassigned in production, hence the initialization check.
        if (::contentView.isInitialized) {
            contentView.removeAllViews()
        }
        super.onDestroy()
    }
}
