// Plain nano messages of the program's own schema: the fields the meeting-room booking code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves as a namespace for the booking messages. Each nested class is a separate message, and
 * they refer to one another only through fields. One chain runs MeetingRoomInfoList to
 * MeetingRoomInfo to RoomBookInfo to BookMeetingInfo. Another runs RoomFilterOptions to City to
 * Building to Floor.
 */
public interface RoomBooking {

    /**
     * Holds an int64 meetingroomid (field 1), int32 date, startTime and endTime (fields 2 to 4),
     * the UTF-8 string scheduleid (field 5) and raw subject bytes (field 6).
     */
    public static final class BookMeetingRoomReq extends MessageNano {
        /**
         * The same lazily created, volatile shared empty array that every class in this file has.
         * Only emptyArray touches it.
         */
        private static volatile BookMeetingRoomReq[] _emptyArray;

        /**
         * The unlocked test keeps later calls cheap. The retest inside the lock stops two first
         * callers from each creating an array. Every call returns the same zero-length instance.
         */
        public static BookMeetingRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BookMeetingRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long meetingroomid;
        public int date;
        public int startTime;
        public int endTime;
        public String scheduleid;
        public byte[] subject;

        public BookMeetingRoomReq() {
            // clear sets every default, so a new instance serializes to zero bytes.
            clear();
        }

