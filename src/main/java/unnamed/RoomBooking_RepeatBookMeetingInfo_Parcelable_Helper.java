/*
 * Stores a RepeatBookMeetingInfo in a Parcel as its serialised nano protobuf bytes and rebuilds it
 * by parsing them.
 */
package unnamed;

import android.os.Parcel;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.RoomBooking;

/** Writes a RoomBooking.RepeatBookMeetingInfo into a parcel as its bytes (null stays null) and reads it back. */
public final class RoomBooking_RepeatBookMeetingInfo_Parcelable_Helper {
    private RoomBooking_RepeatBookMeetingInfo_Parcelable_Helper() {
    }

    /**
     * Writes one byte array, or a null array, so create must read at the same point in the parcel.
     */
    public static void write(RoomBooking.RepeatBookMeetingInfo info, Parcel parcel, int flags) {
        parcel.writeByteArray(info == null ? null : MessageNano.toByteArray(info));
    }

    public static RoomBooking.RepeatBookMeetingInfo create(Parcel parcel) {
        byte[] data = parcel.createByteArray();
        if (data == null) return null;
        try {
            return RoomBooking.RepeatBookMeetingInfo.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException e) {
            // Malformed bytes give null, the same result as a written null, so callers cannot tell
            // the two apart.
            return null;
        }
    }
}
