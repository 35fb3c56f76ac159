package com.tencent.weworklocal.foundation.callback;

/** The engine's answer with to-do records: an error code and a serialized WwTodo.TodoRecordList. */
public interface IToDoRecordListCallback {
    void onResult(int retcode, byte[] byteArray);
}
