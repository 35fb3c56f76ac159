/*
 * Drives the meeting's audio devices. An AudioPlayer pulls playback data from the
 * IlinkAudioHandler, and the AudioRecorder's callback pushes captured frames to that handler. Each
 * start method stops any existing player or recorder before building a new one, and the stop
 * methods set the TalkRoomSdkImpl audio fields back to -1. checkAndStartRecord falls back to a
 * permission request when recording fails, and it uses recordSession to drop a delayed retry that
 * outlives a stopRecorder call. Once voiceDetected is set, startRecord returns true without
 * touching the recorder until stopRecorder clears it.
 */
package com.tencent.wework.meeting.ilink.av.audio

import android.os.SystemClock
import com.tencent.wecall.talkroom.model.TalkRoomSdkImpl
import com.tencent.wework.meeting.ilink.utils.ILinkMeetingPermissionHelper
import unnamed.AudioPlayer
import unnamed.AudioPolicy
import unnamed.AudioRecorder
import unnamed.Logger3
import unnamed.ThreadUtil

class IlinkAudioExecutor(private val audioHandler: IlinkAudioHandler) {
    private var player: AudioPlayer? = null
    private var recorder: AudioRecorder? = null
    private var voiceDetected: Boolean = false
    /**
     * Incremented by each stopRecorder call. A delayed retry compares the value it captured
     * earlier to learn whether the recorder was stopped in between.
     */
    private var recordSession = 0
    /**
     * When true, onRecordData zeroes each frame before sending it, so the handler still receives
     * frames of the same size.
     */
    private var muted = false
    private val tag = "ILinkLiveAudioHelper"
    /**
     * Created on first use by startPlayer or startRecord.
     */
    private val audioPolicy by lazy {
        AudioPolicy()
    }

    /**
     *外部拉取播放数据
     */
    private fun feedPlayer(out: ByteArray, count: Int): Int {
        try {
            audioHandler.getAudio(out, count)
        } catch (e: Exception) {
            Logger3.logWarnDev(tag, "startPlayer ,setDevCallBack", e)
        }
        return 0
    }

    private fun onRecordData(data: ByteArray?, size: Int) {
        // Only the first byte is checked, so a frame whose first byte is 0 does not count as voice
        // even if later bytes are nonzero.
        if (data != null && !voiceDetected && data[0].toInt() != 0) {
            voiceDetected = true
        }
        if (!muted) {
            audioHandler.sendAudio(data!!, size)
        } else {
            //静音，送0发送
            data?.indices?.forEach {
                data[it] = 0
            }
            audioHandler.sendAudio(data!!, size)
        }
    }

    fun checkAndStartRecord(sampleRate: Int, channelCount: Int, eachCallbackLenInMs: Int) {
        Logger3.logDebug(tag, "checkAndStartRecord")
        // Used only to tie together the log lines of this call and its permission callback.
        val seqId = SystemClock.uptimeMillis()
        // Captured before the asynchronous permission flow starts.
        val session = recordSession
        if (!startRecord(sampleRate, channelCount, eachCallbackLenInMs)) {
            Logger3.logWarnDev(tag, "checkPermission pending   seqId=", seqId)
            ILinkMeetingPermissionHelper.instance.requestPermission(false, object : ILinkMeetingPermissionHelper.MeetingPermissionCallback {
                override fun onDenied(permission: String) {
                    Logger3.logDebug(tag, "checkAndStartRecord onDenied")
                    // After a denial, recording is retried once after 1500 ms, unless voice has
                    // been detected or the recorder has been stopped in the meantime.
                    ThreadUtil.postDelayed({
                        if (!voiceDetected && session == recordSession) {
                            val finalCode = startRecord(sampleRate, channelCount, eachCallbackLenInMs)
                            Logger3.logWarnDev(tag, "checkPermission callback  seqId=", seqId, "retry, final result=", finalCode)
                        }
                    }, 1500)
                }

                override fun onGranted(permission: String) {
                    Logger3.logDebug(tag, "checkAndStartRecord onGranted")
                    // The grant path retries at once, without the session check; startRecord
                    // itself still returns early if voiceDetected is set.
                    startRecord(sampleRate, channelCount, eachCallbackLenInMs)
                }
            })
        }
    }

