/*
 * Implements ITencentOffice as a facade that forwards almost every call unchanged to helpers such
 * as TencentOfficeHelper, OfficeEditorLauncher, DocSelectHelper, DocChooserState and AppContext,
 * or to activity factories. The only state held here is the cached XWeb flag and its guard. Both
 * enabled checks log their results, and the debug-only entry points are limited to non-production
 * builds or to explicit debug intents. Callback-based methods pass their callbacks straight
 * through, so results arrive on whatever path the helper chooses.
 */
package com.tencent.wework.office

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.tencent.tdocsdk.debug.DebugUtils
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.office.api.OpenTencentOfficeParam
import com.tencent.wework.office.api.SmartSheetTemplateParam
import com.tencent.wework.office.common.OfficeCommonActivity
import com.tencent.wework.office.debug.TenOfficeDebugActivity
import com.tencent.wework.office.editor.OfficeEditorLauncher
import com.tencent.wework.office.flutter.TencentOfficeApiImpl
import com.tencent.wework.office.flutter.TencentOfficeFlutterWebView
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.office.sdk.TicketHelper
import com.tencent.wework.office.smartsheet.SmartSheetTemplateActivity
import com.tencent.wework.office.util.TenOfficeShareHelper
import com.tencent.wework.wedoc.api.IOnDocCreateAndSelectCallback
import com.tencent.wework.wedoc.api.IOnWeDocSelectResult
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback3
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppContext
import unnamed.DocChooserState
import unnamed.DocCollectionHelper
import unnamed.DocSelectHelper
import unnamed.DocUrlUtil
import unnamed.OfficeEnvUtil
import unnamed.OfficeIntentCallback
import unnamed.OfficePreloadHelper
import unnamed.TencentOfficeHelper
import unnamed.WwLog

class TencentOfficeOpenApiImpl : ITencentOffice {
    /**
     * Caches the result of OfficeEnvUtil.isDefaultXWeb2; it is meaningful only after xWebChecked
     * has been set.
     */
    private var xWebEnabled = false
    private val xWebChecked = AtomicBoolean(false)

    override fun isDefaultXWeb(): Boolean {
        // Only the caller that wins compareAndSet evaluates the environment check. Every other
        // call skips it and returns the stored field, so the check runs at most once per instance.
        if(xWebChecked.compareAndSet(false, true)) {
            xWebEnabled = OfficeEnvUtil.isDefaultXWeb2()
        }
        return xWebEnabled
    }

    override fun isNewCoopTencentOfficeEnabled(): Boolean {
        // Asks the document service directly on each call, without caching, and logs the value at
        // debug level.
        val enabled = TcntDocService2.getService().IsNewCoopTencentOfficeEnabled()
        WwLog.logDebug(TAG, "isNewCoopTencentOfficeEnabled ${enabled}")
        return enabled
    }

    override fun isTencentOfficeEnabled(): Boolean {
        // Each call re-evaluates the helper's flag and logs it.
        val enabled = TencentOfficeHelper.isTencentOfficeEnabled()
        WwLog.logDebug(TAG, "isTencentOfficeEnabled ${enabled}")
        return enabled
    }

    override fun showOfflineStatusDialog(context: Context?) {
        // The offline-status dialog is shown only outside production builds and only when a
        // context is supplied; otherwise the call does nothing.
        if (!OfficeEnvUtil.isProductionBuild()) {
            context?.let {
                DebugUtils.showOfflineStatusDialog(it)
            }
        }
    }

    override fun addPreloadTask(docUrl: String, docId: String) {
        // Queues a preload for the given document; this method itself neither waits for the
        // preload nor checks its outcome.
        OfficePreloadHelper.enqueuePreload(docUrl, docId)
    }

    override fun addToDocCollectionList(
        fileId: String,
        docId: String,
        callback: ICommonBooleanCallback3?
    ) {
        // The result is reported through the optional boolean callback rather than returned.
        DocCollectionHelper.addToCollection(fileId, docId, callback)
    }

    override fun buildLinkMessage(
        qqDocItem: Tcntdoc.QQDocItem?,
        callback: ICommonLinkMessageCallback?
    ): Boolean {
       // Returns the helper's boolean directly, and the built message is delivered through the
       // callback.
       return DocSelectHelper.buildLinkMessage(qqDocItem, callback)
    }

    override fun changeOpenid2Vid(
        docId: String,
        openIdList: List<String>,
        callback: (Int, String, Map<String, Long>) -> Unit
    ) {
        // The callback receives an int, a string and a map from each input id to a Long, exactly
        // as the helper supplies them.
        TencentOfficeHelper.changeOpenid2Vid(docId, openIdList, callback)
    }

    override fun clearCreateAndSelectDocCallback() {
        // The create-and-select callback is stored in DocChooserState rather than in this class,
        // so clearing it here removes whatever setCreateAndSelectDocCallback registered.
        DocChooserState.clearCreateAndSelectDocCallback()
    }

    override fun getDocIdByUrl(url: String): String? {
        return TencentOfficeHelper.getDocIdByUrl(url)
    }

    override fun getDocTypeByUrl(url: String): Int {
        return DocUrlUtil.getDocType(url)
    }

