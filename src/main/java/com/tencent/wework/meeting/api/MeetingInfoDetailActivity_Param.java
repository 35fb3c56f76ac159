package com.tencent.wework.meeting.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a meeting's detail page shows: the meeting, where it was opened from, and how to ask for it. Handed to the
 * page in its arguments under "param" (parse reads it back).
 */
public class MeetingInfoDetailActivity_Param implements Parcelable {
    public static final String KEY = "param";

    public long meetingId;
    public String subMeetingId;
    public String scheduleId;
    /** 0: the meeting list, 1: a calendar event or notice, 2: a message card. */
    public int fromWhere;
    public int sourceType;
    public int queryScene;
    public int buttonType;
    public int pageType;
    public int creatorSource;
    public String meetingUrl;
    public String authMeetingUrl;
    public String authMeetingCode;
    public boolean isShowNotificationPortal;
    /** The meeting as the opener already has it (shown until the page loads it), and the read mark of its conversation. */
    public com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem tmMeetingRecordItem;
    public long readedAnchor;

    public MeetingInfoDetailActivity_Param() {
    }

    protected MeetingInfoDetailActivity_Param(Parcel in) {
        meetingId = in.readLong();
        subMeetingId = in.readString();
        scheduleId = in.readString();
        fromWhere = in.readInt();
        sourceType = in.readInt();
        queryScene = in.readInt();
        buttonType = in.readInt();
        pageType = in.readInt();
        creatorSource = in.readInt();
        meetingUrl = in.readString();
        authMeetingUrl = in.readString();
        authMeetingCode = in.readString();
        isShowNotificationPortal = in.readInt() != 0;
        byte[] record = in.createByteArray();
        if (record != null) {
            try {
                tmMeetingRecordItem = com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem.parseFrom(record);
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                tmMeetingRecordItem = null;
            }
        }
        readedAnchor = in.readLong();
    }

    /** The param the page was given in its arguments; an empty one when there is none. */
    public static MeetingInfoDetailActivity_Param parse(Bundle arguments) {
        MeetingInfoDetailActivity_Param param = null;
        if (arguments != null) {
            arguments.setClassLoader(MeetingInfoDetailActivity_Param.class.getClassLoader());
            param = arguments.getParcelable(KEY);
        }
        return param != null ? param : new MeetingInfoDetailActivity_Param();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(meetingId);
        dest.writeString(subMeetingId);
        dest.writeString(scheduleId);
        dest.writeInt(fromWhere);
        dest.writeInt(sourceType);
        dest.writeInt(queryScene);
        dest.writeInt(buttonType);
        dest.writeInt(pageType);
        dest.writeInt(creatorSource);
        dest.writeString(meetingUrl);
        dest.writeString(authMeetingUrl);
        dest.writeString(authMeetingCode);
        dest.writeInt(isShowNotificationPortal ? 1 : 0);
        dest.writeByteArray(tmMeetingRecordItem == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(tmMeetingRecordItem));
        dest.writeLong(readedAnchor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeetingInfoDetailActivity_Param> CREATOR = new Creator<MeetingInfoDetailActivity_Param>() {
        @Override
        public MeetingInfoDetailActivity_Param createFromParcel(Parcel in) {
            return new MeetingInfoDetailActivity_Param(in);
        }

        @Override
        public MeetingInfoDetailActivity_Param[] newArray(int size) {
            return new MeetingInfoDetailActivity_Param[size];
        }
    };
}
