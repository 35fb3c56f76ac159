package unnamed

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.tencent.wework.common.utils.WwUtil
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The system audio as the call screens use it: the focus request of the call, the mode, the speaker, and the
 * listeners told when the call's communication device changes while it is active.
 */
class AudioManagerProxy {
    private val listeners = CopyOnWriteArraySet<ForegroundActivityListener>()
    private var active = false
    private var deviceListener: Any? = null

    private val audioManager: AudioManager?
        get() = WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    fun addListener(listener: ForegroundActivityListener?) {
        if (listener != null) listeners.add(listener)
    }

    fun removeListener(listener: ForegroundActivityListener?) {
        listeners.remove(listener)
    }

    /** While active, the listeners hear of each change of the communication device (API 31 on). */
    fun setActive(active: Boolean) {
        if (this.active == active) return
        this.active = active
        if (Build.VERSION.SDK_INT < 31) return
        val am = audioManager ?: return
        if (active) {
            val l = AudioManager.OnCommunicationDeviceChangedListener { device -> notifyDevice(device) }
            deviceListener = l
            am.addOnCommunicationDeviceChangedListener(WwUtil.appContext.mainExecutor, l)
        } else {
            (deviceListener as? AudioManager.OnCommunicationDeviceChangedListener)?.let {
                am.removeOnCommunicationDeviceChangedListener(it)
            }
            deviceListener = null
        }
    }

    private fun notifyDevice(device: AudioDeviceInfo?) {
        for (l in listeners) {
            l.onCommunicationDeviceChanged(device?.type ?: 0, device?.id ?: 0)
        }
    }

    /** True when the focus was granted. */
    fun requestAudioFocus(request: AudioFocusRequest?): Boolean {
        val am = audioManager ?: return false
        if (request == null || Build.VERSION.SDK_INT < 26) return false
        return am.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /** Gives back the focus of the last request; true when it was given back. */
    fun abandonAudioFocus(): Boolean {
        val am = audioManager ?: return false
        val request = AudioFocusManager.current() ?: return false
        if (Build.VERSION.SDK_INT < 26) return false
        return am.abandonAudioFocusRequest(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun setMode(mode: Int) {
        audioManager?.mode = mode
    }

    fun isSpeakerOn(): Boolean = audioManager?.isSpeakerphoneOn ?: false

    /** Turns the speaker on or off; the listeners hear the new state (1 on, 0 off). */
    fun setSpeakerOn(on: Boolean) {
        val am = audioManager ?: return
        if (am.isSpeakerphoneOn == on) return
        am.isSpeakerphoneOn = on
        for (l in listeners) {
            l.onDeviceStateChanged(if (on) 1 else 0)
        }
    }
}
