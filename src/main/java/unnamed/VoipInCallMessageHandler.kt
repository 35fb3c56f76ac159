/*
 * Takes incoming-call and missed-call pushes through four handlers, parses each payload and sends
 * them all to notifyMissedCall. notifyMissedCall shows an in-app invite notification only while
 * the user is already busy in a VoIP call, a group live or a meeting, and only when an activity is
 * in the foreground. It looks up the inviter asynchronously. Its callback,
 * showMissedCallMeetingNotification, builds the display text and records the group id in
 * weworkVoipNotificationGroupId. The two WeWork handlers read that field to drop a push for the
 * same group while the notification window is still showing. The remaining helpers report which
 * talk model is active and minimize the current call screen.
 */
package unnamed

import android.text.SpannableStringBuilder
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.IlinkvoipCgi
import com.tencent.wework.foundation.model.pb.WwPvmerge
import com.tencent.wework.foundation.model.pb.Wxvoip
import com.tencent.wework.multitalk.controller.VoipCallActivity
import com.tencent.wework.multitalk.model.BaseTalkModel
import com.tencent.wework.multitalk.model.MultiTalkController
import com.tencent.wework.multitalk.model.MultiTalkModelRoot
import com.tencent.wework.multitalk.model.VoipCallController
import com.tencent.weworklocal.foundation.model.User

object VoipInCallMessageHandler {

    /**
     * Group id of the last notification shown by showMissedCallMeetingNotification.
     * handleInCallForWeWorkVoip and handleMissCallForWeWorkVoip compare it with an incoming group
     * id to skip a push while MeetingHomeLauncher still reports the notification window as
     * showing. It starts empty and is only ever overwritten, never cleared.
     */
    private var weworkVoipNotificationGroupId = ""

    @JvmStatic
    fun handleInCallForWXVoip(inviteMsg: Wxvoip.WXVoipInviteMsg) {
        // inviteType 1 is treated as a video call, and any other value as voice.
        val isVideoTalk = inviteMsg.inviteType == 1
        val invitorVid = inviteMsg.inviteId
        val convRemoteId = invitorVid
        // This path has no group id and is never multi-talk, so notifyMissedCall gets a fixed
        // empty group and isMultiTalk false; type is only logged downstream.
        val groupId = ""
        val type = 2
        logDebug(
            "VoipInCallMessageHandler",
            "handleInCallForWXVoip",
            "roomid",
            inviteMsg.roomid,
            "invitorVid",
            invitorVid,
            "inviteType",
            inviteMsg.inviteType
        )
        notifyMissedCall(isVideoTalk, false, invitorVid, convRemoteId, type, groupId)
    }

    /**
     * Incoming-call push. memberList is a serialized PVMergeMemberList used only to find the
     * conversation id, and the group id comes from sdkBuff. Any parse or downstream exception is
     * caught and logged, so a bad payload simply shows nothing.
     */
    @JvmStatic
    fun handleInCallForWeWorkVoip(
        memberList: ByteArray,
        createVid: Long,
        inviteType: Int,
        sdkBuff: SdkBuff
    ) {
        logDebug("VoipInCallMessageHandler", "handleInCallForWeWorkVoip")
        try {
            val pvMergeMemberList = WwPvmerge.PVMergeMemberList.parseFrom(memberList)
            val isVideoTalk = isGroupOrPrivateCall(inviteType)
            val isMultiTalk = isEnterpriseCall(inviteType)
            // This is 0 when the member list is empty or no member passes getPvRoomConvId's
            // checks.
            val convRemoteId = getPvRoomConvId(pvMergeMemberList)
            val groupId = sdkBuff.serverGroupId

            logDebug(
                "VoipInCallMessageHandler", "handleInCallForWeWorkVoip",
                "createVid", createVid,
                "inviteType", inviteType,
                "convId", convRemoteId,
                "isVideoTalk", isVideoTalk,
                "isMultiTalk", isMultiTalk
            )
            logDebug(
                "VoipInCallMessageHandler", "handleInCallForWeWorkVoip",
                "roomid", sdkBuff.roomid,
                "serverGroupId", sdkBuff.serverGroupId,
                "openGroupId", sdkBuff.openGroupId,
                "roomkey", sdkBuff.roomkey,
                "routeId", sdkBuff.routeId
            )

            // Duplicate guard: a notification for this same group is already on screen, so a
            // second one is not shown.
            if (weworkVoipNotificationGroupId == groupId && MeetingHomeLauncher.get()
                    .hasVoipNotiWindowShowing()
            ) {
                logDebug("VoipInCallMessageHandler", "handleInCallForWeWorkVoip Invalid")
                return
            }
            // Unlike handleMissCallForWeWorkVoip, this path makes no roomid, roomkey or routeId
            // check before notifying.
            val type = 1
            notifyMissedCall(
                isVideoTalk,
                isMultiTalk,
                createVid,
                convRemoteId,
                type,
                groupId
            )

        } catch (e: Exception) {
            logAssert("VoipInCallMessageHandler", "handleInCallForWeWorkVoip Exception", e)
        }
    }

