package com.tencent.wework.enterprise.api;

import android.os.Parcel;
import android.os.Parcelable;

/** What the to-do detail screen opens on: the record (serialized WwTodo.TodoRecord), its creator's name and avatar, the entry it came from. */
public class ToDoDetailParam implements Parcelable {
    public String creatorName;
    public String creatorHead;
    public byte[] todoRecord;
    public int fromType;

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
        todoRecord = record;
        creatorName = name;
        creatorHead = head;
        fromType = type;
    }

    protected ToDoDetailParam(Parcel in) {
        creatorName = in.readString();
        creatorHead = in.readString();
        todoRecord = in.createByteArray();
        fromType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creatorName);
        dest.writeString(creatorHead);
        dest.writeByteArray(todoRecord);
        dest.writeInt(fromType);
    }
}
