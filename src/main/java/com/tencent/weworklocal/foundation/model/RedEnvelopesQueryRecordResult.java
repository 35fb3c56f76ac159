/*
 * Wraps a red-envelope record answer and hands out its received and sent items as fresh arrays of
 * RedEnvelopesRecvInfo and RedEnvelopesSendInfo wrappers.
 */
package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/** A red-envelope record as the engine answers it: a wrapper of {@link WwRedenvelopes.RedEnvelopesRecordInfo}. */
public class RedEnvelopesQueryRecordResult {
    private final WwRedenvelopes.RedEnvelopesRecordInfo mInfo;

    public RedEnvelopesQueryRecordResult(WwRedenvelopes.RedEnvelopesRecordInfo info) {
        mInfo = info == null ? new WwRedenvelopes.RedEnvelopesRecordInfo() : info;
    }

    public WwRedenvelopes.RedEnvelopesRecordInfo getInfo() {
        return mInfo;
    }

    public RedEnvelopesRecvInfo[] getReceiveInfoList() {
        // Each call allocates a new array in the order of receives; a null item is wrapped as an
        // empty RedEnvelopesRecvItem by the wrapper's constructor.
        RedEnvelopesRecvInfo[] out = new RedEnvelopesRecvInfo[mInfo.receives.length];
        for (int i = 0; i < out.length; i++) out[i] = new RedEnvelopesRecvInfo(mInfo.receives[i]);
        return out;
    }

    public RedEnvelopesSendInfo[] getSendInfoList() {
        // Built the same way as the receive list but over sends; the two lists are read
        // separately, so their lengths need not match.
        RedEnvelopesSendInfo[] out = new RedEnvelopesSendInfo[mInfo.sends.length];
        for (int i = 0; i < out.length; i++) out[i] = new RedEnvelopesSendInfo(mInfo.sends[i]);
        return out;
    }
}
