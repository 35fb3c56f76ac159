package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

/** Answers a page of the journal list (error code, whether from the cache, the page), then that the request ended. */
public interface IGetJournalListJavaCallback {
    default void onResult(int errorCode, boolean isCache, WwJournal.GetJournalListResp resp) {
    }

    default void onFinish() {
    }
}
