/*
 * Implements the Flutter doc-channel RPC service, with calls dispatched on Dispatchers.Main. Calls
 * that need UI first resolve a host activity, which must be a Flutter activity. When none is found
 * they return a default response instead of failing. Download and save calls delegate to
 * WeDriveApiUtil and copy its code, message and data into a FileDownloadResponse.
 */
package com.tencent.wework.office.flutter.rpc

import android.app.Activity
import androidx.annotation.Keep
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels.DocChannelsGrpcKt
import com.tencent.wework.office.flutter.jsapi.JsApiUtil
import com.tencent.wework.office.flutter.jsapi.WeDriveApiUtil
import io.flutter.embedding.android.FlutterEngineConfigurator
import kotlinx.coroutines.Dispatchers
import unnamed.ActivityHolder
import unnamed.CorpInfoRequest
import unnamed.DocWorklogPreviewRequest
import unnamed.DocWorklogPreviewResponse
import unnamed.DocWorklogPreviewer
import unnamed.DownloadFileRequest
import unnamed.EmptyResponse
import unnamed.FileDownloadResponse
import unnamed.FlutterIntentFactory
import unnamed.JsApiRequest
import unnamed.JsApiResponse
import unnamed.SaveQQDocItemRequest
import unnamed.WwLog

/**
 * 文档api接口
 */
@Keep
class DocChannelsApiImpl : DocChannelsGrpcKt.DocChannelsCoroutineImplBase(Dispatchers.Main) {
    /**
     * Prefers the activity ActivityHolder reports as current and falls back to WwUtil's top
     * activity. It returns that activity only if it implements FlutterEngineConfigurator; anything
     * else, including null, is logged and gives null.
     */
    private fun getHostActivity(): Activity? {
        var activity: Activity? = ActivityHolder.getCurrent()
        if (activity == null) {
            activity = WwUtil.getTopActivity()
        }
        if (activity is FlutterEngineConfigurator) {
            return activity
        } else {
            WwLog.logWarnDev("DocChannelsApiImpl", "getHostActivity, $activity is not a flutter activity")
            return null
        }
    }

    /**
     * success stays false when no Flutter host activity is available, so the caller sees that case
     * the same as a failed preview.
     */
    override suspend fun docWorklogPreviewFile(request: DocWorklogPreviewRequest): DocWorklogPreviewResponse {
        var success =false
        WwLog.logWarnDev("DocChannelsApiImpl", "docWorklogPreviewFile request = $request")
        val activity = getHostActivity()
        if(activity!=null){
            success = DocWorklogPreviewer.previewFile(activity, request.url, request.name, request.readOnly)
        }
        return DocWorklogPreviewResponse().apply {
            this.success = success
        }
    }

    /**
     * 文件下载
     */
    override suspend fun downloadFileAndSaveToWeDrive(request: DownloadFileRequest): FileDownloadResponse {
        // Suspends until the download coroutine resumes; failures arrive as code -1 rather than as
        // an exception.
        val apiResult = WeDriveApiUtil.downloadFile(request.url, request.fileName)
        return FileDownloadResponse().apply {
            code = apiResult.code
            message = apiResult.message
            fileItem = apiResult.data
        }
    }

    /**
     * 通用分发接口
     */
    override suspend fun jsAPINativeDispatch(request: JsApiRequest): JsApiResponse {
        val activity = getHostActivity()
        return if(activity!=null){
            // Without a host activity an empty JsApiResponse is returned, carrying no error code.
            JsApiUtil.dispatch(activity, request)
        }else{
            JsApiResponse()
        }
    }

    /**
     * 打开网盘链接
     */
    override suspend fun openDiskShareUrl(request: CorpInfoRequest): EmptyResponse {
        val activity = getHostActivity()
        if(activity!=null){
            // Without a Flutter host the jump is skipped, but EmptyResponse is returned either
            // way.
            FlutterIntentFactory.getInstance().jumpToDiskByUrl(activity, request.url)
        }
        return EmptyResponse()
    }

    /**
     * 保存文档到企业网盘
     */
    override suspend fun saveQQDocItemToEnterpriseDisk(request: SaveQQDocItemRequest): FileDownloadResponse {
        // checkNotNull throws IllegalStateException for a request without a docItem, so that case
        // fails the RPC instead of returning a code.
        val apiResult = WeDriveApiUtil.fetchFileItem(checkNotNull(request.docItem))
        return FileDownloadResponse().apply {
            code = apiResult.code
            message = apiResult.message
            fileItem = apiResult.data
        }
    }

    override suspend fun testMethod(request: CorpInfoRequest): EmptyResponse {
        return EmptyResponse()
    }
}