    /**
     * Missed-call push parsed as PVMergeILinkMsg. mediaType 1 maps to video, senceType 2 maps to
     * multi-talk, and the raw groupid bytes are decoded as UTF-8. This path has no duplicate-group
     * guard.
     */
    @JvmStatic
    fun handleMissCallForILinkVoip(data: ByteArray) {
        logDebug("VoipInCallMessageHandler", "handleMissCallForILinkVoip")
        try {
            val pushkitMissCall = IlinkvoipCgi.PVMergeILinkMsg.parseFrom(data)
            val invitorVid = pushkitMissCall.inviteXidorvid
            val convRemoteId = invitorVid
            val isVideoTalk = pushkitMissCall.mediaType == 1
            val isMultiTalk = pushkitMissCall.senceType == 2
            val groupId = toUtf8String(pushkitMissCall.groupid)
            val type = 7

            logDebug(
                "VoipInCallMessageHandler", "handleMissCallForILinkVoip",
                "roomid", pushkitMissCall.roomid,
                "inviteType", pushkitMissCall.inviteType,
                "groupid", groupId,
                "invitorVid", invitorVid
            )

            notifyMissedCall(isVideoTalk, isMultiTalk, invitorVid, convRemoteId, type, groupId)

        } catch (e: Exception) {
            logAssert("VoipInCallMessageHandler", "handleMissCallForILinkVoip Exception", e)
        }
    }

    /**
     * Missed-call push whose embedded buff is parsed by SdkBuff.fromBytes. It is dropped unless
     * the session data looks complete, and again if the same group's notification is still
     * showing.
     */
    @JvmStatic
    fun handleMissCallForWeWorkVoip(data: ByteArray) {
        logDebug("VoipInCallMessageHandler", "handleMissCallForWeWorkVoip")
        val type = 1
        try {
            val pushkitMissCall = WwPvmerge.PVPushkitMissCallData.parseFrom(data)
            val inviteType = pushkitMissCall.invitetype
            val isVideoTalk = isGroupOrPrivateCall(inviteType)
            val isMultiTalk = isEnterpriseCall(inviteType)
            val invitorVid = pushkitMissCall.invitevid
            // Multi-talk calls are keyed by the conversation id from the push, and one-to-one
            // calls by the inviter's vid. Example: isMultiTalk false with invitevid 42 gives
            // convRemoteId 42.
            val convRemoteId = if (isMultiTalk) pushkitMissCall.convid else invitorVid
            val sdkBuff = SdkBuff.fromBytes(pushkitMissCall.buff)
            val groupId = sdkBuff.serverGroupId
            logDebug(
                "VoipInCallMessageHandler", "handleMissCallForWeWorkVoip",
                "weworkVoipNotificationGroupId", weworkVoipNotificationGroupId,
                "invitorVid", invitorVid,
                "inviteType", inviteType,
                "convId", convRemoteId,
                "serverGroupId", sdkBuff.serverGroupId,
                "openGroupId", sdkBuff.openGroupId,
                "roomid", sdkBuff.roomid,
                "roomkey", sdkBuff.roomkey,
                "routeId", sdkBuff.routeId
            )
            // All four conditions must hold: a non-empty server group id, a positive roomid, a
            // positive roomkey and a nonzero routeId. For example, routeId 0 alone rejects the
            // push.
            val isValidGroupId = sdkBuff.serverGroupId.isNotEmpty()
            val validState = isValidGroupId &&
                    sdkBuff.roomid > 0 &&
                    sdkBuff.roomkey > 0 &&
                    sdkBuff.routeId != 0
            if (!validState) {
                logDebug("VoipInCallMessageHandler", "handleMissCallForWeWorkVoip Miss Invalid")
                return
            }
            if (weworkVoipNotificationGroupId == groupId && MeetingHomeLauncher.get()
                    .hasVoipNotiWindowShowing()
            ) {
                logDebug("VoipInCallMessageHandler", "showMissCallForWeWorkVoip Invalid")
                return
            }
            notifyMissedCall(isVideoTalk, isMultiTalk, invitorVid, convRemoteId, type, groupId)

        } catch (e: Exception) {
            logAssert("VoipInCallMessageHandler", "handleMissCallForWeWorkVoip Exception", e)
        }
    }

