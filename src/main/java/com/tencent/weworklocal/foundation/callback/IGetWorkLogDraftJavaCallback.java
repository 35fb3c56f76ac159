/*
 * Engine callback: an error code and one WwJournal.JournalEntry draft.
 */
package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

public interface IGetWorkLogDraftJavaCallback {
    void onResult(int errorCode, WwJournal.JournalEntry draft);
}
