package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

public interface IGetWorkLogDraftJavaCallback {
    void onResult(int errorCode, WwJournal.JournalEntry draft);
import com.tencent.wework.foundation.model.pb.WwJournal.JournalEntry;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetWorkLogDraftJavaCallback {
    void onResult(int errorCode, JournalEntry entry);
}
