/*
 * Encodes and decodes the room buffer as a protocol buffer message with seven fields, numbered 1
 * to 7 in declaration order. writeTo and computeSerializedSize skip each field holding its
 * default, an empty string or zero. mergeFrom reads tags until the input ends, setting the
 * matching field. The byte-array constructor parses leniently and falls back to all defaults,
 * while parseFrom, parse and fromBytes throw on bad input.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The buffer the talk server sends with an invite or a room: the room's server group id and open group id, its id,
 * key and route, the talk room it opens and the meeting it belongs to.
 */
public class SdkBuff extends MessageNano {
    /**
     * Strings start empty, not null, because writeTo and computeSerializedSize call isEmpty on
     * them.
     */
    public String serverGroupId = "";
    public String openGroupId = "";
    public int roomid;
    public long roomkey;
    public int routeId;
    public String talkRoomId = "";
    public long meetingId;

    public SdkBuff() {
    }

    /** The buffer as the server sent it (empty when unreadable). */
    public SdkBuff(byte[] data) {
        try {
            // Null data leaves every field at its default.
            if (data != null) {
                MessageNano.mergeFrom(this, data);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            WwLog.warn("SdkBuff", "unreadable buffer ", e);
            // A parse can fail after some fields were already read, so all seven are reset and the
            // buffer is wholly empty.
            serverGroupId = "";
            openGroupId = "";
            roomid = 0;
            roomkey = 0L;
            routeId = 0;
            talkRoomId = "";
            meetingId = 0L;
        }
    }

    public byte[] getData() {
        return MessageNano.toByteArray(this);
    }

    public static SdkBuff parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SdkBuff(), data);
    }

    public static SdkBuff parse(byte[] data) throws InvalidProtocolBufferNanoException {
        return parseFrom(data);
    }

    public static SdkBuff fromBytes(byte[] data) throws InvalidProtocolBufferNanoException {
        return parseFrom(data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A default value is not written; reading such a buffer back gives the same default, so
        // nothing is lost.
        if (!serverGroupId.isEmpty()) output.writeString(1, serverGroupId);
        if (!openGroupId.isEmpty()) output.writeString(2, openGroupId);
        if (roomid != 0) output.writeInt32(3, roomid);
        if (roomkey != 0) output.writeInt64(4, roomkey);
        if (routeId != 0) output.writeInt32(5, routeId);
        if (!talkRoomId.isEmpty()) output.writeString(6, talkRoomId);
        if (meetingId != 0) output.writeInt64(7, meetingId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test the same conditions as writeTo, field by field, or the size reserved will not
        // match the bytes written.
        int size = super.computeSerializedSize();
        if (!serverGroupId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, serverGroupId);
        if (!openGroupId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, openGroupId);
        if (roomid != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, roomid);
        if (roomkey != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, roomkey);
        if (routeId != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, routeId);
        if (!talkRoomId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(6, talkRoomId);
        if (meetingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, meetingId);
        return size;
    }

    @Override
    public SdkBuff mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1 with type 2
            // (length-delimited string), 24 is field 3 with type 0 (varint), and 56 is field 7
            // with type 0. A field seen twice keeps its last value.
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 is read at the end of the input.
                case 0:
                    return this;
                case 10:
                    serverGroupId = input.readString();
                    break;
                case 18:
                    openGroupId = input.readString();
                    break;
                case 24:
                    roomid = input.readInt32();
                    break;
                case 32:
                    roomkey = input.readInt64();
                    break;
                case 40:
                    routeId = input.readInt32();
                    break;
                case 50:
                    talkRoomId = input.readString();
                    break;
                case 56:
                    meetingId = input.readInt64();
                    break;
                default:
                    // Other field numbers are skipped so the rest still parses; a false result
                    // ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
