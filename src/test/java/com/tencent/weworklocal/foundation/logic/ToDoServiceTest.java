/*
 * Checks the to-do service's create, update and delete rules through its callback API on a store
 * cleared before each test. The operate helper sends an operation, parses the serialized record
 * list the callback returns and hands back its first record. listSize counts the records in the
 * open or finished list. Neither helper drains a looper, so both rely on the callback running
 * before the service call returns.
 */
package com.tencent.weworklocal.foundation.logic;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.WwTodo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubs.engine.EngineStore;

/** The engine's to-do rules: create, finish, delete, lists by state, unknown records. */
public class ToDoServiceTest {
    private final IToDoService service = IToDoService.getService();

    @Before
    public void setUp() {
        EngineStore.get().clear();
    }

    /**
     * Returns null when the callback sent no bytes or an empty list. A parse failure is rethrown
     * as AssertionError so that it fails the test rather than vanishing inside the callback.
     */
    private WwTodo.TodoRecord operate(int op, WwTodo.TodoRecord record, int[] code) {
        List<WwTodo.TodoRecord> out = new ArrayList<>();
        service.OperateTodo(op, record, (retcode, bytes) -> {
            code[0] = retcode;
            if (bytes != null) {
                try {
                    for (WwTodo.TodoRecord r : WwTodo.TodoRecordList.parseFrom(bytes).todoRecord) {
                        out.add(r);
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        return out.isEmpty() ? null : out.get(0);
    }

    private int listSize(boolean finished) {
        int[] size = {0};
        service.GetTodoList(finished, 0, 0, 20, (retcode, bytes) -> {
            try {
                size[0] = WwTodo.TodoRecordList.parseFrom(bytes).todoRecord.length;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return size[0];
    }

    @Test
    public void createFinishAndDeleteMoveRecordsBetweenLists() {
        int[] code = {-1};
        WwTodo.TodoRecord write = new WwTodo.TodoRecord();
        write.content = "write report".getBytes();
        // Operation 1 creates a record; the returned record is kept so later updates can refer to
        // it.
        WwTodo.TodoRecord first = operate(1, write, code);
        WwTodo.TodoRecord call = new WwTodo.TodoRecord();
        call.content = "call back".getBytes();
        WwTodo.TodoRecord second = operate(1, call, code);
        assertEquals(2, service.GetToDoCount());

        // Sending status 1 through operation 9 moves the first record into the finished list,
        // leaving one open and one finished.
        first.todoStatus = 1;
        operate(9, first, code);
        assertEquals(1, listSize(false));
        assertEquals(1, listSize(true));

        // With status 4 the second record leaves the open list, and the table drops to one row, so
        // the record is removed rather than moved.
        second.todoStatus = 4;
        operate(9, second, code);
        assertEquals(0, code[0]);
        assertEquals(0, listSize(false));
        assertEquals(1, EngineStore.get().list(ToDoService.TABLE_TODO).size());

        // A storeid that was never created is answered with ERROR_NOT_FOUND.
        WwTodo.TodoRecord unknown = new WwTodo.TodoRecord();
        unknown.storeid = 987654L;
        operate(9, unknown, code);
        assertEquals(ToDoService.ERROR_NOT_FOUND, code[0]);
    }
}
