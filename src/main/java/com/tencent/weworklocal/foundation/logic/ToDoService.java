package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.IToDoRecordListCallback;
import com.tencent.weworklocal.foundation.observer.IToDoRecordsChangeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.EngineStore;

/**
 * IToDoService over the engine store: records in table "todo" by storeid. A record's todoStatus
 * bit 1 marks it finished and bit 4 deleted; lists run by order, highest first.
 */
public class ToDoService implements IToDoService {
    public static final String TABLE_TODO = "todo";
    /** Error code for an operation on a record the store does not hold. */
    public static final int ERROR_NOT_FOUND = 2;

    private static final ToDoService sInstance = new ToDoService();
    /**
     * A copy-on-write list lets an observer add or remove itself during a notification loop; the
     * loop goes on over the list as it stood when it began.
     */
    private final List<IToDoRecordsChangeObserver> mObservers = new CopyOnWriteArrayList<>();

    public static ToDoService getInstance() {
        return sInstance;
    }

    /**
     * An unset or non-numeric "account.vid" setting gives 0.
     */
    private static long currentVid() {
        try {
            return Long.parseLong(EngineStore.get().getSetting("account.vid", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Deleted records are included; ties in order fall to the higher storeid, so two rows of order
     * 5 with storeids 9 and 4 come out 9 then 4, which the cursor in GetTodoList relies on.
     */
    private static List<WwTodo.TodoRecord> records() {
        List<WwTodo.TodoRecord> list = EngineStore.get().list(TABLE_TODO);
        list.sort((a, b) -> a.order != b.order ? Long.compare(b.order, a.order) : Long.compare(b.storeid, a.storeid));
        return list;
    }

    /**
     * Single-record answers and observer calls use the one-element form below, so every payload
     * this class sends parses as a list.
     */
    private static byte[] toBytes(List<WwTodo.TodoRecord> records) {
        WwTodo.TodoRecordList list = new WwTodo.TodoRecordList();
        list.todoRecord = records.toArray(new WwTodo.TodoRecord[0]);
        return MessageNano.toByteArray(list);
    }

    private static byte[] toBytes(WwTodo.TodoRecord record) {
        List<WwTodo.TodoRecord> one = new ArrayList<>();
        one.add(record);
        return toBytes(one);
    }

    private static boolean isDeleted(WwTodo.TodoRecord record) {
        return (record.todoStatus & 4) != 0;
    }

    private static boolean isFinished(WwTodo.TodoRecord record) {
        return (record.todoStatus & 1) != 0;
    }

    /**
     * The cursor is the order and storeid of the last row already shown, and both 0 starts at the
     * top; a limit of 0 or less means no cap, and the answer code is always 0.
     */
    @Override
    public void GetTodoList(boolean finishedList, long postOrder, long storeid, int limit, IToDoRecordListCallback callback) {
        List<WwTodo.TodoRecord> page = new ArrayList<>();
        boolean afterCursor = postOrder == 0 && storeid == 0;
        for (WwTodo.TodoRecord record : records()) {
            if (!afterCursor) {
                // Once a row sorts after the cursor every later row does too, so the test stops:
                // with orders 5, 4, 3 and a cursor at the row of order 4, rows 5 and 4 are skipped
                // and paging resumes at 3.
                afterCursor = record.order < postOrder || (record.order == postOrder && record.storeid < storeid);
                if (!afterCursor) {
                    continue;
                }
            }
            if (isDeleted(record) || isFinished(record) != finishedList) {
                continue;
            }
            // Placed after the filters, so only rows that will be shown count toward the limit.
            if (limit > 0 && page.size() >= limit) {
                break;
            }
            page.add(record);
        }
        if (callback != null) {
            callback.onResult(0, toBytes(page));
        }
    }

    /**
     * A storeid of 0 creates a record and ignores op; any other storeid edits the kept record,
     * taking only fields whose op bits are set: 2 content, 4 followers, 8 status, 0x20 remind
     * time, while 0x80 marks the reminder handled.
     */
    @Override
    public void OperateTodo(int op, WwTodo.TodoRecord record, IToDoRecordListCallback callback) {
        EngineStore store = EngineStore.get();
        WwTodo.TodoRecord stored;
        if (record.storeid == 0) {
            stored = new WwTodo.TodoRecord();
            stored.storeid = store.nextId();
            stored.creator = currentVid();
            stored.createTime = System.currentTimeMillis() / 1000L;
            // The new record goes above every row: with orders 3 and 7 kept it gets 8, and in an
            // empty table it gets 1.
            long top = 0;
            for (WwTodo.TodoRecord r : records()) {
                top = Math.max(top, r.order);
            }
            stored.order = top + 1;
            stored.content = record.content;
            stored.followerList = record.followerList;
            stored.todoStatus = record.todoStatus;
            stored.remindTimeStamp = record.remindTimeStamp;
            stored.fromInfo = record.fromInfo;
            stored.docInfo = record.docInfo;
            stored.bussinessId = record.bussinessId;
            store.put(TABLE_TODO, stored.storeid, stored);
            answer(callback, 0, stored);
            for (IToDoRecordsChangeObserver observer : mObservers) {
                observer.OnAddTodoRecords(toBytes(stored));
            }
            return;
        }
        // An unknown storeid answers ERROR_NOT_FOUND with no data and tells no observer.
        stored = store.find(TABLE_TODO, record.storeid);
        if (stored == null) {
            answer(callback, ERROR_NOT_FOUND, null);
            return;
        }
        if ((op & 2) != 0) {
            stored.content = record.content;
        }
        if ((op & 4) != 0) {
            stored.followerList = record.followerList;
        }
        if ((op & 8) != 0) {
            stored.todoStatus = record.todoStatus;
        }
        // A new remind time clears the arrived and handled marks, so the reminder can count again
        // in GetTodoAlarmCount.
        if ((op & 0x20) != 0) {
            stored.remindTimeStamp = record.remindTimeStamp;
            stored.remindArrived = 0;
            stored.remindOperated = 0;
        }
        if ((op & 0x80) != 0) {
            stored.remindOperated = 1;
        }
        // Tested after the op bits are applied, so an edit with bit 8 that sets status bit 4
        // removes the record and reports a delete, not an update.
        if (isDeleted(stored)) {
            store.remove(TABLE_TODO, stored.storeid);
            answer(callback, 0, stored);
            for (IToDoRecordsChangeObserver observer : mObservers) {
                observer.OnDeleteTodoRecords(toBytes(stored));
            }
            return;
        }
        answer(callback, 0, stored);
        for (IToDoRecordsChangeObserver observer : mObservers) {
            observer.OnUpdateTodoRecords(toBytes(stored));
        }
    }

    /**
     * A null record sends null data, as not-found answers do.
     */
    private static void answer(IToDoRecordListCallback callback, int code, WwTodo.TodoRecord record) {
        if (callback != null) {
            callback.onResult(code, record == null ? null : toBytes(record));
        }
    }

    /** Puts the record between its new neighbours: just above the next one, below the previous one. */
    @Override
    public void UpdateTodoOrder(WwTodo.UpDateOrderModel model, ICommonCallback callback) {
        // An unknown storeid answers ERROR_NOT_FOUND with zero order and storeid.
        WwTodo.TodoRecord stored = EngineStore.get().find(TABLE_TODO, model.storeid);
        if (stored == null) {
            if (callback != null) {
                callback.call(ERROR_NOT_FOUND, 0, 0, null);
            }
            return;
        }
        if (model.nextStoreid != 0 || model.nextOrder != 0) {
            // Lists run highest order first, so the next row has the lower order; every row from
            // there down moves one lower to make room.
            for (WwTodo.TodoRecord r : records()) {
                if (r.storeid != stored.storeid && r.order <= model.nextOrder) {
                    r.order -= 1;
                }
            }
            // Example: rows at 5, 4 and 3, moving the row at 5 with nextOrder 3: the row at 3
            // drops to 2 and the moved row takes 3, just below 4.
            stored.order = model.nextOrder;
        } else {
            // With no next row given, the record takes one below prevOrder and no other row moves.
            stored.order = model.prevOrder - 1;
        }
        if (callback != null) {
            callback.call(0, stored.order, stored.storeid, null);
        }
        for (IToDoRecordsChangeObserver observer : mObservers) {
            observer.OnUpdateTodoRecords(toBytes(stored));
        }
    }

    /** The signed-in member's own follower entry takes the new status. */
    @Override
    public void FlollwerOperStatus(WwTodo.FollowerUpDateStatusModel model, IToDoRecordListCallback callback) {
        // Not found also covers a record with no follower list or no follower carrying the
        // member's vid; every entry with that vid changes, not only the first.
        WwTodo.TodoRecord stored = EngineStore.get().find(TABLE_TODO, model.storeid);
        if (stored == null || stored.followerList == null) {
            answer(callback, ERROR_NOT_FOUND, null);
            return;
        }
        long vid = currentVid();
        boolean found = false;
        for (WwTodo.Follower follower : stored.followerList.followers) {
            if (follower.vid == vid) {
                follower.status = model.opStatus;
                found = true;
            }
        }
        answer(callback, found ? 0 : ERROR_NOT_FOUND, found ? stored : null);
        if (found) {
            for (IToDoRecordsChangeObserver observer : mObservers) {
                observer.OnUpdateTodoRecords(toBytes(stored));
            }
        }
    }

    /** Records whose remind time has come and that nobody has handled yet. */
    @Override
    public void GetTodoAlarmCount(ICommonCallback callback) {
        // Remind times are compared in seconds and 0 means none set; each counted record is also
        // marked arrived, so this read changes records.
        long now = System.currentTimeMillis() / 1000L;
        long count = 0;
        for (WwTodo.TodoRecord record : records()) {
            if (!isDeleted(record) && record.remindOperated == 0 && record.remindTimeStamp > 0 && record.remindTimeStamp <= now) {
                record.remindArrived = 1;
                count++;
            }
        }
        if (callback != null) {
            callback.call(0, count, 0, null);
        }
    }

    @Override
    public void MarkHighLightRead() {
        // The notice stays with status 0, which drops it from GetToDoNoticeCount; clearAllNotice
        // is what removes notices.
        for (WwTodo.TodoRecord record : records()) {
            if (record.noticeStatus != null) {
                record.noticeStatus.status = 0;
            }
        }
    }

    @Override
    public void clearAllNotice() {
        for (WwTodo.TodoRecord record : records()) {
            record.noticeStatus = null;
        }
    }

    /** Unfinished records. */
    @Override
    public int GetToDoCount() {
        int count = 0;
        for (WwTodo.TodoRecord record : records()) {
            if (!isDeleted(record) && !isFinished(record)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void addObserver(IToDoRecordsChangeObserver observer) {
        // Null and an already registered observer are ignored, so each is told once per change.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void removeObserver(IToDoRecordsChangeObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public boolean isBeTopShowCalOnMessageList() {
        // Boolean.parseBoolean reads only "true", in any case, as true, so an unset setting is
        // false.
        return Boolean.parseBoolean(EngineStore.get().getSetting("todo_top_show_cal_on_message_list", "false"));
    }

    @Override
    public void setBeTopShowCalOnMessageList(boolean show) {
        EngineStore.get().putSetting("todo_top_show_cal_on_message_list", String.valueOf(show));
    }

    @Override
    public int GetToDoNoticeCount() {
        int count = 0;
        for (WwTodo.TodoRecord record : records()) {
            if (!isDeleted(record) && record.noticeStatus != null && record.noticeStatus.status != 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Open records only, keyed by remindTimeStamp when sortType is 0 and by createTime for any
     * other value, highest first with ties to the higher storeid; a limit above 0 keeps the first
     * limit rows.
     */
    @Override
    public void GetTempSortedTodoList(int sortType, int limit, IToDoRecordListCallback callback) {
        List<WwTodo.TodoRecord> page = new ArrayList<>();
        for (WwTodo.TodoRecord record : records()) {
            if (!isDeleted(record) && !isFinished(record)) {
                page.add(record);
            }
        }
        page.sort((a, b) -> {
            long ka = sortType == 0 ? a.remindTimeStamp : a.createTime;
            long kb = sortType == 0 ? b.remindTimeStamp : b.createTime;
            return ka != kb ? Long.compare(kb, ka) : Long.compare(b.storeid, a.storeid);
        });
        if (limit > 0 && page.size() > limit) {
            page = new ArrayList<>(page.subList(0, limit));
        }
        if (callback != null) {
            callback.onResult(0, toBytes(page));
        }
    }
}
