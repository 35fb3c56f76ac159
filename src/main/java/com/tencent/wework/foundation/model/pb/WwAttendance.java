// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Namespace for the attendance messages, which nest into one another: CalendarCheckinDataPair
 * holds two CheckinData; CheckinData holds ImageCell, CheckinLocation and WifiInfo; ManageInfo
 * holds CheckinTimeLine.
 */
public interface WwAttendance {

    /**
     * Check-in record with fields 1 to 18. celllist, departid and imagelist are repeated, location
     * and wifiInfo are nested messages that stay null when absent, and the rest are scalars or
     * byte strings.
     */
    public static final class CheckinData extends MessageNano {
        private static volatile CheckinData[] _emptyArray;
        /**
         * Returns one zero-length array created under InternalNano.LAZY_INIT_LOCK on first use.
         * Every caller gets the same instance, so nothing may rely on getting a distinct array.
         */
        public static CheckinData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckinData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field 1; each element is written as its own length-delimited record.
         */
        public ImageCell[] celllist;
        public long checkinId;
        public int checkinTime;
        public int checkinType;
        public long corpid;
        public byte[] daymonthyear;
        /**
         * Repeated field 7; each value is written as a separate varint record, not in packed form.
         */
        public long[] departid;
        public int exceptionType;
        public long groupid;
        public byte[][] imagelist;
        /**
         * Null means the location was not sent; a non-null but empty instance is still written as
         * an empty field-11 record.
         */
        public CheckinLocation location;
        public boolean notVisible;
        public byte[] notes;
        public long scheduleid;
        public int timelineId;
        public byte[] username;
        public byte[] usernameEx;
        public WifiInfo wifiInfo;
        public CheckinData() {
            clear();
        }
        /**
         * Restores wire defaults: repeated fields get shared empty arrays and nested messages
         * become null, so readers must null-check location and wifiInfo after a clear or a parse.
         */
        public CheckinData clear() {
            this.celllist = ImageCell.emptyArray();
            this.checkinId = 0L;
            this.checkinTime = 0;
            this.checkinType = 0;
            this.corpid = 0L;
            this.daymonthyear = WireFormatNano.EMPTY_BYTES;
            this.departid = WireFormatNano.EMPTY_LONG_ARRAY;
            this.exceptionType = 0;
            this.groupid = 0L;
            this.imagelist = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.location = null;
            this.notVisible = false;
            this.notes = WireFormatNano.EMPTY_BYTES;
            this.scheduleid = 0L;
            this.timelineId = 0;
            this.username = WireFormatNano.EMPTY_BYTES;
            this.usernameEx = WireFormatNano.EMPTY_BYTES;
            this.wifiInfo = null;
            // Marks the cached serialized size as stale; any later field change made by hand does
            // not reset it, so recompute via getSerializedSize before reusing a cached length.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order. Each non-null ImageCell becomes
            // one field-1 record whose length prefix comes from its own serialized size.
            if (this.celllist != null) for (ImageCell cell : this.celllist) if (cell != null) output.writeMessage(1, cell);
            if (this.checkinId != 0) output.writeInt64(2, this.checkinId);
            if (this.checkinTime != 0) output.writeInt32(3, this.checkinTime);
            if (this.checkinType != 0) output.writeInt32(4, this.checkinType);
            if (this.corpid != 0) output.writeInt64(5, this.corpid);
            if (!java.util.Arrays.equals(this.daymonthyear, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.daymonthyear);
            // Every departid value is written, zero included: repeated elements are not filtered
            // by value the way single scalar fields are.
            if (this.departid != null) for (long e : this.departid) output.writeInt64(7, e);
            if (this.exceptionType != 0) output.writeInt32(8, this.exceptionType);
            if (this.groupid != 0) output.writeInt64(9, this.groupid);
            if (this.imagelist != null) for (byte[] e : this.imagelist) if (e != null) output.writeBytes(10, e);
            if (this.location != null) output.writeMessage(11, this.location);
            // A boolean is written only when true, costing tag 96 plus one byte, 2 bytes in all.
            if (this.notVisible) output.writeBool(12, this.notVisible);
            if (!java.util.Arrays.equals(this.notes, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.notes);
            if (this.scheduleid != 0) output.writeInt64(14, this.scheduleid);
            if (this.timelineId != 0) output.writeInt32(15, this.timelineId);
            // Fields 16 and up need a two-byte tag: 16 shifted left by 3 plus wire type 2 gives
            // 130, above the one-byte varint limit of 127.
            if (!java.util.Arrays.equals(this.username, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, this.username);
            if (!java.util.Arrays.equals(this.usernameEx, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.usernameEx);
            // Because the test is only for null, an empty WifiInfo still costs 3 bytes: the
            // two-byte tag 146 and a length of 0.
            if (this.wifiInfo != null) output.writeMessage(18, this.wifiInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo branch for branch. Any condition added to one method must be added
            // to the other, or the length a parent writes for this message will not match the
            // bytes that follow.
            int size = super.computeSerializedSize();
            if (this.celllist != null) for (ImageCell cell : this.celllist) if (cell != null) size += CodedOutputByteBufferNano.computeMessageSize(1, cell);
            if (this.checkinId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.checkinId);
            // A negative int32 is sign-extended to a 10-byte varint, so checkinTime = -1 costs 1
            // tag byte plus 10 bytes, 11 in all.
            if (this.checkinTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.checkinTime);
            if (this.checkinType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.checkinType);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.corpid);
            if (!java.util.Arrays.equals(this.daymonthyear, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.daymonthyear);
            // Size of the repeated longs is summed per element. Example: values 1 and 300 cost
            // (1+1) + (1+2) = 5 bytes.
            if (this.departid != null) for (long e : this.departid) size += CodedOutputByteBufferNano.computeInt64Size(7, e);
            if (this.exceptionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.exceptionType);
            if (this.groupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.groupid);
            if (this.imagelist != null) for (byte[] e : this.imagelist) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(10, e);
            if (this.location != null) size += CodedOutputByteBufferNano.computeMessageSize(11, this.location);
            if (this.notVisible) size += CodedOutputByteBufferNano.computeBoolSize(12, this.notVisible);
            if (!java.util.Arrays.equals(this.notes, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.notes);
            if (this.scheduleid != 0) size += CodedOutputByteBufferNano.computeInt64Size(14, this.scheduleid);
            if (this.timelineId != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.timelineId);
            if (!java.util.Arrays.equals(this.username, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, this.username);
            if (!java.util.Arrays.equals(this.usernameEx, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.usernameEx);
            if (this.wifiInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(18, this.wifiInfo);
            return size;
        }
        @Override
        public CheckinData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // When this message is nested, the parent's readMessage sets a length limit and
                // readTag returns 0 at that limit, which ends the loop below.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many field-1 records follow in a row, this one included, then
                        // rewinds so they can be read. With 2 cells held and 3 incoming records,
                        // grown has 5 slots.
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int old = this.celllist == null ? 0 : this.celllist.length;
                        ImageCell[] grown = new ImageCell[old + count];
                        if (old > 0) System.arraycopy(this.celllist, 0, grown, 0, old);
                        // Reads every incoming record but the last, consuming the repeated tag
                        // after each. The last is read outside the loop so the following tag stays
                        // for the outer readTag. Trace: old 2 and count 3 read indices 2 and 3
                        // here and index 4 below.
                        for (int i = old; i < grown.length - 1; i++) {
                            grown[i] = new ImageCell();
                            input.readMessage(grown[i]);
                            input.readTag();
                        }
                        grown[grown.length - 1] = new ImageCell();
                        input.readMessage(grown[grown.length - 1]);
                        // Cells already held are kept, so merging a second buffer appends cells
                        // rather than replacing them.
                        this.celllist = grown;
                        break;
                    }
                    case 16: {
                        this.checkinId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.checkinTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.checkinType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.daymonthyear = input.readBytes();
                        break;
                    }
                    case 56: {
                        // Same count-and-append scheme for the field-7 varints; a null departid
                        // counts as empty.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        int i = this.departid == null ? 0 : this.departid.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.departid, 0, a, 0, i);
                        // Between values the tag already counted as 56 is read and discarded;
                        // after the loop i points at the last slot.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.departid = a;
                        break;
                    }
                    case 64: {
                        this.exceptionType = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    case 82: {
                        // Count-and-append read for field 10. Each element is a fresh byte string,
                        // and earlier images stay at the front of the array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.imagelist == null ? 0 : this.imagelist.length;
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(this.imagelist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        this.imagelist = a;
                        break;
                    }
                    case 90: {
                        // A repeated field-11 record merges into the existing location instead of
                        // replacing it, so values from an earlier record survive unless
                        // overwritten.
                        if (this.location == null) this.location = new CheckinLocation();
                        input.readMessage(this.location);
                        break;
                    }
                    case 96: {
                        this.notVisible = input.readBool();
                        break;
                    }
                    case 106: {
                        this.notes = input.readBytes();
                        break;
                    }
                    case 112: {
                        this.scheduleid = input.readInt64();
                        break;
                    }
                    case 120: {
                        this.timelineId = input.readInt32();
                        break;
                    }
                    case 130: {
                        this.username = input.readBytes();
                        break;
                    }
                    case 138: {
                        this.usernameEx = input.readBytes();
                        break;
                    }
                    case 146: {
                        // Same merge rule for wifiInfo under tag 146, the two-byte tag of field 18
                        // with wire type 2.
                        if (this.wifiInfo == null) this.wifiInfo = new WifiInfo();
                        input.readMessage(this.wifiInfo);
                        break;
                    }
                    default:
                        // Unknown or differently typed records are skipped and not kept; an
                        // end-group tag stops parsing of this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a full buffer; truncated or malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static CheckinData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckinData(), data);
        }
        public static CheckinData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckinData().mergeFrom(input);
        }
    }

    /**
     * Pairs two CheckinData messages (fields 1 and 3) with two int64 values (fields 2 and 4). A
     * CheckinData that was not sent stays null after parsing.
     */
    public static final class CalendarCheckinDataPair extends MessageNano {
        private static volatile CalendarCheckinDataPair[] _emptyArray;
        public static CalendarCheckinDataPair[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalendarCheckinDataPair[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null until field 1 is read or set by hand.
         */
        public CheckinData offData;
        public long offWorktime;
        public CheckinData onData;
        public long onWorktime;
        public CalendarCheckinDataPair() {
            clear();
        }
        /**
         * Drops both nested records; the old CheckinData objects are not cleared, only released
         * from this message.
         */
        public CalendarCheckinDataPair clear() {
            this.offData = null;
            this.offWorktime = 0L;
            this.onData = null;
            this.onWorktime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nested messages are written whenever non-null, even when they serialize to zero
            // bytes; an empty one then costs tag 10 plus a length of 0.
            if (this.offData != null) output.writeMessage(1, this.offData);
            if (this.offWorktime != 0) output.writeInt64(2, this.offWorktime);
            if (this.onData != null) output.writeMessage(3, this.onData);
            if (this.onWorktime != 0) output.writeInt64(4, this.onWorktime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The nested size includes the inner message's own length prefix: an offData of 20
            // bytes adds 1 tag + 1 length + 20 = 22.
            if (this.offData != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.offData);
            if (this.offWorktime != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.offWorktime);
            if (this.onData != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.onData);
            if (this.onWorktime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.onWorktime);
            return size;
        }
        @Override
        public CalendarCheckinDataPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second field-1 record merges into the existing offData, appending to
                        // its repeated lists and overwriting its scalars.
                        if (this.offData == null) this.offData = new CheckinData();
                        input.readMessage(this.offData);
                        break;
                    }
                    case 16: {
                        this.offWorktime = input.readInt64();
                        break;
                    }
                    case 26: {
                        // onData follows the same merge-into-existing rule under tag 26.
                        if (this.onData == null) this.onData = new CheckinData();
                        input.readMessage(this.onData);
                        break;
                    }
                    case 32: {
                        this.onWorktime = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole buffer into a fresh pair; the nested CheckinData messages are parsed
         * recursively through readMessage.
         */
        public static CalendarCheckinDataPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalendarCheckinDataPair(), data);
        }
        public static CalendarCheckinDataPair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalendarCheckinDataPair().mergeFrom(input);
        }
    }

    /**
     * Six single-value fields numbered 1 to 6, each left out of the output when zero or empty.
     */
    public static final class CheckNextFreeCheckinRespData extends MessageNano {
        private static volatile CheckNextFreeCheckinRespData[] _emptyArray;
        public static CheckNextFreeCheckinRespData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckNextFreeCheckinRespData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, read back from tag 8 as a varint.
         */
        public int checkinType;
        public long correctNextCheckinTime;
        public byte[] daymonthyear;
        public long groupid;
        public long scheduleId;
        public int timelineId;
        public CheckNextFreeCheckinRespData() {
            clear();
        }
        /**
         * Clearing leaves every field at a value writeTo skips, so a cleared message serializes to
         * 0 bytes.
         */
        public CheckNextFreeCheckinRespData clear() {
            this.checkinType = 0;
            this.correctNextCheckinTime = 0L;
            this.daymonthyear = WireFormatNano.EMPTY_BYTES;
            this.groupid = 0L;
            this.scheduleId = 0L;
            this.timelineId = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.checkinType != 0) output.writeInt32(1, this.checkinType);
            if (this.correctNextCheckinTime != 0) output.writeInt64(2, this.correctNextCheckinTime);
            if (!java.util.Arrays.equals(this.daymonthyear, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.daymonthyear);
            if (this.groupid != 0) output.writeInt64(4, this.groupid);
            if (this.scheduleId != 0) output.writeInt64(5, this.scheduleId);
            if (this.timelineId != 0) output.writeInt32(6, this.timelineId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.checkinType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.checkinType);
            // Example: correctNextCheckinTime of 300 adds 1 tag byte plus 2 varint bytes, 3 in
            // all.
            if (this.correctNextCheckinTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.correctNextCheckinTime);
            if (!java.util.Arrays.equals(this.daymonthyear, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.daymonthyear);
            if (this.groupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.groupid);
            if (this.scheduleId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.scheduleId);
            if (this.timelineId != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.timelineId);
            return size;
        }
        /**
         * Reads tags 8 to 48, fields 1 to 6. A scalar field seen twice keeps the last value read.
         */
        @Override
        public CheckNextFreeCheckinRespData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.checkinType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.correctNextCheckinTime = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.daymonthyear = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.scheduleId = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.timelineId = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole buffer into a fresh message.
         */
        public static CheckNextFreeCheckinRespData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckNextFreeCheckinRespData(), data);
        }
        public static CheckNextFreeCheckinRespData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckNextFreeCheckinRespData().mergeFrom(input);
        }
    }

    /**
     * Settings record with nine booleans, three int32 values and the repeated timelines list,
     * fields 1 to 13, read from tags 8 to 104.
     */
    public static final class ManageInfo extends MessageNano {
        private static volatile ManageInfo[] _emptyArray;
        public static ManageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ManageInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Fields 1 to 8 and 12 are booleans that go on the wire only when true.
         */
        public boolean allowCheckinOffworkday;
        public boolean freeCheckin;
        public boolean isInWorkWhitelist;
        public boolean isWorkCheckinToday;
        public boolean needPhoto;
        public boolean needWifi;
        public boolean noneedOffWorkCheck;
        public boolean noteCanUseLocalPic;
        public int offWorkSec;
        /**
         * Repeated field 10; each non-null element is written as its own nested record.
         */
        public CheckinTimeLine[] timelines;
        public int version;
        public boolean workCheckin;
        public int workSec;
        public ManageInfo() {
            clear();
        }
        /**
         * All nine flags reset to false and timelines to the shared empty array from
         * CheckinTimeLine.emptyArray.
         */
        public ManageInfo clear() {
            this.allowCheckinOffworkday = false;
            this.freeCheckin = false;
            this.isInWorkWhitelist = false;
            this.isWorkCheckinToday = false;
            this.needPhoto = false;
            this.needWifi = false;
            this.noneedOffWorkCheck = false;
            this.noteCanUseLocalPic = false;
            this.offWorkSec = 0;
            this.timelines = CheckinTimeLine.emptyArray();
            this.version = 0;
            this.workCheckin = false;
            this.workSec = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each flag costs 2 bytes when true and nothing when false; with every flag false,
            // zero ints and no timelines, the message serializes to 0 bytes.
            if (this.allowCheckinOffworkday) output.writeBool(1, this.allowCheckinOffworkday);
            if (this.freeCheckin) output.writeBool(2, this.freeCheckin);
            if (this.isInWorkWhitelist) output.writeBool(3, this.isInWorkWhitelist);
            if (this.isWorkCheckinToday) output.writeBool(4, this.isWorkCheckinToday);
            if (this.needPhoto) output.writeBool(5, this.needPhoto);
            if (this.needWifi) output.writeBool(6, this.needWifi);
            if (this.noneedOffWorkCheck) output.writeBool(7, this.noneedOffWorkCheck);
            if (this.noteCanUseLocalPic) output.writeBool(8, this.noteCanUseLocalPic);
            if (this.offWorkSec != 0) output.writeInt32(9, this.offWorkSec);
            // Null elements in timelines are skipped, so they are not counted here or in
            // computeSerializedSize.
            if (this.timelines != null) for (CheckinTimeLine e : this.timelines) if (e != null) output.writeMessage(10, e);
            if (this.version != 0) output.writeInt32(11, this.version);
            if (this.workCheckin) output.writeBool(12, this.workCheckin);
            if (this.workSec != 0) output.writeInt32(13, this.workSec);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.allowCheckinOffworkday) size += CodedOutputByteBufferNano.computeBoolSize(1, this.allowCheckinOffworkday);
            if (this.freeCheckin) size += CodedOutputByteBufferNano.computeBoolSize(2, this.freeCheckin);
            if (this.isInWorkWhitelist) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isInWorkWhitelist);
            if (this.isWorkCheckinToday) size += CodedOutputByteBufferNano.computeBoolSize(4, this.isWorkCheckinToday);
            if (this.needPhoto) size += CodedOutputByteBufferNano.computeBoolSize(5, this.needPhoto);
            if (this.needWifi) size += CodedOutputByteBufferNano.computeBoolSize(6, this.needWifi);
            if (this.noneedOffWorkCheck) size += CodedOutputByteBufferNano.computeBoolSize(7, this.noneedOffWorkCheck);
            if (this.noteCanUseLocalPic) size += CodedOutputByteBufferNano.computeBoolSize(8, this.noteCanUseLocalPic);
            if (this.offWorkSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.offWorkSec);
            // Per-element message size including each element's length prefix; it must stay in
            // step with the writeTo branch above.
            if (this.timelines != null) for (CheckinTimeLine e : this.timelines) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(10, e);
            if (this.version != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.version);
            if (this.workCheckin) size += CodedOutputByteBufferNano.computeBoolSize(12, this.workCheckin);
            if (this.workSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.workSec);
            return size;
        }
        /**
         * Tags run from 8 (field 1) to 104 (field 13). A flag sent twice keeps the last value
         * read.
         */
        @Override
        public ManageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.allowCheckinOffworkday = input.readBool();
                        break;
                    }
                    case 16: {
                        this.freeCheckin = input.readBool();
                        break;
                    }
                    case 24: {
                        this.isInWorkWhitelist = input.readBool();
                        break;
                    }
                    case 32: {
                        this.isWorkCheckinToday = input.readBool();
                        break;
                    }
                    case 40: {
                        this.needPhoto = input.readBool();
                        break;
                    }
                    case 48: {
                        this.needWifi = input.readBool();
                        break;
                    }
                    case 56: {
                        this.noneedOffWorkCheck = input.readBool();
                        break;
                    }
                    case 64: {
                        this.noteCanUseLocalPic = input.readBool();
                        break;
                    }
                    case 72: {
                        this.offWorkSec = input.readInt32();
                        break;
                    }
                    case 82: {
                        // Count-and-append read of consecutive field-10 records, as for celllist
                        // in CheckinData; a null timelines counts as empty.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.timelines == null ? 0 : this.timelines.length;
                        CheckinTimeLine[] a = new CheckinTimeLine[i + len];
                        if (i != 0) System.arraycopy(this.timelines, 0, a, 0, i);
                        // Each new slot gets a fresh CheckinTimeLine filled by readMessage, then
                        // the repeated tag that follows is consumed.
                        for (; i < a.length - 1; i++) { a[i] = new CheckinTimeLine(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new CheckinTimeLine(); input.readMessage(a[i]);
                        this.timelines = a;
                        break;
                    }
                    case 88: {
                        this.version = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.workCheckin = input.readBool();
                        break;
                    }
                    case 104: {
                        this.workSec = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ManageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ManageInfo(), data);
        }
        public static ManageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ManageInfo().mergeFrom(input);
        }
    }

    /**
     * Holds one repeated int64 list, field 1, written as one varint record per value.
     */
    public static final class CheckinReportListRespData extends MessageNano {
        private static volatile CheckinReportListRespData[] _emptyArray;
        public static CheckinReportListRespData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckinReportListRespData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Values keep wire order, and merging appends to any values already held.
         */
        public long[] reportvids;
        public CheckinReportListRespData() {
            clear();
        }
        public CheckinReportListRespData clear() {
            this.reportvids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.reportvids != null) for (long e : this.reportvids) output.writeInt64(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: one value of 0 still adds 2 bytes (tag 8 and a zero varint), because
            // repeated elements are not filtered.
            if (this.reportvids != null) for (long e : this.reportvids) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            return size;
        }
        @Override
        public CheckinReportListRespData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Counts consecutive tag-8 records, then reads them into the tail of a
                        // grown copy; with none held and 3 records, indices 0 and 1 are read in
                        // the loop and index 2 after it.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.reportvids == null ? 0 : this.reportvids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.reportvids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.reportvids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckinReportListRespData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckinReportListRespData(), data);
        }
        public static CheckinReportListRespData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckinReportListRespData().mergeFrom(input);
        }
    }

