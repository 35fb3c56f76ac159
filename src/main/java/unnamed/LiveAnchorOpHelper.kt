/*
 * Builds and runs an anchor's action menu for one audience member in a live session.
 * showOperateMenu reads the member's media, comment-ban and mic state from TrtcManager and
 * collects integer item ids. It opens LiveAnchorOperateAudienceActivity with those ids, and the
 * chosen id comes back through onMenuItemClick to a private handler. Each handler calls
 * LinkMicViewModel.controlMic or a GroupLiveService request, and on success passes the OpListener
 * the same id as the menu item that started it. Kicking and forbidding comments need a confirm
 * dialog first, while items 4 and 5 post a switch event and finish the menu activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.tencent.wework.cloudlive.AudienceModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.trtc.TrtcManager
import com.tencent.wework.trtc.miccontrolop.LiveAnchorOperateAudienceActivity
import com.tencent.wework.trtc.viewmodel.LinkMicViewModel
import java.util.Arrays

object LiveAnchorOpHelper {

    private val TAG = "LiveAnchorOpHelper"

    /**
     * Asks controlMic to change the member's audio, passing 7 when isUp and 6 otherwise. On
     * success it reports 1 or 0, matching the menu ids that led here. On failure the listener is
     * not called, and a centered toast appears only when the server sent a message.
     */
    private fun openAudio(activity: FragmentActivity, audience: AudienceModel, isUp: Boolean, listener: OpListener) {
        LinkMicViewModel.Companion.get(activity).controlMic(toMicMember(audience), if (isUp) 7 else 6,
            { errType, errCode, errMsg, data ->
                WwLog.logDebug(TAG, "openAudio: ", errType, errCode, errMsg, data)
                if (errType == 0) {
                    if (isUp) {
                        listener.onOperated(activity, 1)
                    } else {
                        listener.onOperated(activity, 0)
                    }
                } else {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showCenterToastWithDuration(errMsg, Toast.LENGTH_SHORT)
                    }
                }
                Logger4.log(TAG, "showSmallClassDialog: ", errType, errCode, errMsg, data)
            })
    }

    /**
     * Video version of openAudio: it passes 9 or 8 to controlMic and reports 3 or 2 on success,
     * with the same failure handling.
     */
    private fun openVideo(activity: FragmentActivity, audience: AudienceModel, isUp: Boolean, listener: OpListener) {
        LinkMicViewModel.Companion.get(activity).controlMic(toMicMember(audience), if (isUp) 9 else 8,
            { errType, errCode, errMsg, data ->
                WwLog.logDebug(TAG, "openVideo: ", errType, errCode, errMsg, data)
                if (errType == 0) {
                    if (isUp) {
                        listener.onOperated(activity, 3)
                    } else {
                        listener.onOperated(activity, 2)
                    }
                } else {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showCenterToastWithDuration(errMsg, Toast.LENGTH_SHORT)
                    }
                }
                Logger4.log(TAG, "showSmallClassDialog: ", errType, errCode, errMsg, data)
            })
    }

    /**
     * Posts the member as a MICMember on the event center, then finishes the given activity. From
     * the menu, that is the screen handed to onMenuItemClick, so the menu closes.
     */
    private fun switchToBigScreen(activity: FragmentActivity, audience: AudienceModel) {
        WwUtil.getEventCenter().sendEvent("EVENT_TOPIC_POST_SWITCH_BIG", 0, 0, 0, toMicMember(audience))
        activity.finish()
    }

    /**
     * Collects the allowed item ids in display order and opens the menu screen. Example: another
     * member, no external mic ability, comment bans off overall and for this member, video off and
     * audio on gives [7, 3, 0, 8].
     */
    fun showOperateMenu(activity: FragmentActivity, audience: AudienceModel, listener: OpListener) {
        val isSelf = TextUtils.equals(audience.sdkUserId, TrtcManager.getInstance().selfSdkUserId)
        val autoMic = TrtcManager.getInstance().currentBigUserId
        // This is a prefix match, not equality: any currentBigUserId that begins with this
        // sdkUserId suppresses the menu entirely.
        var isAutoMic = autoMic.startsWith(audience.sdkUserId)

        if (isAutoMic) {
            return
        }
        val ops = arrayListOf<Int>()
        val isVideoSpeak = TrtcManager.getInstance().isMediaOpen(audience.sdkUserId, true)//当前是否开视频
        val isAudioSpeak = TrtcManager.getInstance().isMediaOpen(audience.sdkUserId, false)//当前是否开麦

        if (!isSelf) { // 自己的不可以加麦和踢人
            var livingConfig = TrtcManager.getInstance().livingConfig
            // Here the external live-mic ability allows the invite op, and a missing config denies it.
            var hasExternalLiveMic = livingConfig != null && AbilityChecker.hasExternalLiveMic(livingConfig.abilityFlag)
            if (hasExternalLiveMic) {
                // Invite (9) is offered only while getMicStatus for the member's userId returns 0.
                if (TrtcManager.getInstance().getMicStatus(audience.userId) == 0) {
                    ops.add(9)
                }
            }
            // When every comment is banned, neither 6 nor 7 is offered. Otherwise a banned member
            // gets 6 (allow) and any other member gets 7 (forbid).
            if (!TrtcManager.getInstance().isAllCommentBanned) {
                if (TrtcManager.getInstance().isCommentBanned(audience.userId)) {
                    ops.add(6)
                } else {
                    ops.add(7)
                }
            }
            // Each media item is the opposite of the current state: 2 closes open video and 3
            // opens it, and 0 and 1 do the same for audio.
            if (isVideoSpeak) {
                ops.add(2)
            } else {
                ops.add(3)
            }
            if (isAudioSpeak) {
                ops.add(0)
            } else {
                ops.add(1)
            }
            ops.add(8)
        }
        // This check also covers self. For self with the ability, the menu holds only 5; without
        // the ability the list stays empty and the method returns at the isEmpty check.
        val livingConfig = TrtcManager.getInstance().livingConfig
        val hasExternalLiveMic = livingConfig != null && AbilityChecker.hasExternalLiveMic(
            livingConfig.abilityFlag
        )
        if (hasExternalLiveMic) {
            //有外部邀约上麦的权限
            if (isVideoSpeak || isAudioSpeak || isSelf) {
                // A member other than self gets 4 only while sending video or audio, but self gets
                // 5 whatever the media state.
                if(isSelf){
                    ops.add(5)
                }else{
                    ops.add(4)
                }
            }
        }
        val listenerAdapter = OpListenerAdapter(listener)
        val opsIntArr = ops.toIntArray()
        WwLog.logDebug(
            TAG,
            "ops: " + Arrays.toString(opsIntArr),
            isSelf,
            audience.sdkUserId,
            TrtcManager.getInstance().selfSdkUserId,
            audience
        )
        if (ops.isEmpty()) {
            return
        }
        val intent: Intent = LiveAnchorOperateAudienceActivity.Companion.createIntent(
            activity, opsIntArr, audience,
            object : MenuItemAction() {
                override fun onMenuItemClick(originActivity: Activity, itemId: Int) {
                    // The cast throws unless the menu screen is a FragmentActivity. Handlers then
                    // use this screen, not the one that opened the menu, for callbacks, dialogs
                    // and finish().
                    val activity: FragmentActivity = originActivity as FragmentActivity
                    WwLog.logDebug(TAG, itemId)

                    when (itemId) {
                        0 -> openAudio(activity, audience, false, listenerAdapter) //关闭音频
                        1 -> openAudio(activity, audience, true, listenerAdapter) //开启音频
                        2 -> openVideo(activity, audience, false, listenerAdapter) //关闭视频
                        3 -> openVideo(activity, audience, true, listenerAdapter) //开启视频
                        4 -> switchToBigScreen(activity, audience)
                        5 -> switchToBigScreen(activity, audience)
                        // Item 6 appears only for a banned member, so it lifts the ban without
                        // asking for confirmation.
                        6 -> operateComment(activity, audience, true, listenerAdapter) //开启评论权限
                        // showInviteDialog shows the forbid-comment confirmation, and confirming
                        // calls operateComment with isAllow false.
                        7 -> showInviteDialog(activity, audience, listenerAdapter)
                        8 -> showKickDialog(activity, audience, listenerAdapter) //踢人
                        9 -> inviteLinkMic(activity, audience, listenerAdapter) //加麦
                    }
                }
            }
        )
        WwUtil.startActivityDefault(intent)
    }

    /**
     * Copies userId, type and sdkUserId into a new MICMember. sdkUserid gets the UTF-8 bytes of
     * the string, the default charset of Kotlin's toByteArray.
     */
    fun toMicMember(audience: AudienceModel): GroupliveCgi.MICMember {
        var member = GroupliveCgi.MICMember()
        member.id = audience.userId
        member.type = audience.type
        member.sdkUserid = audience.sdkUserId.toByteArray()
        return member
    }

    /**
     * Sends a KickOffReq for the current livingId. On success it shows the kick-out toast and
     * reports 8; on failure it shows the generic failure toast and does not call the listener.
     */
    fun kickOut(activity: FragmentActivity, audience: AudienceModel, listener: OpListener) {
        val req = GroupliveCgi.KickOffReq()
        req.livingId = TrtcManager.getInstance().livingId
        req.userId = audience.userId
        WwLog.logDebug("CloudLiveAudienceListFragment", "handleKickoutAudience()", req.livingId, req.userId)
        GroupLiveService.getGroupLiveService().KickOffAudience(req, { errType, errCode, errMsg, data ->
            WwLog.logDebug("CloudLiveAudienceListFragment", "handleKickoutAudience()->KickOffAudience->onResult:", errType, errCode, errMsg)
            if (errType == 0) {
                ToastUtil.showToastText(WwUtil.getStringRes(Strings.kick_out_success))
                listener.onOperated(activity, 8)
            } else {
                ToastUtil.showToastText(WwUtil.getStringRes(Strings.operate_failed))
            }
        })
    }

    /**
     * isAllow true sends status 3 and reports 6, and false sends status 4 and reports 7, each with
     * its own success toast. The branches always overwrite the starting values of toastTxt and op.
     */
    private fun operateComment(activity: FragmentActivity, audience: AudienceModel, isAllow: Boolean, listener: OpListener) {
        var toastTxt = WwUtil.getStringRes(Strings.comment_allowed)
        var op = 6
        val status = if (isAllow) {
            toastTxt = WwUtil.getStringRes(Strings.comment_allowed)
            op = 6
            3
        } else {
            toastTxt = WwUtil.getStringRes(Strings.comment_forbidden)
            op = 7
            4
        }

        val request: GroupliveCgi.ControlCommentReq = GroupliveCgi.ControlCommentReq()
        request.livingid = TrtcManager.getInstance().livingId
        request.status = status
        request.userId = audience.userId
        WwLog.logDebug("CloudLiveAudienceListFragment", "handleOperateCommentAuth()", request.status, request.livingid, request.userId)

        GroupLiveService.getGroupLiveService().ControlComment(request, { errType, errCode, errMsg, data ->
            WwLog.logDebug("CloudLiveAudienceListFragment", "handleOperateCommentAuth()->ControlComment->onResult:", errType, errCode, errMsg)
            if (errType == 0) {
                // Stores the inverse of isAllow as the member's ban state in TrtcManager before
                // notifying the listener and showing the toast.
                TrtcManager.getInstance().setCommentBanned(request.userId, !isAllow)
                listener.onOperated(activity, op)
                ToastUtil.showToastText(toastTxt)
            } else {
                ToastUtil.showToastText(WwUtil.getStringRes(Strings.operate_failed))
            }
        })
    }

    /**
     * The confirm dialog is titled with the member's name. -1 is DialogInterface.BUTTON_POSITIVE,
     * so only the confirm button forbids comments and cancelling does nothing.
     */
    private fun showInviteDialog(activity: FragmentActivity, audience: AudienceModel, listener: OpListener) {
        val name = audience.name
        val multiText = WwUtil.formatStringRes(Strings.forbid_comment_title, name)
        DialogHelper2.showConfirmDialog(activity, multiText, WwUtil.getStringRes(Strings.forbid_comment_message), WwUtil.getStringRes(Strings.forbid_comment_confirm), WwUtil.getStringRes(Strings.cancel)) { dialog, i ->
            if (i == -1) {
                operateComment(activity, audience, false, listener)
            }
        }
    }

    /**
     * Sends a ControlMICReq with op 2 for the member in the current living session. Unlike the
     * controlMic handlers, it also checks errCode.
     */
    private fun inviteLinkMic(activity: FragmentActivity, audience: AudienceModel, listener: OpListener) {
        val inviteReq = GroupliveCgi.ControlMICReq()
        inviteReq.id = audience.userId
        inviteReq.type = audience.type
        inviteReq.livingId = TrtcManager.getInstance().livingId
        inviteReq.op = 2
        GroupLiveService.getGroupLiveService().ControlMIC(inviteReq, { errType, errCode, errMsg, data ->
            WwLog.logDebug("onInviteLinkMic", "ControlMIC->onResult: ", errType, errCode, errMsg)
            // A toast appears on a transport error or a non-zero errCode. The listener is notified
            // only when both errType and errCode are 0.
            if (errType != 0 || errCode != 0) {
                // A null errMsg still produces a toast, with empty text.
                ToastUtil.showToastText(errMsg ?: "")
            }
            if (errType == 0 && errCode == 0) {
                listener.onOperated(activity, 9)
            }
        })
    }

    /**
     * Same confirm pattern as showInviteDialog but without a title. Confirming calls kickOut,
     * which sends the request and reports the result.
     */
    private fun showKickDialog(activity: FragmentActivity, audience: AudienceModel, listener: OpListener) {
        val name = audience.name
        val multiText = WwUtil.formatStringRes(Strings.kick_out_confirm_message, name)
        DialogHelper2.showConfirmDialog(activity, null, multiText, WwUtil.getStringRes(Strings.kick_out_confirm), WwUtil.getStringRes(Strings.cancel)) { dialog, i ->
            if (i == -1) {
                kickOut(activity, audience, listener)
            }
        }
    }

}
