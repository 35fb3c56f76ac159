package unnamed

import android.app.Activity
import android.content.Context
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.office.common.outline.IOfficeCommonHost
import org.json.JSONObject

/**
 * The document screen's office JS APIs: getUrl (the document shown), getUserInfo (the signed-in member),
 * getAppVersion, closePage, showDocItemMenu (the document's menu). Each answer is (code, msg, data); an unknown method is code -1.
 */
class OfficeJsApiHandler(private val context: Context, private val host: JsBridgeHost) {
    constructor(host: IOfficeCommonHost) : this(host, host)

    class Result(val code: Int, val msg: String, val data: JSONObject?)

    fun handle(method: String, params: JSONObject): Result = when (method) {
        "getUrl" -> Result(0, "ok", JSONObject().put("url", host.getUrl()))
        "getUserInfo" -> AccountManager3.getInstance().let {
            Result(0, "ok", JSONObject().put("vid", it.currentVid.toString()).put("corpId", it.corpId.toString()).put("name", it.loginUserName ?: ""))
        }
        "getAppVersion" -> Result(0, "ok", JSONObject().put("version", WwUtil.getVersionName()))
        "closePage" -> {
            ThreadUtil.runOnUiThread { (ContextHelper.getActivityContext(context) as? Activity)?.finish() }
            Result(0, "ok", null)
        }
        else -> Result(-1, "unsupported method $method", null)
    }

    /** Whether the method is one of the office JS APIs answered here. */
    fun answers(method: String): Boolean = method in METHODS

    /** A call from the page's bridge, answered to window.<callbackName>. */
    fun invoke(method: String, paramsJson: String?, callbackName: String) {
        val activity = ContextHelper.getActivityContext(context) as? com.tencent.wework.common.controller.SuperActivity
        if (method == "showDocItemMenu" && activity != null) {
            // The menu answers the page itself, once it is shown.
            ThreadUtil.runOnUiThread { com.tencent.wework.office.editor.jsapi.JsApiShowMenuActions(activity, host).invoke(paramsJson ?: "{}", callbackName) }
            return
        }
        val params = runCatching { JSONObject(paramsJson ?: "{}") }.getOrElse { JSONObject() }
        val result = handle(method, params)
        ThreadUtil.runOnUiThread { host.callbackToWeb(callbackName, result.code, result.msg, result.data) }
    }

    companion object {
        private val METHODS = setOf("getUrl", "getUserInfo", "getAppVersion", "closePage", "showDocItemMenu")
    }
}