    /**
     * Callback target of notifyMissedCall's user lookup, and it does nothing unless the lookup
     * returned a user with resultCode 0. It builds the display name with an optional colored
     * prefix, then appends the formatted invite text. It stores groupId and then asks
     * MeetingHomeLauncher to show the notification over the top activity.
     */
    fun showMissedCallMeetingNotification(
        invitorVid: Long,
        isVideoTalk: Boolean,
        groupId: String,
        convRemoteId: Long,
        resultCode: Int,
        user: User?
    ) {
        logDebug("VoipInCallMessageHandler", "showVoipMissedCalMeetingNotification", "getUserByIdWithScene", resultCode)
        if (user != null && resultCode == 0) {
            val text = SpannableStringBuilder()
            // 带前缀的 用户名
            if (User.isWeixinXidUser(invitorVid)) {
                // For these users the prefix is the invite prefix followed by the via-weixin
                // suffix, drawn in the weixin prefix color.
                val head = WwUtil.getStringRes(RString.mt_invite_name_prefix) + WwUtil.getStringRes(
                    RString.mt_invite_name_prefix_via_weixin
                )
                text.append(
                    TextUtil.formatColoredPrefix(
                        user.displayName,
                        head,
                        WwUtil.getColorFallback(RColor.weixin_name_prefix),
                        1f
                    )
                )
            } else if (user.corpId != ServerTimeUtil.getCachedServerTime()) {
                // The corp prefix prefers user.corpName and falls back to AccountManager's name
                // for user.corpId. If both are empty, head stays empty.
                var head = ""
                if(user.corpName.isNotEmpty()){
                    head = WwUtil.getStringRes(RString.mt_invite_name_prefix) + user.corpName
                }else {
                    if(AccountManager.get().getCorpName(user.corpId).isNotEmpty()){
                        head = WwUtil.getStringRes(RString.mt_invite_name_prefix) + AccountManager.get().getCorpName(user.corpId)
                    }
                }
                text.append(
                    TextUtil.formatColoredPrefix(
                        user.displayName,
                        head,
                        WwUtil.getColorFallback(RColor.corp_name_prefix),
                        1F
                    )
                )
            } else {
                text.append(user.displayName)
            }
            text.append(
                WwUtil.formatStringRes(
                    RString.mt_invite_text, if (isVideoTalk) getString3(
                        RString.mt_invte_multi_talk
                    ) else getString3(RString.mt_invte_video_talk)
                )
            )
            // Recorded before the window is shown, so the duplicate guards suppress a later push
            // for this group.
            weworkVoipNotificationGroupId = groupId
            MeetingHomeLauncher.get().showVoipMissedCallMeetingNotification(
                WwUtil.getTopActivity(),
                isVideoTalk,
                text,
                convRemoteId,
                invitorVid,
                groupId
            )
        }
    }

    /**
     * Returns the convid of a matching member whose convid and convtype are both positive. The
     * loop does not break, so if several members match, the last one wins. Returns 0 for a null or
     * empty list or when nothing matches.
     */
    fun getPvRoomConvId(pvMergeMemberList: WwPvmerge.PVMergeMemberList): Long {
        val invitedList = pvMergeMemberList.memberList
        if (invitedList == null || invitedList.isEmpty()) {
            return 0
        }
        var convId: Long = 0
        for (member in invitedList) {
            if (member.vid == ServerTimeUtil.getCurrentTime()) {
                if (member.convid > 0 && member.convtype > 0) {
                    logDebug("VoipInCallMessageHandler", "getPvRoomConvId", member.convid, member.convtype)
                    convId = member.convid
                }
            }
        }
        return convId
    }

