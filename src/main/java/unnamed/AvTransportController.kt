/*
 * Exposes a DLNA renderer's AVTransport state on top of an optional PlaybackController held in
 * player. Each transport command first runs the interface's default implementation and then
 * forwards to the player. The URI fields form three slots, current, next and previous: next() and
 * previous() rotate these slots and load the chosen URI through l(). Position and transport state
 * are read from the player on every query. When no player is attached, the position, transport and
 * media queries return empty Cling model objects.
 */
package unnamed

import android.content.Context
import com.android.cast.dlna.dmr.service.AvTransportControl
import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.support.avtransport.AVTransportException
import org.fourthline.cling.support.model.DeviceCapabilities
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.StorageMedium
import org.fourthline.cling.support.model.TransportAction
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportSettings
import org.fourthline.cling.support.model.TransportState
import org.fourthline.cling.support.model.TransportStatus

class AvTransportController(private val applicationContext: Context) : AvTransportControl {

    private val logger = Logger.getLogger("AVTransportController")
    private val transportSettings = TransportSettings()
    private val deviceCapabilities = DeviceCapabilities(arrayOf(StorageMedium.UNKNOWN))
    private var currentURI: String? = null
    private var currentURIMetaData: String? = null
    private var nextURI: String? = null
    private var nextURIMetaData: String? = null
    private var previousURI: String? = null
    private var previousURIMetaData: String? = null
    private var mediaInfo = MediaInfo()
    private var positionInfo = PositionInfo()

    override fun f(): MediaInfo {
        return mediaInfo
    }

    /**
     * Builds a fresh PositionInfo on each call rather than returning a stored one, so the reported
     * times always follow the live player; track number 0 and the current URI are filled in, and
     * the same position string is reported as both relative and absolute time.
     */
    override fun i(): PositionInfo {
        val player = this.player
        if (player != null) {
            // Player times are divided by 1000 before formatting and e() multiplies seek targets
            // by 1000, so the player works in units a thousand times finer than seconds; for
            // example 125000 becomes 125 seconds.
            val durationText = ModelUtil.toTimeString(player.duration / 1000)
            val positionText = ModelUtil.toTimeString(player.currentPosition / 1000)
            return PositionInfo(
                0L,
                durationText,
                currentURI,
                positionText,
                positionText
            )
        }
        return PositionInfo()
    }

    /**
     * Attaching a player publishes the URI and metadata already stored by l(), so a URI set before
     * any player existed still shows up once playback is wired.
     */
    var player: PlaybackController? = null
        set(value) {
            if (value != null) {
                mediaInfo = MediaInfo(currentURI, currentURIMetaData)
                positionInfo = PositionInfo(
                    0L,
                    currentURIMetaData,
                    currentURI
                )
            } else {
                // field still holds the outgoing player here because it is only replaced at the
                // end of the setter, so this stops the old player and not the new one.
                field?.stop()
                mediaInfo = MediaInfo()
                positionInfo = PositionInfo()
            }
            field = value
        }

    override fun b(): TransportInfo {
        val player = this.player
        if (player != null) {
            // The player's own state is mapped through toTransportState, status is always OK and
            // the speed is always reported as "1".
            return TransportInfo(
                player.state.toTransportState(),
                TransportStatus.OK,
                "1"
            )
        }
        return TransportInfo()
    }

    override fun c(): Array<TransportAction> {
        // States other than PLAYING and PAUSED_PLAYBACK, including the empty TransportInfo
        // returned when no player is attached, fall through to the stopped set, which offers only
        // Play.
        return when (b().currentTransportState) {
            TransportState.PLAYING -> playingActions
            TransportState.PAUSED_PLAYBACK -> pausedActions
            else -> stoppedActions
        }
    }

    override fun play(speed: String?) {
        super.play(speed)
        player?.play()
    }

    override fun pause() {
        super.pause()
        player?.pause()
    }

    override fun stop() {
        super.stop()
        player?.stop()
        mediaInfo = MediaInfo()
        positionInfo = PositionInfo()
    }

    @Throws(AVTransportException::class)
    override fun next() {
        super.next()
        val nextURI = this.nextURI
        val nextURIMetaData = this.nextURIMetaData
        // The slot advances only when both the URI and its metadata are present; d() accepts null
        // metadata, so a next URI stored with null metadata is discarded here without switching
        // tracks.
        if (nextURI != null && nextURIMetaData != null) {
            // The current track is moved into the previous slot before loading, so a later
            // previous() can return to it; only one step of history is kept.
            previousURI = currentURI
            previousURIMetaData = currentURIMetaData
            l(nextURI, nextURIMetaData)
        }
        // The next slot is cleared after a successful advance and also when nothing was queued; if
        // l() throws, the exception leaves before this point and the slot keeps its value.
        this.nextURI = null
        this.nextURIMetaData = null
    }

    @Throws(AVTransportException::class)
    override fun previous() {
        super.previous()
        val previousURI = this.previousURI
        val previousURIMetaData = this.previousURIMetaData
        if (previousURI != null && previousURIMetaData != null) {
            // This mirrors next(): the track being left becomes the next entry, so next() after
            // previous() returns to it.
            nextURI = currentURI
            nextURIMetaData = currentURIMetaData
            l(previousURI, previousURIMetaData)
        }
        this.previousURI = null
        this.previousURIMetaData = null
    }

    @Throws(AVTransportException::class)
    override fun l(currentURI: String, currentURIMetaData: String?) {
        super.l(currentURI, currentURIMetaData)
        this.currentURI = currentURI
        this.currentURIMetaData = currentURIMetaData
        // With no player attached, mediaInfo is left alone; the player setter rebuilds it from
        // these fields when a player arrives.
        if (player != null) mediaInfo = MediaInfo(currentURI, currentURIMetaData)
    }

    override fun d(nextURI: String, nextURIMetaData: String?) {
        super.d(nextURI, nextURIMetaData)
        this.nextURI = nextURI
        this.nextURIMetaData = nextURIMetaData
    }

    override fun e(unit: String?, target: String?) {
        super.e(unit, target)
        try {
            // unit is not used, and target is parsed as a time string into seconds; for example
            // "00:01:30" gives 90, which is passed to seek as 90000. Parse and seek errors are
            // logged instead of being thrown.
            player?.seek(ModelUtil.fromTimeString(target) * 1000)
        } catch (e: Exception) {
            logger.i("seek failed: $e")
        }
    }

    override fun a(): Logger {
        return logger
    }

    override fun g(): Context {
        return applicationContext
    }

    override fun h(): TransportSettings {
        return transportSettings
    }

    override fun j(): DeviceCapabilities {
        return deviceCapabilities
    }

    override fun k(value: String?) {
        super.k(value)
    }

    /**
     * Actions offered per state by c(): a playing renderer can stop, pause or seek, a paused one
     * can resume, seek or stop, and any other state can only play.
     */
    companion object {
        private val stoppedActions = arrayOf(TransportAction.Play)
        private val playingActions = arrayOf(TransportAction.Stop, TransportAction.Pause, TransportAction.Seek)
        private val pausedActions = arrayOf(TransportAction.Play, TransportAction.Seek, TransportAction.Stop)
    }
}
