package com.tencent.weworklocal.foundation.observer;

/**
 * Told of changes to the to-do records; each payload is a serialized WwTodo.TodoRecordList.
 */
public interface IToDoRecordsChangeObserver {
    void OnAddTodoRecords(byte[] byteArray);

    void OnUpdateTodoRecords(byte[] byteArray);

    void OnDeleteTodoRecords(byte[] byteArray);

    void OnReloadRecords();
}
