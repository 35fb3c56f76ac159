/*
 * Turns a page's request into a response: the params string is parsed as a JSON object, the API
 * name picks a branch, and every branch, failures included, builds its answer through response,
 * which stores the result object as a JSON string.
 */
package com.tencent.wework.office.flutter.jsapi

import android.app.Activity
import com.tencent.wework.common.controller.SuperActivity
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsApiRequest
import unnamed.JsApiResponse

/** Answers the JS APIs that a document page hands to the native side by name; an unknown API is refused. */
object JsApiUtil {
    suspend fun dispatch(activity: Activity, request: JsApiRequest): JsApiResponse {
        // Null or empty params become an empty object, so optString and optInt fall back to their
        // defaults.
        val params = if (request.params.isNullOrEmpty()) JSONObject() else JSONObject(request.params)
        return when (request.api) {
            "saveImage" -> {
                val result = ImageApiUtil.saveImageFromUrl(params.optString("url"))
                response(result.code, result.message, JSONObject().put("path", result.data.orEmpty()))
            }
            "downloadFile" -> {
                val result = WeDriveApiUtil.downloadFile(params.optString("url"), params.optString("fileName"))
                // Only the download's code and message reach the page; its result is an empty
                // object.
                response(result.code, result.message, JSONObject())
            }
            "chooseImage" -> {
                if (activity !is SuperActivity) {
                    response(-1, "no screen to pick from", JSONObject())
                } else {
                    // Up to 9 pictures when the page names no count.
                    val picked = ImageApiUtil.pickImages(params.optInt("count", 9), activity)
                    response(0, "", JSONObject().put("paths", JSONArray(picked.imagePathList.toList())))
                }
            }
            else -> response(-1, "unsupported api: ${request.api}", JSONObject())
        }
    }

    private fun response(code: Int, message: String, result: JSONObject) = JsApiResponse().apply {
        this.code = code
        this.message = message
        this.result = result.toString()
    }
}
