package com.tencent.wework.meeting.api;

/** Parameters of a call to create: the members (self first) and the kind (1 video, 2 voice). */
public class ILinkVoIPCreateParam {
    public int inviteType;
    public long[] vids;
    /** The conversation the call is made from (its remote id; 0 for none). */
    public long convId;
}
