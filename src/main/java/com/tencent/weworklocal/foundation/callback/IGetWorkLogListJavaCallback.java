package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetWorkLogListJavaCallback {
    void onResult(int errorCode, List<WwJournal.JournalEntry> list);
}
