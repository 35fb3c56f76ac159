package com.tencent.wework.enterprise.attendance.controller

import androidx.fragment.app.Fragment
import com.tencent.wework.msg.controller.CustomCameraActivity

/**
 * Opens the face camera for a check-in face photo (mode 1000: a face to be added, 1001: a face to
 * be checked); the photo comes back to the fragment's onActivityResult as the album's answer.
 */
object FaceCaptureLauncher {
    const val EXTRA_VID = "face_vid"
    const val EXTRA_CORP_ID = "face_corp_id"
    const val EXTRA_MODE = "face_mode"

    fun startForResult(fragment: Fragment, requestCode: Int, vid: Long, corpId: Long, mode: Int) {
        val context = fragment.context ?: return
        val intent = CustomCameraActivity.obtainFaceRecognitionIntent(context, true, true)
            .putExtra(EXTRA_VID, vid)
            .putExtra(EXTRA_CORP_ID, corpId)
            .putExtra(EXTRA_MODE, mode)
        fragment.startActivityForResult(intent, requestCode)
    }
}
