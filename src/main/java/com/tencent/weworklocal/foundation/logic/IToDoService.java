package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.IToDoRecordListCallback;
import com.tencent.weworklocal.foundation.observer.IToDoRecordsChangeObserver;

/**
 * The engine's to-do service. Records travel as serialized WwTodo.TodoRecordList.
 */
public interface IToDoService {
    /** The service of the current profile. */
    static IToDoService getService() {
        return ToDoService.getInstance();
    }

    /** One page of the finished (finishedList true) or unfinished records after the cursor (order, storeid). */
    void GetTodoList(boolean finishedList, long postOrder, long storeid, int limit, IToDoRecordListCallback callback);

    /**
     * Saves a record: storeid 0 creates it; otherwise the fields named by the op bits change
     * (2 content, 4 followers, 8 status, 0x20 remind time, 0x80 alarm handled). Status bit 4
     * deletes the record.
     */
    void OperateTodo(int op, WwTodo.TodoRecord record, IToDoRecordListCallback callback);

    void UpdateTodoOrder(WwTodo.UpDateOrderModel model, ICommonCallback callback);

    void FlollwerOperStatus(WwTodo.FollowerUpDateStatusModel model, IToDoRecordListCallback callback);

    void GetTodoAlarmCount(ICommonCallback callback);

    void MarkHighLightRead();

    void clearAllNotice();

    int GetToDoCount();

    void addObserver(IToDoRecordsChangeObserver observer);

    void removeObserver(IToDoRecordsChangeObserver observer);

    boolean isBeTopShowCalOnMessageList();

    void setBeTopShowCalOnMessageList(boolean show);

    /** Records with a notice the user has not read. */
    int GetToDoNoticeCount();

    /**
     * The unfinished records sorted once, without changing their stored order: sortType 0 by
     * remind time, 1 by creation time, latest first; at most limit records (0: all).
     */
    void GetTempSortedTodoList(int sortType, int limit, IToDoRecordListCallback callback);
}
