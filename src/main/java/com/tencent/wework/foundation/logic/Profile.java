package com.tencent.wework.foundation.logic;

/** One signed-in account of the SaaS engine. */
public class Profile {
    private final long vid;
    private final long corpId;

    public Profile(long vid, long corpId) {
        this.vid = vid;
        this.corpId = corpId;
    }

    public long vid() {
        return vid;
    }
}
