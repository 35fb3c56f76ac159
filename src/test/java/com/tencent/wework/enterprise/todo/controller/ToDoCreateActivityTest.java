package com.tencent.wework.enterprise.todo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.api.ToDoCreateFragment_ToDoCreateParam;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ToDoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/** The create screen saves a new to-do into the service; in edit mode it rewrites one to-do's text; blank text can't be saved. */
@RunWith(RobolectricTestRunner.class)
public class ToDoCreateActivityTest {
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static ToDoCreateActivity open(ToDoCreateFragment_ToDoCreateParam param) {
        ToDoCreateActivity a = Robolectric.buildActivity(ToDoCreateActivity.class,
                ToDoCreateActivity.createStartIntent(org.robolectric.RuntimeEnvironment.getApplication(), param)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static long put(String text) {
        WwTodo.TodoRecord r = new WwTodo.TodoRecord();
        r.content = text.getBytes(StandardCharsets.UTF_8);
        ToDoService.getInstance().OperateTodo(0, r, null);
        long id = 0;
        for (Object o : EngineStore.get().list(ToDoService.TABLE_TODO)) {
            WwTodo.TodoRecord t = (WwTodo.TodoRecord) o;
            if (new String(t.content, StandardCharsets.UTF_8).equals(text)) {
                id = t.storeid;
            }
        }
        return id;
    }

    private static String textOf(long id) {
        WwTodo.TodoRecord r = EngineStore.get().find(ToDoService.TABLE_TODO, id);
        return new String(r.content, StandardCharsets.UTF_8);
    }

    @Test
    public void createsAndEditsToDos() {
        TestAccounts.signIn(1001, 2001);
        long first = put("book the room");
        long second = put("send the minutes");
        int before = EngineStore.get().list(ToDoService.TABLE_TODO).size();

        ToDoCreateActivity create = open(new ToDoCreateFragment_ToDoCreateParam("", -1L, null, -1L, -1L, true, "",
                ToDoCreateFragment_ToDoCreateParam.ConvType.Conv_Single, false));
        View root = create.findViewById(android.R.id.content);
        TopBarView bar = find(root, TopBarView.class);
        EditText input = find(root, EditText.class);
        input.setText("   ");
        assertFalse(bar.getButton(TopBarView.BUTTON_RIGHT).isEnabled());
        input.setText("order lunch");
        assertTrue(bar.getButton(TopBarView.BUTTON_RIGHT).isEnabled());
        create.save();
        assertTrue(create.isFinishing());
        assertEquals(before + 1, EngineStore.get().list(ToDoService.TABLE_TODO).size());

        ToDoCreateActivity edit = open(new ToDoCreateFragment_ToDoCreateParam("send the minutes", -1L, null, -1L, second,
                false, "", ToDoCreateFragment_ToDoCreateParam.ConvType.Conv_Single, true));
        EditText editInput = find(edit.findViewById(android.R.id.content), EditText.class);
        assertEquals("send the minutes", editInput.getText().toString());
        editInput.setText("send the minutes to all");
        edit.save();
        assertEquals("send the minutes to all", textOf(second));
        assertEquals("book the room", textOf(first));
    }
}