    /**
     * Element type of CheckinData.celllist: a boolean (field 1) and a byte string (field 2).
     */
    public static final class ImageCell extends MessageNano {
        private static volatile ImageCell[] _emptyArray;
        public static ImageCell[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ImageCell[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Written only when true, as tag 8 plus one byte.
         */
        public boolean imageUnableDelete;
        public byte[] imageurl;
        public ImageCell() {
            clear();
        }
        public ImageCell clear() {
            this.imageUnableDelete = false;
            this.imageurl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A cell with the flag false and empty imageurl serializes to 0 bytes, yet CheckinData
            // still writes it as a field-1 record of length 0.
            if (this.imageUnableDelete) output.writeBool(1, this.imageUnableDelete);
            if (!java.util.Arrays.equals(this.imageurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.imageurl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.imageUnableDelete) size += CodedOutputByteBufferNano.computeBoolSize(1, this.imageUnableDelete);
            if (!java.util.Arrays.equals(this.imageurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.imageurl);
            return size;
        }
        @Override
        public ImageCell mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.imageUnableDelete = input.readBool();
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2, length-delimited; a later record replaces the earlier
                        // bytes.
                        this.imageurl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ImageCell parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageCell(), data);
        }
        public static ImageCell parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageCell().mergeFrom(input);
        }
    }

