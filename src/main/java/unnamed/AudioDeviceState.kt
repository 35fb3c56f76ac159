package unnamed

import android.media.AudioDeviceInfo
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

    private var inputDevices: List<AudioDeviceInfo> = emptyList()
    private var outputDevices: List<AudioDeviceInfo> = emptyList()
    private var inputDevice: AudioDeviceInfo? = null
    private var outputDevice: AudioDeviceInfo? = null
    private var inputDeviceId = 0
    private var outputDeviceId = 0
    private var activeInputDeviceId = 0
    private var activeOutputDeviceId = 0

    /** The inputs and outputs the call may use, as last listed. */
    fun getInputDevices(): List<AudioDeviceInfo> = inputDevices

    fun setInputDevices(devices: List<AudioDeviceInfo>) {
        inputDevices = devices
    }

    fun getOutputDevices(): List<AudioDeviceInfo> = outputDevices

    fun setOutputDevices(devices: List<AudioDeviceInfo>) {
        outputDevices = devices
    }

    fun setInputDevice(device: AudioDeviceInfo?) {
        inputDevice = device
    }

    fun setOutputDevice(device: AudioDeviceInfo?) {
        outputDevice = device
    }

    /** Ids of the chosen devices (0: none). */
    fun setInputDeviceId(id: Int) {
        inputDeviceId = id
    }

    fun setOutputDeviceId(id: Int) {
        outputDeviceId = id
    }

    fun setActiveInputDeviceId(id: Int) {
        activeInputDeviceId = id
    }

    fun setActiveOutputDeviceId(id: Int) {
        activeOutputDeviceId = id
    }

    /** Forgets the devices (the call ended). */
    fun reset() {
        inputDevices = emptyList()
        outputDevices = emptyList()
        inputDevice = null
        outputDevice = null
        inputDeviceId = 0
        outputDeviceId = 0
        activeInputDeviceId = 0
        activeOutputDeviceId = 0
    }
}
