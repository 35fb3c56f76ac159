/*
 * Engine callback: an error code and the WwJournal.JournalEntry operated on.
 */
package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

public interface IOperateWorkLogJavaCallback {
    void onResult(int errcode, WwJournal.JournalEntry entry);
}
