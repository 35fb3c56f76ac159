/*
 * Calendar messages that the program reads from and writes to the protobuf nano wire format: event
 * index entries, repeat rules, meeting and source info, whole events, calendar books, occurrences
 * and lists of them, reminders, one-day layout blocks, search hits, and notice and share cards.
 * Most classes follow one cycle: clear() resets fields to the values writeTo skips,
 * computeSerializedSize sums exactly what writeTo emits, and mergeFrom reads tags until the input
 * ends. On read, scalars are overwritten, nested messages are merged into and repeated fields are
 * appended to. Nesting runs from reminder to occurrence to calendar book and ScheduleDetail event.
 * A nested message is framed with the length in its cachedSize, so sizes are computed before
 * writing and fields must not change in between. The notice card keeps unknown fields so the
 * msgSource extension can be read back.
 */
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/**
 * Holds the calendar message types as nested static classes, plus the msgSource extension constant
 * at the end.
 */
public interface WwCalendar {

    /**
     * One event's index entry: an int64 id, int64 start and end times, and the schedule id as raw
     * bytes. Values at 0 or of zero length are not written.
     */
    public static final class CalIdxInfo extends MessageNano {
        private static volatile CalIdxInfo[] _emptyArray;

        /**
         * Creates one shared zero-length array lazily. The first check avoids the lock once the
         * array exists, and the second keeps racing threads from building two. _emptyArray is
         * volatile, so a thread that skips the lock still sees the finished array.
         */
        public static CalIdxInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalIdxInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * id, starttime and endtime all use 0 as the skip value, so 0 and absent cannot be told
         * apart after a round trip.
         */
        public long id;
        public long starttime;
        public long endtime;
        /**
         * Raw bytes, not a String; no decoding is done here.
         */
        public byte[] scheduleId;

        public CalIdxInfo() {
            clear();
        }

        /**
         * Resets to the values writeTo skips and marks the size as unknown, so a reused instance
         * neither writes old fields nor reports an old length.
         */
        public CalIdxInfo clear() {
            id = 0L;
            starttime = 0L;
            endtime = 0L;
            scheduleId = WireFormatNano.EMPTY_BYTES;
            // -1 makes the next getSerializedSize recompute the size. writeMessage in a parent
            // uses this cached value for the length prefix.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // writeInt64 writes a plain varint, so a negative time costs 10 bytes after the tag.
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (starttime != 0L) {
                output.writeInt64(2, starttime);
            }
            if (endtime != 0L) {
                output.writeInt64(3, endtime);
            }
            // Arrays.equals compares contents, so any zero-length scheduleId is skipped, not only
            // the shared EMPTY_BYTES.
            if (!java.util.Arrays.equals(scheduleId, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, scheduleId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo test by test. Example: id 5, starttime 0, endtime 0 and a 4-byte
            // scheduleId give 2 bytes for id (tag 8, varint 5) plus 6 for scheduleId (tag 34,
            // length 4, 4 bytes), for a total of 8.
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (starttime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, starttime);
            }
            if (endtime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endtime);
            }
            if (!java.util.Arrays.equals(scheduleId, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, scheduleId);
            }
            return size;
        }

