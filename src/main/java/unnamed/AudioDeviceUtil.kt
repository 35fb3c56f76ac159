package unnamed

import android.media.AudioDeviceInfo
import android.os.Build

/** What kind of audio device an AudioDeviceInfo is, and a short text of it for the log. */
object AudioDeviceUtil {
    @JvmStatic
    fun isBluetoothDevice(device: AudioDeviceInfo): Boolean =
        device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP

    @JvmStatic
    fun isBleDevice(device: AudioDeviceInfo): Boolean =
        Build.VERSION.SDK_INT >= 31 && (device.type == AudioDeviceInfo.TYPE_BLE_HEADSET ||
            device.type == AudioDeviceInfo.TYPE_BLE_SPEAKER)

    @JvmStatic
    fun isUsbDevice(device: AudioDeviceInfo): Boolean =
        device.type == AudioDeviceInfo.TYPE_USB_DEVICE || device.type == AudioDeviceInfo.TYPE_USB_HEADSET ||
            device.type == AudioDeviceInfo.TYPE_USB_ACCESSORY

    @JvmStatic
    fun isWiredDevice(device: AudioDeviceInfo): Boolean =
        device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES

    @JvmStatic
    fun isBuiltinDevice(device: AudioDeviceInfo): Boolean =
        device.type == AudioDeviceInfo.TYPE_BUILTIN_MIC || device.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE ||
            device.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER

    /** "null" for none, else "id/type/name". */
    @JvmStatic
    fun describe(device: AudioDeviceInfo?): String =
        if (device == null) "null" else "${device.id}/${device.type}/${device.productName}"

    @JvmStatic
    fun isWiredHeadset(device: AudioDeviceInfo): Boolean = isWiredDevice(device)

    /** A device that names no address (the route can't be told apart from the default one). */
    @JvmStatic
    fun isAudioDeviceAddressEmpty(device: AudioDeviceInfo): Boolean =
        Build.VERSION.SDK_INT < 28 || device.address.isNullOrEmpty()

    /** Inputs the call does not record from: the telephony line and the echo reference. */
    @JvmStatic
    fun isExcludedInputDevice(device: AudioDeviceInfo): Boolean =
        device.type == AudioDeviceInfo.TYPE_TELEPHONY ||
            (Build.VERSION.SDK_INT >= 30 && device.type == AudioDeviceInfo.TYPE_ECHO_REFERENCE)
}
