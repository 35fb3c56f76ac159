package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Reports call audio facts (device support, routes) to the log; keeps the last value of each. */
object VoiceReporter {
    private val last = ConcurrentHashMap<String, String>()

    @JvmStatic
    val instance: VoiceReporter
        get() = this

    fun report(key: String, value: String) {
        last[key] = value
        Logger3.logInfo("VoiceReporter", key, value)
    }

    fun lastValue(key: String): String? = last[key]

    /** A call's audio device state as one report value. */
    fun buildDeviceInfo(
        mode: Int, inputDeviceId: Int, outputDeviceId: Int,
        wiredOn: Boolean, speakerOn: Boolean, bluetoothOn: Boolean
    ): String = "mode=$mode,in=$inputDeviceId,out=$outputDeviceId,wired=$wiredOn,speaker=$speakerOn,bluetooth=$bluetoothOn"

    /** A change of the audio device state under a scene: kept under the scene's key ("$scene.$caller" value old->new). */
    fun report(scene: String, caller: String, oldInfo: String, newInfo: String, error: String, ossReport: Boolean) {
        report(scene, "$caller:$oldInfo->$newInfo" + if (error.isEmpty()) "" else " error=$error")
        if (ossReport) {
            Logger3.logInfo("VoiceReporter", "oss", scene, caller)
        }
    }

    /** A call's audio state as report values: the mode, stream, sensor and the talking, speaker and headset switches. */
    fun buildParams(mode: Int, stream: Int, sensor: Int, talking: Boolean, speaker: Boolean, headset: Boolean): Map<String, String> =
        linkedMapOf(
            "mode" to mode.toString(), "stream" to stream.toString(), "sensor" to sensor.toString(),
            "talking" to talking.toString(), "speaker" to speaker.toString(), "headset" to headset.toString()
        )

    fun buildReportMap(mode: Int, stream: Int, sensor: Int, talking: Boolean, speaker: Boolean, headset: Boolean): Map<String, String> =
        buildParams(mode, stream, sensor, talking, speaker, headset)

    /** A change of the call's audio state under a scene: the values asked for and the values the phone has. */
    fun report(scene: String, caller: String, wanted: Map<String, String>, actual: Map<String, String>, error: String, selfOp: Boolean) {
        report(scene, caller, wanted.toString(), actual.toString(), error, selfOp)
    }

    fun buildAudioState(mode: Int, stream: Int, sensor: Int, talking: Boolean, speaker: Boolean, headset: Boolean): Map<String, String> =
        buildParams(mode, stream, sensor, talking, speaker, headset)
}
