package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.tencent.wework.common.utils.WwUtil

/** Plays one voice file at a time, on the speaker or the earpiece; a new play stops the one before. */
class VoicePlayManager private constructor() {
    private var player: MediaPlayer? = null
    private var listener: PlayerListener? = null

    /** Starts the file; false (and onError) when it can't be played. */
    fun startPlay(path: String, speakerOn: Boolean, listener: PlayerListener): Boolean {
        stopPlay()
        val audio = WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.isSpeakerphoneOn = speakerOn
        val mp = MediaPlayer()
        return try {
            mp.setDataSource(path)
            mp.setOnCompletionListener {
                release(it)
                listener.onCompletion()
            }
            mp.prepare()
            mp.start()
            player = mp
            this.listener = listener
            listener.onStart()
            true
        } catch (e: Exception) {
            WwLog.logWarn("VoicePlayManager", "startPlay", path, e)
            mp.release()
            listener.onError()
            false
        }
    }

    /** Stops the voice playing, if any (its listener hears onStop). */
    fun stopPlay() {
        val mp = player ?: return
        mp.stop()
        release(mp)
        listener?.onStop()
        listener = null
    }

    private fun release(mp: MediaPlayer) {
        mp.release()
        if (player === mp) player = null
        AudioStateManager.getInstance().notifyPlayStopped()
    }

    companion object {
        private val INSTANCE = VoicePlayManager()

        @JvmStatic
        fun get(): VoicePlayManager = INSTANCE
    }
}
