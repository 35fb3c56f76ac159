/*
 * Wraps a red-envelope detail answer and turns its receiver records into RedEnvelopesRecvInfo
 * wrappers on request.
 */
package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/** A red-envelope record as the engine answers it: a wrapper of {@link WwRedenvelopes.RedEnvelopesDetailInfo}. */
public class RedEnvelopesQueryDetailResult {
    private final WwRedenvelopes.RedEnvelopesDetailInfo mInfo;

    public RedEnvelopesQueryDetailResult(WwRedenvelopes.RedEnvelopesDetailInfo info) {
        mInfo = info == null ? new WwRedenvelopes.RedEnvelopesDetailInfo() : info;
    }

    public WwRedenvelopes.RedEnvelopesDetailInfo getInfo() {
        return mInfo;
    }

    public RedEnvelopesRecvInfo[] getReceiveInfoList() {
        // A new array is built on each call, one wrapper per receiver in the same order; an empty
        // receivers array gives an empty result, and a null element becomes a wrapper of an empty
        // item.
        RedEnvelopesRecvInfo[] out = new RedEnvelopesRecvInfo[mInfo.receivers.length];
        for (int i = 0; i < out.length; i++) out[i] = new RedEnvelopesRecvInfo(mInfo.receivers[i]);
        return out;
    }
}