    fun startPlayer(sampleRate: Int, channelCount: Int, eachCallbackLenInMs: Int): Boolean {
        // Errors while tearing down the old player are only logged, and a new player is created
        // either way.
        if (player != null) {
            try {
                player?.stopPlay()
                player?.release()
                player?.setPlayCallback(null)
                player = null
            } catch (e: Throwable) {
                Logger3.logWarnDev(tag, "startPlayer ,stopPlayer error", e)
            }
        }
        player = AudioPlayer()
        player?.setExternalSource(true)
        player?.configure(sampleRate, channelCount, eachCallbackLenInMs)
        // startPlayer writes these shared fields and stopPlayer sets them back to -1.
        TalkRoomSdkImpl.invalidCode = audioPolicy.getAudioMode(true, false)
        TalkRoomSdkImpl.invalidState = audioPolicy.getStreamType(false)
        // In pull mode with an external source, the player calls feedPlayer for data instead of
        // being written to.
        player?.setPullMode(true)
        player?.setPlayCallback { out: ByteArray, count: Int -> feedPlayer(out, count) }
        // A null player yields 0, and only a positive return counts as started.
        val playRet = player?.startPlay() ?: 0
        Logger3.logWarnDev(tag, "startPlayer ,ret: ", playRet > 0)
        return playRet > 0
    }

    fun startRecord(sampleRate: Int, channelCount: Int, eachCallbackLenInMs: Int): Boolean {
        if (voiceDetected) {
            return true
        }
        if (recorder != null) {
            try {
                recorder?.stopRecord()
                recorder?.setRecordCallback(null)
                recorder = null
            } catch (e: Throwable) {
                Logger3.logWarnDev(tag, "startRecord ,recorder stopRecord error", e)
            }
        }

        TalkRoomSdkImpl.invalidCode = audioPolicy.getAudioMode(true, false)
        TalkRoomSdkImpl.invalidReason = audioPolicy.getAudioSource()
        Logger3.logWarnDev(tag, "startRecord, sampleRate:$sampleRate channels:$channelCount eachCallbackLenInMs:$eachCallbackLenInMs")
        recorder = AudioRecorder(sampleRate, channelCount, eachCallbackLenInMs, false, 2)
        recorder?.setRecordCallback { data, size -> onRecordData(data, size) }
        // A null recorder counts as failure, which sends checkAndStartRecord into the permission
        // path.
        val recordRet = recorder?.startRecord() ?: false
        Logger3.logWarnDev(tag, "startRecord ret: ", recordRet)
        return recordRet
    }

    fun stopPlayer() {
        Logger3.logDebug(tag, "stopPlayer")
        try {
            // The shared fields are reset before any release, so they are cleared even if the
            // calls below throw.
            TalkRoomSdkImpl.invalidCode = -1
            TalkRoomSdkImpl.invalidState = -1
            player?.stopPlay()
            player?.release()
            player?.setPlayCallback(null)
            player = null
        } catch (e: Throwable) {
            Logger3.logWarnDev(tag, "releaseAudioComponent player ", e)
        }
    }

    fun stopRecorder() {
        Logger3.logDebug(tag, "stopRecorder")
        try {
            TalkRoomSdkImpl.invalidCode = -1
            TalkRoomSdkImpl.invalidReason = -1
            // These resets let the next session start unmuted and let startRecord truly restart.
            // The counter bump makes any pending delayed retry skip.
            muted = false
            voiceDetected = false
            recordSession++
            recorder?.stopRecord()
            recorder?.setRecordCallback(null)
            recorder = null
        } catch (e: Throwable) {
            Logger3.logWarnDev(tag, "stopRecorder recorder ", e)
        }
    }

    fun switchSpeaker(useSpeaker: Boolean) {
        Logger3.logDebug(tag, "switchSpeakerPlayer", useSpeaker)
        // Has no effect when no player exists.
        player?.switchSpeaker(useSpeaker)
    }
}
