/*
 * Picks and lists the phone's audio input and output devices through the system AudioManager, and
 * maps a device to an integer state code. The reselect methods search the current device list for
 * a requested id and hand the whole list to DefaultAudioDeviceSelector when the id is absent, so a
 * caller holding a stale id still gets a device from the selector. Output lists come from the
 * communication-device API from SDK 31 and from the general output query from SDK 23, while below
 * 23 every list is empty. Each lookup queries the system anew, and nothing is cached between
 * calls.
 */
package unnamed

import android.bluetooth.BluetoothManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

import com.tencent.wecall.voip.utils.BluetoothUtilCompat
import com.tencent.wework.common.utils.WwUtil

object AudioDeviceUtil2 {
    @JvmStatic
     fun reselectInputAudioDevice(deviceId: Int): AudioDeviceInfo? {
        Logger3.logInfo("AudioDeviceUtil", "reselectInputAudioDevice, deviceId:$deviceId")
        val audioManager = WwUtil.appContext.getSystemService("audio") as? AudioManager
            ?: return null
        val inputAudioDevices = if (Build.VERSION.SDK_INT >= 23) {
            // Flag 1 asks getDevices for input devices only.
            audioManager.getDevices(1).toList()
        } else {
            listOf()
        }
        var inAudioDevice = inputAudioDevices.find { it?.id == deviceId }
        if (inAudioDevice == null) {
            inAudioDevice = DefaultAudioDeviceSelector().selectInputDevice(inputAudioDevices)
        }
        Logger3.logInfo("AudioDeviceUtil", "reselectInputAudioDevice, inAudioDevice=" + AudioDeviceUtil.describe(inAudioDevice))
        return inAudioDevice
    }

    @JvmStatic
    fun reselectOutputAudioDevice(deviceId: Int): AudioDeviceInfo? {
        Logger3.logInfo(
            "AudioDeviceUtil",
            "reselectOutputAudioDevice, deviceId:$deviceId"
        )
        val audioManager = WwUtil.appContext.getSystemService("audio") as? AudioManager?
            ?: return null
        // From SDK 31 the search covers only devices usable for communication, so the id of any
        // other output device falls through to the selector; getOutputDevices uses the same split,
        // so ids taken from it match here.
        val outputAudioDevices = if (Build.VERSION.SDK_INT >= 31) {
            audioManager.availableCommunicationDevices.toList()
        } else if (Build.VERSION.SDK_INT >= 23) {
            audioManager.getDevices(2).toList()
        } else {
            listOf()
        }
        var newAudioDevice = outputAudioDevices.find { it?.id == deviceId }
        if (newAudioDevice == null) {
            newAudioDevice = DefaultAudioDeviceSelector().selectOutputDevice(outputAudioDevices)
        }
        Logger3.logInfo(
            "AudioDeviceUtil",
            "reselectOutputAudioDevice, newAudioDevice=" + AudioDeviceUtil.describe(newAudioDevice)
        )
        return newAudioDevice
    }

    @JvmStatic
     fun isSdk33OrHigher(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    @JvmStatic
     fun isBleAudioSupported(): Boolean {
        val bluetoothManager = WwUtil.appContext.getSystemService("bluetooth") as? BluetoothManager
        val bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter == null) {
            Logger3.logAssert("AudioDeviceUtil", "the device doesn't support Bluetooth")
            return false
        }
        var isAudioSupported = false
        // The && chain short-circuits, so the BluetoothUtilCompat checks run only on SDK 33 and
        // up, and both LE audio and broadcast-source support must hold.
        if (AudioDeviceUtil2.isSdk33OrHigher() &&
            BluetoothUtilCompat.isLeAudioSupported(bluetoothAdapter) &&
            BluetoothUtilCompat.isLeAudioBroadcastSourceSupported(bluetoothAdapter)
        ) {
            isAudioSupported = true
        }
        // Reported on every call that finds an adapter, whether the result is true or false; the
        // no-adapter path returns before reaching this.
        VoiceReporter.report("isBleAudioSupported", isAudioSupported.toString())
        return isAudioSupported
    }

    @JvmStatic
     fun deviceToState(deviceInfo: AudioDeviceInfo?, direction: Int = 2): Int {
        // Null yields -1, the same code as an unrecognized device or a failed check, so callers
        // cannot tell these cases apart.
        if (deviceInfo == null) {
            return -1
        }
        try {
            // The first matching check wins: a device that passes both the Bluetooth and the BLE
            // test gives 9, and 13 is returned only on SDK 31 and up.
            return when {
                AudioDeviceUtil.isBluetoothDevice(deviceInfo) -> 9
                AudioDeviceUtil.isUsbDevice(deviceInfo) -> 11
                AudioDeviceUtil.isWiredDevice(deviceInfo) -> 5
                AudioDeviceUtil.isBleDevice(deviceInfo) && Build.VERSION.SDK_INT >= 31 -> 13
                else -> -1
            }
        } catch (th: Throwable) {
            Logger3.logAssert("AudioDeviceUtil", "deviceToState failed, t:$th")
            return -1
        }
    }

    @JvmStatic
     fun getInputDevices(): List<AudioDeviceInfo> {
        // Any Throwable from the service lookup or the query is logged and turned into an empty
        // list, so callers never see an exception; the early return inside the try leaves the
        // function directly.
        return try {
            Logger3.logInfo("AudioDeviceUtil", "getInputDevices")
            val audioManager = WwUtil.appContext.getSystemService("audio") as? AudioManager
                ?: return listOf()
            val inputDevices = if (Build.VERSION.SDK_INT >= 23) {
                audioManager.getDevices(1).toList()
            } else {
                listOf()
            }
            Logger3.logInfo(
                "AudioDeviceUtil",
                "getInputDevices, size:" + inputDevices.size
            )
            inputDevices
        } catch (th: Throwable) {
            Logger3.logAssert("AudioDeviceUtil", "getInputDevices failed, t:$th")
            listOf()
        }
    }

    @JvmStatic
     fun getOutputDevices(): List<AudioDeviceInfo> {
        return try {
            Logger3.logInfo("AudioDeviceUtil", "getOutputDevices")
            val audioManager =
                WwUtil.appContext.getSystemService("audio") as? AudioManager ?: return listOf()
            val rc = if (Build.VERSION.SDK_INT >= 31) {
                audioManager.getAvailableCommunicationDevices()
            } else if (Build.VERSION.SDK_INT >= 23) {
                audioManager.getDevices(2).toList()
            } else {
                listOf()
            }
            Logger3.logInfo(
                "AudioDeviceUtil",
                "getOutputDevices, size:" + rc.size
            )
            rc
        } catch (th: Throwable) {
            Logger3.logAssert("AudioDeviceUtil", "getOutputDevices failed, t:$th")
            listOf()
        }
    }

    /** The output device of that id; the default output when there is none of it. */
    @JvmStatic
    fun getAudioOutDeviceInfoIfNotExist(deviceId: Int): AudioDeviceInfo? = reselectOutputAudioDevice(deviceId)

    /** The input device of that id; the default input when there is none of it. */
    @JvmStatic
    fun getAudioInDeviceInfoIfNotExist(deviceId: Int): AudioDeviceInfo? = reselectInputAudioDevice(deviceId)

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getInputDevices
     * function; each read runs a fresh query.
     */
    val inputDevices: List<AudioDeviceInfo>
        @JvmName("inputDeviceList") get() = getInputDevices()

    val outputDevices: List<AudioDeviceInfo>
        @JvmName("outputDeviceList") get() = getOutputDevices()
}
