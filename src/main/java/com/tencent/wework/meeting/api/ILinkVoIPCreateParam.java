package com.tencent.wework.meeting.api;

/** Parameters of a call to create: the members (self first) and the kind (1 video, 2 voice). */
public class ILinkVoIPCreateParam {
    public int inviteType;
    public long[] vids;
}
