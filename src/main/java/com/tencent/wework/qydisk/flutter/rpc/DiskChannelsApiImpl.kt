/*
 * Serves disk-related RPC calls from Flutter on the main dispatcher, turning each request into
 * native actions. Most handlers resolve the host through getHostActivity. When that returns null,
 * the handler does nothing but still returns an empty response. Permission checks and document
 * creation suspend until their callback or helper finishes. Selection handlers convert Flutter
 * items into QyDiskFile lists for FileSelectHelper, while toDiskMainPage launches a new Flutter
 * disk page from the top activity.
 */
package com.tencent.wework.qydisk.flutter.rpc

import android.app.Activity
import androidx.annotation.Keep
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels.DiskChannelsGrpcKt
import com.tencent.wework.qydisk.QyDiskLauncher
import com.tencent.wework.qydisk.flutter.FileSelectHelper
import com.tencent.wework.qydisk.flutter.TencentOfficeCreateHelper
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity
import com.tencent.weworklocal.foundation.logic.Application
import io.flutter.embedding.android.FlutterEngineConfigurator
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import unnamed.ActivityHolder
import unnamed.AppLogger
import unnamed.BoolResponse
import unnamed.CorpInfoRequest
import unnamed.CreateOfficeRequest
import unnamed.CreateOfficeResponse
import unnamed.DiskMainPageRequest
import unnamed.DriveListSelectedRequest
import unnamed.EmptyResponse
import unnamed.FileListSelectedRequest
import unnamed.PermissionHelper
import unnamed.ProfileNavigator
import unnamed.QyDiskFile
import unnamed.ViewProfileRequest
import unnamed.WwLog

/**
 * Disk 相关功能的 枢纽类，
 * 负责侦听 Disk 的请求
 */
@Keep
class DiskChannelsApiImpl : DiskChannelsGrpcKt.DiskChannelsCoroutineImplBase(Dispatchers.Main) {

    /**
     * Prefers ActivityHolder.current and falls back to the top activity. Either one is rejected
     * unless it implements FlutterEngineConfigurator.
     */
    private fun getHostActivity(): Activity? {
        val activity = ActivityHolder.current() ?: WwUtil.getTopActivity()
        if (activity !is FlutterEngineConfigurator) {
            WwLog.logWarnDev("DiskChannelsApiImpl", "getHostActivity, $activity is not a flutter activity")
            return null
        }
        return activity
    }

    /**
     * Suspends until PermissionCallback resumes the continuation. A null host activity is still
     * passed to PermissionHelper.
     */
    override suspend fun checkStoragePermissionRpc(request: EmptyResponse): BoolResponse {
        val res = suspendCoroutine<Boolean> { continuation ->
            PermissionHelper.checkStoragePermission(getHostActivity(), PermissionCallback(continuation))
        }
        return BoolResponse().apply {
            value = res
        }
    }

    /**
     * Without a Flutter host, a default CreateOfficeResponse with no result set is returned.
     */
    override suspend fun createTencentOffice(request: CreateOfficeRequest): CreateOfficeResponse {
        getHostActivity()?.apply {
            return TencentOfficeCreateHelper.showAndAddTencentOffice(this, request)
        }
        return CreateOfficeResponse()
    }

    override suspend fun getNativeCorpInfoBoolValueByKey(request: CorpInfoRequest): BoolResponse {
        val result = Application.getInstance().GetProfileManager().getCorpInfoBooleanValueByKey(request.key)
        WwLog.logInfo("DiskChannelsApiImpl", "getNativeCorpInfoBoolValueByKey, request.value ${request.key},  result $result")
        return BoolResponse().also {
            it.value = result
        }
    }

    override suspend fun testMethod(request: CorpInfoRequest): EmptyResponse {
        return EmptyResponse()
    }

    override suspend fun handleViewProfile(request: ViewProfileRequest): EmptyResponse {
        WwLog.logWarnDev("DiskChannelsApiImpl", "handleViewProfile")
        // A vid that is not numeric, including an empty one, skips navigation without reporting an
        // error.
        request.vid.toLongOrNull()?.let { vid ->
            val activity = getHostActivity()
            activity?.apply {
                ProfileNavigator.instance.navigateToProfile(this, vid)
            }
        }

        return EmptyResponse()
    }

    override suspend fun onDriveListSelected(request: DriveListSelectedRequest): EmptyResponse {
        AppLogger.logError("DiskChannelsApiImpl", "onFileListSelected")
        val hostActivity = getHostActivity()
        // Only SuperActivity hosts are handled. File items are added before space items, keeping
        // each group's request order.
        if (hostActivity is SuperActivity) {
            val selectedFiles = ArrayList<QyDiskFile>()
            request.fileItems.forEach {
                selectedFiles.add(QyDiskFile.fromFileItem(it))
            }
            request.spaceItems.forEach {
                selectedFiles.add(QyDiskFile.fromSpaceItem(it))
            }
            FileSelectHelper.handleSelectResult(hostActivity, selectedFiles)
        }
        return EmptyResponse()
    }

    override suspend fun onFileListSelected(request: FileListSelectedRequest): EmptyResponse {
        AppLogger.logError("DiskChannelsApiImpl", "onFileListSelected")
        val hostActivity = getHostActivity()
        if (hostActivity is SuperActivity) {
            FileSelectHelper.handleSelectResult(hostActivity, ArrayList<QyDiskFile>().apply {
                request.fileItems.forEach {
                    add(QyDiskFile.fromFileItem(it))
                }
            })
        }
        return EmptyResponse()
    }

    override suspend fun toDiskMainPage(request: DiskMainPageRequest): EmptyResponse {
        // A missing param throws, so the call fails instead of opening a page without parameters.
        // The param is filled before the whole request is serialized below.
        val param = checkNotNull(request.param)
        QyDiskLauncher.fillPageParam(param)
        // Uses the top activity directly rather than getHostActivity, so no Flutter host is
        // required. The serialized request is handed to the new page through its intent.
        WwUtil.getTopActivity().run {
            WwUtil.startActivityDefault(
                QyDiskFlutterActivity.buildIntent(this, 130007, MessageNano.toByteArray(request), false)
            )
        }
        return EmptyResponse()
    }
}
