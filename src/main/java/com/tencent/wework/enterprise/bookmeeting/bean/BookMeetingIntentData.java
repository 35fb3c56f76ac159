/*
 * Carries the room screens' shared state as a Parcelable, so it can travel in an intent or a
 * bundle. writeToParcel writes the room, the selection, the repeat bytes, the schedule param and
 * eight flags in a fixed order, and CREATOR reads them back in that same order into a new
 * instance. The repeat is kept as protobuf bytes and parsed on each read. Some values have two
 * getters over the same field.
 */
package com.tencent.wework.enterprise.bookmeeting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.bookmeeting.api.BookRoomFromScheduleParam;
import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

/**
 * What the room screens hand each other: the room shown, the slots picked and their repeat, the schedule the
 * booking is for (paramFromSchedule), and how the screens show (rc mode, more menu, grabbing) and what was done
 * (booked, a cancel request sent).
 */
public class BookMeetingIntentData implements Parcelable {
    private BookMeetingRoomInfo roomInfo = new BookMeetingRoomInfo();
    private SelectInfo selectInfo;
    /**
     * The repeat's protobuf bytes, with null meaning none. Parcel's writeByteArray and
     * createByteArray keep null apart from an empty array.
     */
    private byte[] repeatBytes;
    /**
     * Starts as an empty param, and setParamFromSchedule swaps null for a new one, so both getters
     * for it never return null.
     */
    private BookRoomFromScheduleParam paramFromSchedule = new BookRoomFromScheduleParam();
    private boolean grabEnabled;
    private boolean cancelCgiSent;
    private boolean rcMode;
    private boolean hasMoreMenu;
    private boolean booked;
    private boolean bookedBySelf;
    private boolean entered;
    private boolean resetFilter;

    /**
     * CREATOR builds through this constructor and then overwrites every field from the parcel.
     */
    public BookMeetingIntentData() {
    }

    public BookMeetingRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(BookMeetingRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public SelectInfo getSelectInfo() {
        return selectInfo;
    }

    public void setSelectInfo(SelectInfo selectInfo) {
        this.selectInfo = selectInfo;
    }

    public CalendarCgi.ScheduleRepeat getRepeat() {
        if (repeatBytes == null) return null;
        try {
            // Parsed afresh on each call. Unreadable bytes give null, the same as no repeat.
            return CalendarCgi.ScheduleRepeat.parseFrom(repeatBytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    public void setRepeat(CalendarCgi.ScheduleRepeat repeat) {
        repeatBytes = repeat == null ? null : MessageNano.toByteArray(repeat);
    }

    public CalendarCgi.ScheduleRepeat getRepeatForSelect() {
        return getRepeat();
    }

    public BookRoomFromScheduleParam getParamFromSchedule() {
        return paramFromSchedule;
    }

    public BookRoomFromScheduleParam scheduleParam() {
        return paramFromSchedule;
    }

    public void setParamFromSchedule(BookRoomFromScheduleParam param) {
        this.paramFromSchedule = param == null ? new BookRoomFromScheduleParam() : param;
    }

    public boolean getGrabEnabled() {
        return grabEnabled;
    }

    public void setGrabEnabled(boolean grabEnabled) {
        this.grabEnabled = grabEnabled;
    }

    public boolean isCancelCgiSent() {
        return cancelCgiSent;
    }

    public void setCancelCgiSent(boolean cancelCgiSent) {
        this.cancelCgiSent = cancelCgiSent;
    }

    public boolean isRcMode() {
        return rcMode;
    }

    public void setRcMode(boolean rcMode) {
        this.rcMode = rcMode;
    }

    public boolean getHasMoreMenu() {
        return hasMoreMenu;
    }

    public void setHasMoreMenu(boolean hasMoreMenu) {
        this.hasMoreMenu = hasMoreMenu;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public boolean isBookedBySelf() {
        return bookedBySelf;
    }

    public void setBookedBySelf(boolean bookedBySelf) {
        this.bookedBySelf = bookedBySelf;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    public boolean isEntered() {
        return entered;
    }

    /** Whether the room list's filter starts over when the list opens (a schedule hands its own time). */
    public boolean shouldResetFilter() {
        return resetFilter;
    }

    public boolean needResetFilter() {
        return resetFilter;
    }

    public void setResetFilter(boolean resetFilter) {
        this.resetFilter = resetFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the order createFromParcel reads. Adding or moving a field
        // means changing both, or every later value is read from the wrong place.
        dest.writeParcelable(roomInfo, flags);
        dest.writeSerializable(selectInfo);
        dest.writeByteArray(repeatBytes);
        dest.writeSerializable(paramFromSchedule);
        // The eight flags go as one boolean array. readBooleanArray throws when the written length
        // differs from the array it fills, so a ninth flag needs the reader's array grown to 9 as
        // well.
        dest.writeBooleanArray(new boolean[] {grabEnabled, cancelCgiSent, rcMode, hasMoreMenu, booked, bookedBySelf, entered, resetFilter});
    }

    public static final Creator<BookMeetingIntentData> CREATOR = new Creator<BookMeetingIntentData>() {
        @Override
        public BookMeetingIntentData createFromParcel(Parcel source) {
            BookMeetingIntentData data = new BookMeetingIntentData();
            // readParcelable needs a class loader that can find BookMeetingRoomInfo. A null loader
            // falls back to the framework's, which cannot load the app's classes.
            data.roomInfo = source.readParcelable(BookMeetingRoomInfo.class.getClassLoader());
            data.selectInfo = (SelectInfo) source.readSerializable();
            data.repeatBytes = source.createByteArray();
            // This goes through the setter, so a null param written out comes back as an empty
            // param rather than null.
            data.setParamFromSchedule((BookRoomFromScheduleParam) source.readSerializable());
            // The index order mirrors writeToParcel: 0 grab, 1 cancel sent, 2 rc mode, 3 more
            // menu, 4 booked, 5 booked by self, 6 entered, 7 reset filter.
            boolean[] flags = new boolean[8];
            source.readBooleanArray(flags);
            data.grabEnabled = flags[0];
            data.cancelCgiSent = flags[1];
            data.rcMode = flags[2];
            data.hasMoreMenu = flags[3];
            data.booked = flags[4];
            data.bookedBySelf = flags[5];
            data.entered = flags[6];
            data.resetFilter = flags[7];
            return data;
        }

        @Override
        public BookMeetingIntentData[] newArray(int size) {
            return new BookMeetingIntentData[size];
        }
    };
}
