package com.tencent.weworklocal.enterprise.worklog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wework.foundation.model.pb.WwJournal;

/**
 * Identifies one journal entry; the key of the engine's entry cache and the id passed between the
 * journal screens.
 */
public class JournalEntryId implements Parcelable {
    public final long journalid;

    public JournalEntryId(long journalid) {
        this.journalid = journalid;
    }

    /** The id of an entry, or null for a null entry. */
    public static JournalEntryId fromEntry(WwJournal.JournalEntry entry) {
        return entry == null ? null : new JournalEntryId(entry.journalid);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JournalEntryId && ((JournalEntryId) o).journalid == journalid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(journalid);
    }

    @Override
    public String toString() {
        return "JournalEntryId(" + journalid + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(journalid);
    }

    public static final Creator<JournalEntryId> CREATOR = new Creator<JournalEntryId>() {
        @Override
        public JournalEntryId createFromParcel(Parcel in) {
            return new JournalEntryId(in.readLong());
        }

        @Override
        public JournalEntryId[] newArray(int size) {
            return new JournalEntryId[size];
        }
    };
}
