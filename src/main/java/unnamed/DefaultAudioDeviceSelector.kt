package unnamed

import android.media.AudioDeviceInfo

/**
 * Picks the audio device a call uses when the asked-for one is gone: a headset the user plugged
 * in or connected wins over the phone's own; Bluetooth first, then BLE, USB, wired, built-in.
 */
class DefaultAudioDeviceSelector {
    private fun rank(device: AudioDeviceInfo): Int = when {
        AudioDeviceUtil.isBluetoothDevice(device) -> 0
        AudioDeviceUtil.isBleDevice(device) -> 1
        AudioDeviceUtil.isUsbDevice(device) -> 2
        AudioDeviceUtil.isWiredDevice(device) -> 3
        AudioDeviceUtil.isBuiltinDevice(device) -> 4
        else -> 5
    }

    fun selectInputDevice(devices: List<AudioDeviceInfo?>): AudioDeviceInfo? =
        devices.filterNotNull().minByOrNull { rank(it) }

    /** For output the earpiece comes before the loudspeaker among the built-in ones. */
    fun selectOutputDevice(devices: List<AudioDeviceInfo?>): AudioDeviceInfo? =
        devices.filterNotNull().minWithOrNull(compareBy<AudioDeviceInfo>({ rank(it) }, {
            if (it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) 0 else 1
        }))
}
