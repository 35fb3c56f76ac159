/*
 * Carries one int, fromType, across an Intent or Bundle as a Parcelable: writeToParcel writes it,
 * and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.tencent.wework.enterprise.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the to-do list is opened: where from (fromType).
 */
public class ToDoListParam implements Parcelable {
    public int fromType;

    public ToDoListParam(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Reads the single int where writeToParcel put it; a field added later must be written and
     * read in the same order in both places.
     */
    protected ToDoListParam(Parcel in) {
        fromType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ToDoListParam> CREATOR = new Creator<ToDoListParam>() {
        @Override
        public ToDoListParam createFromParcel(Parcel in) {
            return new ToDoListParam(in);
        }

        @Override
        public ToDoListParam[] newArray(int size) {
            return new ToDoListParam[size];
        }
    };
}
