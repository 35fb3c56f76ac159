package unnamed

import android.media.AudioManager
import android.media.MediaRecorder

/** Which audio mode, stream and source a call uses. */
class AudioPolicy {
    /** In a call: communication mode; otherwise normal. */
    fun getAudioMode(inCall: Boolean, ringing: Boolean): Int = when {
        ringing -> AudioManager.MODE_RINGTONE
        inCall -> AudioManager.MODE_IN_COMMUNICATION
        else -> AudioManager.MODE_NORMAL
    }

    /** The loudspeaker plays on the music stream, the earpiece on the voice-call stream. */
    fun getStreamType(speaker: Boolean): Int = if (speaker) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL

    fun getAudioSource(): Int = MediaRecorder.AudioSource.VOICE_COMMUNICATION
}
