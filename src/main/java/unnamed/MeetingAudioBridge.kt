/*
 * Sends the microphone's mute state, the speaker state and audio events to Dart over the
 * ilink_meeting_audio method channel of the activity's Flutter engine.
 */
package unnamed

import com.tencent.wework.flutter.base.SuperFlutterFragmentActivity
import io.flutter.plugin.common.MethodChannel

/** Tells the meeting's Flutter page of the audio: the microphone's mute, the speaker, and the engine's audio events. */
object MeetingAudioBridge {
    const val CHANNEL = "ilink_meeting_audio"

    /**
     * Each call makes a new channel on the engine's Dart executor. When the activity has no engine
     * this returns null, and the message is dropped.
     */
    private fun channel(activity: SuperFlutterFragmentActivity): MethodChannel? =
        activity.flutterEngine?.let { MethodChannel(it.dartExecutor, CHANNEL) }

    @JvmStatic
    fun updateMicMute(activity: SuperFlutterFragmentActivity, muted: Boolean) {
        channel(activity)?.invokeMethod("updateMicMute", muted)
    }

    @JvmStatic
    fun updateSpeakerState(activity: SuperFlutterFragmentActivity, speakerOn: Boolean) {
        channel(activity)?.invokeMethod("updateSpeakerState", speakerOn)
    }

    @JvmStatic
    fun handleAudioEvent(activity: SuperFlutterFragmentActivity, event: Any?) {
        // The event goes over as it is, so it must be a type the channel's standard codec can
        // encode.
        channel(activity)?.invokeMethod("onAudioEvent", event)
    }
}
