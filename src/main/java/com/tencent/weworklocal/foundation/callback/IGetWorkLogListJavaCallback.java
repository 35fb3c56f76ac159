/*
 * Engine callback: an error code and a list of WwJournal.JournalEntry records.
 */
package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

public interface IGetWorkLogListJavaCallback {
    void onResult(int errorCode, List<WwJournal.JournalEntry> list);
}
