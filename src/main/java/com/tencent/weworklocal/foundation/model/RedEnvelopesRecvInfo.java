package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/** A red-envelope record as the engine answers it: a wrapper of {@link WwRedenvelopes.RedEnvelopesRecvItem}. */
public class RedEnvelopesRecvInfo {
    private final WwRedenvelopes.RedEnvelopesRecvItem mInfo;

    public RedEnvelopesRecvInfo(WwRedenvelopes.RedEnvelopesRecvItem info) {
        mInfo = info == null ? new WwRedenvelopes.RedEnvelopesRecvItem() : info;
    }

    public WwRedenvelopes.RedEnvelopesRecvItem getInfo() {
        return mInfo;
    }
}
