package com.tencent.wework.msg.groupnotification

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface

import com.tencent.wework.common.views.WwWebView
import com.google.gson.Gson

import unnamed.AtUserListAction
import unnamed.EditorFormatState
import unnamed.ThreadUtil
import unnamed.WebBridgeAction
import unnamed.WebCallbackListener

/**
 * The notice editor page. Calls into the page go through the page's "editor" object; the page
 * answers through the "noticeHost" interface: a content change, the format state of the caret, and its calls on
 * the app by name (the @ member list), answered under the call's id.
 */
class GroupNotificationWebView : WwWebView {

    interface UiStateListener {
        fun onToolbarStateChange(state: EditorFormatState?)
    }

    private var uiStateListener: UiStateListener? = null
    private var groupNotiListener: WebCallbackListener? = null
    private var activity: Activity? = null
    private val gson = Gson()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        initSettings()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(PageBridge(), "noticeHost")
    }

    fun setUiStateListener(listener: UiStateListener?) {
        uiStateListener = listener
    }

    fun setGroupNotiListener(listener: WebCallbackListener?) {
        groupNotiListener = listener
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setPreviewMode(preview: Boolean) {
        callEditor("setReadOnly", preview)
    }

    /** The rich notice: the editor's own document data. */
    fun setGroupNotication(content: String) {
        callEditor("setContent", content)
    }

    /** A notice of the old kind: plain text. */
    fun setGroupNoticationRaw(text: String) {
        callEditor("setPlainText", text)
    }

    /** Answers the page's {"data": ..., "plainText": ...} as JSON text. */
    fun getNotificationContent(callback: (String) -> Unit) {
        evaluateJavascript("editor.getContent()") { value ->
            callback(value ?: "")
        }
    }

    fun focus() {
        requestFocus()
        callEditor("focus")
    }

    fun blur() {
        callEditor("blur")
    }

    fun refresh() {
        callEditor("refresh")
    }

    fun toggleFontStyle(style: String) {
        callEditor("toggleFontStyle", style)
    }

    fun setParagraphSpot(type: String) {
        callEditor("setParagraphSpot", type)
    }

    /** Each entry is an image's JSON: url, width, height, scale. */
    fun insertImageUrl(images: List<String>) {
        callEditor("insertImages", images)
    }

    fun addWeDocLink(url: String, title: String, docId: String) {
        callEditor("addDocLink", url, title, docId)
    }

    fun insertWeDriveFile(
        shareUrl: String, name: String, fileId: String, spaceId: String, size: String,
        storeId: String, forwardInfo: String
    ) {
        callEditor("insertDriveFile", shareUrl, name, fileId, spaceId, size, storeId, forwardInfo)
    }

    fun insertWeDriveFileWithKey(
        shareUrl: String, name: String, fileId: String, spaceId: String, size: String,
        storeId: String, forwardInfo: String, aesKey: String
    ) {
        callEditor("insertDriveFile", shareUrl, name, fileId, spaceId, size, storeId, forwardInfo, aesKey)
    }

    /** The mentioned member is shown under its name and kept by vid. */
    fun insertMention(vid: Long, name: String) {
        callEditor("insertMention", vid.toString(), name)
    }

    /** The page's call func on the app: run by its action; an unknown one, or one before the page has its screen, is dropped. */
    fun dispatchPageCall(func: String, params: String, callbackId: String) {
        val action = bridgeActions[func] ?: return
        val host = activity ?: return
        val listener = groupNotiListener ?: return
        action.handle(func, params, callbackId, listener, this, url ?: "", host)
    }

    private fun callEditor(function: String, vararg args: Any?) {
        val script = "editor.$function(" + args.joinToString(",") { gson.toJson(it) } + ")"
        evaluateJavascript(script, null)
    }

    private inner class PageBridge {
        @JavascriptInterface
        fun onContentChange() {
            ThreadUtil.post { groupNotiListener?.onDocContentChange() }
        }

        @JavascriptInterface
        fun invoke(func: String?, params: String?, callbackId: String?) {
            ThreadUtil.post { dispatchPageCall(func ?: "", params ?: "", callbackId ?: "") }
        }

        @JavascriptInterface
        fun onFormatStateChange(json: String?) {
            val state = EditorFormatState.fromJson(json)
            ThreadUtil.post { uiStateListener?.onToolbarStateChange(state) }
        }
    }

    companion object {
        /** The page's calls on the app, by function name. */
        private val bridgeActions: Map<String, WebBridgeAction> = mapOf("atUserList" to AtUserListAction())
    }
}
