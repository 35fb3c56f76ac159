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
 * Namespace for the calendar messages, each nested class reading and writing one protobuf message.
 * Parents hold children by reference, and writing a parent calls each child's writeTo behind a
 * length prefix. MessageNano.toByteArray first computes the size of the whole tree, which caches
 * every nested message's size, and writeMessage then emits those cached sizes as prefixes, so no
 * message in the tree may change between the size pass and the write.
 */
public interface CalendarCgi {

    /**
     * One event, fields 1 to 17. Scalars and byte arrays go out only when they differ from their
     * default, nested messages only when non-null, and repeated fields once per element, so a
     * freshly cleared instance serializes to zero bytes and parses back with the same defaults.
     */
    public static final class ScheduleDetail extends MessageNano {
        /**
         * Fields 17, 15 and 16. creatorName is tested with .length rather than Arrays.equals, so
         * it must not be null; the two ids go out as unsigned varints.
         */
        public byte[] creatorName;
        public long createVid;
        public long newCreateVid;
        private static volatile ScheduleDetail[] _emptyArray;
        /**
         * The same lazily built, shared zero-length array as the other messages;
         * ScheduleDetailList.clear() uses it as the default for its details.
         */
        public static ScheduleDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleDetail[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Nested message fields start as null rather than as empty instances; mergeFrom creates
         * one the first time its tag is seen, and writeTo skips it while it is null.
         */
        public Attach attach;
        /**
         * Repeated field 2. Null slots are skipped on write, so after a round trip they are gone
         * and the parsed array is shorter than the one written.
         */
        public Attendees[] attendees;
        public byte[] content;
        public Extrainfo extrainfo;
        /**
         * Field 5 as a signed int64 varint: a flag below 128 costs one byte after its tag, a
         * negative one ten.
         */
        public long flag;
        /**
         * Field 6. When a parse finds it unset it stores a ScheduleDetail.Idxinfo here, which adds
         * nothing to ScheduleIndex, so either class encodes to the same bytes.
         */
        public ScheduleIndex idxinfo;
        public byte[] location;
        /**
         * Repeated int32 field 8, written unpacked with tag byte 64 before each value.
         */
        public int[] remindertime;
        public byte[] richContent;
        public byte[] scheduleId;
        public byte[] sourceId;
        /**
         * Field 12; the same ScheduleSourceInfo type is also field 2 of
         * GetAndJoinScheduleRsp.Detail.
         */
        public ScheduleSourceInfo sourceInfo;
        public byte[] subject;
        /** The meeting room booked for the event. */
        public MeetingRoomParam meetingRoombooked;
        /**
         * Runs clear() so the array fields start as zero-length arrays rather than null;
         * creatorName in particular is read with .length in both writeTo and
         * computeSerializedSize.
         */
        public ScheduleDetail() {
            clear();
        }
        /**
         * Resets every field and returns this for chaining. attendees and remindertime get shared
         * zero-length arrays; mergeFrom never writes into an existing array but builds a new one
         * and assigns it, so the shared instances stay empty.
         */
        public ScheduleDetail clear() {
            this.attach = null;
            this.attendees = Attendees.emptyArray();
            this.content = WireFormatNano.EMPTY_BYTES;
            this.extrainfo = null;
            this.flag = 0L;
            this.idxinfo = null;
            this.location = WireFormatNano.EMPTY_BYTES;
            this.remindertime = WireFormatNano.EMPTY_INT_ARRAY;
            this.richContent = WireFormatNano.EMPTY_BYTES;
            this.scheduleId = WireFormatNano.EMPTY_BYTES;
            this.sourceId = WireFormatNano.EMPTY_BYTES;
            this.sourceInfo = null;
            this.subject = WireFormatNano.EMPTY_BYTES;
            this.meetingRoombooked = null;
            createVid = 0L;
            newCreateVid = 0L;
            creatorName = WireFormatNano.EMPTY_BYTES;
            // Invalidates any size cached before the reset.
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields in ascending number order and then calls the base class, which writes
         * nothing. Byte fields are tested with Arrays.equals against WireFormatNano.EMPTY_BYTES,
         * which holds for any zero-length array, so an empty array other than the shared one is
         * skipped as well.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attach != null) output.writeMessage(1, this.attach);
            // Each non-null attendee becomes tag 18, a length varint and the attendee's own bytes,
            // in array order; mergeFrom appends them back in that order.
            if (this.attendees != null) for (Attendees e : this.attendees) if (e != null) output.writeMessage(2, e);
            // Content of 3 bytes writes tag 26, length 3 and the bytes: 5 bytes in all.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.content);
            if (this.extrainfo != null) output.writeMessage(4, this.extrainfo);
            if (this.flag != 0) output.writeInt64(5, this.flag);
            if (this.idxinfo != null) output.writeMessage(6, this.idxinfo);
            if (!java.util.Arrays.equals(this.location, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.location);
            // Unlike the scalar fields, zeros inside the array are still written: an element of 0
            // costs two bytes, tag 64 and varint 0.
            if (this.remindertime != null) for (int t : this.remindertime) output.writeInt32(8, t);
            if (!java.util.Arrays.equals(this.richContent, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.richContent);
            if (!java.util.Arrays.equals(this.scheduleId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.scheduleId);
            if (!java.util.Arrays.equals(this.sourceId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.sourceId);
            if (this.sourceInfo != null) output.writeMessage(12, this.sourceInfo);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.subject);
            // Field 14, the booked room, behind tag 114.
            if (this.meetingRoombooked != null) output.writeMessage(14, this.meetingRoombooked);
            // Field 15 has tag byte 120 (15 << 3). writeUInt64 treats the long as unsigned, so a
            // negative id takes ten varint bytes.
            if (createVid != 0L) output.writeUInt64(15, createVid);
            // Field 16 needs a two-byte tag, since 16 << 3 = 128 no longer fits in one seven-bit
            // varint byte.
            if (newCreateVid != 0L) output.writeUInt64(16, newCreateVid);
            // Field 17 with wire type 2 is tag 138, also two bytes: a 4-byte name costs 2 tag
            // bytes + 1 length byte + 4 = 7 bytes.
            if (creatorName.length != 0) output.writeBytes(17, creatorName);
            super.writeTo(output);
        }
        /**
         * Must add exactly the terms writeTo emits. The sums run in a different order from
         * writeTo, which does not change the total, but a field added to one method and not the
         * other makes a parent's length prefix disagree with the bytes that follow it.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (creatorName.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(17, creatorName);
            if (createVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(15, createVid);
            if (newCreateVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(16, newCreateVid);
            if (this.attach != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.attach);
            // Null attendees are skipped here just as in writeTo, which keeps the size and the
            // written bytes equal.
            if (this.attendees != null) for (Attendees e : this.attendees) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.content);
            if (this.extrainfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.extrainfo);
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.flag);
            if (this.idxinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.idxinfo);
            if (!java.util.Arrays.equals(this.location, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.location);
            // One tag plus one varint per element: {5, 300} costs (1 + 1) + (1 + 2) = 5 bytes.
            if (this.remindertime != null) for (int t : this.remindertime) size += CodedOutputByteBufferNano.computeInt32Size(8, t);
            if (!java.util.Arrays.equals(this.richContent, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.richContent);
            if (!java.util.Arrays.equals(this.scheduleId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.scheduleId);
            if (!java.util.Arrays.equals(this.sourceId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.sourceId);
            if (this.sourceInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(12, this.sourceInfo);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.subject);
            if (this.meetingRoombooked != null) size += CodedOutputByteBufferNano.computeMessageSize(14, this.meetingRoombooked);
            return size;
        }
        /**
         * Merges into the current state instead of replacing it: scalars and byte arrays take the
         * last value read, nested messages merge into the instance already there, and repeated
         * fields append. Call clear() first to reuse an object for an unrelated parse.
         */
        @Override
        public ScheduleDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Cases match the whole tag, (field << 3) | wire type, so their order in the
                    // switch does not matter: 138 is field 17, 120 field 15 and 128 field 16.
                    case 138:
                        creatorName = input.readBytes();
                        break;
                    case 120:
                        createVid = input.readUInt64();
                        break;
                    case 128:
                        newCreateVid = input.readUInt64();
                        break;
                    // readMessage reads a length, limits the input to it and merges that many
                    // bytes into attach; a second field 1 later in the input merges into the same
                    // Attach.
                    case 10: {
                        if (this.attach == null) this.attach = new Attach();
                        input.readMessage(this.attach);
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength skips the current entry and any entries with
                        // tag 18 directly after it, counts them, then rewinds, so the array is
                        // sized once per run. Example: 2 attendees already held and a run of 3
                        // give an array of 5, the 2 copied and 3 read.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.attendees == null ? 0 : this.attendees.length;
                        Attendees[] a = new Attendees[i + len];
                        if (i != 0) System.arraycopy(this.attendees, 0, a, 0, i);
                        // Between elements readTag consumes the next tag, already known to be 18
                        // from the count; after the last element the following tag is left for the
                        // loop above.
                        for (; i < a.length - 1; i++) { a[i] = new Attendees(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Attendees(); input.readMessage(a[i]);
                        this.attendees = a;
                        break;
                    }
                    case 26: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 34: {
                        if (this.extrainfo == null) this.extrainfo = new Extrainfo();
                        input.readMessage(this.extrainfo);
                        break;
                    }
                    // A varint read as int64; a value written with writeInt64 reads back
                    // unchanged, negatives included.
                    case 40: {
                        this.flag = input.readInt64();
                        break;
                    }
                    case 50: {
                        // When idxinfo is null the instance made is Idxinfo, not ScheduleIndex; a
                        // value already set, of either class, is merged into in place.
                        if (this.idxinfo == null) this.idxinfo = new Idxinfo();
                        input.readMessage(this.idxinfo);
                        break;
                    }
                    case 58: {
                        this.location = input.readBytes();
                        break;
                    }
                    case 64: {
                        // The same counting as for attendees, over consecutive tag-64 entries; the
                        // ints are appended after any reminder times already present.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int i = this.remindertime == null ? 0 : this.remindertime.length;
                        int[] a = new int[i + len];
                        if (i != 0) System.arraycopy(this.remindertime, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt32(); input.readTag(); }
                        a[i] = input.readInt32();
                        this.remindertime = a;
                        break;
                    }
                    case 74: {
                        this.richContent = input.readBytes();
                        break;
                    }
                    case 82: {
                        this.scheduleId = input.readBytes();
                        break;
                    }
                    case 90: {
                        this.sourceId = input.readBytes();
                        break;
                    }
                    case 98: {
                        // Field 12 merges into an existing ScheduleSourceInfo, so after two such
                        // entries its repeated emails hold the emails of both.
                        if (this.sourceInfo == null) this.sourceInfo = new ScheduleSourceInfo();
                        input.readMessage(this.sourceInfo);
                        break;
                    }
                    case 106: {
                        this.subject = input.readBytes();
                        break;
                    }
                    case 114: {
                        // Tag 114 is 14 << 3 | 2.
                        if (this.meetingRoombooked == null) this.meetingRoombooked = new MeetingRoomParam();
                        input.readMessage(this.meetingRoombooked);
                        break;
                    }
                    default:
                        // Any other tag, including field numbers this class does not declare and
                        // known numbers with an unexpected wire type, is skipped; only an
                        // end-group tag stops the parse here.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * MessageNano.mergeFrom parses the whole array and then checks that parsing stopped at the
         * end of the data, throwing InvalidProtocolBufferNanoException otherwise or on malformed
         * bytes.
         */
        public static ScheduleDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleDetail(), data);
        }
        /**
         * The stream form returns on tag 0 or an end-group tag and leaves any end check to the
         * caller.
         */
        public static ScheduleDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleDetail().mergeFrom(input);
        }

        /**
         * Field 1 of ScheduleDetail: a wrapper whose only field, also numbered 1, repeats
         * WwOpenapi.RichTextMsgAttach messages.
         */
        public static final class Attach extends MessageNano {
            private static volatile Attach[] _emptyArray;
            public static Attach[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Attach[0];
                    }
                }
                return _emptyArray;
            }
            public WwOpenapi.RichTextMsgAttach[] items;
            public Attach() {
                clear();
            }
            public Attach clear() {
                // Starts from RichTextMsgAttach's shared empty array, which mergeFrom copies out
                // of and never writes into.
                this.items = WwOpenapi.RichTextMsgAttach.emptyArray();
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Null slots are skipped, so only filled entries are written and counted, in array
                // order.
                if (this.items != null) for (WwOpenapi.RichTextMsgAttach v : this.items) if (v != null) output.writeMessage(1, v);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != null) for (WwOpenapi.RichTextMsgAttach v : this.items) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(1, v);
                return size;
            }
            @Override
            public Attach mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Grows items by one per entry: copies the current array into one a slot
                        // longer and reads into the new last slot, treating a null items as empty.
                        // n entries cost n copies, of 0, 1, up to n - 1 elements.
                        case 10: {
                            { WwOpenapi.RichTextMsgAttach[] a = this.items == null ? new WwOpenapi.RichTextMsgAttach[0] : this.items; WwOpenapi.RichTextMsgAttach[] b = java.util.Arrays.copyOf(a, a.length + 1); b[a.length] = new WwOpenapi.RichTextMsgAttach(); input.readMessage(b[a.length]); this.items = b; }
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Attach parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Attach(), data);
            }
            public static Attach parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Attach().mergeFrom(input);
            }
        }

        /**
         * Field 4 of ScheduleDetail: a repeat rule, a time zone and creator fields, numbered 1 to
         * 6.
         */
        public static final class Extrainfo extends MessageNano {
            private static volatile Extrainfo[] _emptyArray;
            public static Extrainfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Extrainfo[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Field 1, null until set; written as a nested ScheduleRepeat.
             */
            public ScheduleRepeat repeatinfo;
            /** The event's time zone: its offset from UTC in milliseconds. */
            public int timezone;
            /** The corp, name and id of who made the event. */
            public long createCorpId;
            /**
             * Field 3; createVid below is field 4 and createCorpName field 6. Both ids are written
             * as unsigned varints.
             */
            public byte[] createName;
            public long createVid;
            public byte[] createCorpName;
            public Extrainfo() {
                clear();
            }
            /**
             * The byte fields get zero-length arrays here; writeTo and computeSerializedSize call
             * .length on them, so they must not be null.
             */
            public Extrainfo clear() {
                this.repeatinfo = null;
                this.timezone = 0;
                this.createCorpId = 0L;
                this.createName = WireFormatNano.EMPTY_BYTES;
                this.createVid = 0L;
                this.createCorpName = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            /**
             * Writes field 5 second, between 1 and 2, so the bytes are not in field-number order;
             * mergeFrom matches tags in any order and the size sum does not depend on order, so
             * this changes only the byte layout.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.repeatinfo != null) output.writeMessage(1, this.repeatinfo);
                // Tag 40 is 5 << 3. writeInt32 sign-extends a negative value to ten varint bytes,
                // so a negative timezone costs eleven bytes with its tag.
                if (this.timezone != 0) output.writeInt32(5, this.timezone);
                if (this.createCorpId != 0L) output.writeUInt64(2, this.createCorpId);
                if (this.createName.length != 0) output.writeBytes(3, this.createName);
                if (this.createVid != 0L) output.writeUInt64(4, this.createVid);
                if (this.createCorpName.length != 0) output.writeBytes(6, this.createCorpName);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.repeatinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.repeatinfo);
                if (this.timezone != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.timezone);
                if (this.createCorpId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.createCorpId);
                if (this.createName.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.createName);
                if (this.createVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(4, this.createVid);
                if (this.createCorpName.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(6, this.createCorpName);
                return size;
            }
            /**
             * Tags by field: 10 is field 1 as a message, 16 field 2, 26 field 3, 32 field 4, 40
             * field 5 and 50 field 6.
             */
            @Override
            public Extrainfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // A second field 1 merges into the same ScheduleRepeat, so only the
                            // fields that entry carries change.
                            if (this.repeatinfo == null) this.repeatinfo = new ScheduleRepeat();
                            input.readMessage(this.repeatinfo);
                            break;
                        }
                        case 40:
                            this.timezone = input.readInt32();
                            break;
                        case 16:
                            this.createCorpId = input.readUInt64();
                            break;
                        case 26:
                            this.createName = input.readBytes();
                            break;
                        case 32:
                            this.createVid = input.readUInt64();
                            break;
                        case 50:
                            this.createCorpName = input.readBytes();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Extrainfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Extrainfo(), data);
            }
            public static Extrainfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Extrainfo().mergeFrom(input);
            }
        }

        /** The event's index under the name its writers give it: a {@link ScheduleIndex}. */
        public static final class Idxinfo extends ScheduleIndex {
        }
    }

    /**
     * A repeat rule of nine scalar fields, numbered 1 to 9 and written in that order; each is left
     * off the wire at zero or false, so a cleared rule writes nothing.
     */
    public static final class ScheduleRepeat extends MessageNano {
        private static volatile ScheduleRepeat[] _emptyArray;
        public static ScheduleRepeat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleRepeat[0];
                }
            }
            return _emptyArray;
        }
        public boolean isCustom;
        public int repeatdayofmonth;
        public int repeatdayofweek;
        public int repeatflag;
        public int repeatinterval;
        public int repeattype;
        /**
         * Field 7, the only 64-bit field here; the others are int32 varints and one bool.
         */
        public long repeatuntil;
        public int repeatmonthofyear;
        public int repeatweekofmonth;
        public ScheduleRepeat() {
            clear();
        }
        /**
         * Every field back to zero or false; there are no arrays or nested messages to reset.
         */
        public ScheduleRepeat clear() {
            this.isCustom = false;
            this.repeatdayofmonth = 0;
            this.repeatdayofweek = 0;
            this.repeatflag = 0;
            this.repeatinterval = 0;
            this.repeattype = 0;
            this.repeatuntil = 0L;
            this.repeatmonthofyear = 0;
            this.repeatweekofmonth = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A bool is written only when true: tag 8 and one byte 1, two bytes.
            if (this.isCustom) output.writeBool(1, this.isCustom);
            if (this.repeatdayofmonth != 0) output.writeInt32(2, this.repeatdayofmonth);
            if (this.repeatdayofweek != 0) output.writeInt32(3, this.repeatdayofweek);
            if (this.repeatflag != 0) output.writeInt32(4, this.repeatflag);
            if (this.repeatinterval != 0) output.writeInt32(5, this.repeatinterval);
            if (this.repeattype != 0) output.writeInt32(6, this.repeattype);
            // Varint size grows with magnitude: 127 costs tag + 1 = 2 bytes, 128 costs 3, and a
            // negative value 11.
            if (this.repeatuntil != 0) output.writeInt64(7, this.repeatuntil);
            if (this.repeatmonthofyear != 0) output.writeInt32(8, this.repeatmonthofyear);
            if (this.repeatweekofmonth != 0) output.writeInt32(9, this.repeatweekofmonth);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo term for term, with the same zero tests.
            int size = super.computeSerializedSize();
            if (this.isCustom) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isCustom);
            if (this.repeatdayofmonth != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.repeatdayofmonth);
            if (this.repeatdayofweek != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.repeatdayofweek);
            if (this.repeatflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.repeatflag);
            if (this.repeatinterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.repeatinterval);
            if (this.repeattype != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.repeattype);
            if (this.repeatuntil != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.repeatuntil);
            if (this.repeatmonthofyear != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.repeatmonthofyear);
            if (this.repeatweekofmonth != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.repeatweekofmonth);
            return size;
        }
        @Override
        public ScheduleRepeat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 8, 16, 24 and so on up to 72 are fields 1 to 9 with wire type 0, each n << 3; a
            // known number arriving with another wire type falls to default and is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readBool treats any nonzero varint as true, so a 2 on the wire reads as
                        // true and is written back as 1.
                        this.isCustom = input.readBool();
                        break;
                    }
                    case 16: {
                        this.repeatdayofmonth = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.repeatdayofweek = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.repeatflag = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.repeatinterval = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.repeattype = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.repeatuntil = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.repeatmonthofyear = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.repeatweekofmonth = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ScheduleRepeat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleRepeat(), data);
        }
        public static ScheduleRepeat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleRepeat().mergeFrom(input);
        }
    }

    /**
     * Request with one field: shareCode, bytes at field 1.
     */
    public static final class GetAndJoinScheduleReq extends MessageNano {
        private static volatile GetAndJoinScheduleReq[] _emptyArray;
        public static GetAndJoinScheduleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAndJoinScheduleReq[0];
                }
            }
            return _emptyArray;
        }
        public byte[] shareCode;
        public GetAndJoinScheduleReq() {
            clear();
        }
        public GetAndJoinScheduleReq clear() {
            this.shareCode = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Skipped when zero length; a 6-byte code writes tag 10, length 6 and the bytes, 8
            // bytes in all.
            if (!java.util.Arrays.equals(this.shareCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.shareCode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.shareCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.shareCode);
            return size;
        }
        @Override
        public GetAndJoinScheduleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // readBytes returns a fresh copy of the bytes, or
                        // WireFormatNano.EMPTY_BYTES for a zero length, which writeTo then skips.
                        this.shareCode = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAndJoinScheduleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAndJoinScheduleReq(), data);
        }
        public static GetAndJoinScheduleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAndJoinScheduleReq().mergeFrom(input);
        }
    }

    /**
     * Response whose single field 1 is a Detail; detail stays null when the input lacks field 1,
     * so readers must check it before use.
     */
    public static final class GetAndJoinScheduleRsp extends MessageNano {
        private static volatile GetAndJoinScheduleRsp[] _emptyArray;
        public static GetAndJoinScheduleRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAndJoinScheduleRsp[0];
                }
            }
            return _emptyArray;
        }
        public Detail detail;
        public GetAndJoinScheduleRsp() {
            clear();
        }
        public GetAndJoinScheduleRsp clear() {
            this.detail = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.detail != null) output.writeMessage(1, this.detail);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.detail != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
            return size;
        }
        @Override
        public GetAndJoinScheduleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated field 1 merges into one Detail rather than replacing it.
                        if (this.detail == null) this.detail = new Detail();
                        input.readMessage(this.detail);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAndJoinScheduleRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAndJoinScheduleRsp(), data);
        }
        public static GetAndJoinScheduleRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAndJoinScheduleRsp().mergeFrom(input);
        }

        /**
         * Holds scheduleId as an int64 number at field 1, unlike ScheduleDetail's byte-array
         * scheduleId, and the event's ScheduleSourceInfo at field 2.
         */
        public static final class Detail extends MessageNano {
            private static volatile Detail[] _emptyArray;
            public static Detail[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Detail[0];
                    }
                }
                return _emptyArray;
            }
            public long scheduleId;
            public ScheduleSourceInfo sourceInfo;
        public Detail() {
                clear();
            }
            public Detail clear() {
                this.scheduleId = 0L;
                this.sourceInfo = null;
            cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Tag 8, then the id as a signed varint; an id of 0 is not written.
                if (this.scheduleId != 0) output.writeInt64(1, this.scheduleId);
                if (this.sourceInfo != null) output.writeMessage(2, this.sourceInfo);
            super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.scheduleId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.scheduleId);
                if (this.sourceInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.sourceInfo);
            return size;
            }
            @Override
            public Detail mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // Tag 8 is field 1 as a varint, 18 field 2 as a length-delimited message.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.scheduleId = input.readInt64();
                            break;
                        }
                    case 18: {
                        // Created on first sight; later entries with tag 18 merge into it.
                        if (this.sourceInfo == null) this.sourceInfo = new ScheduleSourceInfo();
                        input.readMessage(this.sourceInfo);
                        break;
                    }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Detail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Detail(), data);
            }
            public static Detail parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Detail().mergeFrom(input);
            }
        }
    }

    /**
     * One calendar with nine fields; shares, field 5, is the only repeated one and grows by one
     * element per entry while parsing.
     */
    public static final class CalendarDetail extends MessageNano {
        private static volatile CalendarDetail[] _emptyArray;
        public static CalendarDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalendarDetail[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, compared with Arrays.equals; title (3) and calName (6) are tested with .length
         * instead, so those two must not be null.
         */
        public byte[] calId;
        /** Where the calendar comes from (CalendarBook.ResultType's codes), its title, its creator and whom it is shared with. */
        public int type;
        public byte[] title;
        /**
         * Field 4, written here as a signed int64 while ScheduleDetail writes its createVid as
         * unsigned; for non-negative ids the two encodings give the same bytes.
         */
        public long createVid;
        /**
         * Iterated without a null check in writeTo, computeSerializedSize and mergeFrom, so it
         * must hold an array; use ShareInfo.emptyArray() for none.
         */
        public ShareInfo[] shares;
        /** The name its owner gave it, its colour (RGB) and its flags (8: shared by its owner). */
        public byte[] calName;
        public int color;
        public long flag;
        /** A calendar of another app: the mail account it is read from. */
        public ThirdCalendarInfo thirdCalendarInfo;
        public CalendarDetail() {
            clear();
        }
        /**
         * Resets all nine fields: thirdCalendarInfo to null and shares to the shared empty array.
         */
        public CalendarDetail clear() {
            this.calId = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.createVid = 0L;
            this.shares = ShareInfo.emptyArray();
            this.calName = WireFormatNano.EMPTY_BYTES;
            this.color = 0;
            this.flag = 0L;
            this.thirdCalendarInfo = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Fields go out in ascending order, 1 to 9.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.calId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.calId);
            if (this.type != 0) output.writeInt32(2, this.type);
            if (this.title.length != 0) output.writeBytes(3, this.title);
            if (this.createVid != 0L) output.writeInt64(4, this.createVid);
            // Each non-null share becomes tag 42, a length and the share's bytes; nulls inside the
            // array are dropped.
            for (ShareInfo e : this.shares) if (e != null) output.writeMessage(5, e);
            if (this.calName.length != 0) output.writeBytes(6, this.calName);
            // An RGB value such as 0xFF8800 is a positive int that costs 4 varint bytes after tag
            // 56; a value with bit 31 set is negative and costs ten.
            if (this.color != 0) output.writeInt32(7, this.color);
            if (this.flag != 0L) output.writeInt64(8, this.flag);
            // Tag 74 is 9 << 3 | 2; written only when set.
            if (this.thirdCalendarInfo != null) output.writeMessage(9, this.thirdCalendarInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.calId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.calId);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            if (this.title.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.title);
            if (this.createVid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, this.createVid);
            for (ShareInfo e : this.shares) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(5, e);
            if (this.calName.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(6, this.calName);
            if (this.color != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.color);
            if (this.flag != 0L) size += CodedOutputByteBufferNano.computeInt64Size(8, this.flag);
            if (this.thirdCalendarInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.thirdCalendarInfo);
            return size;
        }
        @Override
        public CalendarDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags: 10 calId, 16 type, 26 title, 32 createVid, 42 shares, 50 calName, 56 color, 64
            // flag, 74 thirdCalendarInfo.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.calId = input.readBytes();
                        break;
                    }
                    case 16:
                        this.type = input.readInt32();
                        break;
                    case 26:
                        this.title = input.readBytes();
                        break;
                    case 32:
                        this.createVid = input.readInt64();
                        break;
                    case 42: {
                        // Reads the share before growing the array, so if readMessage throws,
                        // shares keeps its old contents. Each entry copies the whole array once
                        // more: 3 entries make arrays of 1, 2 and 3.
                        ShareInfo e = new ShareInfo();
                        input.readMessage(e);
                        this.shares = java.util.Arrays.copyOf(this.shares, this.shares.length + 1);
                        this.shares[this.shares.length - 1] = e;
                        break;
                    }
                    case 50:
                        this.calName = input.readBytes();
                        break;
                    case 56:
                        this.color = input.readInt32();
                        break;
                    case 64:
                        this.flag = input.readInt64();
                        break;
                    case 74:
                        // Created the first time tag 74 is seen, then merged into by later ones.
                        if (this.thirdCalendarInfo == null) this.thirdCalendarInfo = new ThirdCalendarInfo();
                        input.readMessage(this.thirdCalendarInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CalendarDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalendarDetail(), data);
        }
        public static CalendarDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalendarDetail().mergeFrom(input);
        }
    }

    /** Where another app's calendar is read from: its mail account. */
    public static final class ThirdCalendarInfo extends MessageNano {
        /**
         * Field 1 as bytes, the same layout as BindThirdCalendarEmail, so the bytes of one parse
         * as the other. The class has no emptyArray or parseFrom; CalendarDetail creates it with
         * new and fills it through readMessage.
         */
        public byte[] emailAccount;
        public ThirdCalendarInfo() {
            clear();
        }
        /**
         * emailAccount must stay non-null: writeTo and computeSerializedSize read its length.
         */
        public ThirdCalendarInfo clear() {
            emailAccount = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (emailAccount.length != 0) output.writeBytes(1, emailAccount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (emailAccount.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, emailAccount);
            return size;
        }
        /**
         * Tag 10 is field 1, length-delimited; any other field is skipped.
         */
        @Override
        public ThirdCalendarInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        emailAccount = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * One vid and its sourceType; AttendeeSourceList carries an array of them.
     */
    public static final class AttendeeSource extends MessageNano {
        private static volatile AttendeeSource[] _emptyArray;
        public static AttendeeSource[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AttendeeSource[0];
                }
            }
            return _emptyArray;
        }
        /** The attendee and how it was picked (the contact list's item type). */
        public long vid;
        /**
         * Field 2 as int32, after vid at field 1 as int64.
         */
        public int sourceType;
        public AttendeeSource() {
            clear();
        }
        public AttendeeSource clear() {
            vid = 0L;
            sourceType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Both fields are varints: vid with tag 8, sourceType with tag 16. A vid of 300 costs tag
         * 1 + 2 varint bytes = 3 bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.vid != 0) output.writeInt64(1, this.vid);
            if (this.sourceType != 0) output.writeInt32(2, this.sourceType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
            if (this.sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.sourceType);
            return size;
        }
        @Override
        public AttendeeSource mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // If a field repeats, the last value wins; tags of other wire types under these
            // numbers are skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.vid = input.readInt64();
                        break;
                    case 16:
                        this.sourceType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AttendeeSource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AttendeeSource(), data);
        }
        public static AttendeeSource parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AttendeeSource().mergeFrom(input);
        }
    }

    /**
     * One attendee, field 2 of ScheduleDetail, with eight fields; exception, field 8, is the only
     * repeated one.
     */
    public static final class Attendees extends MessageNano {
        private static volatile Attendees[] _emptyArray;
        public static Attendees[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Attendees[0];
                }
            }
            return _emptyArray;
        }
        public byte[] calId;
        /**
         * Fields 2 and 6 (vid) are int64 varints with tags 16 and 48.
         */
        public long corpId;
        public byte[] email;
        /**
         * The only string here; writeString encodes UTF-8 behind a byte-count prefix, so two
         * characters of three UTF-8 bytes each write 1 + 1 + 6 = 8 bytes.
         */
        public String name;
        public int status;
        public long vid;
        /**
         * Field 7; written only when true, as tag 56 and one byte.
         */
        public boolean fromTm;
        /** The occurrences of a repeating event that the attendee's answer does not cover. */
        public ScheduleException[] exception;
        public Attendees() {
            clear();
        }
        /**
         * Sets name to a zero-length string and the arrays to empty defaults; writeTo calls
         * name.equals, calId.length and iterates exception, so none of them may be null.
         */
        public Attendees clear() {
            this.calId = WireFormatNano.EMPTY_BYTES;
            this.corpId = 0L;
            this.email = WireFormatNano.EMPTY_BYTES;
            this.name = "";
            this.status = 0;
            this.vid = 0L;
            this.fromTm = false;
            this.exception = ScheduleException.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // calId is tested with .length and email with Arrays.equals; both skip zero-length
            // arrays.
            if (this.calId.length != 0) output.writeBytes(1, this.calId);
            if (this.corpId != 0) output.writeInt64(2, this.corpId);
            if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.email);
            if (!this.name.equals("")) output.writeString(4, this.name);
            if (this.status != 0) output.writeInt32(5, this.status);
            if (this.vid != 0) output.writeInt64(6, this.vid);
            if (this.fromTm) output.writeBool(7, this.fromTm);
            // Each non-null exception becomes tag 66 (8 << 3 | 2), a length and its bytes.
            for (ScheduleException e : this.exception) if (e != null) output.writeMessage(8, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.calId.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.calId);
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.corpId);
            if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.email);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.vid);
            if (this.fromTm) size += CodedOutputByteBufferNano.computeBoolSize(7, this.fromTm);
            for (ScheduleException e : this.exception) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(8, e);
            return size;
        }
        @Override
        public Attendees mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 16, 26, 34, 40, 48 and 56 are fields 1 to 7; 66 is field 8, grown by one
            // per entry.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.calId = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.email = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.name = input.readString();
                        break;
                    }
                    case 40: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.vid = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.fromTm = input.readBool();
                        break;
                    }
                    case 66: {
                        // Reads the exception first, then copies the array one longer and puts it
                        // last, so a failed read leaves exception unchanged.
                        ScheduleException e = new ScheduleException();
                        input.readMessage(e);
                        this.exception = java.util.Arrays.copyOf(this.exception, this.exception.length + 1);
                        this.exception[this.exception.length - 1] = e;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Attendees parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Attendees(), data);
        }
        public static Attendees parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Attendees().mergeFrom(input);
        }
    }

    /**
     * A vid and its permission, one entry of CalendarDetail.shares.
     */
    public static final class ShareInfo extends MessageNano {
        private static volatile ShareInfo[] _emptyArray;
        public static ShareInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShareInfo[0];
                }
            }
            return _emptyArray;
        }
        /** The member the calendar book is shared with, and what the member may do (bits: 1 view, 2 edit, 4 manage). */
        public long vid;
        /**
         * A permission of 3 writes tag 16 and byte 3, two bytes; 0 is not written.
         */
        public int permission;
        public ShareInfo() {
            clear();
        }
        public ShareInfo clear() {
            vid = 0L;
            permission = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * vid goes out as a signed int64 with tag 8, permission as an int32 with tag 16.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (vid != 0L) output.writeInt64(1, vid);
            if (permission != 0) output.writeInt32(2, permission);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (vid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, vid);
            if (permission != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, permission);
            return size;
        }
        @Override
        public ShareInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 8 is field 1 and tag 16 field 2, both varints; a repeated field keeps its last
            // value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        vid = input.readInt64();
                        break;
                    case 16:
                        permission = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ShareInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareInfo(), data);
        }
        public static ShareInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareInfo().mergeFrom(input);
        }
    }

    /**
     * Where an event came from: a sourceType plus optional parameters for a chat room, a
     * conversation, emails, living, a meeting, txmeeting and a jump parameter, as fields 1 to 9.
     */
    public static final class ScheduleSourceInfo extends MessageNano {
        private static volatile ScheduleSourceInfo[] _emptyArray;
        public static ScheduleSourceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleSourceInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, null until set; like the other nested fields here it is created on first sight
         * while parsing.
         */
        public ScheduleSourceInfo.ChatRoomParam chatRoomParam;
        public long convId;
        /**
         * Repeated field 3, read through the counted run in mergeFrom.
         */
        public EmailParam[] emails;
        /**
         * Field 8; tested with .length, so it must not be null.
         */
        public byte[] jumpParam;
        public MeetingParam meetingParam;
        public ScheduleSourceInfo.LivingParam living;
        /**
         * Field 5 as a string; tested with equals, so it must not be null.
         */
        public String relativeId;
        public int sourceType;
        public TxMeetingParam txmeeting;
        public ScheduleSourceInfo() {
            clear();
        }
        /**
         * Resets all nine fields; the four nested messages go to null.
         */
        public ScheduleSourceInfo clear() {
            this.chatRoomParam = null;
            this.convId = 0L;
            this.emails = EmailParam.emptyArray();
            this.jumpParam = WireFormatNano.EMPTY_BYTES;
            this.meetingParam = null;
            this.living = null;
            this.relativeId = "";
            this.sourceType = 0;
            this.txmeeting = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Fields go out by number, 1 to 9, not in declaration order: living (4) and relativeId (5)
         * are written before jumpParam (8).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatRoomParam != null) output.writeMessage(1, this.chatRoomParam);
            if (this.convId != 0) output.writeInt64(2, this.convId);
            // Each non-null EmailParam becomes tag 26, a length and its bytes.
            if (this.emails != null) for (EmailParam e : this.emails) if (e != null) output.writeMessage(3, e);
            if (this.living != null) output.writeMessage(4, this.living);
            if (!this.relativeId.equals("")) output.writeString(5, this.relativeId);
            if (this.sourceType != 0) output.writeInt32(6, this.sourceType);
            if (this.txmeeting != null) output.writeMessage(7, this.txmeeting);
            if (this.jumpParam.length != 0) output.writeBytes(8, this.jumpParam);
            if (this.meetingParam != null) output.writeMessage(9, this.meetingParam);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Sums the same nine terms as writeTo, in the same order.
            int size = super.computeSerializedSize();
            if (this.chatRoomParam != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatRoomParam);
            if (this.convId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.convId);
            if (this.emails != null) for (EmailParam e : this.emails) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.living != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.living);
            if (!this.relativeId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.relativeId);
            if (this.sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.sourceType);
            if (this.txmeeting != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.txmeeting);
            if (this.jumpParam.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(8, this.jumpParam);
            if (this.meetingParam != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.meetingParam);
            return size;
        }
        @Override
        public ScheduleSourceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 34, 58 and 74 are the message fields 1, 4, 7 and 9; 16 and 48 are varints;
            // 26 repeats emails; 42 and 66 are the string and bytes fields 5 and 8.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.chatRoomParam == null) this.chatRoomParam = new ScheduleSourceInfo.ChatRoomParam();
                        input.readMessage(this.chatRoomParam);
                        break;
                    }
                    case 16: {
                        this.convId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Counts the run of consecutive tag-26 entries, rewinds and sizes the
                        // array once: 1 email held and a run of 2 give 3 slots.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.emails == null ? 0 : this.emails.length;
                        EmailParam[] a = new EmailParam[i + len];
                        if (i != 0) System.arraycopy(this.emails, 0, a, 0, i);
                        // Every entry but the last is followed by a readTag that consumes the next
                        // 26; the last entry leaves the following tag for the outer loop.
                        for (; i < a.length - 1; i++) { a[i] = new EmailParam(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new EmailParam();
                        input.readMessage(a[i]);
                        this.emails = a;
                        break;
                    }
                    case 34: {
                        if (this.living == null) this.living = new ScheduleSourceInfo.LivingParam();
                        input.readMessage(this.living);
                        break;
                    }
                    case 42: {
                        // readString decodes the length-prefixed bytes as UTF-8.
                        this.relativeId = input.readString();
                        break;
                    }
                    case 48: {
                        this.sourceType = input.readInt32();
                        break;
                    }
                    case 58: {
                        if (this.txmeeting == null) this.txmeeting = new TxMeetingParam();
                        input.readMessage(this.txmeeting);
                        break;
                    }
                    case 66: {
                        this.jumpParam = input.readBytes();
                        break;
                    }
                    case 74: {
                        if (this.meetingParam == null) this.meetingParam = new MeetingParam();
                        input.readMessage(this.meetingParam);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ScheduleSourceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleSourceInfo(), data);
        }
        public static ScheduleSourceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleSourceInfo().mergeFrom(input);
        }

        /**
         * One email entry: address and name as bytes, an isSender flag, a status and a vid, fields
         * 1 to 5.
         */
        public static final class EmailParam extends MessageNano {
            private static volatile EmailParam[] _emptyArray;
            public static EmailParam[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new EmailParam[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] email;
            public boolean isSender;
            public byte[] name;
            public int status;
            /**
             * Field 5 as an unsigned varint, tag 40.
             */
            public long vid;
            public EmailParam() {
                clear();
            }
            public EmailParam clear() {
                this.email = WireFormatNano.EMPTY_BYTES;
                this.isSender = false;
                this.name = WireFormatNano.EMPTY_BYTES;
                this.status = 0;
                this.vid = 0L;
                cachedSize = -1;
                return this;
            }
            /**
             * Fields 1 to 5 in order; isSender only when true, vid as uint64.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.email);
                if (this.isSender) output.writeBool(2, this.isSender);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.name);
                if (this.status != 0) output.writeInt32(4, this.status);
                if (this.vid != 0L) output.writeUInt64(5, this.vid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.email);
                if (this.isSender) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isSender);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.name);
                if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
                if (this.vid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(5, this.vid);
                return size;
            }
            @Override
            public EmailParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tag 40 (field 5) is tested first; since each case matches one exact tag, the
                // order of the cases does not change which branch runs.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 40:
                            this.vid = input.readUInt64();
                            break;
                        case 10: {
                            this.email = input.readBytes();
                            break;
                        }
                        case 16: {
                            this.isSender = input.readBool();
                            break;
                        }
                        case 26: {
                            this.name = input.readBytes();
                            break;
                        }
                        case 32: {
                            this.status = input.readInt32();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static EmailParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EmailParam(), data);
            }
            public static EmailParam parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new EmailParam().mergeFrom(input);
            }
        }

        /**
         * A single int64 livingid at field 1; field 4 of ScheduleSourceInfo.
         */
        public static final class LivingParam extends MessageNano {
            private static volatile LivingParam[] _emptyArray;
            public static LivingParam[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new LivingParam[0];
                    }
                }
                return _emptyArray;
            }
            public long livingid;
            public LivingParam() {
                clear();
            }
            public LivingParam clear() {
                this.livingid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Tag 8, then the id as a signed varint; 0 writes nothing.
                if (this.livingid != 0) output.writeInt64(1, this.livingid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.livingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.livingid);
                return size;
            }
            @Override
            public LivingParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.livingid = input.readInt64();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static LivingParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LivingParam(), data);
            }
            public static LivingParam parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LivingParam().mergeFrom(input);
            }
        }

        /**
         * corpid (int64, field 1) and roomType (int32, field 2); field 1 of ScheduleSourceInfo.
         */
        public static final class ChatRoomParam extends MessageNano {
            private static volatile ChatRoomParam[] _emptyArray;
            public static ChatRoomParam[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ChatRoomParam[0];
                    }
                }
                return _emptyArray;
            }
            public long corpid;
            public int roomType;
            public ChatRoomParam() {
                clear();
            }
            public ChatRoomParam clear() {
                this.corpid = 0L;
                this.roomType = 0;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A roomType of 2 with corpid 0 writes just tag 16 and byte 2, two bytes for the
                // whole message.
                if (this.corpid != 0) output.writeInt64(1, this.corpid);
                if (this.roomType != 0) output.writeInt32(2, this.roomType);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpid);
                if (this.roomType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.roomType);
                return size;
            }
            @Override
            public ChatRoomParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            this.roomType = input.readInt32();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ChatRoomParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChatRoomParam(), data);
            }
            public static ChatRoomParam parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ChatRoomParam().mergeFrom(input);
            }
        }

        /**
         * Three varints: msgId and convIdNew as unsigned 64-bit values (fields 1 and 2) and
         * convType as an int32 (field 3).
         */
        public static final class MsgSourceParam extends MessageNano {
            private static volatile MsgSourceParam[] _emptyArray;
            public static MsgSourceParam[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new MsgSourceParam[0];
                    }
                }
                return _emptyArray;
            }
            public long msgId;
            public long convIdNew;
            public int convType;
            public MsgSourceParam() {
                clear();
            }
            public MsgSourceParam clear() {
                this.msgId = 0L;
                this.convIdNew = 0L;
                this.convType = 0;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Unsigned writes treat a negative long as a 64-bit unsigned value, ten varint
                // bytes.
                if (this.msgId != 0L) output.writeUInt64(1, this.msgId);
                if (this.convIdNew != 0L) output.writeUInt64(2, this.convIdNew);
                if (this.convType != 0) output.writeInt32(3, this.convType);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.msgId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.msgId);
                if (this.convIdNew != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.convIdNew);
                if (this.convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.convType);
                return size;
            }
            @Override
            public MsgSourceParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0.
                        case 8:
                            this.msgId = input.readUInt64();
                            break;
                        case 16:
                            this.convIdNew = input.readUInt64();
                            break;
                        case 24:
                            this.convType = input.readInt32();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static MsgSourceParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MsgSourceParam(), data);
            }
            public static MsgSourceParam parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MsgSourceParam().mergeFrom(input);
            }
        }

        /**
         * Three strings at fields 1 to 3, the same layout as PhoneItem, so the bytes of one parse
         * as the other.
         */
        public static final class TxMeetingPhoneItem extends MessageNano {
            public String tel;
            public String shortTel;
            public String location;
            private static volatile TxMeetingPhoneItem[] _emptyArray;
            public static TxMeetingPhoneItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new TxMeetingPhoneItem[0];
                    }
                }
                return _emptyArray;
            }
            public TxMeetingPhoneItem() {
                clear();
            }
            /**
             * All three strings get zero length; writeTo calls isEmpty on each, so none may be
             * null.
             */
            public TxMeetingPhoneItem clear() {
                this.tel = "";
                this.shortTel = "";
                this.location = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.tel.isEmpty()) output.writeString(1, this.tel);
                if (!this.shortTel.isEmpty()) output.writeString(2, this.shortTel);
                if (!this.location.isEmpty()) output.writeString(3, this.location);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.tel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.tel);
                if (!this.shortTel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, this.shortTel);
                if (!this.location.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.location);
                return size;
            }
            @Override
            public TxMeetingPhoneItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 10, 18 and 26 are fields 1, 2 and 3 as length-delimited strings.
                        case 10: this.tel = input.readString(); break;
                        case 18: this.shortTel = input.readString(); break;
                        case 26: this.location = input.readString(); break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static TxMeetingPhoneItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TxMeetingPhoneItem(), data);
            }
            public static TxMeetingPhoneItem parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new TxMeetingPhoneItem().mergeFrom(input);
            }
        }

        /**
         * A repeated field 1 of TxMeetingPhoneItem, the same layout as PhoneInfo.
         */
        public static final class TxMeetingPhoneInfo extends MessageNano {
            public TxMeetingPhoneItem[] items;
            private static volatile TxMeetingPhoneInfo[] _emptyArray;
            public static TxMeetingPhoneInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new TxMeetingPhoneInfo[0];
                    }
                }
                return _emptyArray;
            }
            public TxMeetingPhoneInfo() {
                clear();
            }
            public TxMeetingPhoneInfo clear() {
                this.items = TxMeetingPhoneItem.emptyArray();
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.items != null) for (TxMeetingPhoneItem v : this.items) if (v != null) output.writeMessage(1, v);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != null) for (TxMeetingPhoneItem v : this.items) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(1, v);
                return size;
            }
            @Override
            public TxMeetingPhoneInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Grows the array by one per entry, treating a null items as empty, then
                        // reads into the new last slot.
                        case 10: { TxMeetingPhoneItem[] old = this.items == null ? TxMeetingPhoneItem.emptyArray() : this.items; TxMeetingPhoneItem[] grown = java.util.Arrays.copyOf(old, old.length + 1); grown[old.length] = new TxMeetingPhoneItem(); input.readMessage(grown[old.length]); this.items = grown; break; }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static TxMeetingPhoneInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TxMeetingPhoneInfo(), data);
            }
            public static TxMeetingPhoneInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new TxMeetingPhoneInfo().mergeFrom(input);
            }
        }

        /**
         * One unsigned meetingId at field 1; field 9 of ScheduleSourceInfo.
         */
        public static final class MeetingParam extends MessageNano {
            private static volatile MeetingParam[] _emptyArray;
            public static MeetingParam[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new MeetingParam[0];
                    }
                }
                return _emptyArray;
            }
            public long meetingId;
            public MeetingParam() {
                clear();
            }
            public MeetingParam clear() {
                this.meetingId = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // writeUInt64 with tag 8; an id of 150 costs 1 + 2 = 3 bytes.
                if (this.meetingId != 0L) output.writeUInt64(1, this.meetingId);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);
                return size;
            }
            @Override
            public MeetingParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.meetingId = input.readUInt64();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static MeetingParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MeetingParam(), data);
            }
            public static MeetingParam parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MeetingParam().mergeFrom(input);
            }
        }

        /**
         * Seven fields: opt (1), meetingid (2), code (3), meetingState (4), meetingType (5),
         * phoneInfo (6) and jumpTxhySchema (7). It has no emptyArray and no stream parseFrom;
         * ScheduleSourceInfo creates it with new.
         */
        public static final class TxMeetingParam extends MessageNano {
            public Opt opt;
            public long meetingid;
            /**
             * Field 3 as a string; tested with isEmpty, so it must not be null.
             */
            public String code;
            public int meetingState;
            public int meetingType;
            public PhoneInfo phoneInfo;
            public JumpSchema jumpTxhySchema;
            public TxMeetingParam() {
                clear();
            }
            /**
             * Nested fields go to null and the string to zero length.
             */
            public TxMeetingParam clear() {
                this.opt = null;
                this.meetingid = 0L;
                this.code = "";
                this.meetingState = 0;
                this.meetingType = 0;
                this.phoneInfo = null;
                this.jumpTxhySchema = null;
                cachedSize = -1;
                return this;
            }
            /**
             * Fields in order 1 to 7; each message field only when set.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.opt != null) output.writeMessage(1, this.opt);
                if (this.meetingid != 0L) output.writeUInt64(2, this.meetingid);
                if (!this.code.isEmpty()) output.writeString(3, this.code);
                if (this.meetingState != 0) output.writeInt32(4, this.meetingState);
                if (this.meetingType != 0) output.writeInt32(5, this.meetingType);
                if (this.phoneInfo != null) output.writeMessage(6, this.phoneInfo);
                if (this.jumpTxhySchema != null) output.writeMessage(7, this.jumpTxhySchema);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.opt != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.opt);
                if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingid);
                if (!this.code.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.code);
                if (this.meetingState != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.meetingState);
                if (this.meetingType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.meetingType);
                if (this.phoneInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.phoneInfo);
                if (this.jumpTxhySchema != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.jumpTxhySchema);
                return size;
            }
            @Override
            public TxMeetingParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Tags 10, 50 and 58 merge into the message fields 1, 6 and 7; 16, 32 and 40 are
                // the varints 2, 4 and 5; 26 is the string code.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: if (this.opt == null) this.opt = new Opt(); input.readMessage(this.opt); break;
                        case 16: this.meetingid = input.readUInt64(); break;
                        case 26: this.code = input.readString(); break;
                        case 32: this.meetingState = input.readInt32(); break;
                        case 40: this.meetingType = input.readInt32(); break;
                        case 50: if (this.phoneInfo == null) this.phoneInfo = new PhoneInfo(); input.readMessage(this.phoneInfo); break;
                        case 58: if (this.jumpTxhySchema == null) this.jumpTxhySchema = new JumpSchema(); input.readMessage(this.jumpTxhySchema); break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Byte-array parse only: MessageNano.mergeFrom with its end-of-data check.
             */
            public static TxMeetingParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TxMeetingParam(), data);
            }
        }
        /**
         * roomPassword (string, field 1) and hostVid (repeated uint64, field 2); field 1 of
         * TxMeetingParam, with no emptyArray or stream parseFrom.
         */
        public static final class Opt extends MessageNano {
            public String roomPassword;
            /**
             * Written unpacked: tag 16 before each id, so 3 ids below 128 cost 6 bytes.
             */
            public long[] hostVid;
            public Opt() {
                clear();
            }
            public Opt clear() {
                this.roomPassword = "";
                this.hostVid = WireFormatNano.EMPTY_LONG_ARRAY;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.roomPassword.isEmpty()) output.writeString(1, this.roomPassword);
                // Every element is written, zeros included. mergeFrom reads hostVid.length, so
                // hostVid must hold an array.
                if (this.hostVid != null) for (long v : this.hostVid) output.writeUInt64(2, v);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.roomPassword.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.roomPassword);
                if (this.hostVid != null) for (long v : this.hostVid) size += CodedOutputByteBufferNano.computeUInt64Size(2, v);
                return size;
            }
            @Override
            public Opt mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: this.roomPassword = input.readString(); break;
                        // Reads the id straight into the new last slot of an array one longer; 3
                        // entries make arrays of 1, 2 and 3.
                        case 16: { long[] grown = java.util.Arrays.copyOf(this.hostVid, this.hostVid.length + 1); grown[grown.length - 1] = input.readUInt64(); this.hostVid = grown; break; }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Opt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Opt(), data);
            }
        }
        /**
         * A repeated field 1 of PhoneItem; field 6 of TxMeetingParam.
         */
        public static final class PhoneInfo extends MessageNano {
            public PhoneItem[] items;
            public PhoneInfo() {
                clear();
            }
            public PhoneInfo clear() {
                // PhoneItem.EMPTY plays the role emptyArray() plays elsewhere, built once when
                // PhoneItem is initialised.
                this.items = PhoneItem.EMPTY;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.items != null) for (PhoneItem v : this.items) if (v != null) output.writeMessage(1, v);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != null) for (PhoneItem v : this.items) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(1, v);
                return size;
            }
            @Override
            public PhoneInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Reads the item first, then copies items one longer and stores it last;
                        // items must not be null, since its length is read.
                        case 10: { PhoneItem v = new PhoneItem(); input.readMessage(v); PhoneItem[] grown = java.util.Arrays.copyOf(this.items, this.items.length + 1); grown[grown.length - 1] = v; this.items = grown; break; }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static PhoneInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PhoneInfo(), data);
            }
        }
        public static final class PhoneItem extends MessageNano {
            /**
             * A zero-length array can hold no elements, and PhoneInfo.mergeFrom always copies into
             * a new array, so one PhoneInfo's parse never shows up in another that shares EMPTY.
             */
            public static final PhoneItem[] EMPTY = new PhoneItem[0];
            public String tel;
            public String shortTel;
            public String location;
            public PhoneItem() {
                clear();
            }
            public PhoneItem clear() {
                this.tel = "";
                this.shortTel = "";
                this.location = "";
                cachedSize = -1;
                return this;
            }
            /**
             * The same three strings as TxMeetingPhoneItem, fields 1 to 3, each only when
             * non-empty.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.tel.isEmpty()) output.writeString(1, this.tel);
                if (!this.shortTel.isEmpty()) output.writeString(2, this.shortTel);
                if (!this.location.isEmpty()) output.writeString(3, this.location);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.tel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.tel);
                if (!this.shortTel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, this.shortTel);
                if (!this.location.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.location);
                return size;
            }
            @Override
            public PhoneItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: this.tel = input.readString(); break;
                        case 18: this.shortTel = input.readString(); break;
                        case 26: this.location = input.readString(); break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static PhoneItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PhoneItem(), data);
            }
        }
        /**
         * One string, andriodShchema, at field 1; field 7 of TxMeetingParam.
         */
        public static final class JumpSchema extends MessageNano {
            public String andriodShchema;
            public JumpSchema() {
                clear();
            }
            public JumpSchema clear() {
                this.andriodShchema = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A non-empty value writes tag 10, a byte-count length and the UTF-8 bytes.
                if (!this.andriodShchema.isEmpty()) output.writeString(1, this.andriodShchema);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.andriodShchema.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.andriodShchema);
                return size;
            }
            @Override
            public JumpSchema mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: this.andriodShchema = input.readString(); break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static JumpSchema parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new JumpSchema(), data);
            }
        }
    }

    /**
     * Request listing calendars by calId, a repeated bytes field 1.
     */
    public static final class GetCalendarDetailListReq extends MessageNano {
        private static volatile GetCalendarDetailListReq[] _emptyArray;
        public static GetCalendarDetailListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCalendarDetailListReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Each element is one id; null elements are skipped on write.
         */
        public byte[][] calId;
        public GetCalendarDetailListReq() {
            clear();
        }
        public GetCalendarDetailListReq clear() {
            // WireFormatNano.EMPTY_BYTES_ARRAY is a shared zero-length byte[][] used as the
            // default.
            this.calId = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length element is still written, as tag 10 and length 0, two bytes; only
            // nulls are dropped.
            if (this.calId != null) for (byte[] e : this.calId) if (e != null) output.writeBytes(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.calId != null) for (byte[] e : this.calId) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(1, e);
            return size;
        }
        @Override
        public GetCalendarDetailListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts consecutive tag-10 entries and rewinds, so a whole run of ids
                        // lands in one array allocation; ids already held stay in front.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.calId == null ? 0 : this.calId.length;
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(this.calId, 0, a, 0, i);
                        // Each readBytes returns a fresh array, so the elements do not share
                        // storage with the input buffer.
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        this.calId = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCalendarDetailListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCalendarDetailListReq(), data);
        }
        public static GetCalendarDetailListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCalendarDetailListReq().mergeFrom(input);
        }
    }

    /**
     * A repeated field 1 of CalendarDetail.
     */
    public static final class GetCalendarDetailListRsp extends MessageNano {
        private static volatile GetCalendarDetailListRsp[] _emptyArray;
        public static GetCalendarDetailListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCalendarDetailListRsp[0];
                }
            }
            return _emptyArray;
        }
        public CalendarDetail[] details;
        public GetCalendarDetailListRsp() {
            clear();
        }
        public GetCalendarDetailListRsp clear() {
            this.details = CalendarDetail.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null detail is written behind its own length prefix, taken from the size
            // cached in the size pass.
            if (this.details != null) for (CalendarDetail e : this.details) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.details != null) for (CalendarDetail e : this.details) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public GetCalendarDetailListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The same counted run: existing details stay first and the run is
                        // appended after them.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.details == null ? 0 : this.details.length;
                        CalendarDetail[] a = new CalendarDetail[i + len];
                        if (i != 0) System.arraycopy(this.details, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new CalendarDetail(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new CalendarDetail(); input.readMessage(a[i]);
                        this.details = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCalendarDetailListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCalendarDetailListRsp(), data);
        }
        public static GetCalendarDetailListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCalendarDetailListRsp().mergeFrom(input);
        }
    }

    /**
     * Declared non-final, unlike the other messages here, so ScheduleDetail.Idxinfo can extend it.
     * Four fields: endtime (1), id (2), scheduleId (3) and starttime (4).
     */
    public static class ScheduleIndex extends MessageNano {
        private static volatile ScheduleIndex[] _emptyArray;
        /**
         * Idxinfo inherits this static method and gets a ScheduleIndex[] back.
         */
        public static ScheduleIndex[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleIndex[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The two times and id are int64 varints; scheduleId is bytes.
         */
        public long endtime;
        public long id;
        public byte[] scheduleId;
        public long starttime;
        /**
         * Also runs for Idxinfo, whose implicit constructor calls this one.
         */
        public ScheduleIndex() {
            clear();
        }
        public ScheduleIndex clear() {
            this.endtime = 0L;
            this.id = 0L;
            this.scheduleId = WireFormatNano.EMPTY_BYTES;
            this.starttime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1, 2 and 4 go out as signed varints with tags 8, 16 and 32; scheduleId, field
            // 3, with tag 26.
            if (this.endtime != 0) output.writeInt64(1, this.endtime);
            if (this.id != 0) output.writeInt64(2, this.id);
            if (!java.util.Arrays.equals(this.scheduleId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.scheduleId);
            if (this.starttime != 0) output.writeInt64(4, this.starttime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.endtime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.endtime);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
            if (!java.util.Arrays.equals(this.scheduleId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.scheduleId);
            if (this.starttime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.starttime);
            return size;
        }
        @Override
        public ScheduleIndex mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The same parse serves Idxinfo, whose inherited mergeFrom returns it typed as
            // ScheduleIndex.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.endtime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.scheduleId = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.starttime = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Returns a plain ScheduleIndex, never an Idxinfo.
         */
        public static ScheduleIndex parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleIndex(), data);
        }
        public static ScheduleIndex parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleIndex().mergeFrom(input);
        }
    }

    /**
     * A request with no fields: it serializes to zero bytes and a parse skips whatever it reads.
     */
    public static final class GetQYTKSpecialPwdListReq extends MessageNano {
        private static volatile GetQYTKSpecialPwdListReq[] _emptyArray;
        public static GetQYTKSpecialPwdListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetQYTKSpecialPwdListReq[0];
                }
            }
            return _emptyArray;
        }
        public GetQYTKSpecialPwdListReq() {
            clear();
        }
        public GetQYTKSpecialPwdListReq clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public GetQYTKSpecialPwdListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetQYTKSpecialPwdListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetQYTKSpecialPwdListReq(), data);
        }
        public static GetQYTKSpecialPwdListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetQYTKSpecialPwdListReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying QYTKSpecialPwdItem entries as repeated field 1.
     */
    public static final class GetQYTKSpecialPwdListRsp extends MessageNano {
        private static volatile GetQYTKSpecialPwdListRsp[] _emptyArray;
        public static GetQYTKSpecialPwdListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetQYTKSpecialPwdListRsp[0];
                }
            }
            return _emptyArray;
        }
        public QYTKSpecialPwdItem[] items;
        public GetQYTKSpecialPwdListRsp() {
            clear();
        }
        public GetQYTKSpecialPwdListRsp clear() {
            // items must not be null: mergeFrom reads its length.
            this.items = QYTKSpecialPwdItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null item is tag 10, a length and its bytes.
            if (this.items != null) for (QYTKSpecialPwdItem d : this.items) if (d != null) output.writeMessage(1, d);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (QYTKSpecialPwdItem d : this.items) if (d != null) size += CodedOutputByteBufferNano.computeMessageSize(1, d);
            return size;
        }
        @Override
        public GetQYTKSpecialPwdListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reads the item first, so a failed read leaves items as it was, then
                        // copies items one longer and stores it last.
                        QYTKSpecialPwdItem d = new QYTKSpecialPwdItem();
                        input.readMessage(d);
                        QYTKSpecialPwdItem[] grown = java.util.Arrays.copyOf(this.items, this.items.length + 1);
                        grown[this.items.length] = d;
                        this.items = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetQYTKSpecialPwdListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetQYTKSpecialPwdListRsp(), data);
        }
        public static GetQYTKSpecialPwdListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetQYTKSpecialPwdListRsp().mergeFrom(input);
        }
    }

    /** One special (client) password of the corp mail account: its id, the user's remark and when it was made (seconds). */
    public static final class QYTKSpecialPwdItem extends MessageNano {
        private static volatile QYTKSpecialPwdItem[] _emptyArray;
        public static QYTKSpecialPwdItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QYTKSpecialPwdItem[0];
                }
            }
            return _emptyArray;
        }
        public long id;
        public String remark;
        public long createTime;
        public QYTKSpecialPwdItem() {
            clear();
        }
        /**
         * remark gets a zero-length string; writeTo calls isEmpty on it, so it must not be null.
         */
        public QYTKSpecialPwdItem clear() {
            this.id = 0L;
            this.remark = "";
            this.createTime = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * id and createTime go out as unsigned varints with tags 8 and 24, remark as a string with
         * tag 18; each is skipped at its default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) output.writeUInt64(1, this.id);
            if (!this.remark.isEmpty()) output.writeString(2, this.remark);
            if (this.createTime != 0L) output.writeUInt64(3, this.createTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.id);
            if (!this.remark.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, this.remark);
            if (this.createTime != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.createTime);
            return size;
        }
        /**
         * No parseFrom is declared; GetQYTKSpecialPwdListRsp builds each item with new and fills
         * it through readMessage.
         */
        @Override
        public QYTKSpecialPwdItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.id = input.readUInt64();
                        break;
                    case 18:
                        this.remark = input.readString();
                        break;
                    case 24:
                        this.createTime = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * A repeated field 1 of AttendeeSource.
     */
    public static final class AttendeeSourceList extends MessageNano {
        private static volatile AttendeeSourceList[] _emptyArray;
        public static AttendeeSourceList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AttendeeSourceList[0];
                }
            }
            return _emptyArray;
        }
        /** Where each attendee was picked from. */
        public AttendeeSource[] source;
        public AttendeeSourceList() {
            clear();
        }
        public AttendeeSourceList clear() {
            source = AttendeeSource.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Entries go out in array order, nulls skipped.
            if (this.source != null) for (AttendeeSource e : this.source) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.source != null) for (AttendeeSource e : this.source) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public AttendeeSourceList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // n counts the run of consecutive tag-10 entries; the array grows once to
                        // i + n, keeping any sources already held in front. Example: none held and
                        // a run of 4 give 4 slots and three inner readTag calls.
                        int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.source == null ? 0 : this.source.length;
                        AttendeeSource[] a = new AttendeeSource[i + n];
                        if (i != 0) System.arraycopy(this.source, 0, a, 0, i);
                        for (; i < a.length - 1; i++) {
                            a[i] = new AttendeeSource();
                            input.readMessage(a[i]);
                            input.readTag();
                        }
                        a[i] = new AttendeeSource();
                        input.readMessage(a[i]);
                        this.source = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AttendeeSourceList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AttendeeSourceList(), data);
        }
        public static AttendeeSourceList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AttendeeSourceList().mergeFrom(input);
        }
    }

    /**
     * A span with startTime (field 1) and endTime (field 2), both signed int64 varints.
     */
    public static final class TimeInterval extends MessageNano {
        private static volatile TimeInterval[] _emptyArray;
        public static TimeInterval[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TimeInterval[0];
                }
            }
            return _emptyArray;
        }
        /** A busy span, in seconds. */
        public long startTime;
        public long endTime;
        public TimeInterval() {
            clear();
        }
        public TimeInterval clear() {
            startTime = 0L;
            endTime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A value under 2^35 takes at most five varint bytes, so each time costs up to 6 bytes
            // with its tag; 0 is not written.
            if (this.startTime != 0) output.writeInt64(1, this.startTime);
            if (this.endTime != 0) output.writeInt64(2, this.endTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.startTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
            if (this.endTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
            return size;
        }
        @Override
        public TimeInterval mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 and tag 16 field 2; a repeated field keeps the last value.
                    case 8:
                        this.startTime = input.readInt64();
                        break;
                    case 16:
                        this.endTime = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TimeInterval parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeInterval(), data);
        }
        public static TimeInterval parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TimeInterval().mergeFrom(input);
        }
    }

    /**
     * One bytes field, emailAccount at field 1, the same layout as ThirdCalendarInfo.
     */
    public static final class BindThirdCalendarEmail extends MessageNano {
        private static volatile BindThirdCalendarEmail[] _emptyArray;
        public static BindThirdCalendarEmail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BindThirdCalendarEmail[0];
                }
            }
            return _emptyArray;
        }
        /** The bound third-party mail account. */
        public byte[] emailAccount;
        public BindThirdCalendarEmail() {
            clear();
        }
        public BindThirdCalendarEmail clear() {
            // Must stay non-null: writeTo reads its length.
            emailAccount = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A 10-byte account writes tag 10, length 10 and the bytes, 12 bytes.
            if (emailAccount.length != 0) output.writeBytes(1, emailAccount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (emailAccount.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, emailAccount);
            return size;
        }
        @Override
        public BindThirdCalendarEmail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        emailAccount = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BindThirdCalendarEmail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindThirdCalendarEmail(), data);
        }
        public static BindThirdCalendarEmail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindThirdCalendarEmail().mergeFrom(input);
        }
    }

    /**
     * A repeated field 1 of ScheduleDetail, grown one entry at a time while parsing.
     */
    public static final class ScheduleDetailList extends MessageNano {
        private static volatile ScheduleDetailList[] _emptyArray;
        public static ScheduleDetailList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleDetailList[0];
                }
            }
            return _emptyArray;
        }
        public ScheduleDetail[] details;
        public ScheduleDetailList() {
            clear();
        }
        public ScheduleDetailList clear() {
            // Shares ScheduleDetail's lazily built empty array; details must not be null since
            // mergeFrom reads its length.
            this.details = ScheduleDetail.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each detail's length prefix comes from its cached size, so computing the list's size
            // before writing also sizes every nested detail.
            if (this.details != null) for (ScheduleDetail d : this.details) if (d != null) output.writeMessage(1, d);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.details != null) for (ScheduleDetail d : this.details) if (d != null) size += CodedOutputByteBufferNano.computeMessageSize(1, d);
            return size;
        }
        @Override
        public ScheduleDetailList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A failed readMessage leaves details unchanged, since the array is
                        // replaced only after the read.
                        ScheduleDetail d = new ScheduleDetail();
                        input.readMessage(d);
                        ScheduleDetail[] grown = java.util.Arrays.copyOf(this.details, this.details.length + 1);
                        grown[this.details.length] = d;
                        this.details = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ScheduleDetailList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleDetailList(), data);
        }
        public static ScheduleDetailList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleDetailList().mergeFrom(input);
        }
    }

    /**
     * Request with docId (string, field 1), meetingId (uint64, field 2) and shareKey (string,
     * field 3).
     */
    public static final class CheckMeetingShareKeyReq extends MessageNano {
        private static volatile CheckMeetingShareKeyReq[] _emptyArray;
        public static CheckMeetingShareKeyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckMeetingShareKeyReq[0];
                }
            }
            return _emptyArray;
        }
        public String docId;
        public long meetingId;
        public String shareKey;
        public CheckMeetingShareKeyReq() {
            clear();
        }
        public CheckMeetingShareKeyReq clear() {
            this.docId = "";
            this.meetingId = 0L;
            this.shareKey = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // equals tests each string, so docId and shareKey must not be null.
            if (!this.docId.equals("")) output.writeString(1, this.docId);
            if (this.meetingId != 0L) output.writeUInt64(2, this.meetingId);
            if (!this.shareKey.equals("")) output.writeString(3, this.shareKey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.docId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.docId);
            if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingId);
            if (!this.shareKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.shareKey);
            return size;
        }
        @Override
        public CheckMeetingShareKeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 16 and 26: two strings around one varint.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.docId = input.readString();
                        break;
                    }
                    case 16: {
                        this.meetingId = input.readUInt64();
                        break;
                    }
                    case 26: {
                        this.shareKey = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckMeetingShareKeyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckMeetingShareKeyReq(), data);
        }
        public static CheckMeetingShareKeyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckMeetingShareKeyReq().mergeFrom(input);
        }
    }

    /**
     * A booked room: three names as bytes (fields 1 to 3), a date as int32 (field 4) and the time
     * slots as repeated Item (field 5); field 14 of ScheduleDetail.
     */
    public static final class MeetingRoomParam extends MessageNano {
        private static volatile MeetingRoomParam[] _emptyArray;
        public static MeetingRoomParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingRoomParam[0];
                }
            }
            return _emptyArray;
        }
        /** The booked room's name, building and floor. */
        public byte[] roomname;
        public byte[] buildingname;
        public byte[] floorname;
        /** The booked day as yyyyMMdd. */
        public int date;
        /** The booked time slots (seconds). */
        public Item[] items;
        public MeetingRoomParam() {
            clear();
        }
        public MeetingRoomParam clear() {
            this.roomname = WireFormatNano.EMPTY_BYTES;
            this.buildingname = WireFormatNano.EMPTY_BYTES;
            this.floorname = WireFormatNano.EMPTY_BYTES;
            this.date = 0;
            // Item's lazily built shared empty array; mergeFrom copies out of it rather than
            // writing into it.
            this.items = Item.emptyArray();
            cachedSize = -1;
            return this;
        }
        /**
         * Fields in order 1 to 5; the three names are tested with .length, so they must not be
         * null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomname.length != 0) output.writeBytes(1, this.roomname);
            if (this.buildingname.length != 0) output.writeBytes(2, this.buildingname);
            if (this.floorname.length != 0) output.writeBytes(3, this.floorname);
            // A date of eight decimal digits fits in 4 varint bytes, so with its tag it costs 5
            // bytes.
            if (this.date != 0) output.writeInt32(4, this.date);
            if (this.items != null) for (Item e : this.items) if (e != null) output.writeMessage(5, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomname.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.roomname);
            if (this.buildingname.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.buildingname);
            if (this.floorname.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.floorname);
            if (this.date != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.date);
            if (this.items != null) for (Item e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(5, e);
            return size;
        }
        @Override
        public MeetingRoomParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomname = input.readBytes();
                        break;
                    case 18:
                        this.buildingname = input.readBytes();
                        break;
                    case 26:
                        this.floorname = input.readBytes();
                        break;
                    case 32:
                        this.date = input.readInt32();
                        break;
                    case 42: {
                        // Tag 42 is 5 << 3 | 2. Counts the run of slots, sizes the array once and
                        // appends after any slots already held.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.items == null ? 0 : this.items.length;
                        Item[] a = new Item[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        // Each inner readTag consumes the next 42; the last slot leaves the
                        // following tag to the loop.
                        for (; i < a.length - 1; i++) { a[i] = new Item(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Item(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /** One booked time slot: its start and end (seconds). */
        public static final class Item extends MessageNano {
            private static volatile Item[] _emptyArray;
            public static Item[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Item[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Both times are int32, fields 1 and 2, written as varints with tags 8 and 16.
             */
            public int startTime;
            public int endTime;
            public Item() {
                clear();
            }
            public Item clear() {
                this.startTime = 0;
                this.endTime = 0;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A start of 0 is not written and parses back as 0, the same as absent.
                if (this.startTime != 0) output.writeInt32(1, this.startTime);
                if (this.endTime != 0) output.writeInt32(2, this.endTime);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.startTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.startTime);
                if (this.endTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.endTime);
                return size;
            }
            @Override
            public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.startTime = input.readInt32();
                            break;
                        case 16:
                            this.endTime = input.readInt32();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
        /**
         * Declared after the nested Item; parses a MeetingRoomParam, not an Item, which has no
         * parseFrom of its own.
         */
        public static MeetingRoomParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingRoomParam(), data);
        }
        public static MeetingRoomParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingRoomParam().mergeFrom(input);
        }
    }

    /**
     * One exception: a single int64 starttime at field 1; field 8 of Attendees.
     */
    public static final class ScheduleException extends MessageNano {
        private static volatile ScheduleException[] _emptyArray;
        public static ScheduleException[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleException[0];
                }
            }
            return _emptyArray;
        }
        /** The start (seconds) of the occurrence the exception replaces. */
        public long starttime;
        public ScheduleException() {
            clear();
        }
        public ScheduleException clear() {
            starttime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 8 and the value as a signed varint; 0 writes nothing, which leaves the message
            // empty.
            if (starttime != 0L) output.writeInt64(1, starttime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (starttime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, starttime);
            return size;
        }
        @Override
        public ScheduleException mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        starttime = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ScheduleException parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleException(), data);
        }
        public static ScheduleException parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleException().mergeFrom(input);
        }
    }

    /**
     * An empty message: it writes nothing and a parse skips every field it reads, so
     * ScheduleExtra.parseFrom of well-formed bytes returns a cleared instance.
     */
    public static final class ScheduleExtra extends MessageNano {
        private static volatile ScheduleExtra[] _emptyArray;
        public static ScheduleExtra[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ScheduleExtra[0];
                }
            }
            return _emptyArray;
        }
        public ScheduleExtra() {
            clear();
        }
        public ScheduleExtra clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public ScheduleExtra mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ScheduleExtra parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScheduleExtra(), data);
        }
        /**
         * The stream form returns on tag 0 or an end-group tag.
         */
        public static ScheduleExtra parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScheduleExtra().mergeFrom(input);
        }
    }
}
