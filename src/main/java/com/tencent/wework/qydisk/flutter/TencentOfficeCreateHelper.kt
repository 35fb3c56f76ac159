/*
 * Routes a document-creation request by its create type. Collect forms and smart sheets open their
 * template pages. Template creation waits for a URL fetched through a callback, and import opens a
 * document picker route. Any other type creates a document and waits on a web view for its result.
 * Apart from the template path, whose response comes from FetchOfficeUrlCallback, each branch
 * returns a response from successResult or failResult, never marked canceled. The host activity is
 * finished only after the custom-button-with-text scene, and only when the returned intent carries
 * a true doc_create_and_send_result.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.wework.common.model.ActivityStartParam
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.office.api.SmartCollectTemplateParam
import com.tencent.wework.office.api.SmartSheetTemplateParam
import com.tencent.wework.office.api.SourceType
import kotlin.coroutines.suspendCoroutine
import unnamed.AppLogger
import unnamed.CollectUrlChecker
import unnamed.CreateOfficeRequest
import unnamed.CreateOfficeResponse
import unnamed.DocOpenRouter
import unnamed.Router
import unnamed.StringRes2
import unnamed.ToastUtil
import unnamed.TencentOfficeResult
import unnamed.WwLog

/**
 * 腾讯文档创建的 helper, 导入入口也支持
 */
