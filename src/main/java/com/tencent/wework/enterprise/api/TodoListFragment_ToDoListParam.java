package com.tencent.wework.enterprise.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the calendar (and its to-do tab) is opened: where from (fromType), which tab to force
 * (forceIndex), and for a jump from a to-do its id and time (seconds).
 */
public class TodoListFragment_ToDoListParam implements Parcelable {
    public int fromType;
    public int forceIndex;
    public String todoId;
    public long time;

    public TodoListFragment_ToDoListParam(int fromType) {
        this.fromType = fromType;
    }

    public TodoListFragment_ToDoListParam(int fromType, long time) {
        this.fromType = fromType;
        this.time = time;
    }

    protected TodoListFragment_ToDoListParam(Parcel in) {
        fromType = in.readInt();
        forceIndex = in.readInt();
        todoId = in.readString();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromType);
        dest.writeInt(forceIndex);
        dest.writeString(todoId);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TodoListFragment_ToDoListParam> CREATOR = new Creator<TodoListFragment_ToDoListParam>() {
        @Override
        public TodoListFragment_ToDoListParam createFromParcel(Parcel in) {
            return new TodoListFragment_ToDoListParam(in);
        }

        @Override
        public TodoListFragment_ToDoListParam[] newArray(int size) {
            return new TodoListFragment_ToDoListParam[size];
        }
    };
}