        public BookMeetingRoomReq clear() {
            meetingroomid = 0L;
            date = 0;
            startTime = 0;
            endTime = 0;
            scheduleid = "";
            subject = WireFormatNano.EMPTY_BYTES;
            // Invalidates the cached size. Without this, getSerializedSize could keep returning
            // the length of the previous contents.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Scalars are written only when non-zero. After parsing, a meetingroomid, date or time
            // of 0 cannot be told apart from one that was never sent.
            if (meetingroomid != 0L) {
                output.writeInt64(1, meetingroomid);
            }
            if (date != 0) {
                output.writeInt32(2, date);
            }
            if (startTime != 0) {
                output.writeInt32(3, startTime);
            }
            if (endTime != 0) {
                output.writeInt32(4, endTime);
            }
            // null and "" are both treated as absent.
            if (scheduleid != null && !scheduleid.equals("")) {
                output.writeString(5, scheduleid);
            }
            // Arrays.equals against the zero-length EMPTY_BYTES is true only for another
            // zero-length array, so an empty subject is skipped and any other is written. For
            // example, 3 subject bytes cost tag 1 + length 1 + 3 = 5 bytes.
            if (!java.util.Arrays.equals(subject, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, subject);
            }
            // The base MessageNano.writeTo adds nothing, because this class does not keep unknown
            // fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size of 0 and mirrors each condition in writeTo, so the
            // reported size equals the bytes written. Nesting this message relies on that equality
            // for its length prefix.
            int size = super.computeSerializedSize();
            if (meetingroomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, meetingroomid);
            }
            if (date != 0) {
                // Varint length grows with the value: 0 to 127 take 1 byte and 128 to 16383 take
                // 2. So a date of 1000 adds tag 1 + 2 = 3 bytes, and any negative int32 takes 10
                // bytes plus the tag.
                size += CodedOutputByteBufferNano.computeInt32Size(2, date);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, endTime);
            }
            if (scheduleid != null && !scheduleid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, scheduleid);
            }
            if (!java.util.Arrays.equals(subject, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, subject);
            }
            return size;
        }

        @Override
        public BookMeetingRoomReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads tag by tag until readTag returns 0, at the end of the data or of the enclosing
            // length limit.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // default is listed before the cases, which changes nothing in a Java switch.
                    // It runs only when no case label matches, and every branch ends with break,
                    // so nothing falls through.
                    default:
                        // Unknown fields are skipped by wire type and then dropped. A false result
                        // means an end-group tag, which ends this message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags are field << 3 | wire type. 8, 16, 24 and 32 are fields 1 to 4 as
                    // varints; 42 and 50 are fields 5 and 6, length-delimited. A field seen twice
                    // keeps the later value.
                    case 8: {
                        meetingroomid = input.readInt64();
                        break;
                    }
                    case 16: {
                        date = input.readInt32();
                        break;
                    }
                    case 24: {
                        startTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        endTime = input.readInt32();
                        break;
                    }
                    case 42: {
                        // readString decodes the bytes as UTF-8, while the readBytes call for
                        // subject leaves its bytes undecoded.
                        scheduleid = input.readString();
                        break;
                    }
                    case 50: {
                        subject = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static BookMeetingRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Merges the whole array into a fresh instance. Malformed or truncated input throws
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new BookMeetingRoomReq(), data);
        }
    }

    /**
     * Holds an int64 meetingroomid (field 1) and int32 startDate, startTime and endTime (fields 2
     * to 4). The field numbers and wire types match the first four fields of BookMeetingRoomReq,
     * with startDate where that class has date.
     */
    public static final class BookRepeatMeetingRoomReq extends MessageNano {
        private static volatile BookRepeatMeetingRoomReq[] _emptyArray;

        public static BookRepeatMeetingRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BookRepeatMeetingRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long meetingroomid;
        public int startDate;
        public int startTime;
        public int endTime;

        public BookRepeatMeetingRoomReq() {
            clear();
        }

        public BookRepeatMeetingRoomReq clear() {
            // Resets all four fields to 0, the value writeTo treats as absent.
            meetingroomid = 0L;
            startDate = 0;
            startTime = 0;
            endTime = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each field is emitted only when non-zero, so an all-zero instance serializes to
            // nothing.
            if (meetingroomid != 0L) {
                output.writeInt64(1, meetingroomid);
            }
            if (startDate != 0) {
                output.writeInt32(2, startDate);
            }
            if (startTime != 0) {
                output.writeInt32(3, startTime);
            }
            if (endTime != 0) {
                output.writeInt32(4, endTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // meetingroomid 300 is above 127 and needs two varint bytes, so the field costs 3
            // bytes with its tag.
            if (meetingroomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, meetingroomid);
            }
            if (startDate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, startDate);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, endTime);
            }
            return size;
        }

        @Override
        public BookRepeatMeetingRoomReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8, 16, 24 and 32 are fields 1 to 4, all varints. An unmatched tag goes
                    // to the default branch above.
                    case 8: {
                        meetingroomid = input.readInt64();
                        break;
                    }
                    case 16: {
                        startDate = input.readInt32();
                        break;
                    }
                    case 24: {
                        startTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        endTime = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static BookRepeatMeetingRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Fresh instance with the whole array merged in. A zero-length array yields an
            // all-zero instance.
            return MessageNano.mergeFrom(new BookRepeatMeetingRoomReq(), data);
        }
    }

    /**
     * Holds an int64 meetingroomid (field 1), raw name bytes (field 2), a repeated int32
     * devicetype (field 3) and an int32 capacity (field 4). It also holds int64 cityid, buildid
     * and floorid (fields 5 to 7) and an int32 enablesp (field 8).
     */
    public static final class MeetingRoomConfig extends MessageNano {
        private static volatile MeetingRoomConfig[] _emptyArray;

        public static MeetingRoomConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MeetingRoomConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long meetingroomid;
        public byte[] name;
        /**
         * The repeated field is stored as a plain array whose length is the element count.
         */
        public int[] devicetype;
        public int capacity;
        public long cityid;
        public long buildid;
        public long floorid;
        public int enablesp;

        public MeetingRoomConfig() {
            clear();
        }

        public MeetingRoomConfig clear() {
            meetingroomid = 0L;
            name = WireFormatNano.EMPTY_BYTES;
            // Starts as the shared zero-length int array, so the loops in writeTo and
            // computeSerializedSize run zero times.
            devicetype = WireFormatNano.EMPTY_INT_ARRAY;
            capacity = 0;
            cityid = 0L;
            buildid = 0L;
            floorid = 0L;
            enablesp = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (meetingroomid != 0L) {
                output.writeInt64(1, meetingroomid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, name);
            }
            // Elements are written one by one, each behind its own tag 24, and zeros inside the
            // array are written too. For example, {1, 2} becomes 24, 1, 24, 2, which is 4 bytes.
            if (devicetype != null) {
                for (int i = 0; i < devicetype.length; i++) {
                    output.writeInt32(3, devicetype[i]);
                }
            }
            if (capacity != 0) {
                output.writeInt32(4, capacity);
            }
            if (cityid != 0L) {
                output.writeInt64(5, cityid);
            }
            if (buildid != 0L) {
                output.writeInt64(6, buildid);
            }
            if (floorid != 0L) {
                output.writeInt64(7, floorid);
            }
            if (enablesp != 0) {
                output.writeInt32(8, enablesp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (meetingroomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, meetingroomid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            }
            // Adds one tag plus one varint per element, the same loop as in writeTo. Three small
            // values add 6 bytes.
            if (devicetype != null) {
                for (int i = 0; i < devicetype.length; i++) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, devicetype[i]);
                }
            }
            if (capacity != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, capacity);
            }
            if (cityid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, cityid);
            }
            if (buildid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, buildid);
            }
            if (floorid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, floorid);
            }
            if (enablesp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, enablesp);
            }
            return size;
        }

        @Override
        public MeetingRoomConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        meetingroomid = input.readInt64();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. name stays raw bytes.
                    case 18: {
                        name = input.readBytes();
                        break;
                    }
                    case 24: {
                        // Tag 24 carries one element. The array grows by one slot per element and
                        // the earlier ones are copied. Reading a third element: i = 2, a 3-slot
                        // array is made, 2 values are copied, and the new value goes to index 2.
                        // Merging into an instance that already holds values appends to them.
                        int i = devicetype == null ? 0 : devicetype.length;
                        int[] newArray = new int[i + 1];
                        // For the first element there is nothing to copy. The shared empty array
                        // is replaced, never written into.
                        if (i != 0) {
                            System.arraycopy(devicetype, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readInt32();
                        devicetype = newArray;
                        break;
                    }
                    case 32: {
                        capacity = input.readInt32();
                        break;
                    }
                    // Tags 40, 48 and 56 are fields 5 to 7 (int64 varints). Tag 64 is field 8.
                    case 40: {
                        cityid = input.readInt64();
                        break;
                    }
                    case 48: {
                        buildid = input.readInt64();
                        break;
                    }
                    case 56: {
                        floorid = input.readInt64();
                        break;
                    }
                    case 64: {
                        enablesp = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MeetingRoomConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // A fresh instance means devicetype starts empty, so only elements found in the data
            // end up in it.
            return MessageNano.mergeFrom(new MeetingRoomConfig(), data);
        }
    }

    /**
     * Holds an int64 bookid (field 1) and meetingroomid (field 2), int32 date, startTime and
     * endTime (fields 3 to 5), an int64 booker (field 6) and an int32 status (field 7). It also
     * holds the UTF-8 scheduleid (field 8) and raw roomname and jumpurl bytes (fields 9 and 10).
     */
    public static final class BookMeetingInfo extends MessageNano {
        private static volatile BookMeetingInfo[] _emptyArray;

        public static BookMeetingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BookMeetingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long bookid;
        public long meetingroomid;
        public int date;
        public int startTime;
        public int endTime;
        public long booker;
        public int status;
        public String scheduleid;
        /**
         * roomname and jumpurl are byte arrays and are never decoded, unlike the String
         * scheduleid.
         */
        public byte[] roomname;
        public byte[] jumpurl;

        public BookMeetingInfo() {
            clear();
        }

        public BookMeetingInfo clear() {
            // All numbers become 0, the string becomes empty and the arrays become the shared
            // empty one, so a cleared instance writes nothing.
            bookid = 0L;
            meetingroomid = 0L;
            date = 0;
            startTime = 0;
            endTime = 0;
            booker = 0L;
            status = 0;
            scheduleid = "";
            roomname = WireFormatNano.EMPTY_BYTES;
            jumpurl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each of the seven numeric fields is written only when non-zero.
            if (bookid != 0L) {
                output.writeInt64(1, bookid);
            }
            if (meetingroomid != 0L) {
                output.writeInt64(2, meetingroomid);
            }
            if (date != 0) {
                output.writeInt32(3, date);
            }
            if (startTime != 0) {
                output.writeInt32(4, startTime);
            }
            if (endTime != 0) {
                output.writeInt32(5, endTime);
            }
            if (booker != 0L) {
                output.writeInt64(6, booker);
            }
            if (status != 0) {
                output.writeInt32(7, status);
            }
            // A null or empty scheduleid is skipped.
            if (scheduleid != null && !scheduleid.equals("")) {
                output.writeString(8, scheduleid);
            }
            if (!java.util.Arrays.equals(roomname, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(9, roomname);
            }
            // Field 10 gets tag 82 (10 << 3 | 2), which still fits in one byte because it is below
            // 128.
            if (!java.util.Arrays.equals(jumpurl, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(10, jumpurl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field by field. A BookMeetingInfo nested in RoomBookInfo or in a
            // response is length-prefixed with this value.
            int size = super.computeSerializedSize();
            if (bookid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, bookid);
            }
            if (meetingroomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, meetingroomid);
            }
            if (date != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, date);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, endTime);
            }
            if (booker != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, booker);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, status);
            }
            if (scheduleid != null && !scheduleid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, scheduleid);
            }
            if (!java.util.Arrays.equals(roomname, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(9, roomname);
            }
            if (!java.util.Arrays.equals(jumpurl, WireFormatNano.EMPTY_BYTES)) {
                // A 20-byte jumpurl costs tag 1 + length 1 + 20 = 22 bytes.
                size += CodedOutputByteBufferNano.computeBytesSize(10, jumpurl);
            }
            return size;
        }

        @Override
        public BookMeetingInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8 through 56 in steps of 8 are fields 1 to 7 as varints. Tags 66, 74
                    // and 82 are fields 8 to 10, length-delimited.
                    case 8: {
                        bookid = input.readInt64();
                        break;
                    }
                    case 16: {
                        meetingroomid = input.readInt64();
                        break;
                    }
                    case 24: {
                        date = input.readInt32();
                        break;
                    }
                    case 32: {
                        startTime = input.readInt32();
                        break;
                    }
                    case 40: {
                        endTime = input.readInt32();
                        break;
                    }
                    case 48: {
                        booker = input.readInt64();
                        break;
                    }
                    case 56: {
                        status = input.readInt32();
                        break;
                    }
                    case 66: {
                        scheduleid = input.readString();
                        break;
                    }
                    case 74: {
                        roomname = input.readBytes();
                        break;
                    }
                    case 82: {
                        jumpurl = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static BookMeetingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // The whole array goes into a fresh instance, so fields absent from the data keep
            // clear's defaults.
            return MessageNano.mergeFrom(new BookMeetingInfo(), data);
        }
    }

    /**
     * Holds a repeated BookMeetingInfo in field 1.
     */
    public static final class RoomBookInfo extends MessageNano {
        private static volatile RoomBookInfo[] _emptyArray;

        public static RoomBookInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomBookInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The element count is the array length, and entries may be null.
         */
        public BookMeetingInfo[] bookmeetinglist;

        public RoomBookInfo() {
            clear();
        }

        public RoomBookInfo clear() {
            // Sharing the empty array is harmless because it has no slots. Parsing replaces it
            // with a new array rather than writing into it.
            bookmeetinglist = BookMeetingInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (bookmeetinglist != null) {
                for (int i = 0; i < bookmeetinglist.length; i++) {
                    // Null entries are skipped, so writing and then parsing can yield fewer
                    // elements than the array had.
                    if (bookmeetinglist[i] != null) {
                        output.writeMessage(1, bookmeetinglist[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (bookmeetinglist != null) {
                for (int i = 0; i < bookmeetinglist.length; i++) {
                    if (bookmeetinglist[i] != null) {
                        // Each element costs tag + length prefix + its own serialized size,
                        // computed recursively and cached in the element.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, bookmeetinglist[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public RoomBookInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Tag 10 appends: a new array one slot longer is built and the earlier
                        // entries are copied. A new BookMeetingInfo is then read into the last
                        // slot, within its length prefix.
                        int i = bookmeetinglist == null ? 0 : bookmeetinglist.length;
                        BookMeetingInfo[] newArray = new BookMeetingInfo[i + 1];
                        if (i != 0) {
                            System.arraycopy(bookmeetinglist, 0, newArray, 0, i);
                        }
                        // Every element gets a fresh instance. Unlike single message fields,
                        // repeated elements never merge into earlier ones.
                        newArray[i] = new BookMeetingInfo();
                        input.readMessage(newArray[i]);
                        bookmeetinglist = newArray;
                        break;
                    }
                }
            }
        }

        public static RoomBookInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // A zero-length array leaves bookmeetinglist as the shared empty array.
            return MessageNano.mergeFrom(new RoomBookInfo(), data);
        }
    }

    /**
     * Combines a MeetingRoomConfig (field 1), a RoomBookInfo (field 2) and an int64 meetingroomid
     * of its own (field 3). The code does not tie this id to cfg.meetingroomid.
     */
    public static final class MeetingRoomInfo extends MessageNano {
        private static volatile MeetingRoomInfo[] _emptyArray;

        public static MeetingRoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MeetingRoomInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MeetingRoomConfig cfg;
        public RoomBookInfo bookinfo;
        public long meetingroomid;

        public MeetingRoomInfo() {
            clear();
        }

        public MeetingRoomInfo clear() {
            // null marks cfg and bookinfo as absent.
            cfg = null;
            bookinfo = null;
            meetingroomid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A non-null sub-message is written even when empty, as its tag plus a zero length.
            if (cfg != null) {
                output.writeMessage(1, cfg);
            }
            if (bookinfo != null) {
                output.writeMessage(2, bookinfo);
            }
            if (meetingroomid != 0L) {
                output.writeInt64(3, meetingroomid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cfg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, cfg);
            }
            if (bookinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, bookinfo);
            }
            if (meetingroomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, meetingroomid);
            }
            return size;
        }

        @Override
        public MeetingRoomInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Field 1 merges into an existing cfg: its scalars are overwritten and its
                        // devicetype list is appended to.
                        if (cfg == null) {
                            cfg = new MeetingRoomConfig();
                        }
                        input.readMessage(cfg);
                        break;
                    }
                    case 18: {
                        // bookinfo is reused the same way, so a second field 2 appends its
                        // bookings to the existing bookmeetinglist.
                        if (bookinfo == null) {
                            bookinfo = new RoomBookInfo();
                        }
                        input.readMessage(bookinfo);
                        break;
                    }
                    case 24: {
                        // Tag 24 is field 3, varint.
                        meetingroomid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static MeetingRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingRoomInfo(), data);
        }
    }

    /**
     * Holds a repeated MeetingRoomInfo in field 1.
     */
    public static final class MeetingRoomInfoList extends MessageNano {
        private static volatile MeetingRoomInfoList[] _emptyArray;

        public static MeetingRoomInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MeetingRoomInfoList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MeetingRoomInfo[] infolist;

        public MeetingRoomInfoList() {
            clear();
        }

        public MeetingRoomInfoList clear() {
            // The default is the shared empty MeetingRoomInfo array.
            infolist = MeetingRoomInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (infolist != null) {
                for (int i = 0; i < infolist.length; i++) {
                    // Null entries are left out of the output.
                    if (infolist[i] != null) {
                        output.writeMessage(1, infolist[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (infolist != null) {
                for (int i = 0; i < infolist.length; i++) {
                    if (infolist[i] != null) {
                        // The size accumulates each room recursively, so it includes the room's
                        // cfg and every booking in its bookinfo.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, infolist[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public MeetingRoomInfoList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Appends one MeetingRoomInfo per tag 10. n rooms cause n array copies of
                        // growing length.
                        int i = infolist == null ? 0 : infolist.length;
                        MeetingRoomInfo[] newArray = new MeetingRoomInfo[i + 1];
                        if (i != 0) {
                            System.arraycopy(infolist, 0, newArray, 0, i);
                        }
                        newArray[i] = new MeetingRoomInfo();
                        input.readMessage(newArray[i]);
                        infolist = newArray;
                        break;
                    }
                }
            }
        }

        public static MeetingRoomInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // A zero-length array gives an empty infolist.
            return MessageNano.mergeFrom(new MeetingRoomInfoList(), data);
        }
    }

    /**
     * Holds two int32 bounds: capatityMin (field 1) and capatityMax (field 2).
     */
    public static final class CapatityRange extends MessageNano {
        private static volatile CapatityRange[] _emptyArray;

        public static CapatityRange[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CapatityRange[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int capatityMin;
        public int capatityMax;

        public CapatityRange() {
            clear();
        }

        public CapatityRange clear() {
            capatityMin = 0;
            capatityMax = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each bound is written only if non-zero, independently of the other.
            if (capatityMin != 0) {
                output.writeInt32(1, capatityMin);
            }
            if (capatityMax != 0) {
                output.writeInt32(2, capatityMax);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A capatityMin of 10 costs 2 bytes: tag 8 and one varint byte.
            if (capatityMin != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, capatityMin);
            }
            if (capatityMax != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, capatityMax);
            }
            return size;
        }

        @Override
        public CapatityRange mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8 and 16 are fields 1 and 2, varints.
                    case 8: {
                        capatityMin = input.readInt32();
                        break;
                    }
                    case 16: {
                        capatityMax = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CapatityRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CapatityRange(), data);
        }
    }

    /**
     * Holds int32 date, startTime, duration and limit (fields 1 to 4) and int64 lastid, cityid,
     * buildid and floorid (fields 5 to 8). It also holds a repeated int32 devicetype (field 9) and
     * an optional CapatityRange range (field 10).
     */
    public static final class MeetingRoomFilter extends MessageNano {
        private static volatile MeetingRoomFilter[] _emptyArray;

        public static MeetingRoomFilter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MeetingRoomFilter[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int date;
        public int startTime;
        public int duration;
        public int limit;
        public long lastid;
        public long cityid;
        public long buildid;
        public long floorid;
        public int[] devicetype;
        /**
         * null means no range was given.
         */
        public CapatityRange range;

        public MeetingRoomFilter() {
            clear();
        }

        public MeetingRoomFilter clear() {
            date = 0;
            startTime = 0;
            duration = 0;
            limit = 0;
            lastid = 0L;
            cityid = 0L;
            buildid = 0L;
            floorid = 0L;
            // The shared empty int array, so the devicetype loops run zero times on a cleared
            // filter.
            devicetype = WireFormatNano.EMPTY_INT_ARRAY;
            range = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Zero-valued scalars are left out, so a cleared filter with only limit set serializes
            // to just that field.
            if (date != 0) {
                output.writeInt32(1, date);
            }
            if (startTime != 0) {
                output.writeInt32(2, startTime);
            }
            if (duration != 0) {
                output.writeInt32(3, duration);
            }
            if (limit != 0) {
                output.writeInt32(4, limit);
            }
            if (lastid != 0L) {
                output.writeInt64(5, lastid);
            }
            if (cityid != 0L) {
                output.writeInt64(6, cityid);
            }
            if (buildid != 0L) {
                output.writeInt64(7, buildid);
            }
            if (floorid != 0L) {
                output.writeInt64(8, floorid);
            }
            // Each element is written behind tag 72 (9 << 3 | 0). Three small device types cost 6
            // bytes.
            if (devicetype != null) {
                for (int i = 0; i < devicetype.length; i++) {
                    output.writeInt32(9, devicetype[i]);
                }
            }
            if (range != null) {
                // Written as a nested message with tag 82. An empty range still costs 2 bytes.
                output.writeMessage(10, range);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (date != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, date);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, startTime);
            }
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, duration);
            }
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, limit);
            }
            if (lastid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, lastid);
            }
            if (cityid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, cityid);
            }
            if (buildid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, buildid);
            }
            if (floorid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, floorid);
            }
            if (devicetype != null) {
                for (int i = 0; i < devicetype.length; i++) {
                    size += CodedOutputByteBufferNano.computeInt32Size(9, devicetype[i]);
                }
            }
            // computeMessageSize asks range for its own size, which range then caches in its
            // cachedSize.
            if (range != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, range);
            }
            return size;
        }

        @Override
        public MeetingRoomFilter mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        date = input.readInt32();
                        break;
                    }
                    case 16: {
                        startTime = input.readInt32();
                        break;
                    }
                    case 24: {
                        duration = input.readInt32();
                        break;
                    }
                    case 32: {
                        limit = input.readInt32();
                        break;
                    }
                    // Tags 40 to 64 are fields 5 to 8, all int64 varints.
                    case 40: {
                        lastid = input.readInt64();
                        break;
                    }
                    case 48: {
                        cityid = input.readInt64();
                        break;
                    }
                    case 56: {
                        buildid = input.readInt64();
                        break;
                    }
                    case 64: {
                        floorid = input.readInt64();
                        break;
                    }
                    case 72: {
                        // Tag 72 appends one device type: the array grows by one and the earlier
                        // values are copied.
                        int i = devicetype == null ? 0 : devicetype.length;
                        int[] newArray = new int[i + 1];
                        if (i != 0) {
                            System.arraycopy(devicetype, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readInt32();
                        devicetype = newArray;
                        break;
                    }
                    case 82: {
                        // An existing range is reused, so a second field 10 merges its bounds over
                        // the first.
                        if (range == null) {
                            range = new CapatityRange();
                        }
                        input.readMessage(range);
                        break;
                    }
                }
            }
        }

        public static MeetingRoomFilter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingRoomFilter(), data);
        }
    }

    /**
     * Holds int32 startTime and endTime (fields 1 and 2), raw scheduleid bytes (field 3), raw
     * roomname bytes (field 4) and a UTF-8 jumpurl (field 5). It also holds an int64 meetingroomid
     * (field 6) and an int32 startDate (field 7). Here scheduleid is bytes and jumpurl is a
     * String, the reverse of BookMeetingInfo.
     */
    public static final class RepeatBookMeetingInfo extends MessageNano {
        private static volatile RepeatBookMeetingInfo[] _emptyArray;

        public static RepeatBookMeetingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RepeatBookMeetingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int startTime;
        public int endTime;
        public byte[] scheduleid;
        public byte[] roomname;
        public String jumpurl;
        public long meetingroomid;
        public int startDate;

        public RepeatBookMeetingInfo() {
            clear();
        }

        public RepeatBookMeetingInfo clear() {
            startTime = 0;
            endTime = 0;
            scheduleid = WireFormatNano.EMPTY_BYTES;
            roomname = WireFormatNano.EMPTY_BYTES;
            jumpurl = "";
            meetingroomid = 0L;
            startDate = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (startTime != 0) {
                output.writeInt32(1, startTime);
            }
            if (endTime != 0) {
                output.writeInt32(2, endTime);
            }
            // A zero-length scheduleid is skipped. Any non-empty array is written as-is.
            if (!java.util.Arrays.equals(scheduleid, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, scheduleid);
            }
            if (!java.util.Arrays.equals(roomname, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, roomname);
            }
            // A null or "" jumpurl is skipped.
            if (jumpurl != null && !jumpurl.equals("")) {
                output.writeString(5, jumpurl);
            }
            // On the wire the fields follow their numbers, so meetingroomid comes after the string
            // and byte fields.
            if (meetingroomid != 0L) {
                output.writeInt64(6, meetingroomid);
            }
            if (startDate != 0) {
                output.writeInt32(7, startDate);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, endTime);
            }
            if (!java.util.Arrays.equals(scheduleid, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, scheduleid);
            }
            if (!java.util.Arrays.equals(roomname, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, roomname);
            }
            if (jumpurl != null && !jumpurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, jumpurl);
            }
            if (meetingroomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, meetingroomid);
            }
            if (startDate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, startDate);
            }
            return size;
        }

        @Override
        public RepeatBookMeetingInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        startTime = input.readInt32();
                        break;
                    }
                    case 16: {
                        endTime = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3. readBytes keeps scheduleid as raw bytes.
                    case 26: {
                        scheduleid = input.readBytes();
                        break;
                    }
                    case 34: {
                        roomname = input.readBytes();
                        break;
                    }
                    // Tag 42 is field 5. readString decodes it as UTF-8.
                    case 42: {
                        jumpurl = input.readString();
                        break;
                    }
                    // Tags 48 and 56 are fields 6 and 7, varints.
                    case 48: {
                        meetingroomid = input.readInt64();
                        break;
                    }
                    case 56: {
                        startDate = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RepeatBookMeetingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RepeatBookMeetingInfo(), data);
        }
    }

    /**
     * The leaf of the location tree: an int64 floorid (field 1) and raw name bytes (field 2).
     */
    public static final class Floor extends MessageNano {
        private static volatile Floor[] _emptyArray;

        public static Floor[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Floor[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long floorid;
        public byte[] name;

        public Floor() {
            clear();
        }

        public Floor clear() {
            floorid = 0L;
            name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A floorid of 0 and an empty name are omitted. An empty Floor inside a Building still
            // costs 2 bytes there, its tag and a zero length.
            if (floorid != 0L) {
                output.writeInt64(1, floorid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (floorid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, floorid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            }
            return size;
        }

        @Override
        public Floor mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8 and 18 are fields 1 and 2.
                    case 8: {
                        floorid = input.readInt64();
                        break;
                    }
                    case 18: {
                        name = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static Floor parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Floor(), data);
        }
    }

    /**
     * Holds an int64 buildid (field 1), raw name bytes (field 2) and a repeated Floor (field 3).
     */
    public static final class Building extends MessageNano {
        private static volatile Building[] _emptyArray;

        public static Building[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Building[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long buildid;
        public byte[] name;
        public Floor[] floor;

        public Building() {
            clear();
        }

        public Building clear() {
            buildid = 0L;
            name = WireFormatNano.EMPTY_BYTES;
            // The default floor list is Floor's shared empty array.
            floor = Floor.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (buildid != 0L) {
                output.writeInt64(1, buildid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, name);
            }
            // Null floors are skipped. Every other floor is written with tag 26 and its own length
            // prefix.
            if (floor != null) {
                for (int i = 0; i < floor.length; i++) {
                    if (floor[i] != null) {
                        output.writeMessage(3, floor[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (buildid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, buildid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            }
            if (floor != null) {
                for (int i = 0; i < floor.length; i++) {
                    if (floor[i] != null) {
                        // Recurses into each Floor's size.
                        size += CodedOutputByteBufferNano.computeMessageSize(3, floor[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public Building mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        buildid = input.readInt64();
                        break;
                    }
                    case 18: {
                        name = input.readBytes();
                        break;
                    }
                    case 26: {
                        // Tag 26 appends a new Floor, parsed by readMessage within its length
                        // prefix.
                        int i = floor == null ? 0 : floor.length;
                        Floor[] newArray = new Floor[i + 1];
                        if (i != 0) {
                            System.arraycopy(floor, 0, newArray, 0, i);
                        }
                        newArray[i] = new Floor();
                        input.readMessage(newArray[i]);
                        floor = newArray;
                        break;
                    }
                }
            }
        }

        public static Building parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Building(), data);
        }
    }

    /**
     * Holds an int64 cityid (field 1), raw name bytes (field 2) and a repeated Building (field 3).
     * It is the middle level between RoomFilterOptions and Floor.
     */
    public static final class City extends MessageNano {
        private static volatile City[] _emptyArray;

        public static City[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new City[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long cityid;
        public byte[] name;
        public Building[] building;

        public City() {
            clear();
        }

        public City clear() {
            cityid = 0L;
            name = WireFormatNano.EMPTY_BYTES;
            // The default is Building's shared empty array.
            building = Building.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (cityid != 0L) {
                output.writeInt64(1, cityid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, name);
            }
            // Null buildings are left out.
            if (building != null) {
                for (int i = 0; i < building.length; i++) {
                    if (building[i] != null) {
                        output.writeMessage(3, building[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cityid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, cityid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            }
            if (building != null) {
                for (int i = 0; i < building.length; i++) {
                    if (building[i] != null) {
                        // A city's size includes every building and, through them, every floor.
                        size += CodedOutputByteBufferNano.computeMessageSize(3, building[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public City mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        cityid = input.readInt64();
                        break;
                    }
                    case 18: {
                        name = input.readBytes();
                        break;
                    }
                    case 26: {
                        // Appends a Building per tag 26. Its floors are appended inside
                        // Building.mergeFrom.
                        int i = building == null ? 0 : building.length;
                        Building[] newArray = new Building[i + 1];
                        if (i != 0) {
                            System.arraycopy(building, 0, newArray, 0, i);
                        }
                        newArray[i] = new Building();
                        input.readMessage(newArray[i]);
                        building = newArray;
                        break;
                    }
                }
            }
        }

        public static City parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new City(), data);
        }
    }

    /**
     * The top of the location tree: a repeated City in field 1.
     */
    public static final class RoomFilterOptions extends MessageNano {
        private static volatile RoomFilterOptions[] _emptyArray;

        public static RoomFilterOptions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomFilterOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public City[] city;

        public RoomFilterOptions() {
            clear();
        }

        public RoomFilterOptions clear() {
            // The default is City's shared empty array.
            city = City.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (city != null) {
                for (int i = 0; i < city.length; i++) {
                    // Null cities are skipped.
                    if (city[i] != null) {
                        output.writeMessage(1, city[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (city != null) {
                for (int i = 0; i < city.length; i++) {
                    if (city[i] != null) {
                        // The sum covers each city's full subtree of buildings and floors.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, city[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public RoomFilterOptions mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Tag 10 appends a City. Parsing then recurses from City to Building to
                        // Floor, each level bounded by its own length prefix.
                        int i = city == null ? 0 : city.length;
                        City[] newArray = new City[i + 1];
                        if (i != 0) {
                            System.arraycopy(city, 0, newArray, 0, i);
                        }
                        newArray[i] = new City();
                        input.readMessage(newArray[i]);
                        city = newArray;
                        break;
                    }
                }
            }
        }

        public static RoomFilterOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomFilterOptions(), data);
        }
    }

    /**
     * Holds an int32 type (field 1) and a UTF-8 name (field 2).
     */
    public static final class DeviceInfo extends MessageNano {
        private static volatile DeviceInfo[] _emptyArray;

        public static DeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public String name;

        public DeviceInfo() {
            clear();
        }

        public DeviceInfo clear() {
            type = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A type of 0 is omitted.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            // A null or empty name is omitted.
            if (name != null && !name.equals("")) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (name != null && !name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            return size;
        }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8 and 18 are fields 1 and 2.
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }
    }

    /**
     * Holds three int32 values: maxBookingdays (field 1), dayStartSeconds (field 2) and
     * dayEndSeconds (field 3).
     */
    public static final class RoomInfoOptions extends MessageNano {
        private static volatile RoomInfoOptions[] _emptyArray;

        public static RoomInfoOptions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomInfoOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int maxBookingdays;
        public int dayStartSeconds;
        public int dayEndSeconds;

        public RoomInfoOptions() {
            clear();
        }

        public RoomInfoOptions clear() {
            maxBookingdays = 0;
            dayStartSeconds = 0;
            dayEndSeconds = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each value is written only if non-zero.
            if (maxBookingdays != 0) {
                output.writeInt32(1, maxBookingdays);
            }
            if (dayStartSeconds != 0) {
                output.writeInt32(2, dayStartSeconds);
            }
            if (dayEndSeconds != 0) {
                output.writeInt32(3, dayEndSeconds);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (maxBookingdays != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, maxBookingdays);
            }
            // A value of 20000 is above 16383 and needs 3 varint bytes, 4 with the tag. The
            // largest positive int32 needs 5.
            if (dayStartSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, dayStartSeconds);
            }
            if (dayEndSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, dayEndSeconds);
            }
            return size;
        }

        @Override
        public RoomInfoOptions mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8, 16 and 24 are fields 1 to 3.
                    case 8: {
                        maxBookingdays = input.readInt32();
                        break;
                    }
                    case 16: {
                        dayStartSeconds = input.readInt32();
                        break;
                    }
                    case 24: {
                        dayEndSeconds = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RoomInfoOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomInfoOptions(), data);
        }
    }

    /**
     * Holds two doubles, latitude (field 1) and longtitude (field 2), stored as fixed 8-byte
     * values.
     */
    public static final class Poi extends MessageNano {
        private static volatile Poi[] _emptyArray;

        public static Poi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Poi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public double latitude;
        public double longtitude;

        public Poi() {
            clear();
        }

        public Poi clear() {
            latitude = 0D;
            longtitude = 0D;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // -0.0 compares equal to 0D, so it is left out and reads back as 0.0. NaN compares
            // unequal to 0D, so it is written.
            if (latitude != 0D) {
                output.writeDouble(1, latitude);
            }
            if (longtitude != 0D) {
                output.writeDouble(2, longtitude);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each double field costs 1 tag byte plus 8 bytes, 9 in all, so a Poi is 0, 9 or 18
            // bytes.
            if (latitude != 0D) {
                size += CodedOutputByteBufferNano.computeDoubleSize(1, latitude);
            }
            if (longtitude != 0D) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, longtitude);
            }
            return size;
        }

        @Override
        public Poi mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 9 is field 1 with wire type 1 (64-bit). Tag 17 is field 2.
                    case 9: {
                        latitude = input.readDouble();
                        break;
                    }
                    case 17: {
                        longtitude = input.readDouble();
                        break;
                    }
                }
            }
        }

        public static Poi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Poi(), data);
        }
    }

    /**
     * Holds an optional MeetingRoomInfoList (field 1), a bool isend (field 2) and an int64 lastid
     * (field 3).
     */
    public static final class GetMeetingRoomListRsp extends MessageNano {
        private static volatile GetMeetingRoomListRsp[] _emptyArray;

        public static GetMeetingRoomListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMeetingRoomListRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MeetingRoomInfoList meetingroomlist;
        public boolean isend;
        public long lastid;

        public GetMeetingRoomListRsp() {
            clear();
        }

        public GetMeetingRoomListRsp clear() {
            meetingroomlist = null;
            isend = false;
            lastid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (meetingroomlist != null) {
                output.writeMessage(1, meetingroomlist);
            }
            // false is omitted, so a missing field reads as false. true costs 2 bytes: tag 16 and
            // the value 1.
            if (isend) {
                output.writeBool(2, isend);
            }
            if (lastid != 0L) {
                output.writeInt64(3, lastid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The list's size is computed recursively down through every room and booking.
            if (meetingroomlist != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, meetingroomlist);
            }
            if (isend) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, isend);
            }
            if (lastid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, lastid);
            }
            return size;
        }

        @Override
        public GetMeetingRoomListRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // An existing list is reused, so a second field 1 appends its rooms.
                        if (meetingroomlist == null) {
                            meetingroomlist = new MeetingRoomInfoList();
                        }
                        input.readMessage(meetingroomlist);
                        break;
                    }
                    case 16: {
                        // readBool treats any non-zero varint as true.
                        isend = input.readBool();
                        break;
                    }
                    case 24: {
                        // Tag 24 is field 3, varint.
                        lastid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetMeetingRoomListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingRoomListRsp(), data);
        }
    }

    /**
     * Holds an optional RepeatBookMeetingInfo info (field 1) and a repeated BookMeetingInfo
     * conflictinfo (field 2).
     */
    public static final class BookRepeatMeetingRoomRsp extends MessageNano {
        private static volatile BookRepeatMeetingRoomRsp[] _emptyArray;

        public static BookRepeatMeetingRoomRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BookRepeatMeetingRoomRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RepeatBookMeetingInfo info;
        public BookMeetingInfo[] conflictinfo;

        public BookRepeatMeetingRoomRsp() {
            clear();
        }

        public BookRepeatMeetingRoomRsp clear() {
            info = null;
            // BookMeetingInfo's shared empty array, the same instance that RoomBookInfo.clear
            // uses.
            conflictinfo = BookMeetingInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (info != null) {
                output.writeMessage(1, info);
            }
            // Each non-null conflict is written with tag 18.
            if (conflictinfo != null) {
                for (int i = 0; i < conflictinfo.length; i++) {
                    if (conflictinfo[i] != null) {
                        output.writeMessage(2, conflictinfo[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, info);
            }
            if (conflictinfo != null) {
                for (int i = 0; i < conflictinfo.length; i++) {
                    if (conflictinfo[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, conflictinfo[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public BookRepeatMeetingRoomRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // An existing info is reused, so a repeated field 1 merges.
                        if (info == null) {
                            info = new RepeatBookMeetingInfo();
                        }
                        input.readMessage(info);
                        break;
                    }
                    case 18: {
                        // Tag 18 appends a fresh BookMeetingInfo, copying the earlier entries into
                        // an array one slot longer.
                        int i = conflictinfo == null ? 0 : conflictinfo.length;
                        BookMeetingInfo[] newArray = new BookMeetingInfo[i + 1];
                        if (i != 0) {
                            System.arraycopy(conflictinfo, 0, newArray, 0, i);
                        }
                        newArray[i] = new BookMeetingInfo();
                        input.readMessage(newArray[i]);
                        conflictinfo = newArray;
                        break;
                    }
                }
            }
        }

        public static BookRepeatMeetingRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BookRepeatMeetingRoomRsp(), data);
        }
    }

    /**
     * Holds int64 cityid, buildid and floorid (fields 1 to 3) and a UTF-8 info string (field 4).
     * The ids are plain numbers, and nothing here links them to City, Building or Floor objects.
     */
    public static final class RoomLocation extends MessageNano {
        private static volatile RoomLocation[] _emptyArray;

        public static RoomLocation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomLocation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long cityid;
        public long buildid;
        public long floorid;
        public String info;

        public RoomLocation() {
            clear();
        }

        public RoomLocation clear() {
            cityid = 0L;
            buildid = 0L;
            floorid = 0L;
            info = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (cityid != 0L) {
                output.writeInt64(1, cityid);
            }
            if (buildid != 0L) {
                output.writeInt64(2, buildid);
            }
            if (floorid != 0L) {
                output.writeInt64(3, floorid);
            }
            // A null or empty info is skipped.
            if (info != null && !info.equals("")) {
                output.writeString(4, info);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cityid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, cityid);
            }
            if (buildid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, buildid);
            }
            if (floorid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, floorid);
            }
            if (info != null && !info.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, info);
            }
            return size;
        }

        @Override
        public RoomLocation mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        cityid = input.readInt64();
                        break;
                    }
                    case 16: {
                        buildid = input.readInt64();
                        break;
                    }
                    case 24: {
                        floorid = input.readInt64();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited.
                    case 34: {
                        info = input.readString();
                        break;
                    }
                }
            }
        }

        public static RoomLocation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomLocation(), data);
        }
    }

    /**
     * Holds a repeated RoomLocation in field 1.
     */
    public static final class GetRoomLocationRsp extends MessageNano {
        private static volatile GetRoomLocationRsp[] _emptyArray;

        public static GetRoomLocationRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRoomLocationRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoomLocation[] locationinfolist;

        public GetRoomLocationRsp() {
            clear();
        }

        public GetRoomLocationRsp clear() {
            // The default is RoomLocation's shared empty array.
            locationinfolist = RoomLocation.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (locationinfolist != null) {
                for (int i = 0; i < locationinfolist.length; i++) {
                    // Null entries are skipped.
                    if (locationinfolist[i] != null) {
                        output.writeMessage(1, locationinfolist[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (locationinfolist != null) {
                for (int i = 0; i < locationinfolist.length; i++) {
                    if (locationinfolist[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, locationinfolist[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public GetRoomLocationRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Appends one RoomLocation per tag 10, growing the array by one each time.
                        int i = locationinfolist == null ? 0 : locationinfolist.length;
                        RoomLocation[] newArray = new RoomLocation[i + 1];
                        if (i != 0) {
                            System.arraycopy(locationinfolist, 0, newArray, 0, i);
                        }
                        newArray[i] = new RoomLocation();
                        input.readMessage(newArray[i]);
                        locationinfolist = newArray;
                        break;
                    }
                }
            }
        }

        public static GetRoomLocationRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRoomLocationRsp(), data);
        }
    }

    /**
     * Holds a single int32 optype in field 1. An optype of 0 serializes to zero bytes.
     */
    public static final class OpUserCreateMeetingRoomCfgReq extends MessageNano {
        private static volatile OpUserCreateMeetingRoomCfgReq[] _emptyArray;

        public static OpUserCreateMeetingRoomCfgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpUserCreateMeetingRoomCfgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int optype;

        public OpUserCreateMeetingRoomCfgReq() {
            clear();
        }

        public OpUserCreateMeetingRoomCfgReq clear() {
            optype = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (optype != 0) {
                output.writeInt32(1, optype);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (optype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, optype);
            }
            return size;
        }

        @Override
        public OpUserCreateMeetingRoomCfgReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 8 is field 1, varint.
                    case 8: {
                        optype = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static OpUserCreateMeetingRoomCfgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpUserCreateMeetingRoomCfgReq(), data);
        }
    }

    /**
     * Holds a single bool isUserCanCreate in field 1.
     */
    public static final class OpUserCreateMeetingRoomCfgRsp extends MessageNano {
        private static volatile OpUserCreateMeetingRoomCfgRsp[] _emptyArray;

        public static OpUserCreateMeetingRoomCfgRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpUserCreateMeetingRoomCfgRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean isUserCanCreate;

        public OpUserCreateMeetingRoomCfgRsp() {
            clear();
        }

        public OpUserCreateMeetingRoomCfgRsp clear() {
            isUserCanCreate = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Only true is written, so an empty message parses as false.
            if (isUserCanCreate) {
                output.writeBool(1, isUserCanCreate);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isUserCanCreate) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isUserCanCreate);
            }
            return size;
        }

        @Override
        public OpUserCreateMeetingRoomCfgRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        // Any non-zero varint reads as true.
                        isUserCanCreate = input.readBool();
                        break;
                    }
                }
            }
        }

        public static OpUserCreateMeetingRoomCfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpUserCreateMeetingRoomCfgRsp(), data);
        }
    }

    /**
     * Holds an int64 meetingroomid (field 1), int32 startTime and endTime (fields 2 and 3) and an
     * int64 preBookid (field 4).
     */
    public static final class GrabBookMeetingRoomReq extends MessageNano {
        private static volatile GrabBookMeetingRoomReq[] _emptyArray;

        public static GrabBookMeetingRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GrabBookMeetingRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long meetingroomid;
        public int startTime;
        public int endTime;
        public long preBookid;

        public GrabBookMeetingRoomReq() {
            clear();
        }

        public GrabBookMeetingRoomReq clear() {
            meetingroomid = 0L;
            startTime = 0;
            endTime = 0;
            preBookid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (meetingroomid != 0L) {
                output.writeInt64(1, meetingroomid);
            }
            if (startTime != 0) {
                output.writeInt32(2, startTime);
            }
            if (endTime != 0) {
                output.writeInt32(3, endTime);
            }
            // A preBookid of 0 is left out and reads back as 0.
            if (preBookid != 0L) {
                output.writeInt64(4, preBookid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (meetingroomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, meetingroomid);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, endTime);
            }
            if (preBookid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, preBookid);
            }
            return size;
        }

        @Override
        public GrabBookMeetingRoomReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8, 16, 24 and 32 are fields 1 to 4, all varints.
                    case 8: {
                        meetingroomid = input.readInt64();
                        break;
                    }
                    case 16: {
                        startTime = input.readInt32();
                        break;
                    }
                    case 24: {
                        endTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        preBookid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GrabBookMeetingRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GrabBookMeetingRoomReq(), data);
        }
    }

    /**
     * Holds an optional BookMeetingInfo in field 1.
     */
    public static final class GrabBookMeetingRoomRsp extends MessageNano {
        private static volatile GrabBookMeetingRoomRsp[] _emptyArray;

        public static GrabBookMeetingRoomRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GrabBookMeetingRoomRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BookMeetingInfo bookmeetinginfo;

        public GrabBookMeetingRoomRsp() {
            clear();
        }

        public GrabBookMeetingRoomRsp clear() {
            bookmeetinginfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An empty but non-null bookmeetinginfo still costs 2 bytes.
            if (bookmeetinginfo != null) {
                output.writeMessage(1, bookmeetinginfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (bookmeetinginfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, bookmeetinginfo);
            }
            return size;
        }

        @Override
        public GrabBookMeetingRoomRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // An existing instance is reused, so a repeated field 1 merges into it.
                        if (bookmeetinginfo == null) {
                            bookmeetinginfo = new BookMeetingInfo();
                        }
                        input.readMessage(bookmeetinginfo);
                        break;
                    }
                }
            }
        }

        public static GrabBookMeetingRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GrabBookMeetingRoomRsp(), data);
        }
    }

    /**
     * Holds an int32 meetingbookGrabSwitch (field 1) and an int64 grabAfterTime (field 2).
     */
    public static final class OpMeetingBookGrabCfgRsp extends MessageNano {
        private static volatile OpMeetingBookGrabCfgRsp[] _emptyArray;

        public static OpMeetingBookGrabCfgRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpMeetingBookGrabCfgRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int meetingbookGrabSwitch;
        public long grabAfterTime;

        public OpMeetingBookGrabCfgRsp() {
            clear();
        }

        public OpMeetingBookGrabCfgRsp clear() {
            meetingbookGrabSwitch = 0;
            grabAfterTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (meetingbookGrabSwitch != 0) {
                output.writeInt32(1, meetingbookGrabSwitch);
            }
            // A grabAfterTime of 0 is omitted. A negative value takes 10 varint bytes.
            if (grabAfterTime != 0L) {
                output.writeInt64(2, grabAfterTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (meetingbookGrabSwitch != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, meetingbookGrabSwitch);
            }
            if (grabAfterTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, grabAfterTime);
            }
            return size;
        }

        @Override
        public OpMeetingBookGrabCfgRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8 and 16 are fields 1 and 2, varints.
                    case 8: {
                        meetingbookGrabSwitch = input.readInt32();
                        break;
                    }
                    case 16: {
                        grabAfterTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static OpMeetingBookGrabCfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpMeetingBookGrabCfgRsp(), data);
        }
    }
}
