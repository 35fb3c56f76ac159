/*
 * Describes the player that a renderer's transport controls, its five playback states, and how
 * each state maps to Cling's TransportState.
 */
package unnamed

import org.fourthline.cling.support.model.TransportState

/** The player a renderer's transport drives (times in milliseconds). */
interface PlaybackController {
    val duration: Long
    val currentPosition: Long
    val state: PlaybackState

    fun play()

    fun pause()

    fun stop()

    fun seek(positionMs: Long)
}

enum class PlaybackState {
    IDLE, BUFFERING, PLAYING, PAUSED, STOPPED
}

/**
 * The when covers every state, so a new PlaybackState fails to compile until it is mapped;
 * BUFFERING is reported as TRANSITIONING.
 */
fun PlaybackState.toTransportState(): TransportState = when (this) {
    PlaybackState.IDLE -> TransportState.NO_MEDIA_PRESENT
    PlaybackState.BUFFERING -> TransportState.TRANSITIONING
    PlaybackState.PLAYING -> TransportState.PLAYING
    PlaybackState.PAUSED -> TransportState.PAUSED_PLAYBACK
    PlaybackState.STOPPED -> TransportState.STOPPED
}
