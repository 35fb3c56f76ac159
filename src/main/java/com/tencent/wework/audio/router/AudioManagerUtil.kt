package com.tencent.wework.audio.router

import android.os.Build

/** Facts about the system's audio routing the call code asks for. */
object AudioManagerUtil {
    /** Routing goes through AudioManager's communication device (Android 12 and up) instead of the speaker/SCO switches. */
    @JvmStatic
    fun useCommunicationDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    private val audioManager: android.media.AudioManager
        get() = com.tencent.wework.common.utils.WwUtil.appContext.getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager

    @JvmStatic
    fun isMicrophoneMute(): Boolean = audioManager.isMicrophoneMute

    /** The phone may vibrate for a ringing call: its ringer is not silent. */
    @JvmStatic
    fun isVibrateEnabled(): Boolean = audioManager.ringerMode != android.media.AudioManager.RINGER_MODE_SILENT

    /** The recordings the system runs now, of this app and others. */
    @JvmStatic
    fun getActiveRecordingConfigurations(): List<android.media.AudioRecordingConfiguration> = audioManager.activeRecordingConfigurations

    /** Sends the microphone through a connected Bluetooth headset. */
    @JvmStatic
    fun startBluetoothSco() {
        audioManager.startBluetoothSco()
        audioManager.isBluetoothScoOn = true
    }

    @JvmStatic
    fun stopBluetoothSco() {
        audioManager.isBluetoothScoOn = false
        audioManager.stopBluetoothSco()
    }

    /** The audio mode the system routes by now (AudioManager.MODE_NORMAL, MODE_IN_COMMUNICATION ...). */
    @JvmStatic
    fun getCurrentRoute(): Int = audioManager.mode

    /** Sound goes to a Bluetooth headset, over SCO or A2DP. */
    @JvmStatic
    fun isBluetoothOn(): Boolean = audioManager.isBluetoothScoOn || audioManager.isBluetoothA2dpOn

    @JvmStatic
    fun getMode(): Int = audioManager.mode

    @JvmStatic
    fun getAudioMode(): Int = audioManager.mode

    @JvmStatic
    fun getStreamVolume(streamType: Int): Int = audioManager.getStreamVolume(streamType)

    /** The stream a call records under: voice communication. */
    @JvmStatic
    fun getRecordStreamType(): Int = android.media.AudioManager.STREAM_VOICE_CALL

    @JvmStatic
    fun isSpeakerphoneOn(): Boolean = audioManager.isSpeakerphoneOn

    @JvmStatic
    fun isSpeakerRouted(): Boolean = audioManager.isSpeakerphoneOn

    @JvmStatic
    fun isBluetoothScoOn(): Boolean = audioManager.isBluetoothScoOn

    /** A wired headset (or USB one) is among the outputs. */
    @JvmStatic
    fun isWiredConnected(): Boolean = audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS).any {
        it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
            it.type == android.media.AudioDeviceInfo.TYPE_USB_HEADSET
    }

    @JvmStatic
    fun isWiredHeadsetOn(): Boolean = isWiredConnected()

    /** A Bluetooth LE audio headset is among the outputs. */
    @JvmStatic
    fun isBleConnected(): Boolean = audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS).any {
        it.type == android.media.AudioDeviceInfo.TYPE_BLE_HEADSET
    }

    @JvmStatic
    fun isHeadsetPlugged(): Boolean = isWiredConnected()

    /** The stream a Bluetooth SCO headset plays on. */
    @JvmStatic
    fun getBluetoothStreamType(): Int = 6

    /** The stream as the voice player reports it: the Bluetooth SCO stream counts as the call stream. */
    @JvmStatic
    fun convertStreamType(streamType: Int): Int =
        if (streamType == getBluetoothStreamType()) android.media.AudioManager.STREAM_VOICE_CALL else streamType

    /** Plays out loud: the speakerphone, unless a headset (wired or Bluetooth) is there to take the sound. */
    @JvmStatic
    fun routeToSpeaker(hasPeripheral: Boolean) {
        audioManager.mode = android.media.AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = !hasPeripheral
    }

    /** Plays through the earpiece: the call mode, the speakerphone off. */
    @JvmStatic
    fun switchToEarpiece() {
        audioManager.mode = android.media.AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = false
    }

    @JvmStatic
    fun setMode(mode: Int) {
        audioManager.mode = mode
    }

    /** The system's audio service; null when it can't be had. */
    @JvmName("systemAudioManager")
    fun getAudioManager(): android.media.AudioManager? =
        com.tencent.wework.common.utils.WwUtil.appContext.getSystemService(android.content.Context.AUDIO_SERVICE) as? android.media.AudioManager
}
