package com.tencent.wework.enterprise.attendance.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.weworklocal.foundation.logic.AttendanceService

/** The face photo of a check-in and the face check's answer for it. */
class FaceViewModel : ViewModel() {
    private val faceResult = MutableLiveData<Boolean>()

    var imagePath: String = ""
        private set

    fun getFaceResult(): LiveData<Boolean> = faceResult

    /** Keeps the photo and has it checked; the answer comes through getFaceResult. */
    fun setImagePath(path: String) {
        imagePath = path
        AttendanceService.getService().CheckFace(path) { passed -> faceResult.value = passed }
    }
}
