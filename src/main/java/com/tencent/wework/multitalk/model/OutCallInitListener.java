/*
 * Receives the member-list result for an outgoing call, stores it on the controller, then starts
 * SDK setup and hands itself to an OutCallInitTask that reads the call parameters kept here. A
 * failed result is only logged.
 */
package com.tencent.wework.multitalk.model;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

import unnamed.ConfigManager3;
import unnamed.VoipRoomState;
import unnamed.VoipUtil;
import unnamed.WwLog;

public class OutCallInitListener implements VoipUtil.ServiceInfoCallback {
    public final MultiTalkController controller;
    public final int callType;
    public final long[] userIds;
    public final boolean immediate;
    public final long selfId;
    public final VoipRoomState roomState;

    public OutCallInitListener(MultiTalkController controller, int callType, long[] userIds, boolean immediate, long selfId, VoipRoomState roomState) {
        this.controller = controller;
        this.callType = callType;
        this.userIds = userIds;
        this.immediate = immediate;
        this.selfId = selfId;
        this.roomState = roomState;
    }

    @Override
    public void onComplete(boolean success, WwPvmerge.PVMergeMemberList ret, Throwable error) {
        if (!success) {
            WwLog.logWarnDev("VoipSdkStub", "onResult fail: ", error);
            return;
        }

        // A null or empty member list ends the flow here without starting SDK setup, so no call
        // begins.
        if (null != ret && null != ret.memberList && 0 != ret.memberList.length) {
            MultiTalkController.applyMemberList(controller, ret);
            controller.sessionConfig.memberInfo = ConfigManager3.getInstance().toMemberInfo(ret);
            WwLog.logWarnDev("VoipSdkStub", "outCall initSdkApi start");
            MultiTalkController.initSdkApi(controller, callType, new OutCallInitTask(this));
        }
    }
}
