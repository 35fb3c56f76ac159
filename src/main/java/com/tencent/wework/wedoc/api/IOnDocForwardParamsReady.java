package com.tencent.wework.wedoc.api;

import com.tencent.wework.common.model.DocForwardParams;

/** Hears the forward parameters of a document once they are complete. */
public interface IOnDocForwardParamsReady {
    void onReady(DocForwardParams params);
}