    /**
     * Each of the four handlers ends here. It returns without showing anything unless some VoIP
     * model is working, a group live is running, a meeting or meeting invite screen is active, or
     * an ILink meeting is in progress. It also returns when no activity is in the foreground.
     * Otherwise it looks up the inviter by vid and passes the result to
     * showMissedCallMeetingNotification in the callback.
     */
    fun notifyMissedCall(
        isVideoTalk: Boolean,
        isMultiTalk: Boolean,
        invitorVid: Long,
        convRemoteId: Long,
        type: Int,
        groupId: String
    ) {
        logDebug(
            "VoipInCallMessageHandler",
            "showVoipMissedCalMeetingNotification",
            "isVideoTalk",
            isVideoTalk,
            "isMultiTalk",
            isMultiTalk,
            "invitorVid",
            invitorVid,
            "convRemoteId",
            convRemoteId,
            "type",
            type,
            "groupId",
            groupId,
            "hasForegroundActivity",
            ActivityTracker.get().hasForegroundActivity()
        )
        if (!(isVoipWorking() || LiveManager.get()
                .isGroupLiving() || isInMeetingOrInvite() || MeetingHomeLauncher.get().isInILinkMeeting())
        ) {
            //没有需要出邀请弹窗的情况
            return
        }
        if (!ActivityTracker.get().hasForegroundActivity()) {
            logDebug("VoipInCallMessageHandler", "showVoipMissedCalMeetingNotification", "Background")
            //APP不在前台，直接不弹窗
            return
        }
        // The lookup is asynchronous, so the notification appears later from the callback, which
        // receives these same arguments.
        UserService.get().getUserByIdWithScene(invitorVid, 999, 0L) { resultCode, user ->
            showMissedCallMeetingNotification(
                invitorVid,
                isVideoTalk,
                groupId,
                convRemoteId,
                resultCode,
                user
            )
        }
    }

    /**
     * Acts only if ActivityTracker finds a VoipCallActivity. It sends the mini event before
     * switching that activity to minimized. It then minimizes whichever talk model
     * getActiveVoipModel picks, if one is working.
     */
    fun switchCurrentVoipCallActivityToMinimized() {
        logDebug("VoipInCallMessageHandler", "switchCurrentVoipCallActivity2Minized")
        val voipCallActivity: VoipCallActivity? = ActivityTracker.get().peekActivity(VoipCallActivity::class.java)
        if (voipCallActivity != null) {
            logDebug("VoipInCallMessageHandler", "switchCurrentVoipCallActivity2Minized dispatchMiniEvent")
            voipCallActivity.dispatchMiniEvent()
            voipCallActivity.switchToMinimized()
            if (isVoipWorking()) {
                logDebug(
                    "VoipInCallMessageHandler",
                    "switchCurrentVoipCallActivity2Minized Type",
                    getActiveVoipModel()?.getType(),
                    "type",
                    getCallType().type
                )
                getActiveVoipModel()?.minimize()
            }
        }
    }


    /**
     * Checks the three talk models in a fixed priority: the multi-talk controller, then the single
     * call controller, then the default session. It returns the first whose isVoipWorking is true,
     * or null. isVoipWorking below tests the same three, so the two agree.
     */
    fun getActiveVoipModel(): BaseTalkModel? {
        val miltiTalkModel: BaseTalkModel = MultiTalkController.INSTANCE_AS_BASE
        if (miltiTalkModel.isVoipWorking()) {
            return miltiTalkModel
        }
        val voipCallModel: BaseTalkModel = VoipCallController.INSTANCE
        if (voipCallModel.isVoipWorking()) {
            return voipCallModel
        }
        val defaultSessionModel: BaseTalkModel = MultiTalkModelRoot.DEFAULT_SESSION
        if (defaultSessionModel.isVoipWorking()) {
            return defaultSessionModel
        }
        return null
    }

    /**
     * True when the top activity is a meeting invite call screen or MeetingHomeLauncher reports an
     * ongoing meeting.
     */
    @JvmStatic
    fun isInMeetingOrInvite() =
        MeetingHomeLauncher.get().isMeetingInviteCallActivity(WwUtil.getTopActivity()) || MeetingHomeLauncher.get()
            .isInMeeting()

    fun isVoipWorking() = MultiTalkController.INSTANCE_AS_BASE.isVoipWorking()
            || VoipCallController.INSTANCE.isVoipWorking()
            || MultiTalkModelRoot.DEFAULT_SESSION.isVoipWorking()

}
