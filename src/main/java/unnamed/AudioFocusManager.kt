package unnamed

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.tencent.wework.meeting.tencent_meeting.util.SimpleOnAudioFocusChangeListener

/** The call's audio focus request: built once a call enters its room, given back when the call ends. */
object AudioFocusManager {
    private var request: AudioFocusRequest? = null
    private var listener: SimpleOnAudioFocusChangeListener? = null

    /** A voice-communication focus request whose changes are logged under the source. */
    @JvmStatic
    fun buildRequest(source: SimpleOnAudioFocusChangeListener.RequestSource): AudioFocusRequest? {
        if (Build.VERSION.SDK_INT < 26) return null
        val l = SimpleOnAudioFocusChangeListener(source)
        listener = l
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener(l)
            .build()
            .also { request = it }
    }

    @JvmStatic
    fun current(): AudioFocusRequest? = request

    /** Focus changes are no longer acted on. */
    @JvmStatic
    fun stop() {
        listener?.stopped = true
    }

    /** Drops the request (after its focus was given back). */
    @JvmStatic
    fun release() {
        request = null
        listener = null
    }
}
