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
}
