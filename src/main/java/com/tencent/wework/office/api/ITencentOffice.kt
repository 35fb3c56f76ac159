package com.tencent.wework.office.api

import com.tencent.wecomponent.MK

/**
 * The office documents module's API: what a document link is (its type, its document id). The module's
 * implementation is com.tencent.wework.office.TencentOfficeOpenApiImpl, made by MK on first use.
 */
interface ITencentOffice {
    fun getDocIdByUrl(url: String): String?

    fun getDocTypeByUrl(url: String): Int

    /** The corp uses the online documents. */
    fun isTencentOfficeEnabled(): Boolean

    /** The document pages run in the XWeb engine (else the X5 one). */
    fun isDefaultXWeb(): Boolean
    fun addPreloadTask(docUrl: String, docId: String)

    /** Starts the documents SDK for the application (once). */
    fun initTencentDocSDK(application: android.app.Application)

    /** The listener of a document made and picked on a disk page (null: none), and its removal. */
    fun setCreateAndSelectDocCallback(callback: com.tencent.wework.wedoc.api.IOnDocCreateAndSelectCallback?)

    fun clearCreateAndSelectDocCallback()

    /** The documents channel's server a Flutter page of the screen talks to. */
    fun newOfficePigeonImplInstance(activity: com.tencent.wework.common.controller.SuperActivity): Any

    /** Adds the disk's document (its file id, or its document id) to the favourites; the callback hears whether it was added. */
    fun addToDocCollectionList(fileId: String, docId: String, callback: com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback3?)

    /** Whether the kind of document is made as an online document. */
    fun isCreateTencentOffice(createType: Int): Boolean

    /** The template page's address for a kind of document. */
    fun getTencentOfficeTemplateUrlByCreateType(createType: Int): String

    /** Keeps where a document made from a template goes (space, folder), the page's right button and conversation. */
    fun setTencentOfficeTemplateParamCache(spaceId: String, fatherId: String, showRightButton: Boolean, rightButtonTitle: String, conversationId: Long)

    /** The document screen's intent over the address, signed in; handed to the callback. */
    fun getOfficeCommonActivityIntentWithCookie(context: android.content.Context, url: String, callback: unnamed.OfficeIntentCallback)

    /** Sends the document picked on a disk page to the conversation, or hands it to the callback. */
    fun handleTencentOfficeSelectResult(activity: com.tencent.wework.common.controller.SuperActivity, conversationId: Long, item: com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem, callback: com.tencent.wework.wedoc.api.IOnWeDocSelectResult?)

    fun startSmartSheetTemplatePage(context: android.content.Context, param: SmartSheetTemplateParam?)

    /** Signs the address in for the documents' domain; onReady gets the address to open. */
    fun updateCookieAndUrl(url: String, onReady: (String) -> Unit)

    /** Shares the document into a conversation (0: the one the user picks). */
    fun shareDoc(activity: android.app.Activity, docItem: com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem, conversationId: Long)

    /** The corp uses the new co-editing documents. */
    fun isNewCoopTencentOfficeEnabled(): Boolean

    /** The documents SDK's status dialog (builds other than production only). */
    fun showOfflineStatusDialog(context: android.content.Context?)

    /** The link message that shares the document, handed to the callback; false when it has none. */
    fun buildLinkMessage(qqDocItem: com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem?, callback: com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback?): Boolean

    /** The members' vids for their open ids in a document (code, message, vid by open id). */
    fun changeOpenid2Vid(docId: String, openIdList: List<String>, callback: (Int, String, Map<String, Long>) -> Unit)

    /** The document screen's intent over the address, as it is. */
    fun getOfficeCommonActivityIntent(context: android.content.Context, url: String): android.content.Intent

    /** The document editor's intent for a disk document, signed in; handed to the callback. */
    fun getOfficeEditorIntent(context: android.content.Context, param: com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk.TencentOfficeWebViewParam, callback: unnamed.OfficeIntentCallback)

    /** The Flutter platform view type of a document page and the view's class. */
    fun getOfficeWebPlatformViewRegisterInfo(): Pair<String, Class<out Any>>

    fun getTencentOfficeDomain(): String

    fun getTencentOfficeProtocol(): String

    fun getTencentOfficeTemplateUrl(): String

    /** The address a mini program imports a file into a document from. */
    fun getTencentOfficeMiniProgramImportUrl(callback: com.tencent.weworklocal.foundation.callback.ICommonStringCallback)

    fun isTencentOfficeCollectEnabled(): Boolean

    fun isTencentOfficeCreateType(createType: Int): Boolean

    fun isTencentOfficeUrl(url: String): Boolean

    /** The documents SDK's debug screen. */
    fun obtainTenOfficeDebugActivity(context: android.content.Context): android.content.Intent

    /** Opens the online document at the address in the document screen, signed in. */
    fun openTencentOffice(context: android.content.Context, url: String, param: OpenTencentOfficeParam)

    companion object {
        init {
            MK.registerImplementation(ITencentOffice::class.java, "com.tencent.wework.office.TencentOfficeOpenApiImpl")
        }

        @JvmStatic
        fun get(): ITencentOffice = MK.service(ITencentOffice::class.java)

        @JvmStatic
        fun getService(): ITencentOffice = get()

        @JvmStatic
        fun getInstance(): ITencentOffice = get()

        @JvmStatic
        fun instance(): ITencentOffice = get()
    }
}
