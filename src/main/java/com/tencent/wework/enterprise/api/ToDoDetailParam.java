package com.tencent.wework.enterprise.api;

import android.os.Parcel;

import com.tencent.wework.enterprise.todo.controller.CalendarToDoDetailActivity;

/**
 * What the to-do detail screen opens on: the record (serialized WwTodo.TodoRecord), its creator's name and avatar, the
 * entry it came from. The calendar's detail screen holds the same param; this is its name in the enterprise API.
 */
public class ToDoDetailParam extends CalendarToDoDetailActivity.ToDoDetailParam {

    public static final Creator<ToDoDetailParam> CREATOR = new Creator<ToDoDetailParam>() {
        @Override
        public ToDoDetailParam createFromParcel(Parcel in) {
            return new ToDoDetailParam(in);
        }

        @Override
        public ToDoDetailParam[] newArray(int size) {
            return new ToDoDetailParam[size];
        }
    };

    public ToDoDetailParam(byte[] record, String name, String head, int type) {
        super(record, name, head, type);
    }

    protected ToDoDetailParam(Parcel in) {
        super(in);
    }
}
