package com.tencent.wework.tencent_meeting

import com.google.protobuf.nano.MessageNano
import org.jdeferred.DoneFilter
import unnamed.CollectLogCallback
import unnamed.EnterMeetingCallback
import unnamed.LocalCollectLogCallback
import unnamed.MeetingState
import java.io.File

/** Hands the meeting SDK's collected log files to the app's log upload. */
class CollectLogAdapter(private val callback: LocalCollectLogCallback?) : CollectLogCallback {
    override fun onLogFilesCollected(files: List<File>) {
        callback?.onCollected(files)
    }
}

/** Hears the SDK's meeting entry for the app's callback: the meeting state follows it. */
class EnterMeetingCallbackAdapter(val callback: EnterMeetingCallback?) {
    /** code 0: the meeting was entered; any other code: the join failed, the SDK's message says why. */
    fun onEnterMeeting(code: Int, message: String?) {
        MeetingState.setJoiningMeeting(false)
        MeetingState.setInMeeting(code == 0)
        callback?.onEnterMeeting(code, message)
    }
}

/** The sign-in's answer as the type the module API's caller asks for. */
class LoginResultMapper<T : MessageNano> : DoneFilter<MessageNano, T> {
    @Suppress("UNCHECKED_CAST")
    override fun filterDone(result: MessageNano?): T? = result as T?
}

/** The SDK's set-up answer as the type the module API's caller asks for. */
class PreloadResultMapper<T : MessageNano> : DoneFilter<MessageNano, T> {
    @Suppress("UNCHECKED_CAST")
    override fun filterDone(result: MessageNano?): T? = result as T?
}
