package unnamed

/** The speaker of a running call: a video call starts on the speaker, a voice call on the earpiece. */
object SpeakerStateController {
    @JvmStatic
    fun initSpeaker(inviteType: Int) {
        setSpeakerOn(inviteType and AudioManagerHolder.INVITE_VIDEO != 0)
    }

    @JvmStatic
    fun setSpeakerOn(on: Boolean) {
        AudioManagerHolder.getInstance().audioManager.setSpeakerOn(on)
    }
}
