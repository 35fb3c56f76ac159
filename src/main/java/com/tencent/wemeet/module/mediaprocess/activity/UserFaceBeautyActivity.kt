/*
 * Records what its MediaProcessHost callbacks report (camera id, horizontal mirror, immersive
 * mode) in read-only properties without acting on it. The settings view is handed in through
 * setAiSettingsView rather than looked up.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.app.Activity
import android.os.Bundle
import com.tencent.wework.R
import unnamed.MediaProcessHost

/**
 * The beauty settings screen: shows AiSettingsView over the camera preview and follows the camera,
 * mirror and immersive choices it reports.
 */
class UserFaceBeautyActivity : Activity(), MediaProcessHost {
    var aiSettingsView: AiSettingsView? = null
        private set
    /**
     * Empty until handleCameraUpdate first runs.
     */
    var cameraId: String = ""
        private set
    var mirrored = false
        private set
    var immersive = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meeting_user_face_beauty_activity)
    }

    fun setAiSettingsView(view: AiSettingsView) {
        aiSettingsView = view
    }

    override fun setImmersiveMode(immersive: Boolean) {
        this.immersive = immersive
    }

    override fun handleCameraUpdate(cameraId: String) {
        this.cameraId = cameraId
    }

    /**
     * isHorizSwitch is stored as the mirrored flag.
     */
    override fun handleHorizSwitchUpdate(isHorizSwitch: Boolean) {
        mirrored = isHorizSwitch
    }
}