    /** Where a check-in was made: the place's name and address, its coordinates (degrees) and the fix's accuracy (m). */
    public static final class CheckinLocation extends MessageNano {
        public byte[] locationTitle;
        public byte[] locationDetail;
        public double latitude;
        public double longitude;
        public float accuracy;
        /**
         * Instances are built with this constructor and filled through mergeFrom or
         * MessageNano.mergeFrom.
         */
        public CheckinLocation() {
            clear();
        }
        public CheckinLocation clear() {
            this.locationTitle = WireFormatNano.EMPTY_BYTES;
            this.locationDetail = WireFormatNano.EMPTY_BYTES;
            this.latitude = 0D;
            this.longitude = 0D;
            this.accuracy = 0F;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tests .length instead of comparing with EMPTY_BYTES, so a null locationTitle or
            // locationDetail throws NullPointerException here; keep both non-null.
            if (this.locationTitle.length > 0) output.writeBytes(1, this.locationTitle);
            if (this.locationDetail.length > 0) output.writeBytes(2, this.locationDetail);
            // A latitude of -0.0 compares equal to 0D and is left out, while NaN compares unequal
            // and is written.
            if (this.latitude != 0D) output.writeDouble(3, this.latitude);
            if (this.longitude != 0D) output.writeDouble(4, this.longitude);
            // Doubles always cost 9 bytes with their tag and the float costs 5, whatever the
            // value, since they use fixed-width encoding.
            if (this.accuracy != 0F) output.writeFloat(5, this.accuracy);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.locationTitle.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.locationTitle);
            if (this.locationDetail.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.locationDetail);
            if (this.latitude != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, this.latitude);
            if (this.longitude != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(4, this.longitude);
            // Sums the same fixed widths: a message with only latitude and longitude set is 9 + 9
            // = 18 bytes.
            if (this.accuracy != 0F) size += CodedOutputByteBufferNano.computeFloatSize(5, this.accuracy);
            return size;
        }
        /**
         * Reads fields 1 to 5; a field sent twice keeps the last value read.
         */
        @Override
        public CheckinLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.locationTitle = input.readBytes();
                        break;
                    case 18:
                        this.locationDetail = input.readBytes();
                        break;
                    // Tag 25 is field 3 with wire type 1 (fixed 64-bit) and 33 is field 4
                    // likewise; a double sent under another wire type falls to default and is
                    // skipped.
                    case 25:
                        this.latitude = input.readDouble();
                        break;
                    case 33:
                        this.longitude = input.readDouble();
                        break;
                    case 45:
                        // Tag 45 is field 5 with wire type 5 (fixed 32-bit).
                        this.accuracy = input.readFloat();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Three byte-string fields numbered 1 to 3, each left out when empty.
     */
    public static final class WifiInfo extends MessageNano {
        private static volatile WifiInfo[] _emptyArray;
        public static WifiInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WifiInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] bssid;
        public byte[] wifimac;
        public byte[] wifiname;
        public WifiInfo() {
            clear();
        }
        public WifiInfo clear() {
            this.bssid = WireFormatNano.EMPTY_BYTES;
            this.wifimac = WireFormatNano.EMPTY_BYTES;
            this.wifiname = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Checks each field against the empty array; any non-empty value is written under tags
            // 10, 18 and 26 in turn.
            if (!java.util.Arrays.equals(this.bssid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.bssid);
            if (!java.util.Arrays.equals(this.wifimac, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.wifimac);
            if (!java.util.Arrays.equals(this.wifiname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.wifiname);
            super.writeTo(output);
        }
        /**
         * Example: a 4-byte wifiname alone gives 1 tag + 1 length + 4 = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.bssid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.bssid);
            if (!java.util.Arrays.equals(this.wifimac, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.wifimac);
            if (!java.util.Arrays.equals(this.wifiname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.wifiname);
            return size;
        }
        @Override
        public WifiInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.bssid = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.wifimac = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.wifiname = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WifiInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WifiInfo(), data);
        }
        public static WifiInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WifiInfo().mergeFrom(input);
        }
    }

    /**
     * Element of ManageInfo.timelines with three int32 fields numbered 1 to 3.
     */
    public static final class CheckinTimeLine extends MessageNano {
        private static volatile CheckinTimeLine[] _emptyArray;
        public static CheckinTimeLine[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckinTimeLine[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1; zero is not written, so an id of 0 cannot be told apart from one that was never
         * set.
         */
        public int id;
        public int offWorkSec;
        public int workSec;
        public CheckinTimeLine() {
            clear();
        }
        public CheckinTimeLine clear() {
            this.id = 0;
            this.offWorkSec = 0;
            this.workSec = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A negative value here would be sign-extended to a 10-byte varint, like any int32
            // written with writeInt32.
            if (this.id != 0) output.writeInt32(1, this.id);
            if (this.offWorkSec != 0) output.writeInt32(2, this.offWorkSec);
            if (this.workSec != 0) output.writeInt32(3, this.workSec);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
            if (this.offWorkSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.offWorkSec);
            if (this.workSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.workSec);
            return size;
        }
        /**
         * Reads tags 8, 16 and 24, fields 1 to 3, all as varints.
         */
        @Override
        public CheckinTimeLine mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.id = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.offWorkSec = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.workSec = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckinTimeLine parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckinTimeLine(), data);
        }
        public static CheckinTimeLine parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckinTimeLine().mergeFrom(input);
        }
    }

    /**
     * Declares no fields: it serializes to zero bytes, and mergeFrom skips every field it reads
     * without keeping it.
     */
    public static final class CheckinReminderRule extends MessageNano {
        private static volatile CheckinReminderRule[] _emptyArray;
        public static CheckinReminderRule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckinReminderRule[0];
                }
            }
            return _emptyArray;
        }
        public CheckinReminderRule() {
            clear();
        }
        /**
         * Only resets the cached size, since there are no fields to reset.
         */
        public CheckinReminderRule clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The MessageNano base writes nothing, so output is always empty.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The MessageNano base returns 0, so this always returns 0.
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public CheckinReminderRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until end of input, skipping each record via parseUnknownField; an end-group
            // tag also stops the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckinReminderRule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckinReminderRule(), data);
        }
        public static CheckinReminderRule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckinReminderRule().mergeFrom(input);
        }
    }

