package unnamed

import com.tencent.wework.foundation.model.pb.AudioStreamModel
import java.util.concurrent.ConcurrentHashMap

/** The audio stream configurations the engine set, one for each stream type. */
object AudioDeviceState {
    private val configs = ConcurrentHashMap<Int, AudioStreamModel.AudioStreamConfiguration>()

    /** The configuration of the stream type; a default one when the engine set none. */
    fun getStreamConfig(type: Int): AudioStreamModel.AudioStreamConfiguration =
        configs[type] ?: AudioStreamModel.AudioStreamConfiguration()

    fun setStreamConfig(config: AudioStreamModel.AudioStreamConfiguration?) {
        if (config != null) configs[config.streamType] = config
    }
}