        @Override
        public CalIdxInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Case order does not matter in a Java switch: default runs only when the tag
                // matches none of the listed cases, even though it is written first.
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Skips an unknown field, or a known number sent with another wire type,
                        // and carries on. parseUnknownField returns false only for an end-group
                        // tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. A repeated record
                    // overwrites the value.
                    case 8: {
                        id = input.readInt64();
                        break;
                    }
                    case 16: {
                        starttime = input.readInt64();
                        break;
                    }
                    case 24: {
                        endtime = input.readInt64();
                        break;
                    }
                    // Tag 34 is (4 << 3) | 2. If field 4 repeats, only its last value is kept.
                    case 34: {
                        scheduleId = input.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated data or on data that stops on
         * something other than its end.
         */
        public static CalIdxInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalIdxInfo(), data);
        }
    }

    /**
     * An event's repeat rule: an int32 repeattype (field 1) and an int64 repeatuntil (field 2),
     * both omitted at 0.
     */
    public static final class CalRepeatInfo extends MessageNano {
        private static volatile CalRepeatInfo[] _emptyArray;

        public static CalRepeatInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalRepeatInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 0 is not written, so a rule with repeattype 0 carries no type on the wire.
         */
        public int repeattype;
        /**
         * An int64 written as a plain varint. 0 is skipped, so a rule with no end writes nothing
         * for field 2.
         */
        public long repeatuntil;

        public CalRepeatInfo() {
            clear();
        }

        public CalRepeatInfo clear() {
            repeattype = 0;
            repeatuntil = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // With both fields at 0 the rule serializes to nothing, and inside CalExtraInfo it
            // becomes an empty nested message of 2 bytes (tag 10 and length 0).
            if (repeattype != 0) {
                output.writeInt32(1, repeattype);
            }
            // Tag 16 is field 2 as a varint.
            if (repeatuntil != 0L) {
                output.writeInt64(2, repeatuntil);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: repeattype 1 and repeatuntil 0 give 2 bytes, tag 8 and varint 1.
            int size = super.computeSerializedSize();
            if (repeattype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, repeattype);
            }
            if (repeatuntil != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, repeatuntil);
            }
            return size;
        }

        @Override
        public CalRepeatInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is field 1. A later record overwrites repeattype.
                    case 8: {
                        repeattype = input.readInt32();
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2. A later record overwrites repeatuntil.
                        repeatuntil = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static CalRepeatInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalRepeatInfo(), data);
        }
    }

    /**
     * Holds only the repeat rule, as nested field 1. Null means no rule and writes nothing.
     */
    public static final class CalExtraInfo extends MessageNano {
        private static volatile CalExtraInfo[] _emptyArray;

        public static CalExtraInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalExtraInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null is the absent value, and clear() restores it.
         */
        public CalRepeatInfo repeatinfo;

        public CalExtraInfo() {
            clear();
        }

        public CalExtraInfo clear() {
            repeatinfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (repeatinfo != null) {
                // writeMessage frames the rule as tag 10, a length taken from the rule's
                // cachedSize, then its bytes. The computeMessageSize call in computeSerializedSize
                // is what fills that cached size.
                output.writeMessage(1, repeatinfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize adds the tag, the length varint and the rule's own size, and
            // stores that size in the rule.
            if (repeatinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, repeatinfo);
            }
            return size;
        }

        @Override
        public CalExtraInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // A second field-1 record merges into the existing rule: fields present in
                        // it overwrite, and absent ones keep their earlier values.
                        if (repeatinfo == null) {
                            repeatinfo = new CalRepeatInfo();
                        }
                        input.readMessage(repeatinfo);
                        break;
                    }
                }
            }
        }

        public static CalExtraInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalExtraInfo(), data);
        }
    }

    /**
     * A meeting tied to an event: a string meetingid (field 1) and two int32 codes, meetingState
     * and meetingType (fields 2 and 3).
     */
    public static final class CalTxMeeting extends MessageNano {
        private static volatile CalTxMeeting[] _emptyArray;

        public static CalTxMeeting[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalTxMeeting[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Unlike the byte fields elsewhere in this interface, this one is a String decoded as
         * UTF-8 on read.
         */
        public String meetingid;
        /**
         * meetingState and meetingType are skipped at 0, so 0 and absent read back the same.
         */
        public int meetingState;
        public int meetingType;

        public CalTxMeeting() {
            clear();
        }

        public CalTxMeeting clear() {
            // The default is the empty string, not null. writeTo also accepts null and skips it.
            meetingid = "";
            meetingState = 0;
            meetingType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The null check lets meetingid be null without a NullPointerException. writeString
            // encodes UTF-8, so the length counted by computeStringSize is in bytes, not chars.
            if (meetingid != null && !meetingid.equals("")) {
                output.writeString(1, meetingid);
            }
            if (meetingState != 0) {
                output.writeInt32(2, meetingState);
            }
            if (meetingType != 0) {
                output.writeInt32(3, meetingType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same test as writeTo. Example: meetingid "ab" adds 4 bytes: 1 tag, 1 length, 2 UTF-8
            // bytes.
            if (meetingid != null && !meetingid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, meetingid);
            }
            if (meetingState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, meetingState);
            }
            if (meetingType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, meetingType);
            }
            return size;
        }

        @Override
        public CalTxMeeting mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is field 1, length-delimited.
                    case 10: {
                        // readString decodes the bytes as UTF-8. A later record replaces the
                        // earlier id.
                        meetingid = input.readString();
                        break;
                    }
                    case 16: {
                        meetingState = input.readInt32();
                        break;
                    }
                    case 24: {
                        meetingType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CalTxMeeting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalTxMeeting(), data);
        }
    }

    /**
     * Where an event came from: an optional meeting (field 1) and a repeated list of email values
     * kept as raw bytes (field 2).
     */
    public static final class CalSourceInfo extends MessageNano {
        private static volatile CalSourceInfo[] _emptyArray;

        public static CalSourceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalSourceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means no meeting, and nothing is written for field 1.
         */
        public CalTxMeeting txmeeting;
        /**
         * Repeated bytes. Entries may be null, and writeTo and computeSerializedSize skip them.
         */
        public byte[][] emails;

        public CalSourceInfo() {
            clear();
        }

        public CalSourceInfo clear() {
            txmeeting = null;
            // Starts as the shared zero-length byte[][] from WireFormatNano. mergeFrom replaces it
            // rather than writing into it.
            emails = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (txmeeting != null) {
                output.writeMessage(1, txmeeting);
            }
            if (emails != null) {
                // Each non-null entry becomes its own tag-18 record in array order. Null entries
                // are dropped, so the count read back can be smaller than emails.length.
                for (int i = 0; i < emails.length; i++) {
                    if (emails[i] != null) {
                        output.writeBytes(2, emails[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (txmeeting != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, txmeeting);
            }
            // Adds one framed bytes size per non-null entry, the same entries writeTo writes.
            if (emails != null) {
                for (int i = 0; i < emails.length; i++) {
                    if (emails[i] != null) {
                        size += CodedOutputByteBufferNano.computeBytesSize(2, emails[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public CalSourceInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is field 1. The meeting is created on first sight and merged into
                    // afterwards.
                    case 10: {
                        if (txmeeting == null) {
                            txmeeting = new CalTxMeeting();
                        }
                        input.readMessage(txmeeting);
                        break;
                    }
                    // Grows the array by one slot per field-2 record, keeping wire order. Example:
                    // emails holds 2 entries and a third record arrives, so i is 2, the 3-slot
                    // array gets the 2 copied, and the new bytes go at index 2.
                    case 18: {
                        int i = emails == null ? 0 : emails.length;
                        byte[][] newArray = new byte[i + 1][];
                        if (i != 0) {
                            System.arraycopy(emails, 0, newArray, 0, i);
                        }
                        // The new value goes in the last slot. emails is switched to the new array
                        // only after readBytes succeeds, so an exception here leaves the old array
                        // in place.
                        newArray[i] = input.readBytes();
                        emails = newArray;
                        break;
                    }
                }
            }
        }

        public static CalSourceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalSourceInfo(), data);
        }
    }

    /**
     * One calendar event: schedule and source ids, subject, content and location as raw bytes, a
     * uint64 flag, repeated int64 reminder times, nested index, extra and source messages, the
     * creator's vid as uint64, and a repeated list of uint64 attendees.
     */
    public static final class CalEvent extends MessageNano {
        private static volatile CalEvent[] _emptyArray;

        public static CalEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The five byte fields use EMPTY_BYTES as their absent value and are skipped at zero
         * length.
         */
        public byte[] scheduleId;
        public byte[] sourceId;
        public byte[] subject;
        public byte[] content;
        public byte[] location;
        /**
         * Written and read as uint64, so the long's bits are kept as they are, even when the value
         * is negative in Java.
         */
        public long flag;
        /**
         * Primitive arrays have no null entries; only the array reference can be null, and writeTo
         * and computeSerializedSize test for that.
         */
        public long[] remindertime;
        public CalIdxInfo idxinfo;
        public CalExtraInfo extrainfo;
        public CalSourceInfo sourceInfo;
        /**
         * uint64 on the wire, like flag. 0 is not written.
         */
        public long createVid;
        /**
         * One uint64 record per entry, zero values included.
         */
        public long[] attendees;

        public CalEvent() {
            clear();
        }

        public CalEvent clear() {
            // Every byte field starts as EMPTY_BYTES, which the Arrays.equals tests in writeTo
            // skip.
            scheduleId = WireFormatNano.EMPTY_BYTES;
            sourceId = WireFormatNano.EMPTY_BYTES;
            subject = WireFormatNano.EMPTY_BYTES;
            content = WireFormatNano.EMPTY_BYTES;
            location = WireFormatNano.EMPTY_BYTES;
            flag = 0L;
            // Both repeated long fields start as the shared zero-length array. mergeFrom swaps in
            // new arrays and does not write into it.
            remindertime = WireFormatNano.EMPTY_LONG_ARRAY;
            idxinfo = null;
            extrainfo = null;
            sourceInfo = null;
            createVid = 0L;
            attendees = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields are written in field-number order, 1 to 12. mergeFrom accepts them in any
            // order.
            if (!java.util.Arrays.equals(scheduleId, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, scheduleId);
            }
            if (!java.util.Arrays.equals(sourceId, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, sourceId);
            }
            if (!java.util.Arrays.equals(subject, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, subject);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, content);
            }
            if (!java.util.Arrays.equals(location, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, location);
            }
            // Tag 48 is field 6 as a varint.
            if (flag != 0L) {
                // writeUInt64 treats the long's bits as unsigned, so a flag with its top bit set
                // is written in 10 bytes, and readUInt64 reads back the same bits.
                output.writeUInt64(6, flag);
            }
            // Each reminder time is a separate tag-56 record, not a packed block, and is written
            // even when it is 0. An array of three times adds three records.
            if (remindertime != null) {
                for (int i = 0; i < remindertime.length; i++) {
                    output.writeInt64(7, remindertime[i]);
                }
            }
            // Nested messages are framed with the sizes cached by computeSerializedSize, so that
            // method must run first, as MessageNano.toByteArray does.
            if (idxinfo != null) {
                output.writeMessage(8, idxinfo);
            }
            if (extrainfo != null) {
                output.writeMessage(9, extrainfo);
            }
            if (sourceInfo != null) {
                output.writeMessage(10, sourceInfo);
            }
            // Tag 88 is field 11 as a varint. A createVid of 0 is skipped.
            if (createVid != 0L) {
                output.writeUInt64(11, createVid);
            }
            // Attendees go out as uint64 records under tag 96, one per array entry.
            if (attendees != null) {
                for (int i = 0; i < attendees.length; i++) {
                    output.writeUInt64(12, attendees[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add the same fields with the same tests as writeTo, or a parent's length prefix
            // for this event will not match its bytes.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(scheduleId, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, scheduleId);
            }
            if (!java.util.Arrays.equals(sourceId, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, sourceId);
            }
            if (!java.util.Arrays.equals(subject, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, subject);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, content);
            }
            if (!java.util.Arrays.equals(location, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, location);
            }
            if (flag != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, flag);
            }
            // The loop has no skip test, matching writeTo, which writes zero times too.
            if (remindertime != null) {
                for (int i = 0; i < remindertime.length; i++) {
                    // computeInt64Size counts a negative time as 1 tag byte plus 10, the same
                    // bytes writeInt64 emits.
                    size += CodedOutputByteBufferNano.computeInt64Size(7, remindertime[i]);
                }
            }
            if (idxinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, idxinfo);
            }
            if (extrainfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, extrainfo);
            }
            if (sourceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, sourceInfo);
            }
            if (createVid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(11, createVid);
            }
            if (attendees != null) {
                for (int i = 0; i < attendees.length; i++) {
                    size += CodedOutputByteBufferNano.computeUInt64Size(12, attendees[i]);
                }
            }
            return size;
        }

        @Override
        public CalEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tags 10 to 42 are fields 1 to 5, length-delimited. A later record replaces
                    // the value.
                    case 10: {
                        scheduleId = input.readBytes();
                        break;
                    }
                    case 18: {
                        sourceId = input.readBytes();
                        break;
                    }
                    case 26: {
                        subject = input.readBytes();
                        break;
                    }
                    case 34: {
                        content = input.readBytes();
                        break;
                    }
                    case 42: {
                        location = input.readBytes();
                        break;
                    }
                    // Tag 48 is (6 << 3) | 0. The value is read back as uint64 bits into a long.
                    case 48: {
                        flag = input.readUInt64();
                        break;
                    }
                    // Tag 56 is field 7 as a single varint. Each record appends one value, so n
                    // records give n values in wire order. A field-7 record with another wire type
                    // goes to the default path and is skipped.
                    case 56: {
                        int i = remindertime == null ? 0 : remindertime.length;
                        long[] newArray = new long[i + 1];
                        if (i != 0) {
                            System.arraycopy(remindertime, 0, newArray, 0, i);
                        }
                        // The array is switched to the new one only after readInt64 succeeds.
                        newArray[i] = input.readInt64();
                        remindertime = newArray;
                        break;
                    }
                    // Tags 66, 74 and 82 are fields 8, 9 and 10, length-delimited. Each nested
                    // message is created on first sight and merged into afterwards.
                    case 66: {
                        if (idxinfo == null) {
                            idxinfo = new CalIdxInfo();
                        }
                        input.readMessage(idxinfo);
                        break;
                    }
                    case 74: {
                        if (extrainfo == null) {
                            extrainfo = new CalExtraInfo();
                        }
                        input.readMessage(extrainfo);
                        break;
                    }
                    case 82: {
                        if (sourceInfo == null) {
                            sourceInfo = new CalSourceInfo();
                        }
                        input.readMessage(sourceInfo);
                        break;
                    }
                    // Tag 88 is field 11. A later record overwrites createVid.
                    case 88: {
                        createVid = input.readUInt64();
                        break;
                    }
                    // The same one-at-a-time append as for remindertime, read as uint64 from tag
                    // 96 (field 12). Example: attendees holds 1 value and a record arrives, so the
                    // array grows to 2 and the new value goes at index 1.
                    case 96: {
                        int i = attendees == null ? 0 : attendees.length;
                        long[] newArray = new long[i + 1];
                        if (i != 0) {
                            System.arraycopy(attendees, 0, newArray, 0, i);
                        }
                        // readUInt64 keeps all 64 bits, so a value above Long.MAX_VALUE is stored
                        // as a negative long.
                        newArray[i] = input.readUInt64();
                        attendees = newArray;
                        break;
                    }
                }
            }
        }

        public static CalEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalEvent(), data);
        }
    }

    /**
     * A calendar book: raw-byte id, title, email address, account id and detail, plus an int32
     * type. Zero-length byte fields and a type of 0 are omitted.
     */
    public static final class CalCalendarBook extends MessageNano {
        private static volatile CalCalendarBook[] _emptyArray;

        public static CalCalendarBook[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalCalendarBook[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All five byte fields are kept undecoded, with EMPTY_BYTES as their absent value.
         */
        public byte[] id;
        public int type;
        public byte[] title;
        public byte[] emailAddress;
        public byte[] accountId;
        /**
         * detail is field 6, tag 50, length-delimited.
         */
        public byte[] detail;

        public CalCalendarBook() {
            clear();
        }

        public CalCalendarBook clear() {
            // Every byte field is reset to EMPTY_BYTES, so none is left null after clear().
            id = WireFormatNano.EMPTY_BYTES;
            type = 0;
            title = WireFormatNano.EMPTY_BYTES;
            emailAddress = WireFormatNano.EMPTY_BYTES;
            accountId = WireFormatNano.EMPTY_BYTES;
            detail = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Arrays.equals compares contents, so any zero-length id is skipped, not only the
            // shared EMPTY_BYTES.
            if (!java.util.Arrays.equals(id, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, id);
            }
            // type is field 2 as int32. A negative value takes 10 bytes.
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, title);
            }
            if (!java.util.Arrays.equals(emailAddress, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, emailAddress);
            }
            if (!java.util.Arrays.equals(accountId, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, accountId);
            }
            if (!java.util.Arrays.equals(detail, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, detail);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: a 3-byte id and type 1 give 5 bytes (tag, length, 3 data bytes) plus 2 (tag
            // 16, varint 1), for a total of 7.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(id, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, id);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, title);
            }
            if (!java.util.Arrays.equals(emailAddress, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, emailAddress);
            }
            if (!java.util.Arrays.equals(accountId, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, accountId);
            }
            if (!java.util.Arrays.equals(detail, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, detail);
            }
            return size;
        }

        @Override
        public CalCalendarBook mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tags 10, 26, 34, 42 and 50 are the byte fields 1 and 3 to 6. Tag 16 is the
                    // int32 type. A later record replaces the value.
                    case 10: {
                        id = input.readBytes();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        title = input.readBytes();
                        break;
                    }
                    case 34: {
                        emailAddress = input.readBytes();
                        break;
                    }
                    case 42: {
                        accountId = input.readBytes();
                        break;
                    }
                    case 50: {
                        detail = input.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static CalCalendarBook parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalCalendarBook(), data);
        }
    }

    /**
     * One occurrence of an event in time: the event as a ScheduleDetail message, its own int64
     * start and end, the calendar book it belongs to, an int32 colour, and two strings, the
     * calendar title and a recurrence rule.
     */
    public static final class CalOccurrence extends MessageNano {
        private static volatile CalOccurrence[] _emptyArray;

        public static CalOccurrence[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalOccurrence[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means no event, and field 1 is not written.
         */
        public CalendarCgi.ScheduleDetail event;
        public long starttime;
        public long endtime;
        public CalCalendarBook calendarBook;
        /**
         * 0 is not written. A negative colour takes 10 bytes as int32.
         */
        public int color;
        public String calendarTitle;
        /**
         * calendarTitle and rrule must stay non-null: writeTo and computeSerializedSize call
         * equals and isEmpty on them without a null check.
         */
        public String rrule;

        public CalOccurrence() {
            clear();
        }

        public CalOccurrence clear() {
            // Both nested messages start null, so they are written only once set or read.
            event = null;
            starttime = 0L;
            endtime = 0L;
            calendarBook = null;
            color = 0;
            // Both strings start empty, not null, which keeps the unguarded calls in writeTo
            // working.
            calendarTitle = "";
            rrule = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields are written in number order, 1 to 7.
            if (event != null) {
                output.writeMessage(1, event);
            }
            if (starttime != 0L) {
                output.writeInt64(2, starttime);
            }
            if (endtime != 0L) {
                output.writeInt64(3, endtime);
            }
            if (calendarBook != null) {
                output.writeMessage(4, calendarBook);
            }
            // Tag 40 is field 5 as a varint.
            if (color != 0) {
                output.writeInt32(5, color);
            }
            // equals("") and isEmpty() make the same test. An empty title or rule is not written.
            if (!calendarTitle.equals("")) {
                output.writeString(6, calendarTitle);
            }
            // Tag 58 is field 7, length-delimited. writeString encodes UTF-8.
            if (!rrule.isEmpty()) {
                output.writeString(7, rrule);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the same seven fields with the same tests as writeTo.
            int size = super.computeSerializedSize();
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, event);
            }
            if (starttime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, starttime);
            }
            if (endtime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endtime);
            }
            if (calendarBook != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, calendarBook);
            }
            if (color != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, color);
            }
            if (!calendarTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, calendarTitle);
            }
            if (!rrule.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(7, rrule);
            }
            return size;
        }

        @Override
        public CalOccurrence mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is field 1. The event is created on first sight and merged into after
                    // that.
                    case 10: {
                        if (event == null) {
                            event = new CalendarCgi.ScheduleDetail();
                        }
                        input.readMessage(event);
                        break;
                    }
                    case 16: {
                        starttime = input.readInt64();
                        break;
                    }
                    case 24: {
                        endtime = input.readInt64();
                        break;
                    }
                    case 34: {
                        if (calendarBook == null) {
                            calendarBook = new CalCalendarBook();
                        }
                        input.readMessage(calendarBook);
                        break;
                    }
                    // Tag 40 is field 5 as a varint. A later record overwrites the colour.
                    case 40: {
                        color = input.readInt32();
                        break;
                    }
                    // Tags 50 and 58 are fields 6 and 7. readString decodes UTF-8, and a later
                    // record replaces the string.
                    case 50: {
                        calendarTitle = input.readString();
                        break;
                    }
                    case 58: {
                        rrule = input.readString();
                        break;
                    }
                }
            }
        }

        public static CalOccurrence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalOccurrence(), data);
        }
    }

    /**
     * A list of occurrences carried as repeated field 1, one length-delimited record per
     * occurrence.
     */
    public static final class CalOccurrenceList extends MessageNano {
        private static volatile CalOccurrenceList[] _emptyArray;

        public static CalOccurrenceList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalOccurrenceList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Entries may be null; they are skipped on write and never produced on read.
         */
        public CalOccurrence[] calOccurrence;

        public CalOccurrenceList() {
            clear();
        }

        public CalOccurrenceList clear() {
            // Starts as the shared zero-length array, replaced on the first read.
            calOccurrence = CalOccurrence.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Null entries are dropped on write, so a list of length 3 with one null reads back as
            // 2.
            if (calOccurrence != null) {
                for (int i = 0; i < calOccurrence.length; i++) {
                    if (calOccurrence[i] != null) {
                        output.writeMessage(1, calOccurrence[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each non-null entry adds its framed size, and this also caches the entry's size for
            // writeTo.
            int size = super.computeSerializedSize();
            if (calOccurrence != null) {
                for (int i = 0; i < calOccurrence.length; i++) {
                    if (calOccurrence[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, calOccurrence[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public CalOccurrenceList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Appends one occurrence per tag-10 record, so the list keeps wire order.
                        // Example: with 2 occurrences held and one more record, a 3-slot array
                        // gets the 2 copied and the new one is parsed into slot 2.
                        int i = calOccurrence == null ? 0 : calOccurrence.length;
                        CalOccurrence[] newArray = new CalOccurrence[i + 1];
                        if (i != 0) {
                            System.arraycopy(calOccurrence, 0, newArray, 0, i);
                        }
                        // A fresh occurrence per record: two records make two entries rather than
                        // one merged entry.
                        newArray[i] = new CalOccurrence();
                        // readMessage limits reading to the record's length, so the occurrence's
                        // mergeFrom stops at its end.
                        input.readMessage(newArray[i]);
                        calOccurrence = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static CalOccurrenceList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalOccurrenceList(), data);
        }
    }

    /**
     * A reminder: an int64 remindId, the occurrence it is for, and an int64 remindtime.
     */
    public static final class CalReminder extends MessageNano {
        private static volatile CalReminder[] _emptyArray;

        public static CalReminder[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalReminder[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 0 is the skip value, so a remindId of 0 is not written.
         */
        public long remindId;
        public CalOccurrence occurrence;
        /**
         * A plain int64 varint. A negative value takes 10 bytes, and 0 is not written.
         */
        public long remindtime;

        public CalReminder() {
            clear();
        }

        public CalReminder clear() {
            remindId = 0L;
            occurrence = null;
            remindtime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Example: remindId 7, no occurrence and remindtime 0 write only 2 bytes, tag 8 and
            // varint 7.
            if (remindId != 0L) {
                output.writeInt64(1, remindId);
            }
            if (occurrence != null) {
                output.writeMessage(2, occurrence);
            }
            if (remindtime != 0L) {
                output.writeInt64(3, remindtime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Same tests as writeTo. The occurrence's size is cached here for writeTo's length
            // prefix.
            int size = super.computeSerializedSize();
            if (remindId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, remindId);
            }
            if (occurrence != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, occurrence);
            }
            if (remindtime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, remindtime);
            }
            return size;
        }

        @Override
        public CalReminder mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        remindId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Merged into an existing occurrence, so a second field-2 record
                        // overwrites the scalars it carries and merges its nested messages.
                        if (occurrence == null) {
                            occurrence = new CalOccurrence();
                        }
                        input.readMessage(occurrence);
                        break;
                    }
                    case 24: {
                        remindtime = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static CalReminder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalReminder(), data);
        }
    }

    /**
     * A day's layout as repeated Block records under field 1, each placing one occurrence by
     * start, stop, column index and column count.
     */
    public static final class CalOneDayLayoutBlocks extends MessageNano {
        private static volatile CalOneDayLayoutBlocks[] _emptyArray;
        /**
         * Lazily creates one shared zero-length array under the global nano lock, with a second
         * null check inside the lock.
         */
        public static CalOneDayLayoutBlocks[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalOneDayLayoutBlocks[0];
                }
            }
            return _emptyArray;
        }
        /** One timed event of the day: its seconds from the day's start to its start and stop, and its column among the events it overlaps. */
        public static final class Block extends MessageNano {
            /**
             * The primitive fields rely on Java's zero defaults, because the constructor sets only
             * occurrence and the size marker. The class declares no clear(), so a reused Block
             * keeps whatever was set before.
             */
            public CalOccurrence occurrence;
            public long start;
            public long stop;
            public int index;
            public int columns;

            /**
             * Sets cachedSize to -1 so the first size request computes the size.
             */
            public Block() {
                occurrence = null;
                cachedSize = -1;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Field 1, the occurrence, is framed with the size cached by
                // computeSerializedSize.
                if (occurrence != null) output.writeMessage(1, occurrence);
                // start and stop are skipped at 0, so a block starting at 0 reads back the same as
                // a block with no start.
                if (start != 0L) output.writeInt64(2, start);
                if (stop != 0L) output.writeInt64(3, stop);
                // index and columns are int32. A negative value takes 10 bytes and reads back
                // unchanged.
                if (index != 0) output.writeInt32(4, index);
                if (columns != 0) output.writeInt32(5, columns);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Adds the same five fields with the same tests as writeTo.
                int size = super.computeSerializedSize();
                if (occurrence != null) size += CodedOutputByteBufferNano.computeMessageSize(1, occurrence);
                if (start != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, start);
                if (stop != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, stop);
                if (index != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, index);
                if (columns != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, columns);
                return size;
            }

            @Override
            public Block mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Unlike the other readers, each field-1 record makes a fresh occurrence
                        // and replaces the earlier one instead of merging into it, so only the
                        // last record's fields remain.
                        case 10:
                            // The new object replaces the field before readMessage runs, so a
                            // parse error here leaves occurrence partly filled.
                            occurrence = new CalOccurrence();
                            input.readMessage(occurrence);
                            break;
                        case 16:
                            start = input.readInt64();
                            break;
                        case 24:
                            stop = input.readInt64();
                            break;
                        case 32:
                            // Tags 32 and 40 are fields 4 and 5 as varints. A later record
                            // overwrites the value.
                            index = input.readInt32();
                            break;
                        case 40:
                            columns = input.readInt32();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * items must not be null: writeTo and computeSerializedSize iterate it, and mergeFrom
         * reads items.length, none of them with a null check.
         */
        public Block[] items;

        public CalOneDayLayoutBlocks() {
            clear();
        }
        public CalOneDayLayoutBlocks clear() {
            // Uses a new zero-length array on each clear instead of the shared one. Either works,
            // since mergeFrom replaces the array by copying.
            items = new Block[0];
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null blocks are skipped, so a list with nulls reads back shorter.
            for (Block e : items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null block adds its framed size, caching the size that writeTo uses.
            for (Block e : items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public CalOneDayLayoutBlocks mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1. The block is parsed in full before being added, so a
                    // failed read leaves items unchanged.
                    case 10: {
                        Block e = new Block();
                        input.readMessage(e);
                        // Arrays.copyOf returns an array one slot longer with the old blocks
                        // first, keeping wire order. Example: with 2 blocks held and a third
                        // arriving, copyOf gives 3 slots and the new block goes in slot 2.
                        items = java.util.Arrays.copyOf(items, items.length + 1);
                        items[items.length - 1] = e;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static CalOneDayLayoutBlocks parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalOneDayLayoutBlocks(), data);
        }
        public static CalOneDayLayoutBlocks parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalOneDayLayoutBlocks().mergeFrom(input);
        }
    }

    /**
     * An event found by a calendar search: its occurrence, its part of the day it is listed under (start and end in
     * seconds; crossDayType 0 one day, 1 first, 2 middle, 3 last day of several), its subject and the texts that
     * matched beside it (content), and what it is (contentType).
     */
    public static final class OccurrenceSearch extends MessageNano {
        private static volatile OccurrenceSearch[] _emptyArray;
        public static OccurrenceSearch[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OccurrenceSearch[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null means no occurrence, and field 1 is not written.
         */
        public CalOccurrence occurrence;
        public long startTime;
        public long endTime;
        /**
         * 0 is the skip value, so a crossDayType of 0 is not written and reads back as 0.
         */
        public int crossDayType;
        /**
         * subject must not be null: writeTo and computeSerializedSize call isEmpty on it directly.
         */
        public String subject;
        /**
         * content must not be null on read either, because mergeFrom copies it with Arrays.copyOf,
         * which throws on null. writeTo accepts a null array and skips it.
         */
        public String[] content;
        public int contentType;
        public OccurrenceSearch() {
            clear();
        }
        public OccurrenceSearch clear() {
            occurrence = null;
            startTime = 0L;
            endTime = 0L;
            crossDayType = 0;
            subject = "";
            // Starts as the shared zero-length String array, which mergeFrom replaces by copying.
            content = WireFormatNano.EMPTY_STRING_ARRAY;
            contentType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (occurrence != null) output.writeMessage(1, occurrence);
            if (startTime != 0L) output.writeInt64(2, startTime);
            if (endTime != 0L) output.writeInt64(3, endTime);
            if (crossDayType != 0) output.writeInt32(4, crossDayType);
            // Tag 42 is field 5. An empty subject is not written.
            if (!subject.isEmpty()) output.writeString(5, subject);
            // Each non-null string is its own tag-50 record, written in order. Null entries are
            // dropped.
            if (content != null) for (String c : content) if (c != null) output.writeString(6, c);
            if (contentType != 0) output.writeInt32(7, contentType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (occurrence != null) size += CodedOutputByteBufferNano.computeMessageSize(1, occurrence);
            if (startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, startTime);
            if (endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
            if (crossDayType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, crossDayType);
            if (!subject.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(5, subject);
            // Same per-entry test as writeTo, each string counted as UTF-8 bytes plus tag and
            // length.
            if (content != null) for (String c : content) if (c != null) size += CodedOutputByteBufferNano.computeStringSize(6, c);
            if (contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, contentType);
            return size;
        }
        @Override
        public OccurrenceSearch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Created on first sight and merged into after that, unlike Block, which
                        // replaces its occurrence.
                        if (occurrence == null) occurrence = new CalOccurrence();
                        input.readMessage(occurrence);
                        break;
                    case 16:
                        startTime = input.readInt64();
                        break;
                    case 24:
                        endTime = input.readInt64();
                        break;
                    case 32:
                        crossDayType = input.readInt32();
                        break;
                    case 42:
                        subject = input.readString();
                        break;
                    case 50: {
                        // Appends one string per record. Example: with content ["a"] and a new
                        // record "b", copyOf gives 2 slots and "b" lands at index 1.
                        String[] a = java.util.Arrays.copyOf(content, content.length + 1);
                        // The string is read into the copy, and content is switched only after
                        // readString succeeds.
                        a[content.length] = input.readString();
                        content = a;
                        break;
                    }
                    case 56:
                        contentType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static OccurrenceSearch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OccurrenceSearch(), data);
        }
        public static OccurrenceSearch parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OccurrenceSearch().mergeFrom(input);
        }
    }

    /** A marked range of a card's title: characters begin (inclusive) to end (exclusive). */
    public static final class MarkInfo extends MessageNano {
        /**
         * Both fields start at 0 through Java field defaults, because the constructor sets only
         * the size marker.
         */
        public int begin;
        public int end;

        /**
         * Marks the size as unknown so the first size request computes it.
         */
        public MarkInfo() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A range starting at character 0 writes no field 1 and still reads back with begin 0.
            // An all-zero MarkInfo is an empty message, which the notice card still frames in 3
            // bytes: the two-byte tag 162 and a zero length.
            if (begin != 0) output.writeInt32(1, begin);
            if (end != 0) output.writeInt32(2, end);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: begin 2 and end 5 give 4 bytes, two for each field.
            if (begin != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, begin);
            if (end != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, end);
            return size;
        }

        @Override
        public MarkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 16 are fields 1 and 2. A later record overwrites the value.
                    case 8:
                        begin = input.readInt32();
                        break;
                    case 16:
                        end = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /** A card telling of a change to a calendar event: what changed (type), the event, who changed it. */
    public static final class CalEventNoticeCardMessage extends ExtendableMessageNano<CalEventNoticeCardMessage> {
        /**
         * Fields 10 to 20 are declared before type, which is field 1. Declaration order has no
         * effect; the field numbers in writeTo and mergeFrom fix the wire layout.
         */
        public boolean needPassword;
        public int buttonType;
        public byte[] sourceInfo;
        /**
         * The nested meeting messages are held by reference. Null means absent and writes nothing.
         */
        public TencentMeetingProtocol.AttendInstance instance;
        public int creatorSource;
        public byte[] meetUrl;
        public byte[] txhySchema;
        public byte[] meetingShareCode;
        /**
         * cardSource is field 14 and creatorSource field 10, both int32 and skipped at 0.
         */
        public int cardSource;
        public TencentMeetingProtocol.MeetingMedia mediaInfo;
        /** 1 new, 2/5 time, 3 place, 4 subject, 6 event, 7 calendar shared, 8/9 attachment added/removed, 10 meeting room. */
        public int type;
        public CalendarCgi.ScheduleDetail event;
        public long operCorpId;
        public long operVid;
        public byte[] operName;
        public byte[] title;
        public byte[] time;
        /** The calendar of a type-7 notice. */
        public CalInfo cal;
        /** The share code of the shared event. */
        public byte[] shareCode;
        /** The part of the title that the notice marks (its changed words); null: none. */
        public MarkInfo markInfo;

        /**
         * Starts from clear(), so every byte field begins as EMPTY_BYTES and every message as
         * null.
         */
        public CalEventNoticeCardMessage() {
            clear();
        }

        /**
         * Resets every field, including the stored unknown fields, so a msgSource value set
         * earlier is dropped.
         */
        public CalEventNoticeCardMessage clear() {
            type = 0;
            event = null;
            operCorpId = 0L;
            operVid = 0L;
            operName = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            time = WireFormatNano.EMPTY_BYTES;
            cal = null;
            shareCode = WireFormatNano.EMPTY_BYTES;
            // Clearing unknownFieldData also removes any extension value, which lives there.
            unknownFieldData = null;
            creatorSource = 0;
            meetUrl = WireFormatNano.EMPTY_BYTES;
            txhySchema = WireFormatNano.EMPTY_BYTES;
            meetingShareCode = WireFormatNano.EMPTY_BYTES;
            cardSource = 0;
            mediaInfo = null;
            needPassword = false;
            buttonType = 0;
            sourceInfo = WireFormatNano.EMPTY_BYTES;
            instance = null;
            markInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in number order, 1 to 20.
            if (type != 0) output.writeInt32(1, type);
            if (event != null) output.writeMessage(2, event);
            if (operCorpId != 0L) output.writeUInt64(3, operCorpId);
            if (operVid != 0L) output.writeUInt64(4, operVid);
            // The byte fields are tested by .length with no null check, so each must stay
            // non-null; clear sets them to EMPTY_BYTES. A zero-length value is not written.
            if (operName.length != 0) output.writeBytes(5, operName);
            if (title.length != 0) output.writeBytes(6, title);
            if (time.length != 0) output.writeBytes(7, time);
            if (cal != null) output.writeMessage(8, cal);
            if (shareCode.length != 0) output.writeBytes(9, shareCode);
            // Tags for fields up to 15 fit in one byte. Field 10 as a varint is tag 80.
            if (creatorSource != 0) output.writeInt32(10, creatorSource);
            if (meetUrl.length != 0) output.writeBytes(11, meetUrl);
            if (txhySchema.length != 0) output.writeBytes(12, txhySchema);
            if (meetingShareCode.length != 0) output.writeBytes(13, meetingShareCode);
            if (cardSource != 0) output.writeInt32(14, cardSource);
            // Tag 122 is (15 << 3) | 2, the last one-byte tag here.
            if (mediaInfo != null) output.writeMessage(15, mediaInfo);
            // From field 16 on, a tag no longer fits in one byte. Field 16 as a varint has tag (16
            // << 3) | 0 = 128, a two-byte varint, so a true needPassword costs 3 bytes. false is
            // not written.
            if (needPassword) output.writeBool(16, needPassword);
            if (buttonType != 0) output.writeInt32(17, buttonType);
            if (sourceInfo.length != 0) output.writeBytes(18, sourceInfo);
            if (instance != null) output.writeMessage(19, instance);
            // An all-zero markInfo is still written as a 3-byte empty message while it is
            // non-null.
            if (markInfo != null) output.writeMessage(20, markInfo);
            // The ExtendableMessageNano writeTo then appends the stored unknown fields, among them
            // any msgSource value.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The super call counts the stored unknown fields. Fields are added in a different
            // order from writeTo, but the sum is the same; the set of fields and their tests are
            // what must match.
            int size = super.computeSerializedSize();
            // Counts 3 bytes for a true needPassword, matching the two-byte tag 128 and one value
            // byte.
            if (needPassword) size += CodedOutputByteBufferNano.computeBoolSize(16, needPassword);
            if (buttonType != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, buttonType);
            if (sourceInfo.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(18, sourceInfo);
            if (instance != null) size += CodedOutputByteBufferNano.computeMessageSize(19, instance);
            if (markInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(20, markInfo);
            if (creatorSource != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, creatorSource);
            if (meetUrl.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(11, meetUrl);
            if (txhySchema.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(12, txhySchema);
            if (meetingShareCode.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(13, meetingShareCode);
            if (cardSource != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, cardSource);
            if (mediaInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(15, mediaInfo);
            // Fields 1 to 9 come last in this sum but first on the wire.
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            if (event != null) size += CodedOutputByteBufferNano.computeMessageSize(2, event);
            if (operCorpId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, operCorpId);
            if (operVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(4, operVid);
            if (operName.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(5, operName);
            if (title.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(6, title);
            if (time.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(7, time);
            if (cal != null) size += CodedOutputByteBufferNano.computeMessageSize(8, cal);
            if (shareCode.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(9, shareCode);
            return size;
        }

        @Override
        public CalEventNoticeCardMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The case labels are wire tags: 128, 136, 146, 154 and 162 are fields 16 to
                    // 20, 80 to 122 are fields 10 to 15, and 8 to 74 are fields 1 to 9. Label
                    // order does not matter in a switch.
                    case 128:
                        // readBool treats any non-zero varint as true.
                        needPassword = input.readBool();
                        break;
                    case 136:
                        buttonType = input.readInt32();
                        break;
                    case 146:
                        sourceInfo = input.readBytes();
                        break;
                    // Tag 162 is (20 << 3) | 2. markInfo is created once and later records merge
                    // into it, so two marks combine, with the later begin and end winning where
                    // set.
                    case 162:
                        if (markInfo == null) markInfo = new MarkInfo();
                        input.readMessage(markInfo);
                        break;
                    // Tag 154 is field 19. Created on first sight and merged into afterwards.
                    case 154:
                        if (instance == null) instance = new TencentMeetingProtocol.AttendInstance();
                        input.readMessage(instance);
                        break;
                    // Tag 80 is field 10 as a varint. A later record overwrites creatorSource.
                    case 80:
                        creatorSource = input.readInt32();
                        break;
                    case 90:
                        meetUrl = input.readBytes();
                        break;
                    case 98:
                        txhySchema = input.readBytes();
                        break;
                    case 106:
                        meetingShareCode = input.readBytes();
                        break;
                    case 112:
                        cardSource = input.readInt32();
                        break;
                    case 122:
                        if (mediaInfo == null) mediaInfo = new TencentMeetingProtocol.MeetingMedia();
                        input.readMessage(mediaInfo);
                        break;
                    // Tag 8 is field 1. A later record overwrites type.
                    case 8:
                        type = input.readInt32();
                        break;
                    case 18:
                        if (event == null) event = new CalendarCgi.ScheduleDetail();
                        input.readMessage(event);
                        break;
                    case 24:
                        operCorpId = input.readUInt64();
                        break;
                    case 32:
                        operVid = input.readUInt64();
                        break;
                    case 42:
                        operName = input.readBytes();
                        break;
                    case 50:
                        title = input.readBytes();
                        break;
                    case 58:
                        time = input.readBytes();
                        break;
                    case 66:
                        if (cal == null) cal = new CalInfo();
                        input.readMessage(cal);
                        break;
                    case 74:
                        shareCode = input.readBytes();
                        break;
                    default:
                        // storeUnknownField keeps the field's raw bytes in unknownFieldData, so
                        // getExtension(msgSource) can later find it and writeTo can re-emit it.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static CalEventNoticeCardMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalEventNoticeCardMessage(), data);
        }
    }

    /** A calendar as a notice names it: its title and description. */
    public static final class CalInfo extends MessageNano {
        /**
         * Set at declaration because the class declares no constructor. Both must stay non-null,
         * because writeTo and computeSerializedSize read .length directly.
         */
        public byte[] title = WireFormatNano.EMPTY_BYTES;
        /**
         * describe is field 2, tag 18, skipped at zero length.
         */
        public byte[] describe = WireFormatNano.EMPTY_BYTES;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 10 is field 1. An empty title is not written.
            if (title.length != 0) output.writeBytes(1, title);
            if (describe.length != 0) output.writeBytes(2, describe);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 4-byte title and an empty describe give 6 bytes: tag, length and 4 data
            // bytes.
            if (title.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, title);
            if (describe.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(2, describe);
            return size;
        }

        @Override
        public CalInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Same loop as the switch-based readers. Tag 0 ends the message, 10 and 18 are
                // fields 1 and 2 (length-delimited), anything else is skipped, and an end-group
                // tag also ends the message.
                if (tag == 0) return this;
                if (tag == 10) title = input.readBytes();
                else if (tag == 18) describe = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /**
     * A share card for an event, written with field numbers 1 to 4 and read back under the same
     * numbers. Byte fields are skipped at zero length.
     */
    public static final class CalEventShareMessage extends MessageNano {
        private static volatile CalEventShareMessage[] _emptyArray;
        public static CalEventShareMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalEventShareMessage[0];
                }
            }
            return _emptyArray;
        }
        /** The shared event, its title, and the colour and name of the calendar it is in. */
        public byte[] title;
        /**
         * Null means no event, and field 2 is not written.
         */
        public CalendarCgi.ScheduleDetail event;
        /**
         * 0 is not written and reads back as 0.
         */
        public int calendarColor;
        public byte[] calendarName;
        public CalEventShareMessage() {
            clear();
        }
        public CalEventShareMessage clear() {
            // Both byte fields are reset to EMPTY_BYTES, which keeps the .length tests in writeTo
            // from meeting a null.
            this.title = WireFormatNano.EMPTY_BYTES;
            this.event = null;
            this.calendarColor = 0;
            this.calendarName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // title and calendarName are tested by .length, so they must stay non-null.
            if (this.title.length != 0) output.writeBytes(1, this.title);
            if (this.event != null) output.writeMessage(2, this.event);
            // A colour value with the top bit set is negative as an int and takes 10 bytes as
            // int32.
            if (this.calendarColor != 0) output.writeInt32(3, this.calendarColor);
            if (this.calendarName.length != 0) output.writeBytes(4, this.calendarName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Same four tests as writeTo. The event's size is cached here for its length prefix.
            int size = super.computeSerializedSize();
            if (this.title.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.title);
            if (this.event != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.event);
            if (this.calendarColor != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.calendarColor);
            if (this.calendarName.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.calendarName);
            return size;
        }
        @Override
        public CalEventShareMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 34 are fields 1 and 4. A later record replaces the bytes.
                    case 10:
                        this.title = input.readBytes();
                        break;
                    case 18:
                        // event is created on first sight and merged into after that.
                        if (this.event == null) this.event = new CalendarCgi.ScheduleDetail();
                        input.readMessage(this.event);
                        break;
                    case 24:
                        this.calendarColor = input.readInt32();
                        break;
                    case 34:
                        this.calendarName = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on truncated or malformed data.
         */
        public static CalEventShareMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalEventShareMessage(), data);
        }
        /**
         * Reads from the caller's stream to its end or current limit, without the end check that
         * the byte[] form makes.
         */
        public static CalEventShareMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalEventShareMessage().mergeFrom(input);
        }
    }

    /** Where a calendar notice came from: 1 made on this device (local). */
    com.google.protobuf.nano.Extension<CalEventNoticeCardMessage, Integer> msgSource =
            com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_INT32, Integer.class, 800L);
}
