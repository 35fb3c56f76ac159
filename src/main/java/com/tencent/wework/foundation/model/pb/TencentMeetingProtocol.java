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
 * Protobuf nano requests, responses and nested records for meeting features, each with public
 * fields that callers fill or read directly. Every constructor runs clear(), which puts each field
 * at its default. writeTo emits only fields that differ from that default, and
 * computeSerializedSize must count exactly those bytes, because a parent's length prefix and the
 * byte-array size both come from it. mergeFrom reads tags until the input or the current nested
 * limit ends. It keeps the last value of a scalar, merges a nested message into the instance
 * already held, and appends to repeated lists. Messages nest others: TmMeetingRecordItem holds
 * SelfFlow, AttendSchematic, AttendInstance and PeriodMeetingRule, and GetTmMeetingSettingsRsp
 * holds BusinessVersionInfo, which holds CapacityInfo.
 */
public interface TencentMeetingProtocol {

    /**
     * Request with code as field 1 and scheduleid as field 2, both strings. An empty string is the
     * unset default and is left off the wire, so a reader cannot tell an empty value from an
     * absent one.
     */
    public static final class ReportTxhyShareInfoReq extends MessageNano {
        private static volatile ReportTxhyShareInfoReq[] _emptyArray;
        /**
         * Returns one shared zero-length array, made on first use. The volatile read lets later
         * calls skip the lock, and the second null check inside the lock stops two racing threads
         * from each creating one. Since the array is empty, there is no slot anyone could
         * overwrite, so all callers can share it.
         */
        public static ReportTxhyShareInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ReportTxhyShareInfoReq[0];
                }
            }
            return _emptyArray;
        }
        public String code;
        public String scheduleid;
        public ReportTxhyShareInfoReq() {
            clear();
        }
        /**
         * Called by the constructor, and usable to reuse an instance. Setting cachedSize to -1
         * marks the stored size as unknown, so the next size request recomputes it from the reset
         * fields instead of returning a length left over from earlier content.
         */
        public ReportTxhyShareInfoReq clear() {
            this.code = "";
            scheduleid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 has a one-byte key. A code of "ab" goes out as key 10, length 2, then the
            // two UTF-8 bytes: four bytes in all.
            if (!this.code.equals("")) output.writeString(1, this.code);
            // Both strings must be non-null here. clear() sets them to "", and a null assigned by
            // a caller would make isEmpty or equals throw NullPointerException.
            if (!scheduleid.isEmpty()) output.writeString(2, scheduleid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The terms are summed in a different order from writeTo, which does not change the
            // total. What must match writeTo is each condition, so that a field is counted exactly
            // when it is written.
            if (!scheduleid.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, scheduleid);
            if (!this.code.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
            return size;
        }
        @Override
        public ReportTxhyShareInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 × 8 + 2), and tag 18 below is field 2
                    // the same way. If a field appears twice, the later string replaces the
                    // earlier one.
                    case 10: {
                        this.code = input.readString();
                        break;
                    }
                    case 18:
                        scheduleid = input.readString();
                        break;
                    default:
                        // An unknown field is skipped and dropped. parseUnknownField returns false
                        // only for an end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * MessageNano.mergeFrom runs mergeFrom over the whole array and then requires that reading
         * ended on tag 0. Input that stops on an end-group tag is therefore rejected with
         * InvalidProtocolBufferNanoException.
         */
        public static ReportTxhyShareInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportTxhyShareInfoReq(), data);
        }
        /**
         * Reads from the stream's current position until tag 0. readTag returns 0 at the end of
         * the data, or at the end of a limit pushed for a nested message.
         */
        public static ReportTxhyShareInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportTxhyShareInfoReq().mergeFrom(input);
        }
    }

    /**
     * Request with no fields of its own. writeTo adds nothing beyond the base class, so an
     * instance encodes to zero bytes.
     */
    public static final class GetMeetingLoginCodeReq extends MessageNano {
        private static volatile GetMeetingLoginCodeReq[] _emptyArray;
        public static GetMeetingLoginCodeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingLoginCodeReq[0];
                }
            }
            return _emptyArray;
        }
        public GetMeetingLoginCodeReq() {
            clear();
        }
        public GetMeetingLoginCodeReq clear() {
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
        public GetMeetingLoginCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // With no known tags, every field in the input goes to the default branch and is
            // discarded. Parsing only checks that the bytes are well formed.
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
        public static GetMeetingLoginCodeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingLoginCodeReq(), data);
        }
        public static GetMeetingLoginCodeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingLoginCodeReq().mergeFrom(input);
        }
    }

    /**
     * Response with two byte-array fields: code (field 1) and openid (field 2). Both are kept as
     * raw bytes, exactly as read, with no text decoding.
     */
    public static final class GetMeetingLoginCodeRsp extends MessageNano {
        private static volatile GetMeetingLoginCodeRsp[] _emptyArray;
        public static GetMeetingLoginCodeRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingLoginCodeRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] code;
        public byte[] openid;
        public GetMeetingLoginCodeRsp() {
            clear();
        }
        public GetMeetingLoginCodeRsp clear() {
            // Both start as WireFormatNano.EMPTY_BYTES, a zero-length array that writeTo treats as
            // unset.
            this.code = WireFormatNano.EMPTY_BYTES;
            this.openid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length array counts as unset, not only
            // the shared constant. A 3-byte code costs 1 key byte, 1 length byte and 3 data bytes:
            // 5 in all.
            if (!java.util.Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.code);
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.openid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.code);
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.openid);
            return size;
        }
        @Override
        public GetMeetingLoginCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2 with wire type 2. A second occurrence
                    // replaces the first array; it is not appended.
                    case 10: {
                        this.code = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.openid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMeetingLoginCodeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingLoginCodeRsp(), data);
        }
        public static GetMeetingLoginCodeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingLoginCodeRsp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields; its body is empty on the wire.
     */
    public static final class ShareMeetingReq extends MessageNano {
        private static volatile ShareMeetingReq[] _emptyArray;
        public static ShareMeetingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShareMeetingReq[0];
                }
            }
            return _emptyArray;
        }
        public ShareMeetingReq() {
            clear();
        }
        public ShareMeetingReq clear() {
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
        public ShareMeetingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ShareMeetingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareMeetingReq(), data);
        }
        public static ShareMeetingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareMeetingReq().mergeFrom(input);
        }
    }

    /** The account's own time in a meeting: from its first join to its last leave (seconds), and how long it stayed in all. */
    public static final class SelfFlow extends MessageNano {
        /**
         * Field 1, written as a signed int64. Together with firstBegin (field 2) and lastEnd
         * (field 3) it is the message's whole content, and a value of 0 in any of them is not
         * written.
         */
        public long duration;
        public long firstBegin;
        public long lastEnd;
        public SelfFlow() {
            clear();
        }
        public SelfFlow clear() {
            this.duration = 0L;
            this.firstBegin = 0L;
            this.lastEnd = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Values go out with writeInt64, so a negative value is sign-extended and takes ten
            // bytes. A duration of 3600 costs 1 key byte plus 2 varint bytes, since each varint
            // byte holds 7 bits.
            if (this.duration != 0) output.writeInt64(1, this.duration);
            if (this.firstBegin != 0) output.writeInt64(2, this.firstBegin);
            if (this.lastEnd != 0) output.writeInt64(3, this.lastEnd);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
            if (this.firstBegin != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.firstBegin);
            if (this.lastEnd != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.lastEnd);
            return size;
        }
        @Override
        public SelfFlow mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 24 are fields 1 to 3 with wire type 0 (varint). In this file
                    // the message is decoded through TmMeetingRecordItem's tag-298 case, which
                    // merges into an existing instance.
                    case 8: this.duration = input.readInt64(); break;
                    case 16: this.firstBegin = input.readInt64(); break;
                    case 24: this.lastEnd = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /** A meeting's head counts: how many were invited and how many of them have joined it. */
    public static final class AttendSchematic extends MessageNano {
        /**
         * Field 1, int32; inprogressListHisNum below is field 2. Both are plain numbers, and
         * nothing in this file keeps them equal to the lengths of TmMeetingRecordItem's inviteList
         * or inprogressListHis.
         */
        public int inviteListNum;
        public int inprogressListHisNum;
        public AttendSchematic() {
            clear();
        }
        public AttendSchematic clear() {
            this.inviteListNum = 0;
            this.inprogressListHisNum = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeInt32 sign-extends a negative count to ten bytes. A count of 150 takes 1 key
            // byte and 2 varint bytes; any count from 1 to 127 takes one varint byte.
            if (this.inviteListNum != 0) output.writeInt32(1, this.inviteListNum);
            if (this.inprogressListHisNum != 0) output.writeInt32(2, this.inprogressListHisNum);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteListNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.inviteListNum);
            if (this.inprogressListHisNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.inprogressListHisNum);
            return size;
        }
        @Override
        public AttendSchematic mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 16 are fields 1 and 2. This class is filled through
                    // TmMeetingRecordItem's tag-306 case.
                    case 8: this.inviteListNum = input.readInt32(); break;
                    case 16: this.inprogressListHisNum = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * One meeting record of 41 wire fields, numbered 1 to 41 without gaps. The declarations below
     * are not in field order; writeTo writes in ascending number order, so it is where a field's
     * number is easiest to look up. Fields 16 and above need a two-byte key, so even a one-byte
     * value costs three bytes there.
     */
    public static final class TmMeetingRecordItem extends MessageNano {
        /**
         * Field 39, written as uint32 when non-zero. A negative int written as uint32 takes five
         * value bytes.
         */
        public int restrictType;
        /**
         * Field 33, repeated: one entry per Attendees message, in list order. It is separate from
         * inviteList (field 3) and inprogressListHis (field 4), and each list is read and written
         * on its own.
         */
        public CalendarCgi.Attendees[] inprogressList;
        /**
         * Field 34, left out when empty. It must not be null, because writeTo and
         * computeSerializedSize call isEmpty on it.
         */
        public String roomPassword;
        /**
         * Field 35, written only when true, so false and absent read back the same.
         */
        public boolean deleted;
        /**
         * Field 36, raw bytes. writeTo tests its length, so it must be a non-null array.
         */
        public byte[] txhyCreatorName;
        /**
         * Field 37; null means absent and is not written. When set, even with all of its own
         * fields at 0, it is written as a two-byte key plus a zero length (3 bytes), and it reads
         * back as a non-null SelfFlow.
         */
        public SelfFlow selfflow;
        /**
         * Field 38; null means absent. Parsing creates it on the first tag-306 record.
         */
        public AttendSchematic attendSchematic;
        /**
         * Cache for emptyArray(), created lazily under the library's shared lock. It is volatile
         * so that a thread seeing it non-null also sees the finished array.
         */
        private static volatile TmMeetingRecordItem[] _emptyArray;
        public static TmMeetingRecordItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TmMeetingRecordItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, the meeting code as a String. TmMeetingActionParams and TmMeetingInviteInfo
         * carry a meetingCode as raw bytes instead.
         */
        public String meetingCode;
        /**
         * Field 2, written as uint64. getMeetingId and setMeetingId below read and write this same
         * field.
         */
        public long meetingid;
        /**
         * Field 3 here and field 4 on the next line: repeated Attendees lists, each entry written
         * as its own length-prefixed record.
         */
        public CalendarCgi.Attendees[] inviteList;
        public CalendarCgi.Attendees[] inprogressListHis;
        /**
         * Field 5, uint32.
         */
        public int meetingType;
        /**
         * Field 6, uint64. It is a separate value from convId (field 40); each is read and written
         * on its own.
         */
        public long meetingConvid;
        /**
         * Field 7, the subject as raw bytes rather than a String. Any text decoding is left to
         * whoever reads this field.
         */
        public byte[] subject;

        /**
         * Field 8, uint64 on the wire; a value at or above 2^63 is held as a negative long.
         */
        public long creatorVid;

        /**
         * Field 9, uint32.
         */
        public int weworkMeetingStatus;

        /**
         * Field 10, a String here, whereas CreateTxhyMeetingRsp carries its scheduleId as a uint64
         * number.
         */
        public String scheduleId;

        /**
         * Field 11, uint64; distinct from localRoomid, which is field 26.
         */
        public long roomId;

        /**
         * Field 12, written only when true.
         */
        public boolean forbidEdit;

        /**
         * Field 13, a String written only when non-empty.
         */
        public String currentSubMeetingId;

        /**
         * Field 14, uint32 here. TxhyCardMeetingInfo writes its creatorSource as int32, which
         * gives the same bytes for any value from 0 up.
         */
        public int creatorSource;

        /**
         * Field 15, uint64 with a one-byte key (tag 120).
         */
        public long beginTime;

        /**
         * Field 16, the first field with a two-byte key (tag 128). An endTime of 1 costs 3 bytes,
         * while a beginTime of 1 costs 2.
         */
        public long endTime;

        /**
         * Field 17, a String written when non-empty.
         */
        public String speechConvertUrl;

        /**
         * Field 18 here and field 19 below, both raw bytes written when non-empty.
         */
        public byte[] scheduleLocation;

        public byte[] scheduleBookRoom;

        /**
         * Field 20 here and field 21 below: two separate strings, each written only when
         * non-empty.
         */
        public String richContent;

        public String content;

        /**
         * Field 22, a nested PeriodMeetingRule; null when absent.
         */
        public PeriodMeetingRule recurringRule;

        /**
         * Field 23, raw bytes.
         */
        public byte[] phoneInfo;

        /**
         * Field 24, written only when true.
         */
        public boolean needPassword;

        /**
         * Field 25, uint32. weworkMeetingStatus (field 9) is a separate number.
         */
        public int meetingState;

        /**
         * Field 26, uint64.
         */
        public long localRoomid;

        /**
         * Field 27, a nested CalendarCgi.ScheduleSourceInfo.JumpSchema; null when absent.
         */
        public CalendarCgi.ScheduleSourceInfo.JumpSchema jumpTxhySchema;

        /** Where the account is in the meeting now (its device and state), as the meeting app reports it. */
        public AttendInstance instanceType;

        /**
         * Field 29, uint32.
         */
        public int createType;

        /**
         * Field 30, raw bytes kept exactly as read.
         */
        public byte[] attach;

        /**
         * Field 31, raw bytes; this message does not decode them.
         */
        public byte[] mediaInfo;
        /** The meeting's id, under the name the meeting screens read and set. */
        public long getMeetingId() {
            return meetingid;
        }
        /**
         * Assigns field 2 directly. Like any direct field write, it leaves cachedSize alone;
         * getSerializedSize recomputes the size whenever it is asked.
         */
        public void setMeetingId(long meetingId) {
            this.meetingid = meetingId;
        }

        /**
         * Field 32, raw bytes.
         */
        public byte[] accessUrl;
        /**
         * Field 40, uint64. computeSerializedSize counts it and field 41 first, which does not
         * change the total.
         */
        public long convId;
        /**
         * Field 41, raw bytes: the highest field number in this message.
         */
        public byte[] sourceInfo;
        public TmMeetingRecordItem() {
            clear();
        }
        /**
         * Resets all 41 fields. Strings become "", byte fields the shared EMPTY_BYTES, numbers 0,
         * flags false, nested messages null, and the three lists the shared empty Attendees array.
         * writeTo relies on these non-null defaults for strings and bytes, since it calls equals,
         * isEmpty or length on them. Clearing a parsed instance and merging again gives the same
         * result as a fresh one.
         */
        public TmMeetingRecordItem clear() {

            this.accessUrl = WireFormatNano.EMPTY_BYTES;

            this.creatorVid = 0L;

            this.weworkMeetingStatus = 0;

            this.scheduleId = "";

            this.roomId = 0L;

            this.forbidEdit = false;

            this.currentSubMeetingId = "";

            this.creatorSource = 0;

            this.beginTime = 0L;

            this.endTime = 0L;

            this.speechConvertUrl = "";

            this.scheduleLocation = WireFormatNano.EMPTY_BYTES;

            this.scheduleBookRoom = WireFormatNano.EMPTY_BYTES;

            this.richContent = "";

            this.content = "";

            this.recurringRule = null;

            this.phoneInfo = WireFormatNano.EMPTY_BYTES;

            this.needPassword = false;

            this.meetingState = 0;

            this.localRoomid = 0L;

            this.jumpTxhySchema = null;

            this.instanceType = null;

            this.createType = 0;

            this.attach = WireFormatNano.EMPTY_BYTES;

            this.mediaInfo = WireFormatNano.EMPTY_BYTES;
            // The list fields get Attendees.emptyArray(), a shared zero-length array. mergeFrom
            // never writes into it; it copies into a longer array before adding an entry.
            this.meetingCode = "";
            this.meetingid = 0L;
            this.inviteList = CalendarCgi.Attendees.emptyArray();
            this.inprogressListHis = CalendarCgi.Attendees.emptyArray();
            this.meetingType = 0;
            this.meetingConvid = 0L;
            this.subject = WireFormatNano.EMPTY_BYTES;
            this.inprogressList = CalendarCgi.Attendees.emptyArray();
            this.roomPassword = "";
            this.deleted = false;
            this.txhyCreatorName = WireFormatNano.EMPTY_BYTES;
            this.selfflow = null;
            this.attendSchematic = null;
            this.restrictType = 0;
            this.convId = 0L;
            this.sourceInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending number order, 1 to 41, with the base class part last. A
            // reader accepts any order, so this order only fixes the exact bytes produced.
            if (!this.meetingCode.equals("")) output.writeString(1, this.meetingCode);
            // A meetingid of 300 takes key byte 16 plus two varint bytes: 3 bytes in all. A
            // negative long, meaning a value at or above 2^63, still goes out as ten unsigned
            // varint bytes.
            if (this.meetingid != 0L) output.writeUInt64(2, this.meetingid);
            // Each non-null Attendees entry becomes its own field-3 record with key, length and
            // body. Null slots are skipped, so a list {a, null, b} reads back as {a, b}.
            if (this.inviteList != null) for (int i = 0; i < this.inviteList.length; i++) if (this.inviteList[i] != null) output.writeMessage(3, this.inviteList[i]);
            if (this.inprogressListHis != null) for (int i = 0; i < this.inprogressListHis.length; i++) if (this.inprogressListHis[i] != null) output.writeMessage(4, this.inprogressListHis[i]);
            if (this.meetingType != 0) output.writeUInt32(5, this.meetingType);
            if (this.meetingConvid != 0L) output.writeUInt64(6, this.meetingConvid);
            // Arrays.equals treats any zero-length array as equal to EMPTY_BYTES, so an empty
            // subject is left out whichever array holds it.
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.subject);

            if (this.creatorVid != 0) output.writeUInt64(8, this.creatorVid);

            if (this.weworkMeetingStatus != 0) output.writeUInt32(9, this.weworkMeetingStatus);

            if (!this.scheduleId.equals("")) output.writeString(10, this.scheduleId);

            if (this.roomId != 0) output.writeUInt64(11, this.roomId);

            // Booleans are written only when true, as key plus a single value byte.
            if (this.forbidEdit) output.writeBool(12, this.forbidEdit);

            if (!this.currentSubMeetingId.equals("")) output.writeString(13, this.currentSubMeetingId);

            if (this.creatorSource != 0) output.writeUInt32(14, this.creatorSource);

            if (this.beginTime != 0) output.writeUInt64(15, this.beginTime);

            if (this.endTime != 0) output.writeUInt64(16, this.endTime);

            if (!this.speechConvertUrl.equals("")) output.writeString(17, this.speechConvertUrl);

            if (!java.util.Arrays.equals(this.scheduleLocation, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, this.scheduleLocation);

            if (!java.util.Arrays.equals(this.scheduleBookRoom, WireFormatNano.EMPTY_BYTES)) output.writeBytes(19, this.scheduleBookRoom);

            if (!this.richContent.equals("")) output.writeString(20, this.richContent);

            if (!this.content.equals("")) output.writeString(21, this.content);

            // writeMessage writes the child's cached size as the length prefix, then its body.
            // That size was stored when computeSerializedSize sized this parent, so the child must
            // not change between sizing and writing.
            if (this.recurringRule != null) output.writeMessage(22, this.recurringRule);

            if (!java.util.Arrays.equals(this.phoneInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(23, this.phoneInfo);

            if (this.needPassword) output.writeBool(24, this.needPassword);

            if (this.meetingState != 0) output.writeUInt32(25, this.meetingState);

            if (this.localRoomid != 0) output.writeUInt64(26, this.localRoomid);

            if (this.jumpTxhySchema != null) output.writeMessage(27, this.jumpTxhySchema);

            // instanceType is written the same way as recurringRule: key 226 in two bytes, the
            // AttendInstance's length, then its fields.
            if (this.instanceType != null) output.writeMessage(28, this.instanceType);

            if (this.createType != 0) output.writeUInt32(29, this.createType);

            if (!java.util.Arrays.equals(this.attach, WireFormatNano.EMPTY_BYTES)) output.writeBytes(30, this.attach);

            if (!java.util.Arrays.equals(this.mediaInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(31, this.mediaInfo);

            if (!java.util.Arrays.equals(this.accessUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(32, this.accessUrl);
            // Same rule as fields 3 and 4, written as a for-each loop. Field 33's key, 266, takes
            // two bytes, so each entry costs 2 key bytes, its length prefix and its body.
            if (this.inprogressList != null) for (CalendarCgi.Attendees v : this.inprogressList) if (v != null) output.writeMessage(33, v);
            if (!this.roomPassword.isEmpty()) output.writeString(34, this.roomPassword);
            if (this.deleted) output.writeBool(35, this.deleted);
            // A length test instead of Arrays.equals. For a non-null array, both skip exactly the
            // zero-length case.
            if (this.txhyCreatorName.length > 0) output.writeBytes(36, this.txhyCreatorName);
            // Nested messages 37 and 38 are written whenever non-null, even when all of their own
            // fields are at default.
            if (this.selfflow != null) output.writeMessage(37, this.selfflow);
            if (this.attendSchematic != null) output.writeMessage(38, this.attendSchematic);
            if (this.restrictType != 0) output.writeUInt32(39, this.restrictType);
            if (this.convId != 0L) output.writeUInt64(40, this.convId);
            if (!java.util.Arrays.equals(this.sourceInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(41, this.sourceInfo);
            // The base class part comes last. For MessageNano it adds nothing, so the output is
            // just the fields above.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class size. For each field writeTo would emit, it adds the key,
            // any length prefix and the body; MessageNano's getSerializedSize then stores the
            // total in cachedSize.
            int size = super.computeSerializedSize();
            // Fields 40 and 41 are counted first. The order of terms does not matter, but each
            // condition must match the one in writeTo.
            if (this.convId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(40, this.convId);
            if (!java.util.Arrays.equals(this.sourceInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(41, this.sourceInfo);
            if (!this.meetingCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.meetingCode);
            if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingid);
            // computeMessageSize calls each entry's getSerializedSize, which also stores that
            // entry's cachedSize for the later writeMessage call. An entry with a 5-byte body adds
            // 1 key + 1 length + 5 = 7 bytes.
            if (this.inviteList != null) for (int i = 0; i < this.inviteList.length; i++) if (this.inviteList[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.inviteList[i]);
            if (this.inprogressListHis != null) for (int i = 0; i < this.inprogressListHis.length; i++) if (this.inprogressListHis[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.inprogressListHis[i]);
            if (this.meetingType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(5, this.meetingType);
            if (this.meetingConvid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(6, this.meetingConvid);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.subject);

            if (this.creatorVid != 0) size += CodedOutputByteBufferNano.computeUInt64Size(8, this.creatorVid);

            if (this.weworkMeetingStatus != 0) size += CodedOutputByteBufferNano.computeUInt32Size(9, this.weworkMeetingStatus);

            if (!this.scheduleId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.scheduleId);

            if (this.roomId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(11, this.roomId);

            if (this.forbidEdit) size += CodedOutputByteBufferNano.computeBoolSize(12, this.forbidEdit);

            if (!this.currentSubMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, this.currentSubMeetingId);

            if (this.creatorSource != 0) size += CodedOutputByteBufferNano.computeUInt32Size(14, this.creatorSource);

            if (this.beginTime != 0) size += CodedOutputByteBufferNano.computeUInt64Size(15, this.beginTime);

            if (this.endTime != 0) size += CodedOutputByteBufferNano.computeUInt64Size(16, this.endTime);

            if (!this.speechConvertUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(17, this.speechConvertUrl);

            if (!java.util.Arrays.equals(this.scheduleLocation, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, this.scheduleLocation);

            if (!java.util.Arrays.equals(this.scheduleBookRoom, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(19, this.scheduleBookRoom);

            if (!this.richContent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(20, this.richContent);

            if (!this.content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(21, this.content);

            // Sizing the nested rule here also stores its cachedSize, which writeTo later uses as
            // the length prefix.
            if (this.recurringRule != null) size += CodedOutputByteBufferNano.computeMessageSize(22, this.recurringRule);

            if (!java.util.Arrays.equals(this.phoneInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(23, this.phoneInfo);

            if (this.needPassword) size += CodedOutputByteBufferNano.computeBoolSize(24, this.needPassword);

            if (this.meetingState != 0) size += CodedOutputByteBufferNano.computeUInt32Size(25, this.meetingState);

            if (this.localRoomid != 0) size += CodedOutputByteBufferNano.computeUInt64Size(26, this.localRoomid);

            if (this.jumpTxhySchema != null) size += CodedOutputByteBufferNano.computeMessageSize(27, this.jumpTxhySchema);

            if (this.instanceType != null) size += CodedOutputByteBufferNano.computeMessageSize(28, this.instanceType);

            if (this.createType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(29, this.createType);

            if (!java.util.Arrays.equals(this.attach, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(30, this.attach);

            if (!java.util.Arrays.equals(this.mediaInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(31, this.mediaInfo);

            if (!java.util.Arrays.equals(this.accessUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(32, this.accessUrl);
            // Each field-33 entry adds two key bytes, because field numbers above 15 need a
            // two-byte key.
            if (this.inprogressList != null) for (CalendarCgi.Attendees v : this.inprogressList) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(33, v);
            if (!this.roomPassword.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(34, this.roomPassword);
            if (this.deleted) size += CodedOutputByteBufferNano.computeBoolSize(35, this.deleted);
            if (this.txhyCreatorName.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(36, this.txhyCreatorName);
            if (this.selfflow != null) size += CodedOutputByteBufferNano.computeMessageSize(37, this.selfflow);
            if (this.attendSchematic != null) size += CodedOutputByteBufferNano.computeMessageSize(38, this.attendSchematic);
            if (this.restrictType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(39, this.restrictType);
            return size;
        }
        @Override
        public TmMeetingRecordItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one key at a time and switches on the whole key value, which is field number ×
            // 8 + wire type. The loop ends at tag 0, returned at the end of the data or of a
            // nested limit.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 320 is field 40 as a varint (40 × 8 + 0). The cases for fields 32 to 41
                    // are listed first, but case order in a switch has no effect on dispatch.
                    case 320:
                        this.convId = input.readUInt64();
                        break;
                    // Tag 330 is field 41 with wire type 2 (41 × 8 + 2).
                    case 330:
                        this.sourceInfo = input.readBytes();
                        break;
                    // Tag 312 is field 39 (39 × 8).
                    case 312: this.restrictType = input.readUInt32(); break;
                    // Tag 266 is field 33. A new Attendees is read into the last slot of a copy
                    // one longer than the old list, and the list is replaced only after the read
                    // succeeds, so a failed read leaves it unchanged. n entries cost n array
                    // copies of growing length.
                    case 266: { CalendarCgi.Attendees[] old = this.inprogressList == null ? CalendarCgi.Attendees.emptyArray() : this.inprogressList; CalendarCgi.Attendees[] grown = java.util.Arrays.copyOf(old, old.length + 1); grown[old.length] = new CalendarCgi.Attendees(); input.readMessage(grown[old.length]); this.inprogressList = grown; break; }
                    // Tag 274 is field 34; 280 is field 35 and 290 is field 36, the same
                    // arithmetic.
                    case 274: this.roomPassword = input.readString(); break;
                    case 280: this.deleted = input.readBool(); break;
                    case 290: this.txhyCreatorName = input.readBytes(); break;
                    // Tag 298 is field 37. If a SelfFlow is already set, the new record is merged
                    // into it, so a second field-37 record overwrites only the fields it carries
                    // and keeps the others.
                    case 298: if (this.selfflow == null) this.selfflow = new SelfFlow(); input.readMessage(this.selfflow); break;
                    // Tag 306 is field 38, merged the same way into any existing AttendSchematic.
                    case 306: if (this.attendSchematic == null) this.attendSchematic = new AttendSchematic(); input.readMessage(this.attendSchematic); break;
                    // From here the tags follow field order: 10 is field 1 (1 × 8 + 2), 16 is
                    // field 2, 26 is field 3, and so on up to 258, field 32.
                    case 10: {
                        this.meetingCode = input.readString();
                        break;
                    }
                    case 16: {
                        this.meetingid = input.readUInt64();
                        break;
                    }
                    // Field 3 grows the same way as field 33 above, but falls back to a new
                    // zero-length array rather than the shared one when the list is null.
                    case 26: {
                        CalendarCgi.Attendees[] old = this.inviteList == null ? new CalendarCgi.Attendees[0] : this.inviteList;
                        CalendarCgi.Attendees[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = new CalendarCgi.Attendees();
                        input.readMessage(grown[old.length]);
                        this.inviteList = grown;
                        break;
                    }
                    // Field 4, inprogressListHis, grown the same way: the new array is assigned
                    // only after its last element has been read.
                    case 34: {
                        CalendarCgi.Attendees[] old = this.inprogressListHis == null ? new CalendarCgi.Attendees[0] : this.inprogressListHis;
                        CalendarCgi.Attendees[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = new CalendarCgi.Attendees();
                        input.readMessage(grown[old.length]);
                        this.inprogressListHis = grown;
                        break;
                    }
                    case 40: {
                        this.meetingType = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.meetingConvid = input.readUInt64();
                        break;
                    }
                    // Tag 58 is field 7, read as raw bytes; a second occurrence replaces the
                    // first.
                    case 58: {
                        this.subject = input.readBytes();
                        break;
                    }

                    // Keys 64 to 120 are fields 8 to 15 and fit in one byte on the wire. From 128
                    // (field 16) on, the key takes two bytes on the wire, though the switch sees
                    // the decoded value.
                    case 64: {

                        this.creatorVid = input.readUInt64();

                        break;

                    }

                    case 72: {

                        this.weworkMeetingStatus = input.readUInt32();

                        break;

                    }

                    case 82: {

                        this.scheduleId = input.readString();

                        break;

                    }

                    case 88: {

                        this.roomId = input.readUInt64();

                        break;

                    }

                    case 96: {

                        this.forbidEdit = input.readBool();

                        break;

                    }

                    case 106: {

                        this.currentSubMeetingId = input.readString();

                        break;

                    }

                    case 112: {

                        this.creatorSource = input.readUInt32();

                        break;

                    }

                    case 120: {

                        this.beginTime = input.readUInt64();

                        break;

                    }

                    // Tag 128 is field 16, endTime, read as uint64; a value sent at or above 2^63
                    // comes back as a negative long.
                    case 128: {

                        this.endTime = input.readUInt64();

                        break;

                    }

                    case 138: {

                        this.speechConvertUrl = input.readString();

                        break;

                    }

                    case 146: {

                        this.scheduleLocation = input.readBytes();

                        break;

                    }

                    case 154: {

                        this.scheduleBookRoom = input.readBytes();

                        break;

                    }

                    case 162: {

                        this.richContent = input.readString();

                        break;

                    }

                    case 170: {

                        this.content = input.readString();

                        break;

                    }

                    // Tag 178 is field 22. It is merged into an existing PeriodMeetingRule if one
                    // is set, so a partial second record keeps the earlier fields it does not
                    // carry.
                    case 178: {

                        if (this.recurringRule == null) this.recurringRule = new PeriodMeetingRule();

                        input.readMessage(this.recurringRule);

                        break;

                    }

                    case 186: {

                        this.phoneInfo = input.readBytes();

                        break;

                    }

                    case 192: {

                        this.needPassword = input.readBool();

                        break;

                    }

                    case 200: {

                        this.meetingState = input.readUInt32();

                        break;

                    }

                    case 208: {

                        this.localRoomid = input.readUInt64();

                        break;

                    }

                    // Tag 218 is field 27, merged the same way into any existing JumpSchema.
                    case 218: {

                        if (this.jumpTxhySchema == null) this.jumpTxhySchema = new CalendarCgi.ScheduleSourceInfo.JumpSchema();

                        input.readMessage(this.jumpTxhySchema);

                        break;

                    }

                    // Tag 226 is field 28, merged into any existing AttendInstance.
                    case 226: {
                        if (this.instanceType == null) this.instanceType = new AttendInstance();
                        input.readMessage(this.instanceType);
                        break;
                    }

                    case 232: {

                        this.createType = input.readUInt32();

                        break;

                    }

                    case 242: {

                        this.attach = input.readBytes();

                        break;

                    }

                    case 250: {

                        this.mediaInfo = input.readBytes();

                        break;

                    }

                    // Tag 258 is field 32, the last of the in-order cases.
                    case 258: {

                        this.accessUrl = input.readBytes();

                        break;

                    }
                    // Keys with any field number above 41 are skipped and lost, so re-encoding
                    // this object drops them. So does a known field number sent with another wire
                    // type: tag 8 for field 1, for example, matches no case.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Whole-array parse. Truncated or malformed input throws
         * InvalidProtocolBufferNanoException, for example a length prefix longer than the
         * remaining bytes.
         */
        public static TmMeetingRecordItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TmMeetingRecordItem(), data);
        }
        public static TmMeetingRecordItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TmMeetingRecordItem().mergeFrom(input);
        }
    }

    /**
     * Message with no fields, used as field 4 of CreateTxhyMeetingReq. There it is written
     * whenever non-null, costing key 34 plus a zero length: 2 bytes.
     */
    public static final class CreateExtInfo extends MessageNano {
        private static volatile CreateExtInfo[] _emptyArray;
        public static CreateExtInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateExtInfo[0];
                }
            }
            return _emptyArray;
        }
        public CreateExtInfo() {
            clear();
        }
        public CreateExtInfo clear() {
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
        public CreateExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CreateExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateExtInfo(), data);
        }
        public static CreateExtInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateExtInfo().mergeFrom(input);
        }
    }

    /**
     * Nested state stored as field 28 of TmMeetingRecordItem: onMeeting (field 1, bool),
     * reporterVid (2, uint64), instance (3, uint32) and deviceid (4, raw bytes).
     */
    public static final class AttendInstance extends MessageNano {
        private static volatile AttendInstance[] _emptyArray;
        public static AttendInstance[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AttendInstance[0];
                }
            }
            return _emptyArray;
        }
        public boolean onMeeting;
        public long reporterVid;
        public int instance;
        public byte[] deviceid;
        public AttendInstance() {
            clear();
        }
        public AttendInstance clear() {
            this.onMeeting = false;
            this.reporterVid = 0L;
            this.instance = 0;
            this.deviceid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // onMeeting goes out only when true, so false and absent look the same to a reader.
            if (this.onMeeting) output.writeBool(1, this.onMeeting);
            if (this.reporterVid != 0L) output.writeUInt64(2, this.reporterVid);
            if (this.instance != 0) output.writeUInt32(3, this.instance);
            // deviceid is compared by content with the empty array. A 16-byte id costs 1 key + 1
            // length + 16 = 18 bytes.
            if (!java.util.Arrays.equals(this.deviceid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.deviceid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.onMeeting) size += CodedOutputByteBufferNano.computeBoolSize(1, this.onMeeting);
            if (this.reporterVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.reporterVid);
            if (this.instance != 0) size += CodedOutputByteBufferNano.computeUInt32Size(3, this.instance);
            if (!java.util.Arrays.equals(this.deviceid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.deviceid);
            return size;
        }
        @Override
        public AttendInstance mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.onMeeting = input.readBool();
                        break;
                    }
                    case 16: {
                        this.reporterVid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.instance = input.readUInt32();
                        break;
                    }
                    // Tag 34 is field 4 with wire type 2; readBytes replaces any earlier deviceid.
                    case 34: {
                        this.deviceid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AttendInstance parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AttendInstance(), data);
        }
        public static AttendInstance parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AttendInstance().mergeFrom(input);
        }
    }

    /**
     * Carries a meeting's id (field 1, uint64), its code (field 2, String) and the inviter's vid
     * (field 3, uint64). All three are left out at their defaults.
     */
    public static final class TxhyMeetingRingMsg extends MessageNano {
        private static volatile TxhyMeetingRingMsg[] _emptyArray;
        public static TxhyMeetingRingMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TxhyMeetingRingMsg[0];
                }
            }
            return _emptyArray;
        }
        public long meetingId;
        public String meetingCode;
        public long inviterVid;
        public TxhyMeetingRingMsg() {
            clear();
        }
        public TxhyMeetingRingMsg clear() {
            this.meetingId = 0L;
            this.meetingCode = "";
            this.inviterVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A meetingId of 1 costs 2 bytes; a code of 9 ASCII characters costs 1 + 1 + 9 = 11.
            if (this.meetingId != 0L) output.writeUInt64(1, this.meetingId);
            if (!this.meetingCode.equals("")) output.writeString(2, this.meetingCode);
            if (this.inviterVid != 0L) output.writeUInt64(3, this.inviterVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);
            if (!this.meetingCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.meetingCode);
            if (this.inviterVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.inviterVid);
            return size;
        }
        @Override
        public TxhyMeetingRingMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18 and 24 map to fields 1, 2 and 3.
                    case 8:
                        this.meetingId = input.readUInt64();
                        break;
                    case 18:
                        this.meetingCode = input.readString();
                        break;
                    case 24:
                        this.inviterVid = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TxhyMeetingRingMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TxhyMeetingRingMsg(), data);
        }
        public static TxhyMeetingRingMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TxhyMeetingRingMsg().mergeFrom(input);
        }
    }

    /**
     * One media entry, repeated as field 1 of MeetingMedia. Its nine fields are declared out of
     * order: mediaUrl 1, status 2, mediaTitle 3, mediaCover 4, mediaDuration 5, shareId 6,
     * mediaAuthType 7, notAllowShare 8, mediaAuthTypeText 9.
     */
    public static final class MeetingMediaItem extends MessageNano {
        /**
         * Field 7, int32: a negative value is sign-extended and takes ten bytes.
         */
        public int mediaAuthType;
        public boolean notAllowShare;
        public String mediaAuthTypeText;
        public String mediaUrl;
        /**
         * Field 2, int32, so a negative status also takes ten bytes. mediaDuration (field 5) is
         * uint32 instead, where a negative int takes five.
         */
        public int status;
        private static volatile MeetingMediaItem[] _emptyArray;
        public static MeetingMediaItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingMediaItem[0];
                }
            }
            return _emptyArray;
        }

        public String mediaTitle;

        public String mediaCover;

        public int mediaDuration;

        public String shareId;
        public MeetingMediaItem() {
            clear();
        }
        /**
         * Resets all nine fields. The strings must stay non-null for the isEmpty and equals tests
         * in writeTo.
         */
        public MeetingMediaItem clear() {

            this.mediaTitle = "";

            this.mediaCover = "";

            this.mediaDuration = 0;

            this.shareId = "";
            mediaUrl = "";
            status = 0;
            this.mediaAuthType = 0;
            this.notAllowShare = false;
            this.mediaAuthTypeText = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order 1 to 9, though the fields are declared and cleared in another
            // order.
            if (!mediaUrl.isEmpty()) output.writeString(1, mediaUrl);
            if (status != 0) output.writeInt32(2, status);

            if (!this.mediaTitle.equals("")) output.writeString(3, this.mediaTitle);

            if (!this.mediaCover.equals("")) output.writeString(4, this.mediaCover);

            // A mediaDuration of 90 takes 1 key byte and 1 value byte, since values below 128 fit
            // in one varint byte.
            if (this.mediaDuration != 0) output.writeUInt32(5, this.mediaDuration);

            if (!this.shareId.equals("")) output.writeString(6, this.shareId);
            if (this.mediaAuthType != 0) output.writeInt32(7, this.mediaAuthType);
            if (this.notAllowShare) output.writeBool(8, this.notAllowShare);
            if (!this.mediaAuthTypeText.isEmpty()) output.writeString(9, this.mediaAuthTypeText);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mediaUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, mediaUrl);
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);

            if (!this.mediaTitle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.mediaTitle);

            if (!this.mediaCover.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.mediaCover);

            if (this.mediaDuration != 0) size += CodedOutputByteBufferNano.computeUInt32Size(5, this.mediaDuration);

            if (!this.shareId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.shareId);
            if (this.mediaAuthType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.mediaAuthType);
            if (this.notAllowShare) size += CodedOutputByteBufferNano.computeBoolSize(8, this.notAllowShare);
            if (!this.mediaAuthTypeText.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(9, this.mediaAuthTypeText);
            return size;
        }
        @Override
        public MeetingMediaItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 56, 64 and 74 are fields 7, 8 and 9 (7 × 8, 8 × 8, 9 × 8 + 2). Listing
                    // them first has no effect on dispatch.
                    case 56: this.mediaAuthType = input.readInt32(); break;
                    case 64: this.notAllowShare = input.readBool(); break;
                    case 74: this.mediaAuthTypeText = input.readString(); break;
                    // Tag 10 is field 1 and 16 is field 2; tags 26 to 50 are fields 3 to 6.
                    case 10:
                        mediaUrl = input.readString();
                        break;
                    case 16:
                        status = input.readInt32();
                        break;

                    case 26: {

                        this.mediaTitle = input.readString();

                        break;

                    }

                    case 34: {

                        this.mediaCover = input.readString();

                        break;

                    }

                    case 40: {

                        this.mediaDuration = input.readUInt32();

                        break;

                    }

                    case 50: {

                        this.shareId = input.readString();

                        break;

                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingMediaItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingMediaItem(), data);
        }
        public static MeetingMediaItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingMediaItem().mergeFrom(input);
        }
    }

    /**
     * Answer to a join check: inaccessibleReason (1), an optional MeetingDetail (2), a repeated
     * list of uint64 vids (3), meetingProfileShareStatus (4) and an optional MeetingLimitMsg (5).
     * The two nested messages are null when absent.
     */
    public static final class TmMeetingJoinCheckRsp extends MessageNano {
        private static volatile TmMeetingJoinCheckRsp[] _emptyArray;
        public static TmMeetingJoinCheckRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TmMeetingJoinCheckRsp[0];
                }
            }
            return _emptyArray;
        }
        public int inaccessibleReason;
        public MeetingDetail meetingDetail;
        public long[] profileShareVidList;
        public int meetingProfileShareStatus;
        public MeetingLimitMsg limitMsg;
        public TmMeetingJoinCheckRsp() {
            clear();
        }
        public TmMeetingJoinCheckRsp clear() {
            this.inaccessibleReason = 0;
            this.meetingDetail = null;
            // Starts as the library's shared zero-length long array. mergeFrom copies before
            // adding, so that array is never written.
            this.profileShareVidList = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
            this.meetingProfileShareStatus = 0;
            this.limitMsg = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inaccessibleReason != 0) output.writeUInt32(1, this.inaccessibleReason);
            if (this.meetingDetail != null) output.writeMessage(2, this.meetingDetail);
            // Each vid is written as its own key-and-varint pair, not packed. For example, {5,
            // 300} costs 1 + 1 plus 1 + 2 = 5 bytes. Every element is written, 0 included.
            if (this.profileShareVidList != null) for (int i = 0; i < this.profileShareVidList.length; i++) output.writeUInt64(3, this.profileShareVidList[i]);
            if (this.meetingProfileShareStatus != 0) output.writeUInt32(4, this.meetingProfileShareStatus);
            if (this.limitMsg != null) output.writeMessage(5, this.limitMsg);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inaccessibleReason != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.inaccessibleReason);
            if (this.meetingDetail != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.meetingDetail);
            // Counts every element, 0 included, to match writeTo.
            if (this.profileShareVidList != null) for (int i = 0; i < this.profileShareVidList.length; i++) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.profileShareVidList[i]);
            if (this.meetingProfileShareStatus != 0) size += CodedOutputByteBufferNano.computeUInt32Size(4, this.meetingProfileShareStatus);
            if (this.limitMsg != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.limitMsg);
            return size;
        }
        @Override
        public TmMeetingJoinCheckRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.inaccessibleReason = input.readUInt32();
                        break;
                    }
                // Tag 18 is field 2; a second MeetingDetail record merges into the first.
                case 18: {
                        if (this.meetingDetail == null) this.meetingDetail = new MeetingDetail();
                        input.readMessage(this.meetingDetail);
                        break;
                    }
                // Tag 24 reads one vid per key and appends it. Only this unpacked form is matched;
                // a packed list under tag 26 goes to the default branch and is skipped.
                case 24: {
                        long[] old = this.profileShareVidList == null ? new long[0] : this.profileShareVidList;
                        long[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = input.readUInt64();
                        this.profileShareVidList = grown;
                        break;
                    }
                case 32: {
                        this.meetingProfileShareStatus = input.readUInt32();
                        break;
                    }
                // Tag 42 is field 5, merged into any MeetingLimitMsg already set.
                case 42: {
                        if (this.limitMsg == null) this.limitMsg = new MeetingLimitMsg();
                        input.readMessage(this.limitMsg);
                        break;
                    }
                default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TmMeetingJoinCheckRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TmMeetingJoinCheckRsp(), data);
        }
        public static TmMeetingJoinCheckRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TmMeetingJoinCheckRsp().mergeFrom(input);
        }

        /**
         * Nested as field 2 of TmMeetingJoinCheckRsp: meetingId (1) and creatorVid (2), both
         * uint64 and left out when 0.
         */
        public static final class MeetingDetail extends MessageNano {
            private static volatile MeetingDetail[] _emptyArray;
            public static MeetingDetail[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new MeetingDetail[0];
                    }
                }
                return _emptyArray;
            }
            public long meetingId;
            public long creatorVid;
            public MeetingDetail() {
                clear();
            }
            public MeetingDetail clear() {
                this.meetingId = 0L;
                this.creatorVid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.meetingId != 0L) output.writeUInt64(1, this.meetingId);
                if (this.creatorVid != 0L) output.writeUInt64(2, this.creatorVid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);
                if (this.creatorVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.creatorVid);
                return size;
            }
            @Override
            public MeetingDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 8 and 16 are fields 1 and 2; values at or above 2^63 come back as
                        // negative longs.
                        case 8: {
                        this.meetingId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.creatorVid = input.readUInt64();
                        break;
                    }
                    default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static MeetingDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MeetingDetail(), data);
            }
            public static MeetingDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MeetingDetail().mergeFrom(input);
            }
        }
    }

    /**
     * Response with no fields: an encoded instance is zero bytes long, and any fields that come in
     * are skipped.
     */
    public static final class MeetingSelectShareDocRsp extends MessageNano {
        private static volatile MeetingSelectShareDocRsp[] _emptyArray;
        public static MeetingSelectShareDocRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingSelectShareDocRsp[0];
                }
            }
            return _emptyArray;
        }
        public MeetingSelectShareDocRsp() {
            clear();
        }
        public MeetingSelectShareDocRsp clear() {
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
        public MeetingSelectShareDocRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MeetingSelectShareDocRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingSelectShareDocRsp(), data);
        }
        public static MeetingSelectShareDocRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingSelectShareDocRsp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields either. Its writeTo and computeSerializedSize defer wholly to the
     * base class.
     */
    public static final class MeetingSelectShareDocReq extends MessageNano {
        private static volatile MeetingSelectShareDocReq[] _emptyArray;
        public static MeetingSelectShareDocReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingSelectShareDocReq[0];
                }
            }
            return _emptyArray;
        }
        public MeetingSelectShareDocReq() {
            clear();
        }
        public MeetingSelectShareDocReq clear() {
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
        public MeetingSelectShareDocReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Nothing is stored, so a parsed request is indistinguishable from a new
                        // one.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingSelectShareDocReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingSelectShareDocReq(), data);
        }
        public static MeetingSelectShareDocReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingSelectShareDocReq().mergeFrom(input);
        }
    }

    /**
     * Key with a uint64 tmmeetingId (1), a String subMeetingId (2) and an int32 scene (3); each is
     * omitted at its default.
     */
    public static final class KeyItem extends MessageNano {
        private static volatile KeyItem[] _emptyArray;
        public static KeyItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KeyItem[0];
                }
            }
            return _emptyArray;
        }
        public long tmmeetingId;
        public String subMeetingId;
        public int scene;
        public KeyItem() {
            clear();
        }
        public KeyItem clear() {
            this.tmmeetingId = 0L;
            this.subMeetingId = "";
            this.scene = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.tmmeetingId != 0L) output.writeUInt64(1, this.tmmeetingId);
            if (!this.subMeetingId.equals("")) output.writeString(2, this.subMeetingId);
            // scene is int32, so -1 takes 1 key byte and 10 value bytes, while 3 takes 1 and 1.
            if (this.scene != 0) output.writeInt32(3, this.scene);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tmmeetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.tmmeetingId);
            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.subMeetingId);
            if (this.scene != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.scene);
            return size;
        }
        @Override
        public KeyItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18 and 24 are fields 1 to 3.
                    case 8:
                        this.tmmeetingId = input.readUInt64();
                        break;
                    case 18:
                        this.subMeetingId = input.readString();
                        break;
                    case 24:
                        this.scene = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static KeyItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyItem(), data);
        }
        public static KeyItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KeyItem().mergeFrom(input);
        }
    }

    /**
     * Change request with cmd (1, uint32), meetingid (2, uint64), creatorSource (5, uint32) and
     * five Strings: subMeetingId 3, shareKey 4, meetingUrl 6, docId 7 and password 8.
     */
    public static final class ModifyTxhyMeetingReq extends MessageNano {
        private static volatile ModifyTxhyMeetingReq[] _emptyArray;
        public static ModifyTxhyMeetingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ModifyTxhyMeetingReq[0];
                }
            }
            return _emptyArray;
        }
        public int cmd;
        public long meetingid;
        public String subMeetingId;
        public String shareKey;
        public int creatorSource;
        public String meetingUrl;
        public String docId;
        public String password;
        public ModifyTxhyMeetingReq() {
            clear();
        }
        /**
         * All five strings become "", which writeTo treats as unset. An empty value therefore
         * cannot be sent as distinct from absent.
         */
        public ModifyTxhyMeetingReq clear() {
            this.cmd = 0;
            this.meetingid = 0L;
            this.subMeetingId = "";
            this.shareKey = "";
            this.creatorSource = 0;
            this.meetingUrl = "";
            this.docId = "";
            this.password = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A cmd of 0 is not written, so a reader gets 0 whether the sender set it or not.
            if (this.cmd != 0) output.writeUInt32(1, this.cmd);
            if (this.meetingid != 0L) output.writeUInt64(2, this.meetingid);
            if (!this.subMeetingId.equals("")) output.writeString(3, this.subMeetingId);
            if (!this.shareKey.equals("")) output.writeString(4, this.shareKey);
            if (this.creatorSource != 0) output.writeUInt32(5, this.creatorSource);
            if (!this.meetingUrl.equals("")) output.writeString(6, this.meetingUrl);
            if (!this.docId.equals("")) output.writeString(7, this.docId);
            // password goes out as an ordinary UTF-8 string field: key 66 (8 × 8 + 2), then the
            // length, then the bytes.
            if (!this.password.equals("")) output.writeString(8, this.password);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cmd != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.cmd);
            if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingid);
            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.subMeetingId);
            if (!this.shareKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.shareKey);
            if (this.creatorSource != 0) size += CodedOutputByteBufferNano.computeUInt32Size(5, this.creatorSource);
            if (!this.meetingUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.meetingUrl);
            if (!this.docId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, this.docId);
            if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.password);
            return size;
        }
        @Override
        public ModifyTxhyMeetingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 26, 34, 40, 50, 58 and 66 are fields 1 to 8 in turn.
                    case 8: {
                        this.cmd = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.meetingid = input.readUInt64();
                        break;
                    }
                    case 26: {
                        this.subMeetingId = input.readString();
                        break;
                    }
                    case 34: {
                        this.shareKey = input.readString();
                        break;
                    }
                    case 40: {
                        this.creatorSource = input.readUInt32();
                        break;
                    }
                    case 50: {
                        this.meetingUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.docId = input.readString();
                        break;
                    }
                    case 66: {
                        this.password = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ModifyTxhyMeetingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyTxhyMeetingReq(), data);
        }
        public static ModifyTxhyMeetingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyTxhyMeetingReq().mergeFrom(input);
        }
    }

    /**
     * Request with inviteType (field 1, uint32) and inviteCode (field 2, raw bytes).
     */
    public static final class GetInviteInfoReq extends MessageNano {
        private static volatile GetInviteInfoReq[] _emptyArray;
        public static GetInviteInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetInviteInfoReq[0];
                }
            }
            return _emptyArray;
        }
        public int inviteType;
        public byte[] inviteCode;
        public GetInviteInfoReq() {
            clear();
        }
        public GetInviteInfoReq clear() {
            this.inviteType = 0;
            this.inviteCode = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteType != 0) output.writeUInt32(1, this.inviteType);
            // A 6-byte inviteCode costs 1 + 1 + 6 = 8 bytes.
            if (!java.util.Arrays.equals(this.inviteCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.inviteCode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.inviteType);
            if (!java.util.Arrays.equals(this.inviteCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.inviteCode);
            return size;
        }
        @Override
        public GetInviteInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 18 are fields 1 and 2.
                    case 8: {
                        this.inviteType = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.inviteCode = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetInviteInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteInfoReq(), data);
        }
        public static GetInviteInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetInviteInfoReq().mergeFrom(input);
        }
    }

    /**
     * Response holding an InviteInfo (field 1), which in turn holds a TmMeetingInviteInfo, plus
     * the inviteCode bytes (field 2). A reader goes through inviteInfo, then tmmeetingInviteInfo,
     * to reach the meeting id, code and URL, and must check each level for null.
     */
    public static final class GetInviteInfoRsp extends MessageNano {
        private static volatile GetInviteInfoRsp[] _emptyArray;
        public static GetInviteInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetInviteInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public InviteInfo inviteInfo;
        public byte[] inviteCode;
        public GetInviteInfoRsp() {
            clear();
        }
        public GetInviteInfoRsp clear() {
            this.inviteInfo = null;
            this.inviteCode = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written whenever non-null; its length prefix is the size stored when this response
            // was sized.
            if (this.inviteInfo != null) output.writeMessage(1, this.inviteInfo);
            if (!java.util.Arrays.equals(this.inviteCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.inviteCode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviteInfo);
            if (!java.util.Arrays.equals(this.inviteCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.inviteCode);
            return size;
        }
        @Override
        public GetInviteInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 creates the InviteInfo the first time and merges later records into
                    // it.
                    case 10: {
                        if (this.inviteInfo == null) this.inviteInfo = new InviteInfo();
                        input.readMessage(this.inviteInfo);
                        break;
                    }
                    case 18: {
                        this.inviteCode = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetInviteInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteInfoRsp(), data);
        }
        public static GetInviteInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetInviteInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Response with no declared fields; its encoding is empty.
     */
    public static final class SelectedUserRsp extends MessageNano {
        private static volatile SelectedUserRsp[] _emptyArray;
        public static SelectedUserRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SelectedUserRsp[0];
                }
            }
            return _emptyArray;
        }
        public SelectedUserRsp() {
            clear();
        }
        public SelectedUserRsp clear() {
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
        public SelectedUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Skipping here means a response's content is checked for well-formed
                        // bytes but not kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SelectedUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelectedUserRsp(), data);
        }
        public static SelectedUserRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SelectedUserRsp().mergeFrom(input);
        }
    }

    /**
     * Response with exceedUsersTips as field 1 and ticket as field 2, both raw bytes.
     */
    public static final class TxhyGetSelectedUserTicketRsp extends MessageNano {
        private static volatile TxhyGetSelectedUserTicketRsp[] _emptyArray;
        public static TxhyGetSelectedUserTicketRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TxhyGetSelectedUserTicketRsp[0];
                }
            }
            return _emptyArray;
        }
        /** What the server tells when the selection passes the meeting's member limit (empty when it does not). */
        public byte[] exceedUsersTips;
        /**
         * Field 2, raw bytes read as-is; empty means none was sent.
         */
        public byte[] ticket;
        public TxhyGetSelectedUserTicketRsp() {
            clear();
        }
        public TxhyGetSelectedUserTicketRsp clear() {
            this.exceedUsersTips = WireFormatNano.EMPTY_BYTES;
            this.ticket = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Length tests stand in for the empty-array check. Both fields must be non-null
            // arrays, which clear() ensures until a caller assigns null.
            if (this.exceedUsersTips.length > 0) output.writeBytes(1, this.exceedUsersTips);
            if (this.ticket.length > 0) output.writeBytes(2, this.ticket);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.exceedUsersTips.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.exceedUsersTips);
            if (this.ticket.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.ticket);
            return size;
        }
        @Override
        public TxhyGetSelectedUserTicketRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 and tag 18 is field 2; later occurrences replace earlier
                    // ones.
                    case 10:
                        this.exceedUsersTips = input.readBytes();
                        break;
                    case 18:
                        this.ticket = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TxhyGetSelectedUserTicketRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TxhyGetSelectedUserTicketRsp(), data);
        }
        public static TxhyGetSelectedUserTicketRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TxhyGetSelectedUserTicketRsp().mergeFrom(input);
        }
    }

    /**
     * Request with no declared fields; its encoding is empty.
     */
    public static final class SelectUserReq extends MessageNano {
        private static volatile SelectUserReq[] _emptyArray;
        public static SelectUserReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SelectUserReq[0];
                }
            }
            return _emptyArray;
        }
        public SelectUserReq() {
            clear();
        }
        public SelectUserReq clear() {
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
        public SelectUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SelectUserReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelectUserReq(), data);
        }
        public static SelectUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SelectUserReq().mergeFrom(input);
        }
    }

    /**
     * Request with no declared fields; an encoded instance is zero bytes.
     */
    public static final class SendMsgToConvReq extends MessageNano {
        private static volatile SendMsgToConvReq[] _emptyArray;
        public static SendMsgToConvReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SendMsgToConvReq[0];
                }
            }
            return _emptyArray;
        }
        public SendMsgToConvReq() {
            clear();
        }
        public SendMsgToConvReq clear() {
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
        public SendMsgToConvReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        /**
         * Nothing is kept, so parsing serves only to reject malformed bytes.
         */
        public static SendMsgToConvReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendMsgToConvReq(), data);
        }
        public static SendMsgToConvReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendMsgToConvReq().mergeFrom(input);
        }
    }

    /**
     * One selected entry: vid (field 1) and name (field 2, raw bytes). It is the element type of
     * CreateTxhyMeetingReq.selectItems and TxhyGetSelectedUserTicketReq.items.
     */
    public static final class SelectedItem extends MessageNano {
        private static volatile SelectedItem[] _emptyArray;
        public static SelectedItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SelectedItem[0];
                }
            }
            return _emptyArray;
        }
        public long vid;
        public byte[] name;
        public SelectedItem() {
            clear();
        }
        public SelectedItem clear() {
            this.vid = 0L;
            this.name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // vid uses int64, while most ids in this file use uint64. For values from 0 up both
            // give the same bytes, and a negative vid takes ten bytes either way.
            if (this.vid != 0L) output.writeInt64(1, this.vid);
            // name must be a non-null array; a 4-byte name costs 1 + 1 + 4 = 6.
            if (this.name.length > 0) output.writeBytes(2, this.name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
            if (this.name.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.name);
            return size;
        }
        @Override
        public SelectedItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 18 are fields 1 and 2.
                    case 8:
                        this.vid = input.readInt64();
                        break;
                    case 18:
                        this.name = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SelectedItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelectedItem(), data);
        }
        public static SelectedItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SelectedItem().mergeFrom(input);
        }
    }

    /**
     * Request to create a meeting: the selected members (field 1, repeated SelectedItem),
     * convidCreatefrom (2) and convidPushatall (3) as uint64, an optional CreateExtInfo (4), then
     * subject (5, raw bytes), beginTime (6) and endTime (7).
     */
    public static final class CreateTxhyMeetingReq extends MessageNano {
        private static volatile CreateTxhyMeetingReq[] _emptyArray;
        public static CreateTxhyMeetingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateTxhyMeetingReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Starts as the shared empty SelectedItem array; null entries are skipped when writing.
         */
        public SelectedItem[] selectItems;
        public long convidCreatefrom;
        public long convidPushatall;
        public CreateExtInfo extinfo;
        /** A scheduled meeting's subject and its start and end (seconds). */
        public byte[] subject;
        public long beginTime;
        public long endTime;
        public CreateTxhyMeetingReq() {
            clear();
        }
        public CreateTxhyMeetingReq clear() {
            this.selectItems = SelectedItem.emptyArray();
            this.convidCreatefrom = 0L;
            this.convidPushatall = 0L;
            this.extinfo = null;
            this.subject = WireFormatNano.EMPTY_BYTES;
            this.beginTime = 0L;
            this.endTime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each member is its own field-1 record. Two SelectedItems with bodies of 3 and 6
            // bytes add 1 + 1 + 3 and 1 + 1 + 6: 13 bytes.
            if (this.selectItems != null) for (int i = 0; i < this.selectItems.length; i++) if (this.selectItems[i] != null) output.writeMessage(1, this.selectItems[i]);
            if (this.convidCreatefrom != 0L) output.writeUInt64(2, this.convidCreatefrom);
            if (this.convidPushatall != 0L) output.writeUInt64(3, this.convidPushatall);
            // extinfo is sent whenever non-null, even though CreateExtInfo has no fields, as a
            // 2-byte empty record.
            if (this.extinfo != null) output.writeMessage(4, this.extinfo);
            // subject must be non-null; an empty array is not written.
            if (this.subject.length != 0) output.writeBytes(5, this.subject);
            if (this.beginTime != 0L) output.writeUInt64(6, this.beginTime);
            if (this.endTime != 0L) output.writeUInt64(7, this.endTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.selectItems != null) for (int i = 0; i < this.selectItems.length; i++) if (this.selectItems[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.selectItems[i]);
            if (this.convidCreatefrom != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.convidCreatefrom);
            if (this.convidPushatall != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.convidPushatall);
            if (this.extinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.extinfo);
            if (this.subject.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(5, this.subject);
            if (this.beginTime != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(6, this.beginTime);
            if (this.endTime != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(7, this.endTime);
            return size;
        }
        @Override
        public CreateTxhyMeetingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 appends one SelectedItem. The list is swapped in only after the item
                    // is read, so an exception leaves the earlier items as they were.
                    case 10: {
                        SelectedItem[] old = this.selectItems == null ? new SelectedItem[0] : this.selectItems;
                        SelectedItem[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = new SelectedItem();
                        input.readMessage(grown[old.length]);
                        this.selectItems = grown;
                        break;
                    }
                    case 16: {
                        this.convidCreatefrom = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.convidPushatall = input.readUInt64();
                        break;
                    }
                    // Tag 34 is field 4. An existing CreateExtInfo is reused, though it keeps
                    // nothing from the bytes it reads.
                    case 34: {
                        if (this.extinfo == null) this.extinfo = new CreateExtInfo();
                        input.readMessage(this.extinfo);
                        break;
                    }
                    case 42: {
                        this.subject = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.beginTime = input.readUInt64();
                        break;
                    }
                    case 56: {
                        this.endTime = input.readUInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateTxhyMeetingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateTxhyMeetingReq(), data);
        }
        public static CreateTxhyMeetingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateTxhyMeetingReq().mergeFrom(input);
        }
    }

    /**
     * Create response: meetingCode (1, String) and scheduleId (2, uint64). Here scheduleId is a
     * number, unlike TmMeetingRecordItem's String scheduleId.
     */
    public static final class CreateTxhyMeetingRsp extends MessageNano {
        private static volatile CreateTxhyMeetingRsp[] _emptyArray;
        public static CreateTxhyMeetingRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateTxhyMeetingRsp[0];
                }
            }
            return _emptyArray;
        }
        public String meetingCode;
        public long scheduleId;
        public CreateTxhyMeetingRsp() {
            clear();
        }
        public CreateTxhyMeetingRsp clear() {
            this.meetingCode = "";
            this.scheduleId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.meetingCode.equals("")) output.writeString(1, this.meetingCode);
            // A scheduleId of 0 is not written, so a reader cannot tell 0 from missing.
            if (this.scheduleId != 0L) output.writeUInt64(2, this.scheduleId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.meetingCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.meetingCode);
            if (this.scheduleId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.scheduleId);
            return size;
        }
        @Override
        public CreateTxhyMeetingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 16 are fields 1 and 2.
                    case 10: {
                        this.meetingCode = input.readString();
                        break;
                    }
                    case 16: {
                        this.scheduleId = input.readUInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateTxhyMeetingRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateTxhyMeetingRsp(), data);
        }
        public static CreateTxhyMeetingRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateTxhyMeetingRsp().mergeFrom(input);
        }
    }

    /**
     * Request pairing a meetingid (1, uint64) with a docid (2, String). GetDocCodeByDocIdRsp,
     * declared further down, holds doccode and docCodeUrl as byte arrays.
     */
    public static final class GetDocCodeByDocIdReq extends MessageNano {
        private static volatile GetDocCodeByDocIdReq[] _emptyArray;
        public static GetDocCodeByDocIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetDocCodeByDocIdReq[0];
                }
            }
            return _emptyArray;
        }
        public long meetingid;
        public String docid;
        public GetDocCodeByDocIdReq() {
            clear();
        }
        public GetDocCodeByDocIdReq clear() {
            this.meetingid = 0L;
            this.docid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A meetingid of 0 is left out; a docid of 10 ASCII characters costs 12 bytes.
            if (this.meetingid != 0L) output.writeUInt64(1, this.meetingid);
            if (!this.docid.equals("")) output.writeString(2, this.docid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingid);
            if (!this.docid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.docid);
            return size;
        }
        @Override
        public GetDocCodeByDocIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 18 are fields 1 and 2.
                    case 8: {
                        this.meetingid = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.docid = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetDocCodeByDocIdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDocCodeByDocIdReq(), data);
        }
        public static GetDocCodeByDocIdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDocCodeByDocIdReq().mergeFrom(input);
        }
    }

    /**
     * Join-check request: meetingId (1, uint64), meetingCode (2, String), then scene (3),
     * sdkInaccessibleReason (4) and remainPreservationTime (5), all uint32.
     */
    public static final class TmMeetingJoinCheckReq extends MessageNano {
        private static volatile TmMeetingJoinCheckReq[] _emptyArray;
        public static TmMeetingJoinCheckReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TmMeetingJoinCheckReq[0];
                }
            }
            return _emptyArray;
        }
        public long meetingId;
        public String meetingCode;
        public int scene;
        public int sdkInaccessibleReason;
        public int remainPreservationTime;
        public TmMeetingJoinCheckReq() {
            clear();
        }
        public TmMeetingJoinCheckReq clear() {
            this.meetingId = 0L;
            this.meetingCode = "";
            this.scene = 0;
            this.sdkInaccessibleReason = 0;
            this.remainPreservationTime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.meetingId != 0L) output.writeUInt64(1, this.meetingId);
            if (!this.meetingCode.equals("")) output.writeString(2, this.meetingCode);
            // The three ints go out as uint32: a negative int takes five value bytes, and values
            // from 0 to 127 take one.
            if (this.scene != 0) output.writeUInt32(3, this.scene);
            if (this.sdkInaccessibleReason != 0) output.writeUInt32(4, this.sdkInaccessibleReason);
            if (this.remainPreservationTime != 0) output.writeUInt32(5, this.remainPreservationTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);
            if (!this.meetingCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.meetingCode);
            if (this.scene != 0) size += CodedOutputByteBufferNano.computeUInt32Size(3, this.scene);
            if (this.sdkInaccessibleReason != 0) size += CodedOutputByteBufferNano.computeUInt32Size(4, this.sdkInaccessibleReason);
            if (this.remainPreservationTime != 0) size += CodedOutputByteBufferNano.computeUInt32Size(5, this.remainPreservationTime);
            return size;
        }
        @Override
        public TmMeetingJoinCheckReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18, 24, 32 and 40 are fields 1 to 5.
                    case 8: {
                        this.meetingId = input.readUInt64();
                        break;
                    }
                case 18: {
                        this.meetingCode = input.readString();
                        break;
                    }
                case 24: {
                        this.scene = input.readUInt32();
                        break;
                    }
                case 32: {
                        this.sdkInaccessibleReason = input.readUInt32();
                        break;
                    }
                case 40: {
                        this.remainPreservationTime = input.readUInt32();
                        break;
                    }
                default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TmMeetingJoinCheckReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TmMeetingJoinCheckReq(), data);
        }
        public static TmMeetingJoinCheckReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TmMeetingJoinCheckReq().mergeFrom(input);
        }
    }

    /**
     * Limit message nested as field 5 of TmMeetingJoinCheckRsp: topIcon (1), title (2), repeated
     * ButtonItem (3), repeated ActionDetail (4) and its own inaccessibleReason (5). That last
     * field is separate from the one in TmMeetingJoinCheckRsp.
     */
    public static final class MeetingLimitMsg extends MessageNano {
        private static volatile MeetingLimitMsg[] _emptyArray;
        public static MeetingLimitMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingLimitMsg[0];
                }
            }
            return _emptyArray;
        }
        public int topIcon;
        public String title;
        public ButtonItem[] buttonList;
        public ActionDetail[] actionDetailList;
        public int inaccessibleReason;
        public MeetingLimitMsg() {
            clear();
        }
        public MeetingLimitMsg clear() {
            this.topIcon = 0;
            this.title = "";
            // Both lists start as shared zero-length arrays from the nested types' emptyArray().
            this.buttonList = ButtonItem.emptyArray();
            this.actionDetailList = ActionDetail.emptyArray();
            this.inaccessibleReason = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.topIcon != 0) output.writeUInt32(1, this.topIcon);
            if (!this.title.equals("")) output.writeString(2, this.title);
            // Each button and each action is its own record. All buttons are written before all
            // actions, and null entries are skipped.
            if (this.buttonList != null) for (int i = 0; i < this.buttonList.length; i++) if (this.buttonList[i] != null) output.writeMessage(3, this.buttonList[i]);
            if (this.actionDetailList != null) for (int i = 0; i < this.actionDetailList.length; i++) if (this.actionDetailList[i] != null) output.writeMessage(4, this.actionDetailList[i]);
            if (this.inaccessibleReason != 0) output.writeUInt32(5, this.inaccessibleReason);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.topIcon != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.topIcon);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            if (this.buttonList != null) for (int i = 0; i < this.buttonList.length; i++) if (this.buttonList[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.buttonList[i]);
            if (this.actionDetailList != null) for (int i = 0; i < this.actionDetailList.length; i++) if (this.actionDetailList[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.actionDetailList[i]);
            if (this.inaccessibleReason != 0) size += CodedOutputByteBufferNano.computeUInt32Size(5, this.inaccessibleReason);
            return size;
        }
        @Override
        public MeetingLimitMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.topIcon = input.readUInt32();
                        break;
                    }
                case 18: {
                        this.title = input.readString();
                        break;
                    }
                // Tag 26 appends a ButtonItem and tag 34 below appends an ActionDetail. Each array
                // is replaced only after the new entry has been read.
                case 26: {
                        ButtonItem[] old = this.buttonList == null ? new ButtonItem[0] : this.buttonList;
                        ButtonItem[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = new ButtonItem();
                        input.readMessage(grown[old.length]);
                        this.buttonList = grown;
                        break;
                    }
                case 34: {
                        ActionDetail[] old = this.actionDetailList == null ? new ActionDetail[0] : this.actionDetailList;
                        ActionDetail[] grown = java.util.Arrays.copyOf(old, old.length + 1);
                        grown[old.length] = new ActionDetail();
                        input.readMessage(grown[old.length]);
                        this.actionDetailList = grown;
                        break;
                    }
                // Tag 40 is field 5.
                case 40: {
                        this.inaccessibleReason = input.readUInt32();
                        break;
                    }
                default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingLimitMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingLimitMsg(), data);
        }
        public static MeetingLimitMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingLimitMsg().mergeFrom(input);
        }

        /**
         * One action: title (1), isJumpToBusinessMarket (2, written only when true) and jumpUrl
         * (3).
         */
        public static final class ActionDetail extends MessageNano {
            private static volatile ActionDetail[] _emptyArray;
            public static ActionDetail[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ActionDetail[0];
                    }
                }
                return _emptyArray;
            }
            public String title;
            public boolean isJumpToBusinessMarket;
            public String jumpUrl;
            public ActionDetail() {
                clear();
            }
            public ActionDetail clear() {
                this.title = "";
                this.isJumpToBusinessMarket = false;
                this.jumpUrl = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.title.equals("")) output.writeString(1, this.title);
                if (this.isJumpToBusinessMarket) output.writeBool(2, this.isJumpToBusinessMarket);
                if (!this.jumpUrl.equals("")) output.writeString(3, this.jumpUrl);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
                if (this.isJumpToBusinessMarket) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isJumpToBusinessMarket);
                if (!this.jumpUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl);
                return size;
            }
            @Override
            public ActionDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 10, 16 and 26 are fields 1 to 3.
                        case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 16: {
                        this.isJumpToBusinessMarket = input.readBool();
                        break;
                    }
                    case 26: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                    default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ActionDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ActionDetail(), data);
            }
            public static ActionDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ActionDetail().mergeFrom(input);
            }
        }

        /**
         * One button: actionType (1, uint32), title (2) and jumpUrl (3). title is field 2 here but
         * field 1 in ActionDetail, so the two types do not share a layout.
         */
        public static final class ButtonItem extends MessageNano {
            private static volatile ButtonItem[] _emptyArray;
            public static ButtonItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ButtonItem[0];
                    }
                }
                return _emptyArray;
            }
            public int actionType;
            public String title;
            public String jumpUrl;
            public ButtonItem() {
                clear();
            }
            public ButtonItem clear() {
                this.actionType = 0;
                this.title = "";
                this.jumpUrl = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.actionType != 0) output.writeUInt32(1, this.actionType);
                if (!this.title.equals("")) output.writeString(2, this.title);
                if (!this.jumpUrl.equals("")) output.writeString(3, this.jumpUrl);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.actionType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.actionType);
                if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
                if (!this.jumpUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl);
                return size;
            }
            @Override
            public ButtonItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 8, 18 and 26 are fields 1 to 3.
                        case 8: {
                        this.actionType = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                    default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ButtonItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ButtonItem(), data);
            }
            public static ButtonItem parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ButtonItem().mergeFrom(input);
            }
        }
    }

    /**
     * Settings response made of four optional nested messages: BusinessVersionInfo (1),
     * TxmeetingConcurrencyInfo (2), MeetingAdvancedFunctionConf (3) and MeetingProfile (4). Each
     * stays null unless its tag is read.
     */
    public static final class GetTmMeetingSettingsRsp extends MessageNano {
        private static volatile GetTmMeetingSettingsRsp[] _emptyArray;
        public static GetTmMeetingSettingsRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetTmMeetingSettingsRsp[0];
                }
            }
            return _emptyArray;
        }
        public BusinessVersionInfo businessVersionInfo;
        public TxmeetingConcurrencyInfo txmeetingConcurrencyInfo;
        public MeetingAdvancedFunctionConf advancedFunction;
        public MeetingProfile meetingProfile;
        public GetTmMeetingSettingsRsp() {
            clear();
        }
        public GetTmMeetingSettingsRsp clear() {
            this.businessVersionInfo = null;
            this.txmeetingConcurrencyInfo = null;
            this.advancedFunction = null;
            this.meetingProfile = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each nested part is written when non-null, using the length stored when this
            // response was sized.
            if (this.businessVersionInfo != null) output.writeMessage(1, this.businessVersionInfo);
            if (this.txmeetingConcurrencyInfo != null) output.writeMessage(2, this.txmeetingConcurrencyInfo);
            if (this.advancedFunction != null) output.writeMessage(3, this.advancedFunction);
            if (this.meetingProfile != null) output.writeMessage(4, this.meetingProfile);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.businessVersionInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.businessVersionInfo);
            if (this.txmeetingConcurrencyInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.txmeetingConcurrencyInfo);
            if (this.advancedFunction != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.advancedFunction);
            if (this.meetingProfile != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.meetingProfile);
            return size;
        }
        @Override
        public GetTmMeetingSettingsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26 and 34 create each part the first time and merge repeats
                    // into it.
                    case 10: {
                        if (this.businessVersionInfo == null) this.businessVersionInfo = new BusinessVersionInfo();
                        input.readMessage(this.businessVersionInfo);
                        break;
                    }
                    case 18: {
                        if (this.txmeetingConcurrencyInfo == null) this.txmeetingConcurrencyInfo = new TxmeetingConcurrencyInfo();
                        input.readMessage(this.txmeetingConcurrencyInfo);
                        break;
                    }
                    case 26: {
                        if (this.advancedFunction == null) this.advancedFunction = new MeetingAdvancedFunctionConf();
                        input.readMessage(this.advancedFunction);
                        break;
                    }
                    case 34: {
                        if (this.meetingProfile == null) this.meetingProfile = new MeetingProfile();
                        input.readMessage(this.meetingProfile);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetTmMeetingSettingsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTmMeetingSettingsRsp(), data);
        }
        public static GetTmMeetingSettingsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTmMeetingSettingsRsp().mergeFrom(input);
        }
        /**
         * Holds one optional SyncTxhyOrderTips as field 1; null means absent.
         */
        public static final class MeetingProfile extends MessageNano {
            private static volatile MeetingProfile[] _emptyArray;
            public static MeetingProfile[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new MeetingProfile[0];
                    }
                }
                return _emptyArray;
            }
            public SyncTxhyOrderTips syncTxhyOrderTips;
            public MeetingProfile() {
                clear();
            }
            public MeetingProfile clear() {
                this.syncTxhyOrderTips = null;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.syncTxhyOrderTips != null) output.writeMessage(1, this.syncTxhyOrderTips);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.syncTxhyOrderTips != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.syncTxhyOrderTips);
                return size;
            }
            @Override
            public MeetingProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 creates or merges the SyncTxhyOrderTips.
                        case 10: {
                            if (this.syncTxhyOrderTips == null) this.syncTxhyOrderTips = new SyncTxhyOrderTips();
                            input.readMessage(this.syncTxhyOrderTips);
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static MeetingProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MeetingProfile(), data);
            }
            public static MeetingProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MeetingProfile().mergeFrom(input);
            }
        }

        /** A tip to sync the meeting orders, and the page it opens. */
        public static final class SyncTxhyOrderTips extends MessageNano {
            private static volatile SyncTxhyOrderTips[] _emptyArray;
            public static SyncTxhyOrderTips[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new SyncTxhyOrderTips[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * tips is field 1 and jumpUrl is field 2, both Strings written when non-empty.
             */
            public String tips;
            public String jumpUrl;
            public SyncTxhyOrderTips() {
                clear();
            }
            public SyncTxhyOrderTips clear() {
                this.tips = "";
                this.jumpUrl = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.tips.equals("")) output.writeString(1, this.tips);
                if (!this.jumpUrl.equals("")) output.writeString(2, this.jumpUrl);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.tips.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.tips);
                if (!this.jumpUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.jumpUrl);
                return size;
            }
            @Override
            public SyncTxhyOrderTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 10 and 18 are fields 1 and 2.
                        case 10: {
                            this.tips = input.readString();
                            break;
                        }
                        case 18: {
                            this.jumpUrl = input.readString();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static SyncTxhyOrderTips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SyncTxhyOrderTips(), data);
            }
            public static SyncTxhyOrderTips parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SyncTxhyOrderTips().mergeFrom(input);
            }
        }
    }

    /**
     * Settings request with a single int32 field, scence (field 1).
     */
    public static final class GetTmMeetingSettingsReq extends MessageNano {
        private static volatile GetTmMeetingSettingsReq[] _emptyArray;
        public static GetTmMeetingSettingsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetTmMeetingSettingsReq[0];
                }
            }
            return _emptyArray;
        }
        public int scence;
        public GetTmMeetingSettingsReq() {
            clear();
        }
        public GetTmMeetingSettingsReq clear() {
            this.scence = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A scence of 0 is not sent, so a request with the default is empty on the wire; a
            // negative value takes ten bytes.
            if (this.scence != 0) output.writeInt32(1, this.scence);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.scence != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.scence);
            return size;
        }
        @Override
        public GetTmMeetingSettingsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.scence = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetTmMeetingSettingsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTmMeetingSettingsReq(), data);
        }
        public static GetTmMeetingSettingsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTmMeetingSettingsReq().mergeFrom(input);
        }
    }

    /**
     * Advanced settings: adminAdvancedUrl (1), adminAdvancedLanuage (2) and meetingBusinessUrl (3)
     * as raw bytes, plus a repeated PersonalMeetingConf (4).
     */
    public static final class MeetingAdvancedFunctionConf extends MessageNano {
        private static volatile MeetingAdvancedFunctionConf[] _emptyArray;
        public static MeetingAdvancedFunctionConf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingAdvancedFunctionConf[0];
                }
            }
            return _emptyArray;
        }
        public byte[] adminAdvancedUrl;
        public byte[] adminAdvancedLanuage;
        public byte[] meetingBusinessUrl;
        public PersonalMeetingConf[] personalMeetingConf;
        public MeetingAdvancedFunctionConf() {
            clear();
        }
        public MeetingAdvancedFunctionConf clear() {
            this.adminAdvancedUrl = WireFormatNano.EMPTY_BYTES;
            this.adminAdvancedLanuage = WireFormatNano.EMPTY_BYTES;
            this.meetingBusinessUrl = WireFormatNano.EMPTY_BYTES;
            this.personalMeetingConf = PersonalMeetingConf.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The three byte fields must be non-null; each is sent only when non-empty.
            if (this.adminAdvancedUrl.length > 0) output.writeBytes(1, this.adminAdvancedUrl);
            if (this.adminAdvancedLanuage.length > 0) output.writeBytes(2, this.adminAdvancedLanuage);
            if (this.meetingBusinessUrl.length > 0) output.writeBytes(3, this.meetingBusinessUrl);
            // Every non-null PersonalMeetingConf is its own field-4 record.
            if (this.personalMeetingConf != null) for (PersonalMeetingConf e : this.personalMeetingConf) if (e != null) output.writeMessage(4, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.adminAdvancedUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.adminAdvancedUrl);
            if (this.adminAdvancedLanuage.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.adminAdvancedLanuage);
            if (this.meetingBusinessUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.meetingBusinessUrl);
            if (this.personalMeetingConf != null) for (PersonalMeetingConf e : this.personalMeetingConf) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            return size;
        }
        @Override
        public MeetingAdvancedFunctionConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.adminAdvancedUrl = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.adminAdvancedLanuage = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.meetingBusinessUrl = input.readBytes();
                        break;
                    }
                    // The same append-one pattern, written with System.arraycopy. A null or empty
                    // list gives a one-slot array, and the old array is replaced only after the
                    // read.
                    case 34: {
                        int i = this.personalMeetingConf == null ? 0 : this.personalMeetingConf.length;
                        PersonalMeetingConf[] a = new PersonalMeetingConf[i + 1];
                        if (i > 0) System.arraycopy(this.personalMeetingConf, 0, a, 0, i);
                        a[i] = new PersonalMeetingConf();
                        input.readMessage(a[i]);
                        this.personalMeetingConf = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingAdvancedFunctionConf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingAdvancedFunctionConf(), data);
        }
        public static MeetingAdvancedFunctionConf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingAdvancedFunctionConf().mergeFrom(input);
        }
    }

    /** A kind of dedicated meeting room the company bought, and how many. */
    public static final class PersonalMeetingConf extends MessageNano {
        private static volatile PersonalMeetingConf[] _emptyArray;
        public static PersonalMeetingConf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PersonalMeetingConf[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, raw bytes; productCnt below is field 2, int32.
         */
        public byte[] productName;
        public int productCnt;
        public PersonalMeetingConf() {
            clear();
        }
        public PersonalMeetingConf clear() {
            this.productName = WireFormatNano.EMPTY_BYTES;
            this.productCnt = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.productName.length > 0) output.writeBytes(1, this.productName);
            // A count of 0 is not sent; a count of 2 costs 1 key byte and 1 value byte.
            if (this.productCnt != 0) output.writeInt32(2, this.productCnt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.productName.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.productName);
            if (this.productCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.productCnt);
            return size;
        }
        @Override
        public PersonalMeetingConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 16 are fields 1 and 2.
                    case 10: {
                        this.productName = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.productCnt = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PersonalMeetingConf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PersonalMeetingConf(), data);
        }
        public static PersonalMeetingConf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PersonalMeetingConf().mergeFrom(input);
        }
    }

    /**
     * Response with no fields; its encoded size is 0.
     */
    public static final class CancleTmMeetingResp extends MessageNano {
        private static volatile CancleTmMeetingResp[] _emptyArray;
        public static CancleTmMeetingResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CancleTmMeetingResp[0];
                }
            }
            return _emptyArray;
        }
        public CancleTmMeetingResp() {
            clear();
        }
        public CancleTmMeetingResp clear() {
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
        public CancleTmMeetingResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unknown content is skipped and not kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CancleTmMeetingResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancleTmMeetingResp(), data);
        }
        public static CancleTmMeetingResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancleTmMeetingResp().mergeFrom(input);
        }
    }

    /**
     * Response with no fields; writeTo emits nothing beyond the base class.
     */
    public static final class DeleteTmMeetingResp extends MessageNano {
        private static volatile DeleteTmMeetingResp[] _emptyArray;
        public static DeleteTmMeetingResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DeleteTmMeetingResp[0];
                }
            }
            return _emptyArray;
        }
        public DeleteTmMeetingResp() {
            clear();
        }
        public DeleteTmMeetingResp clear() {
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
        public DeleteTmMeetingResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static DeleteTmMeetingResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteTmMeetingResp(), data);
        }
        public static DeleteTmMeetingResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteTmMeetingResp().mergeFrom(input);
        }
    }

    /**
     * Response with no fields; any content received is skipped by mergeFrom.
     */
    public static final class ModifyTxhyMeetingRsp extends MessageNano {
        private static volatile ModifyTxhyMeetingRsp[] _emptyArray;
        public static ModifyTxhyMeetingRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ModifyTxhyMeetingRsp[0];
                }
            }
            return _emptyArray;
        }
        public ModifyTxhyMeetingRsp() {
            clear();
        }
        public ModifyTxhyMeetingRsp clear() {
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
        public ModifyTxhyMeetingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ModifyTxhyMeetingRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyTxhyMeetingRsp(), data);
        }
        public static ModifyTxhyMeetingRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyTxhyMeetingRsp().mergeFrom(input);
        }
    }

    /**
     * Update notice carrying only meetingId (field 1, uint64). With meetingId 0 the encoding is
     * empty.
     */
    public static final class TmMeetingRecordUpdate extends MessageNano {
        private static volatile TmMeetingRecordUpdate[] _emptyArray;
        public static TmMeetingRecordUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TmMeetingRecordUpdate[0];
                }
            }
            return _emptyArray;
        }

        public long meetingId;
        public TmMeetingRecordUpdate() {
            clear();
        }
        public TmMeetingRecordUpdate clear() {

            this.meetingId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (this.meetingId != 0) output.writeUInt64(1, this.meetingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.meetingId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);
            return size;
        }
        @Override
        public TmMeetingRecordUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    case 8: {

                        // Tag 8 is field 1.
                        this.meetingId = input.readUInt64();

                        break;

                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TmMeetingRecordUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TmMeetingRecordUpdate(), data);
        }
        public static TmMeetingRecordUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TmMeetingRecordUpdate().mergeFrom(input);
        }
    }

    /**
     * Cancel request: meetingId (1, uint64), meetingType (2, uint32) and subMeetingId (3, String).
     */
    public static final class CancleTmMeetingReq extends MessageNano {
        private static volatile CancleTmMeetingReq[] _emptyArray;
        public static CancleTmMeetingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CancleTmMeetingReq[0];
                }
            }
            return _emptyArray;
        }

        public long meetingId;

        public int meetingType;

        public String subMeetingId;
        public CancleTmMeetingReq() {
            clear();
        }
        public CancleTmMeetingReq clear() {

            this.meetingId = 0L;

            this.meetingType = 0;

            this.subMeetingId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // Each of the three fields is skipped at its default, so a cleared request encodes to
            // zero bytes.
            if (this.meetingId != 0) output.writeUInt64(1, this.meetingId);

            if (this.meetingType != 0) output.writeUInt32(2, this.meetingType);

            if (!this.subMeetingId.equals("")) output.writeString(3, this.subMeetingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.meetingId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);

            if (this.meetingType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(2, this.meetingType);

            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.subMeetingId);
            return size;
        }
        @Override
        public CancleTmMeetingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    // Tags 8, 16 and 26 are fields 1 to 3.
                    case 8: {

                        this.meetingId = input.readUInt64();

                        break;

                    }

                    case 16: {

                        this.meetingType = input.readUInt32();

                        break;

                    }

                    case 26: {

                        this.subMeetingId = input.readString();

                        break;

                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CancleTmMeetingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancleTmMeetingReq(), data);
        }
        public static CancleTmMeetingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancleTmMeetingReq().mergeFrom(input);
        }
    }

    /**
     * Delete request: meetingId (1), subMeetingId (2), scheduleId (3, String) and forbidEdit (4,
     * bool). Its field numbers differ from CancleTmMeetingReq's, where field 2 is a uint32.
     */
    public static final class DeleteTmMeetingReq extends MessageNano {
        private static volatile DeleteTmMeetingReq[] _emptyArray;
        public static DeleteTmMeetingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DeleteTmMeetingReq[0];
                }
            }
            return _emptyArray;
        }

        public long meetingId;

        public String subMeetingId;

        public String scheduleId;

        public boolean forbidEdit;
        public DeleteTmMeetingReq() {
            clear();
        }
        public DeleteTmMeetingReq clear() {

            this.meetingId = 0L;

            this.subMeetingId = "";

            this.scheduleId = "";

            this.forbidEdit = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (this.meetingId != 0) output.writeUInt64(1, this.meetingId);

            if (!this.subMeetingId.equals("")) output.writeString(2, this.subMeetingId);

            if (!this.scheduleId.equals("")) output.writeString(3, this.scheduleId);

            // forbidEdit is sent only when true.
            if (this.forbidEdit) output.writeBool(4, this.forbidEdit);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.meetingId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);

            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.subMeetingId);

            if (!this.scheduleId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.scheduleId);

            if (this.forbidEdit) size += CodedOutputByteBufferNano.computeBoolSize(4, this.forbidEdit);
            return size;
        }
        @Override
        public DeleteTmMeetingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    // Tags 8, 18, 26 and 32 are fields 1 to 4.
                    case 8: {

                        this.meetingId = input.readUInt64();

                        break;

                    }

                    case 18: {

                        this.subMeetingId = input.readString();

                        break;

                    }

                    case 26: {

                        this.scheduleId = input.readString();

                        break;

                    }

                    case 32: {

                        this.forbidEdit = input.readBool();

                        break;

                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DeleteTmMeetingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteTmMeetingReq(), data);
        }
        public static DeleteTmMeetingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteTmMeetingReq().mergeFrom(input);
        }
    }

    /**
     * List of MeetingMediaItem entries, all under field 1.
     */
    public static final class MeetingMedia extends MessageNano {
        public MeetingMediaItem[] mediaItems;
        private static volatile MeetingMedia[] _emptyArray;
        public static MeetingMedia[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingMedia[0];
                }
            }
            return _emptyArray;
        }
        public MeetingMedia() {
            clear();
        }
        public MeetingMedia clear() {
            // Starts as the shared empty array. writeTo, computeSerializedSize and mergeFrom all
            // read mediaItems directly, so it must stay non-null.
            mediaItems = MeetingMediaItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped, so a list with gaps reads back shorter.
            for (MeetingMediaItem v : mediaItems) if (v != null) output.writeMessage(1, v);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (MeetingMediaItem v : mediaItems) if (v != null) size += CodedOutputByteBufferNano.computeMessageSize(1, v);
            return size;
        }
        @Override
        public MeetingMedia mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Reads the item first and only then grows the array, so an exception in
                    // readMessage leaves mediaItems as it was. Three entries mean three copies of
                    // growing length.
                    case 10: {
                        MeetingMediaItem v = new MeetingMediaItem();
                        input.readMessage(v);
                        mediaItems = java.util.Arrays.copyOf(mediaItems, mediaItems.length + 1);
                        mediaItems[mediaItems.length - 1] = v;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingMedia parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingMedia(), data);
        }
        public static MeetingMedia parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingMedia().mergeFrom(input);
        }
    }

    /**
     * Repeat rule nested as field 22 of TmMeetingRecordItem: type (1) and interval (2) as uint32,
     * untilTime (3) as uint64.
     */
    public static final class PeriodMeetingRule extends MessageNano {
        private static volatile PeriodMeetingRule[] _emptyArray;
        public static PeriodMeetingRule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PeriodMeetingRule[0];
                }
            }
            return _emptyArray;
        }

        public int type;

        public int interval;

        public long untilTime;
        public PeriodMeetingRule() {
            clear();
        }
        public PeriodMeetingRule clear() {

            this.type = 0;

            this.interval = 0;

            this.untilTime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // All three are left out at 0, so a cleared rule set on a parent encodes as an empty
            // body.
            if (this.type != 0) output.writeUInt32(1, this.type);

            if (this.interval != 0) output.writeUInt32(2, this.interval);

            if (this.untilTime != 0) output.writeUInt64(3, this.untilTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.type != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);

            if (this.interval != 0) size += CodedOutputByteBufferNano.computeUInt32Size(2, this.interval);

            if (this.untilTime != 0) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.untilTime);
            return size;
        }
        @Override
        public PeriodMeetingRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    // Tags 8, 16 and 24 are fields 1 to 3; an untilTime at or above 2^63 comes
                    // back negative.
                    case 8: {

                        this.type = input.readUInt32();

                        break;

                    }

                    case 16: {

                        this.interval = input.readUInt32();

                        break;

                    }

                    case 24: {

                        this.untilTime = input.readUInt64();

                        break;

                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PeriodMeetingRule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PeriodMeetingRule(), data);
        }
        public static PeriodMeetingRule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PeriodMeetingRule().mergeFrom(input);
        }
    }

    /**
     * Notice with content (1, raw bytes), meetingId (2, uint64), subMeetingId (3, String),
     * subContentType (4, uint32) and notifyTime (5, uint64).
     */
    public static final class MeetingTabNotify extends MessageNano {
        private static volatile MeetingTabNotify[] _emptyArray;
        public static MeetingTabNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingTabNotify[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Raw bytes that this message does not decode.
         */
        public byte[] content;
        public long meetingId;
        public String subMeetingId;
        public int subContentType;
        public long notifyTime;
        public MeetingTabNotify() {
            clear();
        }
        public MeetingTabNotify clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.meetingId = 0L;
            this.subMeetingId = "";
            this.subContentType = 0;
            this.notifyTime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order; a 20-byte content costs 1 + 1 + 20 = 22 bytes.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.meetingId != 0L) output.writeUInt64(2, this.meetingId);
            if (!this.subMeetingId.equals("")) output.writeString(3, this.subMeetingId);
            if (this.subContentType != 0) output.writeUInt32(4, this.subContentType);
            if (this.notifyTime != 0L) output.writeUInt64(5, this.notifyTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingId);
            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.subMeetingId);
            if (this.subContentType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(4, this.subContentType);
            if (this.notifyTime != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(5, this.notifyTime);
            return size;
        }
        @Override
        public MeetingTabNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 16, 26, 32 and 40 are fields 1 to 5.
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.meetingId = input.readUInt64();
                        break;
                    }
                    case 26: {
                        this.subMeetingId = input.readString();
                        break;
                    }
                    case 32: {
                        this.subContentType = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.notifyTime = input.readUInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingTabNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingTabNotify(), data);
        }
        public static MeetingTabNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingTabNotify().mergeFrom(input);
        }
    }

    /**
     * Request with op (1, uint32), data (2, raw bytes), meetingid (3, uint64) and subMeetingId
     * (4). GetMeetingRecordApprovalResultReq numbers the same three named fields 1 to 3 instead,
     * so the two encodings differ.
     */
    public static final class SetMeetingRecordApplyResultReq extends MessageNano {
        private static volatile SetMeetingRecordApplyResultReq[] _emptyArray;
        public static SetMeetingRecordApplyResultReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetMeetingRecordApplyResultReq[0];
                }
            }
            return _emptyArray;
        }
        public int op;
        public byte[] data;
        public long meetingid;
        public String subMeetingId;
        public SetMeetingRecordApplyResultReq() {
            clear();
        }
        public SetMeetingRecordApplyResultReq clear() {
            this.op = 0;
            this.data = WireFormatNano.EMPTY_BYTES;
            this.meetingid = 0L;
            this.subMeetingId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An op of 0 is not written; an op of 2 costs 2 bytes.
            if (this.op != 0) output.writeUInt32(1, this.op);
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.data);
            if (this.meetingid != 0L) output.writeUInt64(3, this.meetingid);
            if (!this.subMeetingId.equals("")) output.writeString(4, this.subMeetingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.op != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.op);
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
            if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.meetingid);
            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.subMeetingId);
            return size;
        }
        @Override
        public SetMeetingRecordApplyResultReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18, 24 and 34 are fields 1 to 4.
                    case 8: {
                        this.op = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.data = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.meetingid = input.readUInt64();
                        break;
                    }
                    case 34: {
                        this.subMeetingId = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SetMeetingRecordApplyResultReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetMeetingRecordApplyResultReq(), data);
        }
        public static SetMeetingRecordApplyResultReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetMeetingRecordApplyResultReq().mergeFrom(input);
        }
    }

    /**
     * Notice part with data (1, raw bytes), an optional MeetingTabNotifyTitle (2) and status (3,
     * uint32).
     */
    public static final class MeetingTabNotifyRecordingApply extends MessageNano {
        private static volatile MeetingTabNotifyRecordingApply[] _emptyArray;
        public static MeetingTabNotifyRecordingApply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingTabNotifyRecordingApply[0];
                }
            }
            return _emptyArray;
        }
        public byte[] data;
        public MeetingTabNotifyTitle title;
        public int status;
        public MeetingTabNotifyRecordingApply() {
            clear();
        }
        public MeetingTabNotifyRecordingApply clear() {
            this.data = WireFormatNano.EMPTY_BYTES;
            this.title = null;
            this.status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.data);
            // The title is written whenever non-null, even if all of its own fields are at
            // default.
            if (this.title != null) output.writeMessage(2, this.title);
            if (this.status != 0) output.writeUInt32(3, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
            if (this.title != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.title);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeUInt32Size(3, this.status);
            return size;
        }
        @Override
        public MeetingTabNotifyRecordingApply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.data = input.readBytes();
                        break;
                    }
                    // Tag 18 creates the title the first time and merges later ones into it.
                    case 18: {
                        if (this.title == null) this.title = new MeetingTabNotifyTitle();
                        input.readMessage(this.title);
                        break;
                    }
                    case 24: {
                        this.status = input.readUInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingTabNotifyRecordingApply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingTabNotifyRecordingApply(), data);
        }
        public static MeetingTabNotifyRecordingApply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingTabNotifyRecordingApply().mergeFrom(input);
        }
    }

    /**
     * Response with a single uint32 status (field 1); a status of 0 encodes to nothing.
     */
    public static final class SetMeetingRecordApplyResultRsp extends MessageNano {
        private static volatile SetMeetingRecordApplyResultRsp[] _emptyArray;
        public static SetMeetingRecordApplyResultRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetMeetingRecordApplyResultRsp[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public SetMeetingRecordApplyResultRsp() {
            clear();
        }
        public SetMeetingRecordApplyResultRsp clear() {
            this.status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) output.writeUInt32(1, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.status);
            return size;
        }
        @Override
        public SetMeetingRecordApplyResultRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1. A negative int sent as uint32 reads back as the same int.
                    case 8: {
                        this.status = input.readUInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SetMeetingRecordApplyResultRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetMeetingRecordApplyResultRsp(), data);
        }
        public static SetMeetingRecordApplyResultRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetMeetingRecordApplyResultRsp().mergeFrom(input);
        }
    }

    /**
     * Request with data (1, raw bytes), meetingid (2, uint64) and subMeetingId (3, String).
     */
    public static final class GetMeetingRecordApprovalResultReq extends MessageNano {
        private static volatile GetMeetingRecordApprovalResultReq[] _emptyArray;
        public static GetMeetingRecordApprovalResultReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingRecordApprovalResultReq[0];
                }
            }
            return _emptyArray;
        }
        public byte[] data;
        public long meetingid;
        public String subMeetingId;
        public GetMeetingRecordApprovalResultReq() {
            clear();
        }
        public GetMeetingRecordApprovalResultReq clear() {
            this.data = WireFormatNano.EMPTY_BYTES;
            this.meetingid = 0L;
            this.subMeetingId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.data);
            if (this.meetingid != 0L) output.writeUInt64(2, this.meetingid);
            if (!this.subMeetingId.equals("")) output.writeString(3, this.subMeetingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
            if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingid);
            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.subMeetingId);
            return size;
        }
        @Override
        public GetMeetingRecordApprovalResultReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 16 and 26 are fields 1 to 3.
                    case 10: {
                        this.data = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.meetingid = input.readUInt64();
                        break;
                    }
                    case 26: {
                        this.subMeetingId = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMeetingRecordApprovalResultReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingRecordApprovalResultReq(), data);
        }
        public static GetMeetingRecordApprovalResultReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingRecordApprovalResultReq().mergeFrom(input);
        }
    }

    /**
     * Title block shared by MeetingTabNotifyRecordingApply (field 2), MeetingTabNotifyRecording
     * (field 2) and MeetingTabNotifyChangeTime (field 1). It holds vid (1, uint64), name (2) and
     * text (3), both Strings.
     */
    public static final class MeetingTabNotifyTitle extends MessageNano {
        private static volatile MeetingTabNotifyTitle[] _emptyArray;
        public static MeetingTabNotifyTitle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingTabNotifyTitle[0];
                }
            }
            return _emptyArray;
        }
        public long vid;
        public String name;
        public String text;
        public MeetingTabNotifyTitle() {
            clear();
        }
        public MeetingTabNotifyTitle clear() {
            this.vid = 0L;
            this.name = "";
            this.text = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A 3-character ASCII name costs 1 + 1 + 3 = 5 bytes.
            if (this.vid != 0L) output.writeUInt64(1, this.vid);
            if (!this.name.equals("")) output.writeString(2, this.name);
            if (!this.text.equals("")) output.writeString(3, this.text);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.vid);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            if (!this.text.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
            return size;
        }
        @Override
        public MeetingTabNotifyTitle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18 and 26 are fields 1 to 3.
                    case 8: {
                        this.vid = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.text = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingTabNotifyTitle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingTabNotifyTitle(), data);
        }
        public static MeetingTabNotifyTitle parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingTabNotifyTitle().mergeFrom(input);
        }
    }

    /**
     * Request with no fields; it encodes to zero bytes.
     */
    public static final class GetSDKTokenReq extends MessageNano {
        private static volatile GetSDKTokenReq[] _emptyArray;
        public static GetSDKTokenReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetSDKTokenReq[0];
                }
            }
            return _emptyArray;
        }
        public GetSDKTokenReq() {
            clear();
        }
        public GetSDKTokenReq clear() {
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
        public GetSDKTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetSDKTokenReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSDKTokenReq(), data);
        }
        public static GetSDKTokenReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSDKTokenReq().mergeFrom(input);
        }
    }

    /**
     * Response with sdkId (1, uint64) and four raw byte fields: sdkToken (2), sdkEnvName (3),
     * sdkEnvId (4) and sdkDomain (5).
     */
    public static final class GetSDKTokenRsp extends MessageNano {
        private static volatile GetSDKTokenRsp[] _emptyArray;
        public static GetSDKTokenRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetSDKTokenRsp[0];
                }
            }
            return _emptyArray;
        }
        public long sdkId;
        /**
         * Raw bytes kept as read; nothing here converts them to text.
         */
        public byte[] sdkToken;
        public byte[] sdkEnvName;
        public byte[] sdkEnvId;
        public byte[] sdkDomain;
        public GetSDKTokenRsp() {
            clear();
        }
        public GetSDKTokenRsp clear() {
            this.sdkId = 0L;
            this.sdkToken = WireFormatNano.EMPTY_BYTES;
            this.sdkEnvName = WireFormatNano.EMPTY_BYTES;
            this.sdkEnvId = WireFormatNano.EMPTY_BYTES;
            this.sdkDomain = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sdkId != 0) output.writeUInt64(1, this.sdkId);
            // Each byte field is compared by content with the empty array and skipped when empty.
            if (!java.util.Arrays.equals(this.sdkToken, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.sdkToken);
            if (!java.util.Arrays.equals(this.sdkEnvName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.sdkEnvName);
            if (!java.util.Arrays.equals(this.sdkEnvId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.sdkEnvId);
            if (!java.util.Arrays.equals(this.sdkDomain, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.sdkDomain);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sdkId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sdkId);
            if (!java.util.Arrays.equals(this.sdkToken, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.sdkToken);
            if (!java.util.Arrays.equals(this.sdkEnvName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.sdkEnvName);
            if (!java.util.Arrays.equals(this.sdkEnvId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.sdkEnvId);
            if (!java.util.Arrays.equals(this.sdkDomain, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.sdkDomain);
            return size;
        }
        @Override
        public GetSDKTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18, 26, 34 and 42 are fields 1 to 5.
                    case 8: {
                        this.sdkId = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.sdkToken = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.sdkEnvName = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.sdkEnvId = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.sdkDomain = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetSDKTokenRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSDKTokenRsp(), data);
        }
        public static GetSDKTokenRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSDKTokenRsp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields; its encoding is empty.
     */
    public static final class GetShareContentReq extends MessageNano {
        private static volatile GetShareContentReq[] _emptyArray;
        public static GetShareContentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetShareContentReq[0];
                }
            }
            return _emptyArray;
        }
        public GetShareContentReq() {
            clear();
        }
        public GetShareContentReq clear() {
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
        public GetShareContentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetShareContentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetShareContentReq(), data);
        }
        public static GetShareContentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetShareContentReq().mergeFrom(input);
        }
    }

    /**
     * Response with no fields; whatever arrives is skipped.
     */
    public static final class GetShareContentRsp extends MessageNano {
        private static volatile GetShareContentRsp[] _emptyArray;
        public static GetShareContentRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetShareContentRsp[0];
                }
            }
            return _emptyArray;
        }
        public GetShareContentRsp() {
            clear();
        }
        public GetShareContentRsp clear() {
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
        public GetShareContentRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetShareContentRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetShareContentRsp(), data);
        }
        public static GetShareContentRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetShareContentRsp().mergeFrom(input);
        }
    }

    /**
     * Message with no fields; its writeTo defers to the base class, which adds nothing.
     */
    public static final class URLContent extends MessageNano {
        private static volatile URLContent[] _emptyArray;
        public static URLContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new URLContent[0];
                }
            }
            return _emptyArray;
        }
        public URLContent() {
            clear();
        }
        public URLContent clear() {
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
        public URLContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static URLContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new URLContent(), data);
        }
        public static URLContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new URLContent().mergeFrom(input);
        }
    }

    /**
     * Response with one raw byte field, maBuff (field 1), which this message does not decode.
     */
    public static final class GetWWMeetingInfoRsp extends MessageNano {
        private static volatile GetWWMeetingInfoRsp[] _emptyArray;
        public static GetWWMeetingInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetWWMeetingInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] maBuff;
        public GetWWMeetingInfoRsp() {
            clear();
        }
        public GetWWMeetingInfoRsp clear() {
            this.maBuff = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty maBuff is not written, so a response with nothing in it encodes to zero
            // bytes.
            if (!java.util.Arrays.equals(this.maBuff, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.maBuff);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.maBuff, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.maBuff);
            return size;
        }
        @Override
        public GetWWMeetingInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.maBuff = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetWWMeetingInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWWMeetingInfoRsp(), data);
        }
        public static GetWWMeetingInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWWMeetingInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Request with one uint64, tmmeetingid (field 1).
     */
    public static final class GetWWMeetingInfoReq extends MessageNano {
        private static volatile GetWWMeetingInfoReq[] _emptyArray;
        public static GetWWMeetingInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetWWMeetingInfoReq[0];
                }
            }
            return _emptyArray;
        }
        public long tmmeetingid;
        public GetWWMeetingInfoReq() {
            clear();
        }
        public GetWWMeetingInfoReq clear() {
            this.tmmeetingid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // tmmeetingid is compared with the int 0, widened to long; 0 is not sent.
            if (this.tmmeetingid != 0) output.writeUInt64(1, this.tmmeetingid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tmmeetingid != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.tmmeetingid);
            return size;
        }
        @Override
        public GetWWMeetingInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.tmmeetingid = input.readUInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetWWMeetingInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWWMeetingInfoReq(), data);
        }
        public static GetWWMeetingInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWWMeetingInfoReq().mergeFrom(input);
        }
    }

    /**
     * Card meeting data: meetingId (1, uint64), meetingUrl (2, String) and creatorSource (3,
     * int32). It is nested as field 1 of GetMeetingCardMemberReq.
     */
    public static final class TxhyCardMeetingInfo extends MessageNano {
        public long meetingId;
        public String meetingUrl;
        public int creatorSource;
        private static volatile TxhyCardMeetingInfo[] _emptyArray;
        public static TxhyCardMeetingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TxhyCardMeetingInfo[0];
                }
            }
            return _emptyArray;
        }
        public TxhyCardMeetingInfo() {
            clear();
        }
        public TxhyCardMeetingInfo clear() {
            meetingId = 0L;
            meetingUrl = "";
            creatorSource = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (meetingId != 0L) output.writeUInt64(1, meetingId);
            if (!meetingUrl.isEmpty()) output.writeString(2, meetingUrl);
            // creatorSource is int32 here but uint32 in TmMeetingRecordItem and
            // ModifyTxhyMeetingReq. From 0 up the bytes are the same, while -1 takes ten value
            // bytes here and five there.
            if (creatorSource != 0) output.writeInt32(3, creatorSource);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (meetingId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, meetingId);
            if (!meetingUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, meetingUrl);
            if (creatorSource != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, creatorSource);
            return size;
        }
        @Override
        public TxhyCardMeetingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18 and 24 are fields 1 to 3.
                    case 8:
                        meetingId = input.readUInt64();
                        break;
                    case 18:
                        meetingUrl = input.readString();
                        break;
                    case 24:
                        creatorSource = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TxhyCardMeetingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TxhyCardMeetingInfo(), data);
        }
        public static TxhyCardMeetingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TxhyCardMeetingInfo().mergeFrom(input);
        }
    }

    /** The meeting card's state as the server answers it. */
    public static final class MeetingCardInfo extends MessageNano {
        /**
         * Field 1, int32; disableShowMoreEntry is field 2, buttonType field 3 and userInMeeting
         * field 4.
         */
        public int meetingState;
        public boolean disableShowMoreEntry;
        public int buttonType;
        public boolean userInMeeting;
        public MeetingCardInfo() {
            clear();
        }
        public MeetingCardInfo clear() {
            meetingState = 0;
            disableShowMoreEntry = false;
            buttonType = 0;
            userInMeeting = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The two flags are written only when true, and the two ints only when non-zero.
            if (meetingState != 0) output.writeInt32(1, meetingState);
            if (disableShowMoreEntry) output.writeBool(2, disableShowMoreEntry);
            if (buttonType != 0) output.writeInt32(3, buttonType);
            if (userInMeeting) output.writeBool(4, userInMeeting);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (meetingState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, meetingState);
            if (disableShowMoreEntry) size += CodedOutputByteBufferNano.computeBoolSize(2, disableShowMoreEntry);
            if (buttonType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, buttonType);
            if (userInMeeting) size += CodedOutputByteBufferNano.computeBoolSize(4, userInMeeting);
            return size;
        }
        @Override
        public MeetingCardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 24 and 32 are fields 1 to 4. In this file the class is read
                    // through GetMeetingCardMemberRsp's tag-10 case.
                    case 8:
                        meetingState = input.readInt32();
                        break;
                    case 16:
                        disableShowMoreEntry = input.readBool();
                        break;
                    case 24:
                        buttonType = input.readInt32();
                        break;
                    case 32:
                        userInMeeting = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Request with an optional TxhyCardMeetingInfo (1), scence (2, int32), refreshByContent (3,
     * bool), meetingCardContent (4, raw bytes) and meetingCardContentType (5, int32).
     */
    public static final class GetMeetingCardMemberReq extends MessageNano {
        public TxhyCardMeetingInfo meetingInfo;
        public int scence;
        public boolean refreshByContent;
        public byte[] meetingCardContent;
        public int meetingCardContentType;
        private static volatile GetMeetingCardMemberReq[] _emptyArray;
        public static GetMeetingCardMemberReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingCardMemberReq[0];
                }
            }
            return _emptyArray;
        }
        public GetMeetingCardMemberReq() {
            clear();
        }
        public GetMeetingCardMemberReq clear() {
            meetingInfo = null;
            scence = 0;
            refreshByContent = false;
            meetingCardContent = WireFormatNano.EMPTY_BYTES;
            meetingCardContentType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (meetingInfo != null) output.writeMessage(1, meetingInfo);
            if (scence != 0) output.writeInt32(2, scence);
            if (refreshByContent) output.writeBool(3, refreshByContent);
            // meetingCardContent must be non-null; an empty array is not sent.
            if (meetingCardContent.length != 0) output.writeBytes(4, meetingCardContent);
            if (meetingCardContentType != 0) output.writeInt32(5, meetingCardContentType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (meetingInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, meetingInfo);
            if (scence != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, scence);
            if (refreshByContent) size += CodedOutputByteBufferNano.computeBoolSize(3, refreshByContent);
            if (meetingCardContent.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(4, meetingCardContent);
            if (meetingCardContentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, meetingCardContentType);
            return size;
        }
        @Override
        public GetMeetingCardMemberReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 creates or merges the meeting info; tags 16 to 40 are fields 2 to 5.
                    case 10:
                        if (meetingInfo == null) meetingInfo = new TxhyCardMeetingInfo();
                        input.readMessage(meetingInfo);
                        break;
                    case 16:
                        scence = input.readInt32();
                        break;
                    case 24:
                        refreshByContent = input.readBool();
                        break;
                    case 34:
                        meetingCardContent = input.readBytes();
                        break;
                    case 40:
                        meetingCardContentType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMeetingCardMemberReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingCardMemberReq(), data);
        }
        public static GetMeetingCardMemberReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingCardMemberReq().mergeFrom(input);
        }
    }

    /**
     * Response holding one optional MeetingCardInfo (field 1); null when none was received.
     */
    public static final class GetMeetingCardMemberRsp extends MessageNano {
        public MeetingCardInfo cardInfo;
        private static volatile GetMeetingCardMemberRsp[] _emptyArray;
        public static GetMeetingCardMemberRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingCardMemberRsp[0];
                }
            }
            return _emptyArray;
        }
        public GetMeetingCardMemberRsp() {
            clear();
        }
        public GetMeetingCardMemberRsp clear() {
            cardInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (cardInfo != null) output.writeMessage(1, cardInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cardInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, cardInfo);
            return size;
        }
        @Override
        public GetMeetingCardMemberRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 creates the card info the first time and merges repeats.
                    case 10:
                        if (cardInfo == null) cardInfo = new MeetingCardInfo();
                        input.readMessage(cardInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMeetingCardMemberRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingCardMemberRsp(), data);
        }
        public static GetMeetingCardMemberRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingCardMemberRsp().mergeFrom(input);
        }
    }

    /**
     * Action with an int32 action (1) and the meeting code as raw bytes (2), whereas
     * TmMeetingRecordItem keeps its meetingCode as a String.
     */
    public static final class TmMeetingActionParams extends MessageNano {
        private static volatile TmMeetingActionParams[] _emptyArray;
        public static TmMeetingActionParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TmMeetingActionParams[0];
                }
            }
            return _emptyArray;
        }
        public int action;
        public byte[] meetingCode;
        public TmMeetingActionParams() {
            clear();
        }
        public TmMeetingActionParams clear() {
            this.action = 0;
            this.meetingCode = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A negative action takes ten value bytes, because int32 is sign-extended.
            if (this.action != 0) output.writeInt32(1, this.action);
            if (!java.util.Arrays.equals(this.meetingCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.meetingCode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            if (!java.util.Arrays.equals(this.meetingCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.meetingCode);
            return size;
        }
        @Override
        public TmMeetingActionParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 18 are fields 1 and 2.
                    case 8: {
                        this.action = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.meetingCode = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TmMeetingActionParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TmMeetingActionParams(), data);
        }
        public static TmMeetingActionParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TmMeetingActionParams().mergeFrom(input);
        }
    }

    /**
     * Query request with taskid (1, raw bytes), meetingId (2, uint64) and subMeetingId (3). Its
     * taskid has the same bytes type as the taskid in ExportMeetingAttendListRsp.
     */
    public static final class ExportMeetingAttendListQueryReq extends MessageNano {
        private static volatile ExportMeetingAttendListQueryReq[] _emptyArray;
        public static ExportMeetingAttendListQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExportMeetingAttendListQueryReq[0];
                }
            }
            return _emptyArray;
        }
        public byte[] taskid;
        public long meetingId;
        public String subMeetingId;
        public ExportMeetingAttendListQueryReq() {
            clear();
        }
        public ExportMeetingAttendListQueryReq clear() {
            this.taskid = WireFormatNano.EMPTY_BYTES;
            this.meetingId = 0L;
            this.subMeetingId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // taskid is compared by content with the empty array.
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.taskid);
            if (this.meetingId != 0) output.writeUInt64(2, this.meetingId);
            if (!this.subMeetingId.equals("")) output.writeString(3, this.subMeetingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.taskid);
            if (this.meetingId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingId);
            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.subMeetingId);
            return size;
        }
        @Override
        public ExportMeetingAttendListQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 16 and 26 are fields 1 to 3.
                    case 10: {
                        this.taskid = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.meetingId = input.readUInt64();
                        break;
                    }
                    case 26: {
                        this.subMeetingId = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExportMeetingAttendListQueryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportMeetingAttendListQueryReq(), data);
        }
        public static ExportMeetingAttendListQueryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExportMeetingAttendListQueryReq().mergeFrom(input);
        }
    }

    /**
     * Query response: status (1, int32), resultUrl (2, String) and hintMsg (3, raw bytes).
     */
    public static final class ExportMeetingAttendListQueryRsp extends MessageNano {
        private static volatile ExportMeetingAttendListQueryRsp[] _emptyArray;
        public static ExportMeetingAttendListQueryRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExportMeetingAttendListQueryRsp[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public String resultUrl;
        public byte[] hintMsg;
        public ExportMeetingAttendListQueryRsp() {
            clear();
        }
        public ExportMeetingAttendListQueryRsp clear() {
            this.status = 0;
            this.resultUrl = "";
            this.hintMsg = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A status of 0 is not written, so a reader sees 0 either way; a negative status takes
            // ten value bytes.
            if (this.status != 0) output.writeInt32(1, this.status);
            if (!this.resultUrl.equals("")) output.writeString(2, this.resultUrl);
            if (!java.util.Arrays.equals(this.hintMsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.hintMsg);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            if (!this.resultUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.resultUrl);
            if (!java.util.Arrays.equals(this.hintMsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.hintMsg);
            return size;
        }
        @Override
        public ExportMeetingAttendListQueryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18 and 26 are fields 1 to 3.
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.resultUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.hintMsg = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExportMeetingAttendListQueryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportMeetingAttendListQueryRsp(), data);
        }
        public static ExportMeetingAttendListQueryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExportMeetingAttendListQueryRsp().mergeFrom(input);
        }
    }

    /**
     * Export response: taskid (1, raw bytes) and maxQueryTime (2, int32).
     */
    public static final class ExportMeetingAttendListRsp extends MessageNano {
        private static volatile ExportMeetingAttendListRsp[] _emptyArray;
        public static ExportMeetingAttendListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExportMeetingAttendListRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] taskid;
        public int maxQueryTime;
        public ExportMeetingAttendListRsp() {
            clear();
        }
        public ExportMeetingAttendListRsp clear() {
            this.taskid = WireFormatNano.EMPTY_BYTES;
            this.maxQueryTime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.taskid);
            if (this.maxQueryTime != 0) output.writeInt32(2, this.maxQueryTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.taskid);
            if (this.maxQueryTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.maxQueryTime);
            return size;
        }
        @Override
        public ExportMeetingAttendListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 16 are fields 1 and 2.
                    case 10: {
                        this.taskid = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.maxQueryTime = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExportMeetingAttendListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportMeetingAttendListRsp(), data);
        }
        public static ExportMeetingAttendListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExportMeetingAttendListRsp().mergeFrom(input);
        }
    }

    /**
     * Export request: meetingId (1, uint64) and subMeetingId (2).
     */
    public static final class ExportMeetingAttendListReq extends MessageNano {
        private static volatile ExportMeetingAttendListReq[] _emptyArray;
        public static ExportMeetingAttendListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExportMeetingAttendListReq[0];
                }
            }
            return _emptyArray;
        }
        public long meetingId;
        public String subMeetingId;
        public ExportMeetingAttendListReq() {
            clear();
        }
        public ExportMeetingAttendListReq clear() {
            this.meetingId = 0L;
            this.subMeetingId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.meetingId != 0) output.writeUInt64(1, this.meetingId);
            if (!this.subMeetingId.equals("")) output.writeString(2, this.subMeetingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingId);
            if (!this.subMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.subMeetingId);
            return size;
        }
        @Override
        public ExportMeetingAttendListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 18 are fields 1 and 2.
                    case 8: {
                        this.meetingId = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.subMeetingId = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExportMeetingAttendListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportMeetingAttendListReq(), data);
        }
        public static ExportMeetingAttendListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExportMeetingAttendListReq().mergeFrom(input);
        }
    }

    /** The meeting edition the corp has (versionType 0 free, 1 paid, 2 trial). */
    public static final class BusinessVersionInfo extends MessageNano {
        private static volatile BusinessVersionInfo[] _emptyArray;
        public static BusinessVersionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BusinessVersionInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Fields 1 to 4 are int32: versionType, inmeetingLimit, cloudRecordCapacity and
         * cloudRecordUsed. Fields 5 to 7 are Strings, field 8 is a bool and field 9 is a nested
         * CapacityInfo.
         */
        public int versionType;
        public int inmeetingLimit;
        public int cloudRecordCapacity;
        public int cloudRecordUsed;
        public String professionalIntroduceRemind;
        public String knowProfessional;
        public String professionalIntroduceUrl;
        public boolean bShowInmeetingLimit;
        public CapacityInfo capacityInfo;
        public BusinessVersionInfo() {
            clear();
        }
        public BusinessVersionInfo clear() {
            this.versionType = 0;
            this.inmeetingLimit = 0;
            this.cloudRecordCapacity = 0;
            this.cloudRecordUsed = 0;
            this.professionalIntroduceRemind = "";
            this.knowProfessional = "";
            this.professionalIntroduceUrl = "";
            this.bShowInmeetingLimit = false;
            // capacityInfo starts null and is created on the first tag-74 record.
            this.capacityInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order 1 to 9; every int, string and flag at its default is left
            // out.
            if (this.versionType != 0) output.writeInt32(1, this.versionType);
            if (this.inmeetingLimit != 0) output.writeInt32(2, this.inmeetingLimit);
            if (this.cloudRecordCapacity != 0) output.writeInt32(3, this.cloudRecordCapacity);
            if (this.cloudRecordUsed != 0) output.writeInt32(4, this.cloudRecordUsed);
            if (!this.professionalIntroduceRemind.equals("")) output.writeString(5, this.professionalIntroduceRemind);
            if (!this.knowProfessional.equals("")) output.writeString(6, this.knowProfessional);
            if (!this.professionalIntroduceUrl.equals("")) output.writeString(7, this.professionalIntroduceUrl);
            if (this.bShowInmeetingLimit) output.writeBool(8, this.bShowInmeetingLimit);
            if (this.capacityInfo != null) output.writeMessage(9, this.capacityInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.versionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.versionType);
            if (this.inmeetingLimit != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.inmeetingLimit);
            if (this.cloudRecordCapacity != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.cloudRecordCapacity);
            if (this.cloudRecordUsed != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.cloudRecordUsed);
            if (!this.professionalIntroduceRemind.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.professionalIntroduceRemind);
            if (!this.knowProfessional.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.knowProfessional);
            if (!this.professionalIntroduceUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, this.professionalIntroduceUrl);
            if (this.bShowInmeetingLimit) size += CodedOutputByteBufferNano.computeBoolSize(8, this.bShowInmeetingLimit);
            if (this.capacityInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.capacityInfo);
            return size;
        }
        @Override
        public BusinessVersionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 to 32 step by 8 for the four ints; 42 to 58 are the strings (field ×
                    // 8 + 2), 64 is the bool and 74 the nested CapacityInfo.
                    case 8: {
                        this.versionType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.inmeetingLimit = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.cloudRecordCapacity = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.cloudRecordUsed = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.professionalIntroduceRemind = input.readString();
                        break;
                    }
                    case 50: {
                        this.knowProfessional = input.readString();
                        break;
                    }
                    case 58: {
                        this.professionalIntroduceUrl = input.readString();
                        break;
                    }
                    case 64: {
                        this.bShowInmeetingLimit = input.readBool();
                        break;
                    }
                    case 74: {
                        if (this.capacityInfo == null) this.capacityInfo = new CapacityInfo();
                        input.readMessage(this.capacityInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BusinessVersionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusinessVersionInfo(), data);
        }
        public static BusinessVersionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusinessVersionInfo().mergeFrom(input);
        }
    }

    /** The company's and the member's recording space and its use, as shown. */
    public static final class CapacityInfo extends MessageNano {
        private static volatile CapacityInfo[] _emptyArray;
        public static CapacityInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CapacityInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Four raw byte fields, numbered 1 to 4 in declaration order: corpCapacityMsg,
         * corpUsageMsg, userCapacityMsg and userUsageMsg.
         */
        public byte[] corpCapacityMsg;
        public byte[] corpUsageMsg;
        public byte[] userCapacityMsg;
        public byte[] userUsageMsg;
        public CapacityInfo() {
            clear();
        }
        public CapacityInfo clear() {
            this.corpCapacityMsg = WireFormatNano.EMPTY_BYTES;
            this.corpUsageMsg = WireFormatNano.EMPTY_BYTES;
            this.userCapacityMsg = WireFormatNano.EMPTY_BYTES;
            this.userUsageMsg = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each must be non-null; empty ones are left out.
            if (this.corpCapacityMsg.length > 0) output.writeBytes(1, this.corpCapacityMsg);
            if (this.corpUsageMsg.length > 0) output.writeBytes(2, this.corpUsageMsg);
            if (this.userCapacityMsg.length > 0) output.writeBytes(3, this.userCapacityMsg);
            if (this.userUsageMsg.length > 0) output.writeBytes(4, this.userUsageMsg);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpCapacityMsg.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.corpCapacityMsg);
            if (this.corpUsageMsg.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.corpUsageMsg);
            if (this.userCapacityMsg.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.userCapacityMsg);
            if (this.userUsageMsg.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.userUsageMsg);
            return size;
        }
        @Override
        public CapacityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4.
                    case 10: {
                        this.corpCapacityMsg = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.corpUsageMsg = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.userCapacityMsg = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.userUsageMsg = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CapacityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CapacityInfo(), data);
        }
        public static CapacityInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CapacityInfo().mergeFrom(input);
        }
    }

    /** How many meetings a company may hold at the same time. */
    public static final class TxmeetingConcurrencyInfo extends MessageNano {
        private static volatile TxmeetingConcurrencyInfo[] _emptyArray;
        public static TxmeetingConcurrencyInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TxmeetingConcurrencyInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, int32; concurLimitMsg is field 2 (raw bytes), showCorpCertifyIntro field 3
         * (bool) and corpCertifiedMaxMeetingConcurrent field 4 (int32).
         */
        public int meetingConcurrentLimit;
        public byte[] concurLimitMsg;
        public boolean showCorpCertifyIntro;
        public int corpCertifiedMaxMeetingConcurrent;
        public TxmeetingConcurrencyInfo() {
            clear();
        }
        public TxmeetingConcurrencyInfo clear() {
            this.meetingConcurrentLimit = 0;
            this.concurLimitMsg = WireFormatNano.EMPTY_BYTES;
            this.showCorpCertifyIntro = false;
            this.corpCertifiedMaxMeetingConcurrent = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A limit of 0 is not sent, so it reads back as 0 whether set or absent.
            if (this.meetingConcurrentLimit != 0) output.writeInt32(1, this.meetingConcurrentLimit);
            if (this.concurLimitMsg.length > 0) output.writeBytes(2, this.concurLimitMsg);
            if (this.showCorpCertifyIntro) output.writeBool(3, this.showCorpCertifyIntro);
            if (this.corpCertifiedMaxMeetingConcurrent != 0) output.writeInt32(4, this.corpCertifiedMaxMeetingConcurrent);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingConcurrentLimit != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.meetingConcurrentLimit);
            if (this.concurLimitMsg.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.concurLimitMsg);
            if (this.showCorpCertifyIntro) size += CodedOutputByteBufferNano.computeBoolSize(3, this.showCorpCertifyIntro);
            if (this.corpCertifiedMaxMeetingConcurrent != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.corpCertifiedMaxMeetingConcurrent);
            return size;
        }
        @Override
        public TxmeetingConcurrencyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18, 24 and 32 are fields 1 to 4.
                    case 8: {
                        this.meetingConcurrentLimit = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.concurLimitMsg = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.showCorpCertifyIntro = input.readBool();
                        break;
                    }
                    case 32: {
                        this.corpCertifiedMaxMeetingConcurrent = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TxmeetingConcurrencyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TxmeetingConcurrencyInfo(), data);
        }
        public static TxmeetingConcurrencyInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TxmeetingConcurrencyInfo().mergeFrom(input);
        }
    }

    /**
     * Response with doccode (1) and docCodeUrl (2), both raw bytes, each sent only when non-empty.
     */
    public static final class GetDocCodeByDocIdRsp extends MessageNano {
        private static volatile GetDocCodeByDocIdRsp[] _emptyArray;
        public static GetDocCodeByDocIdRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetDocCodeByDocIdRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] doccode;
        public byte[] docCodeUrl;
        public GetDocCodeByDocIdRsp() {
            clear();
        }
        public GetDocCodeByDocIdRsp clear() {
            this.doccode = WireFormatNano.EMPTY_BYTES;
            this.docCodeUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.doccode.length != 0) output.writeBytes(1, this.doccode);
            if (this.docCodeUrl.length != 0) output.writeBytes(2, this.docCodeUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.doccode.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.doccode);
            if (this.docCodeUrl.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.docCodeUrl);
            return size;
        }
        @Override
        public GetDocCodeByDocIdRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2.
                    case 10: {
                        this.doccode = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.docCodeUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetDocCodeByDocIdRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDocCodeByDocIdRsp(), data);
        }
        public static GetDocCodeByDocIdRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDocCodeByDocIdRsp().mergeFrom(input);
        }
    }

    /**
     * Ticket request: meetingid (1, int64) and the selected items (2, repeated SelectedItem).
     */
    public static final class TxhyGetSelectedUserTicketReq extends MessageNano {
        public long meetingid;
        public SelectedItem[] items;
        public TxhyGetSelectedUserTicketReq() {
            clear();
        }
        public TxhyGetSelectedUserTicketReq clear() {
            this.meetingid = 0L;
            // items must stay non-null, because mergeFrom reads this.items.length directly when it
            // appends.
            this.items = SelectedItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // meetingid goes out as int64; from 0 up this gives the same bytes as the uint64 used
            // for meeting ids elsewhere in this file.
            if (this.meetingid != 0L) output.writeInt64(1, this.meetingid);
            if (this.items != null) {
                for (SelectedItem item : this.items) {
                    if (item != null) output.writeMessage(2, item);
                }
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.meetingid);
            if (this.items != null) {
                for (SelectedItem item : this.items) {
                    if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(2, item);
                }
            }
            return size;
        }
        @Override
        public TxhyGetSelectedUserTicketReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.meetingid = input.readInt64();
                        break;
                    // Reads the new SelectedItem, then copies the list one longer and puts the
                    // item last. The list is replaced only after the read.
                    case 18: {
                        SelectedItem item = new SelectedItem();
                        input.readMessage(item);
                        SelectedItem[] grown = java.util.Arrays.copyOf(this.items, this.items.length + 1);
                        grown[this.items.length] = item;
                        this.items = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Whole-array parse, ending with the check that the last tag read was 0.
         */
        public static TxhyGetSelectedUserTicketReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TxhyGetSelectedUserTicketReq(), data);
        }
    }

    /**
     * Invite details: meetingid (1, uint64), meetingCode (2) and accessUrl (3), both raw bytes. It
     * is reached from GetInviteInfoRsp through InviteInfo.
     */
    public static final class TmMeetingInviteInfo extends MessageNano {
        private static volatile TmMeetingInviteInfo[] _emptyArray;
        public static TmMeetingInviteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TmMeetingInviteInfo[0];
                }
            }
            return _emptyArray;
        }
        public long meetingid;
        public byte[] meetingCode;
        public byte[] accessUrl;
        public TmMeetingInviteInfo() {
            clear();
        }
        public TmMeetingInviteInfo clear() {
            this.meetingid = 0L;
            this.meetingCode = WireFormatNano.EMPTY_BYTES;
            this.accessUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A meetingid of 0 and empty byte fields are left out.
            if (this.meetingid != 0L) output.writeUInt64(1, this.meetingid);
            if (!java.util.Arrays.equals(this.meetingCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.meetingCode);
            if (!java.util.Arrays.equals(this.accessUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.accessUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.meetingid);
            if (!java.util.Arrays.equals(this.meetingCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.meetingCode);
            if (!java.util.Arrays.equals(this.accessUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.accessUrl);
            return size;
        }
        @Override
        public TmMeetingInviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18 and 26 are fields 1 to 3.
                    case 8: {
                        this.meetingid = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.meetingCode = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.accessUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TmMeetingInviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TmMeetingInviteInfo(), data);
        }
        public static TmMeetingInviteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TmMeetingInviteInfo().mergeFrom(input);
        }
    }

    /**
     * Wrapper holding one optional TmMeetingInviteInfo as field 1; null means absent.
     */
    public static final class InviteInfo extends MessageNano {
        private static volatile InviteInfo[] _emptyArray;
        public static InviteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InviteInfo[0];
                }
            }
            return _emptyArray;
        }
        public TmMeetingInviteInfo tmmeetingInviteInfo;
        public InviteInfo() {
            clear();
        }
        public InviteInfo clear() {
            this.tmmeetingInviteInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.tmmeetingInviteInfo != null) output.writeMessage(1, this.tmmeetingInviteInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tmmeetingInviteInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.tmmeetingInviteInfo);
            return size;
        }
        @Override
        public InviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 creates the inner info the first time and merges repeats into it.
                    case 10: {
                        if (this.tmmeetingInviteInfo == null) this.tmmeetingInviteInfo = new TmMeetingInviteInfo();
                        input.readMessage(this.tmmeetingInviteInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static InviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInfo(), data);
        }
        public static InviteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInfo().mergeFrom(input);
        }
    }

    /**
     * Notice part with type (1, uint32) and an optional MeetingTabNotifyTitle (2).
     */
    public static final class MeetingTabNotifyRecording extends MessageNano {
        private static volatile MeetingTabNotifyRecording[] _emptyArray;
        public static MeetingTabNotifyRecording[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingTabNotifyRecording[0];
                }
            }
            return _emptyArray;
        }
        public int type;
        public MeetingTabNotifyTitle title;
        public MeetingTabNotifyRecording() {
            clear();
        }
        public MeetingTabNotifyRecording clear() {
            this.type = 0;
            this.title = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) output.writeUInt32(1, this.type);
            if (this.title != null) output.writeMessage(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
            if (this.title != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.title);
            return size;
        }
        @Override
        public MeetingTabNotifyRecording mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.type = input.readUInt32();
                        break;
                    }
                    // Tag 18 creates or merges the title.
                    case 18: {
                        if (this.title == null) this.title = new MeetingTabNotifyTitle();
                        input.readMessage(this.title);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingTabNotifyRecording parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingTabNotifyRecording(), data);
        }
        public static MeetingTabNotifyRecording parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingTabNotifyRecording().mergeFrom(input);
        }
    }

    /**
     * Notice part holding only an optional MeetingTabNotifyTitle, as field 1 here rather than
     * field 2.
     */
    public static final class MeetingTabNotifyChangeTime extends MessageNano {
        private static volatile MeetingTabNotifyChangeTime[] _emptyArray;
        public static MeetingTabNotifyChangeTime[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingTabNotifyChangeTime[0];
                }
            }
            return _emptyArray;
        }
        public MeetingTabNotifyTitle title;
        public MeetingTabNotifyChangeTime() {
            clear();
        }
        public MeetingTabNotifyChangeTime clear() {
            this.title = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.title != null) output.writeMessage(1, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.title != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.title);
            return size;
        }
        @Override
        public MeetingTabNotifyChangeTime mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 creates or merges the title.
                    case 10: {
                        if (this.title == null) this.title = new MeetingTabNotifyTitle();
                        input.readMessage(this.title);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingTabNotifyChangeTime parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingTabNotifyChangeTime(), data);
        }
        public static MeetingTabNotifyChangeTime parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingTabNotifyChangeTime().mergeFrom(input);
        }
    }
}
