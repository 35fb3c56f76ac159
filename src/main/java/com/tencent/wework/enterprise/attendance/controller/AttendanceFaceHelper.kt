/*
 * Runs attendance face capture from a full-screen dialog fragment and reports the outcome through
 * callback. It starts the capture screen. When a result comes back, it takes the first picked
 * album image, passes its path to a fragment-scoped FaceViewModel and shows the image for
 * checking. The face result arrives through the view model's LiveData, which is observed in init:
 * a positive result is shown and reported after one second, while a false one is only shown.
 * Results reach this helper only when the host forwards onActivityResult to it.
 */
package com.tencent.wework.enterprise.attendance.controller

import android.content.Intent
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.CustomAlbumLauncher
import com.tencent.wework.common.views.dialog.FullScreenDialogFragment
import com.tencent.wework.enterprise.attendance.view.FaceViewModel
import com.tencent.wework.msg.MediaSendData

class AttendanceFaceHelper(private val activity: SuperActivity,
                           val fragment: FullScreenDialogFragment,
                           val vid: Long,
                           val corpId: Long,
                           private val isAddFace: Boolean,
                           private val callback: (isFaceDone: Boolean) -> Unit){
    private val TAG = "AttendanceFaceHelper"
    /**
     * Used both to start capture and to recognise its result in onActivityResult.
     */
    private val requestCode = 0xE3E

    private var albumPath = ""

    private var viewModel: FaceViewModel

    init {
        viewModel = ViewModelProviders.of(fragment).get(FaceViewModel::class.java)
        viewModel.getFaceResult().observe(fragment, Observer{
            onFaceResult(it)
        })
    }

    /**
     * Any other request code, or a matching one with no data, reports false. runCatching drops a
     * failed cast or path lookup, and in that case nothing is reported.
     */
    public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        if (requestCode == this.requestCode && data != null) {
            kotlin.runCatching {
                var source = data.getSerializableExtra("album_extra_key_extra_data") as List<MediaSendData>
                var paths: Array<String>? = CustomAlbumLauncher.getFilePaths(source, false) // 获取选中的图片路径
                // A null or empty path list leaves albumPath empty.
                albumPath = paths?.takeIf { it.isNotEmpty() }?.let { it[0] } ?: ""
                viewModel.setImagePath(albumPath)

                AttendanceFaceCheckFragment.showImageCheck(fragment, albumPath) {
                    // 去拍摄
                    FaceCaptureLauncher.startForResult(fragment, this@AttendanceFaceHelper.requestCode, vid, corpId, 1001)
                }
            }
        } else {
            // 回调
            callback(false)
        }
    }

    fun launchFaceCapture(vid: Long, corpId: Long, isAdd: Boolean) {
        if (isAdd) {
            FaceCaptureLauncher.startForResult(fragment, requestCode, vid, corpId, 1000)
        } else {
            FaceCaptureLauncher.startForResult(fragment, requestCode, vid, corpId, 1001)
        }
    }
    
    private fun onFaceResult(faceResult: Boolean?) {
        dismissLoading()
        faceResult?.let {
            AttendanceFaceCheckFragment.showFaceResult(fragment, faceResult)
            if (it) {
                // Handler() binds to the calling thread's looper; LiveData observers run on the
                // main thread, so the callback runs there one second later.
                Handler().postDelayed({
                    callback(it)
                }, 1000)
            }
        }
    }

    fun dismissLoading() {
        activity.dismissProgress()
    }



    companion object {
        private const val MODE_ADD = 1
        private const val MODE_UPDATE = 2
        private const val MODE_CHECK = 3

        private const val ACTION_KEY = "action"
        private const val ADD_FACE_KEY = "ia_add"

        fun getAddKey() = ADD_FACE_KEY
    }
}
