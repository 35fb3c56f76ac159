package unnamed

import android.app.Activity

/** The web screen as other modules see it: whether an activity is one, and the web view it shows. */
class JsWebActivity private constructor() {
    fun isJsWebActivity(activity: Activity?): Boolean = activity is com.tencent.wework.common.web.JsWebActivity

    fun getWebView(activity: Activity?): IWebView? = (activity as? com.tencent.wework.common.web.JsWebActivity)?.webView

    companion object {
        private val INSTANCE = JsWebActivity()

        @JvmStatic
        fun getInstance(): JsWebActivity = INSTANCE
    }
}
