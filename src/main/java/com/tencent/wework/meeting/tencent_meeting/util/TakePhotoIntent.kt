/*
 * Opens the custom camera in photo-only mode, with no video, no editing and no custom result
 * media. It waits for the result through MeetingOpenApiService.openAlbum and takes a photo path
 * from the MediaSendData list in the result intent. It finishes the activity and then resolves
 * defer with that path. An exception rejects defer with code -1 and the exception message.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.content.Intent

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.CustomCameraActivity_Param
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.msg.MediaSendData

import unnamed.Deferred2
import unnamed.MessageHelper
import unnamed.WwLog

// 会议打开拍照键
internal suspend fun takePhotoIntent(
    activity: SuperActivity,
    defer: Deferred2<String, CgiError, Void>
) {
    try {
        WwLog.logDebug("MeetingOpenApiService", "takePhotoIntent")

        //直接跳转到拍照页面
        val param = CustomCameraActivity_Param()
        param.needShootingVideo = false
        param.needEditPhoto = false
        param.needTakePhoto = true
        param.needCustomResultMedia = false

        val intent = MessageHelper.getInstance().obtainIntent_CustomCameraActivity(activity, param)
        val result = MeetingOpenApiService.openAlbum(activity, intent)

        // The path stays empty if the result has no intent, no list or no matching item, and that
        // empty string is then resolved.
        var path = ""
        ((result.data as Intent?)
                ?.getSerializableExtra("album_extra_key_extra_data") as List<MediaSendData>?)?.forEach {
            // Each item of type 3 whose file exists overwrites path, so with two such items the
            // later one wins.
            if (it.type == 3 && FileUtil.fileExists(
                            it.contentPath
                    )) {
                path = it.contentPath
            }
        }
        WwLog.logDebug("MeetingOpenApiService", "takePhotoIntent", path, result.resultCode)
        // 结束Activity
        activity.finish()
        defer.resolve(path)
    } catch (e: Exception) {
        defer.reject(CgiError.makeExcept(-1, e.message))
    }
}
