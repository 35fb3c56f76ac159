package com.tencent.wework.multitalk.model;

import java.util.HashMap;
import java.util.Map;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

/** The members a call knew of (by vid) and who invited this account. */
public class MemberCache {
    public final Map<Long, WwPvmerge.PVMergeMember> members = new HashMap<>();
    public WwPvmerge.PVMergeMember inviter;

    public void clear() {
        members.clear();
    }

    /** Lets go of everything, the inviter too. */
    public void release() {
        members.clear();
        inviter = null;
    }
}
