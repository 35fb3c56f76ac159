package com.tencent.wework.office.common.outline

import com.tencent.wework.common.controller.SuperActivity
import org.json.JSONObject

/** A screen that shows a document page and answers the page's office JS API calls. */
abstract class IOfficeCommonHost : SuperActivity(), unnamed.JsBridgeHost {
    /** The address of the document shown. */
    abstract override fun getUrl(): String

    /** Answers the page: window.<callbackName>({code, msg, data}). */
    abstract override fun callbackToWeb(callbackName: String, code: Int, msg: String, data: JSONObject?)
}
