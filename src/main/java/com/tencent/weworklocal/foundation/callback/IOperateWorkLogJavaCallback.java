package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

/** Engine callback: answers a request to the engine with the result. */
public interface IOperateWorkLogJavaCallback {
    void onResult(int errcode, WwJournal.JournalEntry entry);
}
