package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/** A red-envelope record as the engine answers it: a wrapper of {@link WwRedenvelopes.RedEnvelopesGenInfo}. */
public class RedEnvelopesGenResult {
    private final WwRedenvelopes.RedEnvelopesGenInfo mInfo;

    public RedEnvelopesGenResult(WwRedenvelopes.RedEnvelopesGenInfo info) {
        mInfo = info == null ? new WwRedenvelopes.RedEnvelopesGenInfo() : info;
    }

    public WwRedenvelopes.RedEnvelopesGenInfo getInfo() {
        return mInfo;
    }
}
