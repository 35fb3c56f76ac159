/*
 * Keeps at most one granted AudioFocusRequest. requestAudioFocus asks for transient focus with
 * voice-communication attributes and keeps the request only when it is granted; abandonAudioFocus
 * hands that request back and clears it. Both are synchronized on the object, so calls from
 * different threads don't interleave. requestFocus and abandonFocus forward to them.
 */
package com.tencent.wework.audio.router

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.tencent.wework.common.utils.WwUtil

/** Audio focus for a call: one request at a time, held until abandoned. */
object AudioFocusUtil {
    private var request: AudioFocusRequest? = null

    /**
     * Null when there is no app context or no audio service; the callers then return false.
     */
    private fun audioManager(): AudioManager? =
        WwUtil.appContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /** Asks for focus for voice communication; true when granted. */
    @JvmStatic
    @Synchronized
    fun requestAudioFocus(listener: AudioManager.OnAudioFocusChangeListener?): Boolean {
        val am = audioManager() ?: return false
        val builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
        if (listener != null) {
            builder.setOnAudioFocusChangeListener(listener)
        }
        val req = builder.build()
        // A new grant overwrites request, so only the latest request is abandoned later.
        val granted = am.requestAudioFocus(req) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // A denied or delayed request is not kept, so a following abandonAudioFocus returns false.
        if (granted) {
            request = req
        }
        return granted
    }

    /** Gives the focus back; false when none was held. */
    @JvmStatic
    @Synchronized
    fun abandonAudioFocus(): Boolean {
        val req = request ?: return false
        // request is cleared before the manager lookup, so it is forgotten even when no audio
        // service is found.
        request = null
        val am = audioManager() ?: return false
        return am.abandonAudioFocusRequest(req) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @JvmStatic
    fun requestFocus(listener: AudioManager.OnAudioFocusChangeListener?): Boolean = requestAudioFocus(listener)

    @JvmStatic
    fun abandonFocus(): Boolean = abandonAudioFocus()
}
