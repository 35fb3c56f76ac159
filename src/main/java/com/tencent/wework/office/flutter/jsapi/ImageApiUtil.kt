package com.tencent.wework.office.flutter.jsapi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.resumeSafely
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi
import java.io.File
import java.net.URL
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult2

/** The document page's pictures: saving one from its address, picking some from the phone, taking one with the camera. */
object ImageApiUtil {

    /** Saves the picture at the address into the app's Pictures folder: code 0 and its path, or -1 and why. */
    suspend fun saveImageFromUrl(url: String): ApiResult2<String> = withContext(Dispatchers.IO) {
        try {
            if (url.isEmpty()) throw IllegalArgumentException("url is empty")
            val scheme = Uri.parse(url).scheme?.lowercase()
            if (scheme != "http" && scheme != "https") throw IllegalArgumentException("unsupported url")
            val dir = File(FileUtil.getFilesDirPath(), "Pictures").apply { mkdirs() }
            val name = Uri.parse(url).lastPathSegment?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "image_${System.currentTimeMillis()}"
            val file = File(dir, name)
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            ApiResult2(0, "", file.path)
        } catch (e: Exception) {
            ApiResult2(-1, e.message.orEmpty())
        }
    }

    /** Lets the member pick up to maxCount pictures; the result lists their addresses (none when cancelled). */
    suspend fun pickImages(maxCount: Int, activity: SuperActivity): EnterpriseDiskAndDocBridgeApi.MultipleImagePickerResult =
        suspendCoroutine { continuation ->
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
            ActivityNavigator.FOR(activity).startActivityForResult(intent) { code, data ->
                val paths = ArrayList<String>()
                if (code == Activity.RESULT_OK && data != null) {
                    val clip = data.clipData
                    if (clip != null) {
                        for (i in 0 until clip.itemCount) paths.add(clip.getItemAt(i).uri.toString())
                    } else {
                        data.data?.let { paths.add(it.toString()) }
                    }
                }
                continuation.resumeSafely(EnterpriseDiskAndDocBridgeApi.MultipleImagePickerResult().also {
                    it.imagePathList = paths.take(maxCount.coerceAtLeast(0)).toTypedArray()
                })
            }
        }

    /** Takes a picture with the camera into the app's Pictures folder; the result has its path ("" when cancelled). */
    suspend fun openCamera(activity: SuperActivity): EnterpriseDiskAndDocBridgeApi.OpenCameraResult =
        suspendCoroutine { continuation ->
            val file = File(File(FileUtil.getFilesDirPath(), "Pictures").apply { mkdirs() }, "camera_${System.currentTimeMillis()}.jpg")
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
            ActivityNavigator.FOR(activity).startActivityForResult(intent) { code, _ ->
                continuation.resumeSafely(EnterpriseDiskAndDocBridgeApi.OpenCameraResult().also {
                    it.imagePath = if (code == Activity.RESULT_OK && file.exists()) file.path else ""
                })
            }
        }
}
