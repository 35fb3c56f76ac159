package com.tencent.wework.audio.router

import android.os.Build

/** Facts about the system's audio routing the call code asks for. */
object AudioManagerUtil {
    /** Routing goes through AudioManager's communication device (Android 12 and up) instead of the speaker/SCO switches. */
    @JvmStatic
    fun useCommunicationDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
