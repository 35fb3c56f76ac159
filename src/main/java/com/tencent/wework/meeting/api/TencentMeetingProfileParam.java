/*
 * Carries the page it was opened from and the known meeting settings across a Parcel, with the
 * settings message sent as its protobuf bytes. writeToParcel writes the page number and then the
 * bytes, and the Parcel constructor that CREATOR calls reads them back in that same order.
 */
package com.tencent.wework.meeting.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;

/** What the meeting profile page is opened with: the page it came from (1: the admin's collaboration page) and the settings known. */
public class TencentMeetingProfileParam implements Parcelable {
    public int fromPage;
    public TencentMeetingProtocol.GetTmMeetingSettingsRsp settingsRsp;

    public TencentMeetingProfileParam() {
    }

    protected TencentMeetingProfileParam(Parcel in) {
        fromPage = in.readInt();
        // A null array means no settings, so settingsRsp stays null; bytes that fail to parse also
        // leave it null instead of failing the whole read.
        byte[] bytes = in.createByteArray();
        if (bytes != null) {
            try {
                settingsRsp = TencentMeetingProtocol.GetTmMeetingSettingsRsp.parseFrom(bytes);
            } catch (InvalidProtocolBufferNanoException e) {
                settingsRsp = null;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromPage);
        // The order must match the Parcel constructor: the int first, then the byte array.
        dest.writeByteArray(settingsRsp == null ? null : MessageNano.toByteArray(settingsRsp));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TencentMeetingProfileParam> CREATOR = new Creator<TencentMeetingProfileParam>() {
        @Override
        public TencentMeetingProfileParam createFromParcel(Parcel in) {
            return new TencentMeetingProfileParam(in);
        }

        @Override
        public TencentMeetingProfileParam[] newArray(int size) {
            return new TencentMeetingProfileParam[size];
        }
    };
}
