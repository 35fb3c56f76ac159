/*
 * Routes pre-meeting replies, keyed by an integer action code, to an optional PreMeetingListener
 * and keeps MeetingState's joining and in-meeting flags in step; other action codes are only
 * logged.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import unnamed.MeetingState
import unnamed.MessageHandler
import unnamed.PreMeetingListener

internal class PreMeetingMessageHandler : MessageHandler {
    /**
     * Also set by bindListener; while null, replies still update MeetingState but reach no
     * listener.
     */
    var listener: PreMeetingListener? = null

    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        SDKLogUtils.logInfo { "handleMessage action=$action, errorCode=$errorCode, msg=$msg, result=$result" }

        when (action) {
            // Join result: the joining flag is cleared on success and failure alike, and a null
            // msg or meeting_code becomes an empty string.
            1 -> {
                if (errorCode == 0) {
                    MeetingState.setInMeeting(true)
                }
                MeetingState.setJoiningMeeting(false)

                listener?.onJoinMeetingResult(errorCode, msg ?: "", result?.getString("meeting_code") ?: "")
            }
            2 -> {
                listener?.onResult(errorCode, msg ?: "")
            }
            // Bundle.getInt gives 0 for a missing key, so the default action type applies only
            // when result itself is null.
            3 -> {
                listener?.onActionResult(
                    result?.getInt("action_type") ?: PreMeetingListener.defaultActionType(),
                    errorCode,
                    msg ?: ""
                )
            }
            4 -> {
                // A successful action 4 leaves the joining flag set until action 1 clears it.
                if (errorCode != 0) {
                    MeetingState.setJoiningMeeting(false)
                }
            }
        }
    }

    fun bindListener(listener: PreMeetingListener?) {
        this.listener = listener
    }
}
