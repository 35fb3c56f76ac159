package com.tencent.wework.meeting.ilink.av.audio

/** The meeting's audio channel: gives the audio to play and takes the recorded audio. */
interface IlinkAudioHandler {
    /** Fills out with up to count bytes of audio to play; answers the bytes written. */
    fun getAudio(out: ByteArray, count: Int): Int

    fun sendAudio(data: ByteArray, size: Int)
}
