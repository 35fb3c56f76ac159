package com.tencent.wework.meeting.tencent_meeting.util

import android.media.AudioManager
import unnamed.WwLog

/** Logs the focus changes of a meeting's audio request, with where the request came from. */
class SimpleOnAudioFocusChangeListener(private val source: RequestSource) : AudioManager.OnAudioFocusChangeListener {
    enum class RequestSource {
        OnEnterRoom
    }

    @Volatile
    var stopped = false

    override fun onAudioFocusChange(focusChange: Int) {
        if (stopped) return
        WwLog.i("SimpleOnAudioFocusChangeListener", "onAudioFocusChange", source, focusChange)
    }
}