    /**
     * Two fields: an int64 id (field 1) and a byte-string name (field 2).
     */
    public static final class ScheduleInfo extends MessageNano {
        private static volatile ScheduleInfo[] _emptyArray;
        public static ScheduleInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Read from tag 8 as a varint; zero is not written.
         */
        public long scheduleId;
        public byte[] scheduleName;
        public ScheduleInfo() {
            clear();
        }
        public ScheduleInfo clear() {
            this.scheduleId = 0L;
            this.scheduleName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: scheduleId of 1 and a 3-byte name give (1+1) + (1+1+3) = 7 bytes.
            if (this.scheduleId != 0) output.writeInt64(1, this.scheduleId);
            if (!java.util.Arrays.equals(this.scheduleName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.scheduleName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.scheduleId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.scheduleId);
            if (!java.util.Arrays.equals(this.scheduleName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.scheduleName);
            return size;
        }
        /**
         * Reads tags 8 and 18; other records are skipped and not kept.
         */
        @Override
        public ScheduleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.scheduleId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.scheduleName = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ScheduleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleInfo(), data);
        }
        public static ScheduleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleInfo().mergeFrom(input);
        }
    }

    /**
     * Request with fields 1 to 4. endtime is field 3 and starttime is field 4, so endtime comes
     * first in the output.
     */
    public static final class GetScheduleListReqData extends MessageNano {
        private static volatile GetScheduleListReqData[] _emptyArray;
        public static GetScheduleListReqData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetScheduleListReqData[0];
                }
            }
            return _emptyArray;
        }
        public long corpid;
        /**
         * Written only when true, as tag 16 plus one byte.
         */
        public boolean detail;
        public int endtime;
        public int starttime;
        public GetScheduleListReqData() {
            clear();
        }
        public GetScheduleListReqData clear() {
            this.corpid = 0L;
            this.detail = false;
            this.endtime = 0;
            this.starttime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: corpid 1 and detail true, with both times 0, give (1+1) + (1+1) = 4 bytes.
            if (this.corpid != 0) output.writeInt64(1, this.corpid);
            if (this.detail) output.writeBool(2, this.detail);
            if (this.endtime != 0) output.writeInt32(3, this.endtime);
            if (this.starttime != 0) output.writeInt32(4, this.starttime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must apply the same zero and false tests as writeTo so that the size matches the
            // written bytes.
            int size = super.computeSerializedSize();
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpid);
            if (this.detail) size += CodedOutputByteBufferNano.computeBoolSize(2, this.detail);
            if (this.endtime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.endtime);
            if (this.starttime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.starttime);
            return size;
        }
        /**
         * Tag 24 fills endtime and tag 32 fills starttime; a value sent twice keeps the last one
         * read.
         */
        @Override
        public GetScheduleListReqData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.detail = input.readBool();
                        break;
                    }
                    case 24: {
                        this.endtime = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.starttime = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole buffer; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static GetScheduleListReqData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetScheduleListReqData(), data);
        }
        /**
         * Reads from the stream's current position until end of input or an end-group tag, with no
         * final tag check.
         */
        public static GetScheduleListReqData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetScheduleListReqData().mergeFrom(input);
        }
    }
}
