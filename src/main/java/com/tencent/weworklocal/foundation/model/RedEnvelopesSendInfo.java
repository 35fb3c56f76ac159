package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/** A red-envelope record as the engine answers it: a wrapper of {@link WwRedenvelopes.RedEnvelopesSendItem}. */
public class RedEnvelopesSendInfo {
    private final WwRedenvelopes.RedEnvelopesSendItem mInfo;

    public RedEnvelopesSendInfo(WwRedenvelopes.RedEnvelopesSendItem info) {
        mInfo = info == null ? new WwRedenvelopes.RedEnvelopesSendItem() : info;
    }

    public WwRedenvelopes.RedEnvelopesSendItem getInfo() {
        return mInfo;
    }
}