object TencentOfficeCreateHelper {
    /**
     * Suspends until the chosen path finishes. For the plain-creation path this includes waiting
     * for the web view's result intent.
     */
    suspend fun showAndAddTencentOffice(
        activity: Activity,
        request: CreateOfficeRequest
    ): CreateOfficeResponse {
        val createType = request.typeInfo.createType
        val tencentOfficeApi = ITencentOffice.instance().apply {
            isTencentOfficeCreateType(createType)
        }
        // Null ids become empty strings, so every later call and check receives a non-null value.
        val spaceId = request.spaceId ?: ""
        val fatherId = request.fatherId ?: ""
        val showCustomButton = request.showCustomButton
        val customButtonText = request.rightCustomButtonText
        // Reads the conversation from the launching intent, defaulting to 0 when the extra is
        // absent. It is used only by the template cache and by scene 3 below.
        val conversationId = activity.intent.getLongExtra("key_conversation_id", 0)

        // 新建收集表
        if (createType == 7) {
            val param = SmartCollectTemplateParam().apply {
                setFatherId(fatherId)
                setSpaceId(spaceId)
            }
            // A chatId of 0 or less falls to the disk entry. Only that entry uses the param built
            // above.
            when (request.chatId > 0) {
                true -> {
                    // 从聊天发起收集, 需要传入 chatId
                    CollectUrlChecker.instance().startSmartCollectActivityFromChat(
                        activity, 0, request.chatId, "", ActivityStartParam(true, false)
                    )
                }
                false -> {
                    // 从微盘发起收集
                    CollectUrlChecker.instance().startSmartCollectActivityFromDisk(activity, param)
                }
            }
            // Success is returned as soon as the page is started; the collect page's outcome is
            // not awaited.
            return successResult()
        }
        // 新建智能表
        if (createType == 15) {
            val param = SmartSheetTemplateParam(spaceId, fatherId, "disk")
            tencentOfficeApi.startSmartSheetTemplatePage(activity, param)
            return successResult()
        }
        // 通过模板页新建
        if (createType == 9) {
            val type = when {
                showCustomButton
                        && fatherId.isEmpty() && spaceId.isEmpty() -> SourceType.GroupChat
                else -> SourceType.WeDrive
            }
            // Suspends until FetchOfficeUrlCallback resumes the continuation, and its response is
            // returned unchanged.
            return fetchOfficeUrl(activity, createType, spaceId, fatherId, showCustomButton, customButtonText, conversationId)
        }
        // 导入文档
        if (createType == 10) {
            val res = DocOpenRouter.getDocumentPickerIntent()
            // Code 0 means the picker path is available, and data is then used as the router path
            // string.
            if (res.code == 0) {
                val extras = Bundle()
                val pkg = "WECHAT_APP_ID_PLACEHOLDER"
                Router.instance().obtain(
                    "", pkg
                ).enterPath(res.data as String)
                    .observeOn(RouterCallback())
                    .withBundle(extras)
                    .launch(activity)
            } else {
                ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.import_url_error))
                WwLog.logAssert("TencentOfficeCreateHelper", "showAndAddTencentOffice get import url error")
            }
            // Success is returned even when the picker URL could not be obtained; the user only
            // sees the toast.
            return successResult()
        }
        // 其他类型直接新建文档
        val startCreateResult = DocOpenRouter.createDocument(createType, spaceId, fatherId)
        // Fails unless code is 0 and both url and fileId are non-empty. Data is dereferenced with
        // !!, so a null data with code 0 throws instead of failing.
        if (startCreateResult.code != 0
            || startCreateResult.data!!.url.isEmpty()
            || startCreateResult.data!!.fileId.isEmpty()
        ) {
            return failResult()
        }
        // Set only for scene 3, so only that scene may close the host activity after the web view
        // returns.
        var hasSetCloseActivityOnResult = false
        val param = FlutterEnterpriseDisk.TencentOfficeWebViewParam().apply {
            // For example, showCustomButton true with an empty text gives sceneType 2 and no
            // conversation id. A non-empty text gives sceneType 3.
            if (showCustomButton) {
                if (customButtonText.isNotEmpty()) {
                    sceneType = 3
                    customButtonTitleForSingleSelecterScene = customButtonText
                    this.conversationId = conversationId
                    hasSetCloseActivityOnResult = true
                } else {
                    sceneType = 2
                }
            } else {
                sceneType = 2
            }
            fileId = startCreateResult.data!!.fileId
            url = startCreateResult.data!!.url
        }
        val res = DocOpenRouter.buildWebViewIntent(activity, param)
        if (res.code != 0) {
            return failResult()
        }
        // Suspends until the web view activity returns its result.
        val result = DocOpenRouter.startForResult(activity, res.data as Intent)
        if (hasSetCloseActivityOnResult) {
            finishActivityIfNeeded(activity, result)
        }
        return successResult()
    }

    /**
     * Caches the ids and button options before requesting the template URL, so the cache is
     * already filled when the intent is built. The coroutine resumes only through
     * FetchOfficeUrlCallback.
     */
    suspend fun fetchOfficeUrl(
        context: Context,
        createType: Int,
        spaceId: String,
        fatherId: String,
        showCustomButton: Boolean,
        customButtonText: String,
        conversationId: Long
    ): CreateOfficeResponse =
        suspendCoroutine {
            val tencentOfficeApi = ITencentOffice.instance()
            tencentOfficeApi.setTencentOfficeTemplateParamCache(spaceId, fatherId, showCustomButton, customButtonText, conversationId)
            val url = tencentOfficeApi.getTencentOfficeTemplateUrlByCreateType(createType)
            tencentOfficeApi.getOfficeCommonActivityIntentWithCookie(context, url, FetchOfficeUrlCallback(context, it))
        }

    /**
     * 如果可能, 关闭 activity
     */
    private fun finishActivityIfNeeded(activity: Activity?, result: DocOpenRouter.DocOpenResult<Intent>) {
        // A null activity or a non-zero code leaves the activity open.
        if (activity == null || result.code != 0) return
        val intent = result.data!!
        val hasExtra = intent.hasExtra("doc_create_and_send_result")
        // A missing extra and a false value both keep the activity open.
        if (hasExtra && intent.getBooleanExtra("doc_create_and_send_result", false)) {
            AppLogger.logDebug("TencentOfficeCreateHelper", "finishActivityIfNeeded finish")
            activity.finish()
        }
    }

    /**
     * Both callers in this object pass canceled as false.
     */
    private fun createResult(canceled: Boolean, success: Boolean): TencentOfficeResult {
        return TencentOfficeResult().apply {
            this.isCanceled = canceled
            this.success = success
        }
    }

    private fun successResult(): CreateOfficeResponse {
        return CreateOfficeResponse().apply {
            result = createResult(canceled = false, success = true)
        }
    }

    private fun failResult(): CreateOfficeResponse {
        return CreateOfficeResponse().apply {
            result = createResult(canceled = false, success = false)
        }
    }
}
