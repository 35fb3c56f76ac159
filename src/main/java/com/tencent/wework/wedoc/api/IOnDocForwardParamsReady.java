package com.tencent.wework.wedoc.api;

import com.tencent.wework.common.model.DocForwardParams;

/** Hears the sharing parameters of a document about to be forwarded, once they are complete. */
public interface IOnDocForwardParamsReady {
    void onReady(DocForwardParams params);
}
