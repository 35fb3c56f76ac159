package com.tencent.wework.multitalk.model;

import unnamed.VoipRoomState;

/** A call's room state as the WeChat call keeps it, one per room it was invited to (VoipRoomState). */
public class RoomState extends VoipRoomState {
    /** The WeChat call this room was invited to. */
    public com.tencent.wework.foundation.model.pb.Wxvoipsdk.VoipCallInfo callInfo;
}