    override fun getOfficeCommonActivityIntent(
        context: Context,
        url: String
    ): Intent {
        return OfficeCommonActivity.createIntent(context, url)
    }

    override fun getOfficeCommonActivityIntentWithCookie(
        context: Context,
        url: String,
        callback: OfficeIntentCallback
    ) {
        // Despite its name, this method returns nothing; the intent, with its cookie, is delivered
        // asynchronously through OfficeIntentCallback.
        OfficeCommonActivity.startWithCookie(context, url, callback)
    }

    override fun getOfficeEditorIntent(
        context: Context,
        param: FlutterEnterpriseDisk.TencentOfficeWebViewParam,
        callback: OfficeIntentCallback,
    ) {
        // The intent is likewise handed back through the callback and not returned.
        OfficeEditorLauncher.getOfficeEditorIntent(context, param, callback)
    }

    override fun getOfficeWebPlatformViewRegisterInfo(): Pair<String, Class<out Any>> {
        // Pairs a fixed view-type identifier with the TencentOfficeFlutterWebView class, so the
        // Flutter side must request exactly this string.
        return Pair("flutter_plugins/wwk_tencent_office_webview", TencentOfficeFlutterWebView::class.java)
    }

    override fun getTencentOfficeDomain(): String {
        return AppContext.getTencentOfficeDomain()
    }

    override fun getTencentOfficeMiniProgramImportUrl(callback: ICommonStringCallback) {
        TencentOfficeHelper.getMiniProgramImportUrl(callback)
    }

    override fun getTencentOfficeProtocol(): String {
        return AppContext.getTencentOfficeProtocol()
    }

    override fun getTencentOfficeTemplateUrl(): String {
        return AppContext.getTencentOfficeTemplateUrl()
    }

    override fun getTencentOfficeTemplateUrlByCreateType(createType: Int): String {
       // Unlike getTencentOfficeTemplateUrl, this variant picks the template URL by create type.
       return TencentOfficeHelper.getTemplateUrlByCreateType(createType)
    }

    override fun handleTencentOfficeSelectResult(
        activity: SuperActivity,
        conversationId: Long,
        item: Tcntdoc.QQDocItem,
        callback: IOnWeDocSelectResult?
    ) {
        DocSelectHelper.handleSelectResult(activity, conversationId, item, callback)
    }

    override fun initTencentDocSDK(application: Application) {
        TenOfficeSDKManager.init(application)
    }

    override fun isCreateTencentOffice(createType: Int): Boolean {
        return TencentOfficeHelper.isCreateTencentOffice(createType)
    }

    override fun isTencentOfficeCollectEnabled(): Boolean {
        // Uses the same helper check as isTencentOfficeEnabled, but without logging.
        return TencentOfficeHelper.isTencentOfficeEnabled()
    }

    override fun isTencentOfficeCreateType(createType: Int): Boolean {
        return TencentOfficeHelper.isTencentOfficeCreateType(createType)
    }


    override fun isTencentOfficeUrl(url: String): Boolean {
        return TencentOfficeHelper.isTencentOfficeUrl(url)
    }

    override fun newOfficePigeonImplInstance(activity: SuperActivity): Any {
        // Each call builds a new TencentOfficeApiImpl bound to the given activity, returned as Any
        // so that callers do not depend on its type.
        return TencentOfficeApiImpl(activity)
    }

    override fun obtainTenOfficeDebugActivity(context: Context): Intent {
        // Only builds the intent; the caller is responsible for starting it.
        return Intent(context, TenOfficeDebugActivity::class.java)
    }

    override fun openTencentOffice(
        context: Context,
        url: String,
        param: OpenTencentOfficeParam
    ) {
        OfficeEditorLauncher.openTencentOffice(context, url, param)
    }

    override fun setCreateAndSelectDocCallback(callback: IOnDocCreateAndSelectCallback?) {
        // Replaces any callback already held in DocChooserState; a null value is passed through as
        // given.
        DocChooserState.setCreateAndSelectDocCallback(callback)
    }

    override fun setTencentOfficeTemplateParamCache(
        spaceId: String,
        fatherId: String,
        showRightButton: Boolean,
        rightButtonTitle: String,
        conversationId: Long
    ) {
        // All five template parameters are cached together in DocChooserState, so later template
        // flows read them from there instead of taking them as arguments.
        DocChooserState.setTemplateParamCache(
            spaceId,
            fatherId,
            showRightButton,
            rightButtonTitle,
            conversationId
        )
    }

    override fun shareDoc(
        activity: Activity,
        docItem: Tcntdoc.QQDocItem,
        conversationId: Long
    ) {
        TenOfficeShareHelper.shareDoc(activity, docItem, conversationId)
    }

    override fun startSmartSheetTemplatePage(context: Context, param: SmartSheetTemplateParam?) {
        SmartSheetTemplateActivity.start(context, param)
    }

    override fun updateCookieAndUrl(
        url: String,
        onReady: (String) -> Unit
    ) {
        // The two boolean flags are fixed for every call from this facade, and the updated URL
        // reaches the caller only through onReady.
        TicketHelper.updateCookieAndUrl(url, true, false, onReady)
    }

    companion object {
        /**
         * Tag used for the debug logs of the two enabled checks.
         */
        private const val TAG = "TencentOfficeOpenApiImpl"
    }
}
