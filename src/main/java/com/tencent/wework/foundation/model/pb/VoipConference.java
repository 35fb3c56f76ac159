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

public interface VoipConference {

    /**
     * One participant entry. Each of the five fields is written only when it differs from what
     * clear() sets (0 or an empty string), so a freshly built member encodes to zero bytes, and
     * parsing those zero bytes gives back the same defaults.
     */
    public static final class MeetingMember extends MessageNano {
        /**
         * A shared zero-length array returned by emptyArray. MeetingAppoint.clear() assigns it to
         * members, so every cleared appointment points at this one instance; sharing works because
         * the array has no elements to change.
         */
        private static volatile MeetingMember[] _emptyArray;
        public static MeetingMember[] emptyArray() {
            // Checked first without the lock, so calls after the first assignment skip locking,
            // and again inside it, so only one array is ever stored even when threads race here.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingMember[0];
                }
            }
            return _emptyArray;
        }
        public String areacode;
        /**
         * Sent as an int64 varint under field 2. A negative value would take the full ten varint
         * bytes, while 0 is not sent at all.
         */
        public long memberVid;
        public String phonenum;
        /**
         * Field 4 is written first by writeTo although its number is the second highest. Parsers
         * match fields by tag, not by position, so this order has no effect on reading.
         */
        public int memberFlag;
        /** The member's state in the meeting (2: removed from it). */
        public int status;
        public MeetingMember() {
            clear();
        }
        /**
         * The constructor calls this, so a new member and a cleared one start from the same
         * defaults that writeTo treats as nothing to send. The strings become "" rather than null,
         * which writeTo relies on.
         */
        public MeetingMember clear() {
            this.memberFlag = 0;
            this.areacode = "";
            this.memberVid = 0L;
            this.phonenum = "";
            this.status = 0;
            // Resetting cachedSize to -1 keeps getSerializedSize from returning the size computed
            // before the fields were cleared.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.memberFlag != 0) output.writeInt32(4, this.memberFlag);
            // isEmpty is called on the field directly, so areacode and phonenum must be non-null
            // whenever writeTo or computeSerializedSize runs.
            if (!this.areacode.isEmpty()) output.writeString(1, this.areacode);
            // For example, memberVid = 300 adds 1 tag byte and 2 value bytes here, 3 bytes in all.
            if (this.memberVid != 0) output.writeInt64(2, this.memberVid);
            if (!this.phonenum.isEmpty()) output.writeString(3, this.phonenum);
            if (this.status != 0) output.writeInt32(5, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each condition must match its twin in writeTo. If one added bytes the other did not,
            // the size used for a parent's length prefix would disagree with the bytes actually
            // written.
            if (this.memberFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.memberFlag);
            if (!this.areacode.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.areacode);
            if (this.memberVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.memberVid);
            if (!this.phonenum.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.phonenum);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            // For an all-default member the sum stays at the base class's size, which writeTo
            // matches by writing nothing.
            return size;
        }
        @Override
        public MeetingMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is the field number times eight plus the wire type: 32 is field 4 as a
                // varint, 10 is field 1 length-delimited, 16 is field 2 varint, 26 is field 3
                // length-delimited and 40 is field 5 varint.
                switch (tag) {
                    case 0:
                        return this;
                    case 32: this.memberFlag = input.readInt32(); break;
                    case 10: {
                        // When the same field appears twice in the input, this plain assignment
                        // lets the later value win.
                        this.areacode = input.readString();
                        break;
                    }
                    case 16: {
                        this.memberVid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.phonenum = input.readString();
                        break;
                    }
                    case 40: {
                        this.status = input.readInt32();
                        break;
                    }
                    default:
                        // Tags not listed above are skipped and not kept, so writing the member
                        // back out leaves them out.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Reads the array as exactly one member; the end of the array marks the end of the
         * message, so no length prefix is expected.
         */
        public static MeetingMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingMember(), data);
        }
        /**
         * mergeFrom reads until a 0 tag or an end-group tag. The stream passed here must therefore
         * end, or carry a pushed limit, where this member's bytes end; otherwise later fields get
         * merged into it.
         */
        public static MeetingMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingMember().mergeFrom(input);
        }
    }

    /**
     * Holds at most one nested attachment under field 1; a null attach means the field is absent,
     * and nothing is written for it.
     */
    public static final class MeetingSummary extends MessageNano {
        private static volatile MeetingSummary[] _emptyArray;
        public static MeetingSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingSummary[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The type comes from the WwOpenapi schema class. Only its presence is tested here; its
         * contents are written and read by its own methods.
         */
        public WwOpenapi.RichTextMsgAttach attach;
        public MeetingSummary() {
            clear();
        }
        public MeetingSummary clear() {
            this.attach = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeMessage emits the tag, the nested message's length and then its bytes, so the
            // nested message's size must be correct before the bytes follow.
            if (this.attach != null) output.writeMessage(1, this.attach);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the tag byte for field 1, the length prefix and the attachment's own size, the
            // same three parts writeMessage writes.
            if (this.attach != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.attach);
            return size;
        }
        @Override
        public MeetingSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The attachment is created only when it is missing, so a second field 1
                        // in the input merges into the first rather than replacing it, following
                        // protobuf's merge rule for a message field seen twice.
                        if (this.attach == null) this.attach = new WwOpenapi.RichTextMsgAttach();
                        input.readMessage(this.attach);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingSummary(), data);
        }
        public static MeetingSummary parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingSummary().mergeFrom(input);
        }
    }

    /**
     * A scheduled meeting record: ids and times as int64, flags and type codes as int32, three raw
     * byte fields, two optional nested messages and three repeated lists (members, wxidList,
     * docShareInfo). Several response messages below embed it.
     */
    public static final class MeetingAppoint extends MessageNano {
        private static volatile MeetingAppoint[] _emptyArray;
        public static MeetingAppoint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingAppoint[0];
                }
            }
            return _emptyArray;
        }
        public long appid;
        public int bOpenVideo;
        public int bSlient;
        public long beginTime;
        public long creator;
        /**
         * localInterior, remark and theme hold raw bytes. writeTo compares their content with
         * EMPTY_BYTES, so any zero-length array, not only the shared one, is left out.
         */
        public byte[] localInterior;
        public MeetingAttach meetingAttach;
        /**
         * The type comes from the Sharecodeinfo schema class; its entries go out under field 23
         * (tag 186).
         */
        public Sharecodeinfo.DocShareInfo[] docShareInfo;
        public long endTime;
        public long meetingId;
        public MeetingSummary meetingSummary;
        public int meetingType;
        /**
         * Members are kept in wire order. Parsing appends to this array, so calling mergeFrom
         * twice on one instance concatenates the two lists.
         */
        public MeetingMember[] members;
        public int providerType;
        public byte[] remark;
        public int reminderType;
        public long roomid;
        public int startNowSubtype;
        public int status;
        public byte[] theme;
        public int tmMeetingDataType;
        public long upgradeTmMeetingId;
        public String upgradeTmUrl;
        /**
         * Written under field 22; see WxId for the cost of each element.
         */
        public WxId[] wxidList;
        /**
         * Field 25 has the highest number here, although it is declared, cleared, written and
         * sized first.
         */
        public long createTime;
        public MeetingAppoint() {
            clear();
        }
        /**
         * Repeated fields are reset to shared empty arrays rather than null. The loops in writeTo
         * and computeSerializedSize then see zero elements, and mergeFrom starts appending at
         * index 0.
         */
        public MeetingAppoint clear() {
            this.createTime = 0L;
            this.appid = 0L;
            this.bOpenVideo = 0;
            this.bSlient = 0;
            this.beginTime = 0L;
            this.creator = 0L;
            this.localInterior = WireFormatNano.EMPTY_BYTES;
            this.meetingAttach = null;
            this.docShareInfo = Sharecodeinfo.DocShareInfo.emptyArray();
            this.endTime = 0L;
            this.meetingId = 0L;
            this.meetingSummary = null;
            this.meetingType = 0;
            this.members = MeetingMember.emptyArray();
            this.providerType = 0;
            this.remark = WireFormatNano.EMPTY_BYTES;
            this.reminderType = 0;
            this.roomid = 0L;
            this.startNowSubtype = 0;
            this.status = 0;
            this.theme = WireFormatNano.EMPTY_BYTES;
            this.tmMeetingDataType = 0;
            this.upgradeTmMeetingId = 0L;
            this.upgradeTmUrl = "";
            this.wxidList = WxId.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 25 has tag 200, which needs two varint bytes. For example, createTime = 1
            // takes 2 tag bytes plus 1 value byte, 3 in all, whereas appid = 1 under field 1 takes
            // 2.
            if (this.createTime != 0L) output.writeInt64(25, this.createTime);
            if (this.appid != 0) output.writeInt64(1, this.appid);
            if (this.bOpenVideo != 0) output.writeInt32(2, this.bOpenVideo);
            if (this.bSlient != 0) output.writeInt32(3, this.bSlient);
            if (this.beginTime != 0) output.writeInt64(4, this.beginTime);
            if (this.creator != 0L) output.writeInt64(5, this.creator);
            // Arrays.equals compares contents, so a non-empty localInterior is written in full as
            // a length-prefixed field 6.
            if (!java.util.Arrays.equals(this.localInterior, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.localInterior);
            // A non-null meetingAttach is written even when its items list is empty, as tag 58 and
            // length 0, two bytes in all. On the wire, null and empty therefore differ.
            if (this.meetingAttach != null) output.writeMessage(7, this.meetingAttach);
            if (this.meetingId != 0) output.writeInt64(8, this.meetingId);
            // Likewise, a MeetingSummary whose attach is null is still sent as two bytes (tag 74,
            // length 0), and parsing it back leaves meetingSummary non-null.
            if (this.meetingSummary != null) output.writeMessage(9, this.meetingSummary);
            if (this.meetingType != 0) output.writeInt32(10, this.meetingType);
            // Each non-null element becomes its own field 11 entry, in array order. Null slots are
            // skipped, so fewer entries than members.length may be written.
            if (this.members != null) for (MeetingMember e : this.members) if (e != null) output.writeMessage(11, e);
            if (this.providerType != 0) output.writeInt32(12, this.providerType);
            if (!java.util.Arrays.equals(this.remark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.remark);
            if (this.reminderType != 0) output.writeInt32(14, this.reminderType);
            if (this.roomid != 0) output.writeInt64(15, this.roomid);
            // Fields 16 to 25 all have tags of 128 or more, so each takes two tag bytes, one more
            // than fields 1 to 15.
            if (this.startNowSubtype != 0) output.writeInt32(16, this.startNowSubtype);
            if (this.status != 0) output.writeInt32(17, this.status);
            if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, this.theme);
            if (this.tmMeetingDataType != 0) output.writeInt32(19, this.tmMeetingDataType);
            if (this.upgradeTmMeetingId != 0) output.writeInt64(20, this.upgradeTmMeetingId);
            // equals is called on upgradeTmUrl itself, so it must be non-null here and in
            // computeSerializedSize; clear() sets it to "".
            if (!this.upgradeTmUrl.equals("")) output.writeString(21, this.upgradeTmUrl);
            if (this.wxidList != null) for (WxId e : this.wxidList) if (e != null) output.writeMessage(22, e);
            if (this.docShareInfo != null) for (Sharecodeinfo.DocShareInfo e : this.docShareInfo) if (e != null) output.writeMessage(23, e);
            if (this.endTime != 0L) output.writeInt64(24, this.endTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size checks follow writeTo line for line, including the null skips in the three
            // repeated lists, so the cached size equals the number of bytes written.
            if (this.createTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(25, this.createTime);
            if (this.appid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            if (this.bOpenVideo != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.bOpenVideo);
            if (this.bSlient != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.bSlient);
            if (this.beginTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.beginTime);
            if (this.creator != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, this.creator);
            // Counts the tag, the length prefix and the bytes of field 6, under the same content
            // test as writeTo.
            if (!java.util.Arrays.equals(this.localInterior, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.localInterior);
            if (this.meetingAttach != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.meetingAttach);
            if (this.meetingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.meetingId);
            if (this.meetingSummary != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.meetingSummary);
            if (this.meetingType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.meetingType);
            // A repeated message adds, for each element, the tag, a length prefix and the
            // element's own size. For example, one member with memberVid = 1 adds 1 + 1 + 2 = 4
            // bytes.
            if (this.members != null) for (MeetingMember e : this.members) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(11, e);
            if (this.providerType != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.providerType);
            if (!java.util.Arrays.equals(this.remark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.remark);
            if (this.reminderType != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, this.reminderType);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(15, this.roomid);
            if (this.startNowSubtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, this.startNowSubtype);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, this.status);
            if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, this.theme);
            if (this.tmMeetingDataType != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, this.tmMeetingDataType);
            if (this.upgradeTmMeetingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(20, this.upgradeTmMeetingId);
            if (!this.upgradeTmUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(21, this.upgradeTmUrl);
            if (this.wxidList != null) for (WxId e : this.wxidList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(22, e);
            if (this.docShareInfo != null) for (Sharecodeinfo.DocShareInfo e : this.docShareInfo) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(23, e);
            // endTime is field 24, so its tag also takes two bytes.
            if (this.endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(24, this.endTime);
            return size;
        }
        @Override
        public MeetingAppoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 200 = 25 × 8 + 0, which is field 25 as a varint. Listing it first in the
                    // switch does not change which bytes reach it.
                    case 200: this.createTime = input.readInt64(); break;
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.bOpenVideo = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.bSlient = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.beginTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.creator = input.readInt64();
                        break;
                    }
                    case 50: {
                        // A later occurrence of field 6 replaces the bytes read earlier rather
                        // than joining them.
                        this.localInterior = input.readBytes();
                        break;
                    }
                    case 58: {
                        // The object is created only if it is missing, so a repeated field 7
                        // merges into the same MeetingAttach, whose own mergeFrom then appends the
                        // new items to the old ones.
                        if (this.meetingAttach == null) this.meetingAttach = new MeetingAttach();
                        input.readMessage(this.meetingAttach);
                        break;
                    }
                    case 64: {
                        this.meetingId = input.readInt64();
                        break;
                    }
                    case 74: {
                        // The same merge-on-repeat rule applies to meetingSummary under field 9,
                        // tag 74 = 9 × 8 + 2.
                        if (this.meetingSummary == null) this.meetingSummary = new MeetingSummary();
                        input.readMessage(this.meetingSummary);
                        break;
                    }
                    case 80: {
                        this.meetingType = input.readInt32();
                        break;
                    }
                    case 90: {
                        // Counts this entry and the entries directly after it that also carry tag
                        // 90 (field 11, length-delimited), then rewinds the input, so len is at
                        // least 1.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        // New entries are appended after those already parsed. With 2 members held
                        // and 3 consecutive tag-90 entries, a has length 5: slots 0–1 are copied
                        // and slots 2–4 are read.
                        int i = this.members == null ? 0 : this.members.length;
                        MeetingMember[] a = new MeetingMember[i + len];
                        // Copying is skipped when nothing is held yet, which covers the shared
                        // empty array from clear().
                        if (i != 0) System.arraycopy(this.members, 0, a, 0, i);
                        // Every element but the last is followed by readTag, which consumes the
                        // tag 90 in front of the next element. The last element leaves the
                        // following tag for the outer loop's readTag.
                        for (; i < a.length - 1; i++) { a[i] = new MeetingMember(); input.readMessage(a[i]); input.readTag(); }
                        // The last element is read outside the loop; since len is at least 1, a
                        // has a slot for it.
                        a[i] = new MeetingMember(); input.readMessage(a[i]);
                        // The field is replaced only after all reads succeed, so if readMessage
                        // throws partway, members still holds the array it had before this case.
                        this.members = a;
                        break;
                    }
                    case 96: {
                        this.providerType = input.readInt32();
                        break;
                    }
                    case 106: {
                        // Field 13 is length-delimited (tag 106 = 13 × 8 + 2). readBytes returns
                        // the field's bytes, which replace any earlier remark.
                        this.remark = input.readBytes();
                        break;
                    }
                    case 112: {
                        this.reminderType = input.readInt32();
                        break;
                    }
                    case 120: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 128: {
                        // Fields 16 and up have two-byte tags, for example 128 for field 16.
                        // readTag returns the decoded value, so the case labels are plain numbers.
                        this.startNowSubtype = input.readInt32();
                        break;
                    }
                    case 136: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 146: {
                        this.theme = input.readBytes();
                        break;
                    }
                    case 152: {
                        this.tmMeetingDataType = input.readInt32();
                        break;
                    }
                    case 160: {
                        this.upgradeTmMeetingId = input.readInt64();
                        break;
                    }
                    case 170: {
                        this.upgradeTmUrl = input.readString();
                        break;
                    }
                    case 178: {
                        // wxidList uses the same append pattern under tag 178 = 22 × 8 + 2.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                        int i = this.wxidList == null ? 0 : this.wxidList.length;
                        WxId[] a = new WxId[i + len];
                        if (i != 0) System.arraycopy(this.wxidList, 0, a, 0, i);
                        // Each new WxId is filled by readMessage, which reads only as many bytes
                        // as the element's length prefix gives.
                        for (; i < a.length - 1; i++) { a[i] = new WxId(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WxId(); input.readMessage(a[i]);
                        this.wxidList = a;
                        break;
                    }
                    case 186: {
                        // docShareInfo appends under tag 186 = 23 × 8 + 2, in the same way as
                        // members.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                        int i = this.docShareInfo == null ? 0 : this.docShareInfo.length;
                        Sharecodeinfo.DocShareInfo[] a = new Sharecodeinfo.DocShareInfo[i + len];
                        if (i != 0) System.arraycopy(this.docShareInfo, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Sharecodeinfo.DocShareInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Sharecodeinfo.DocShareInfo(); input.readMessage(a[i]);
                        this.docShareInfo = a;
                        break;
                    }
                    case 192: {
                        // Tag 192 is field 24 as a varint; writeTo emits this field last, after
                        // the repeated lists.
                        this.endTime = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Expects the bytes of a MeetingAppoint itself, not of a wrapper. A wrapper's field 1
         * carries tag 10, which no case here matches, so the appointment inside would be skipped.
         */
        public static MeetingAppoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingAppoint(), data);
        }
        public static MeetingAppoint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingAppoint().mergeFrom(input);
        }
    }

    /**
     * A list of rich-text attachments, all under field 1 (tag 10). An empty list writes nothing,
     * and parsing appends to whatever items already holds.
     */
    public static final class MeetingAttach extends MessageNano {
        private static volatile MeetingAttach[] _emptyArray;
        public static MeetingAttach[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingAttach[0];
                }
            }
            return _emptyArray;
        }
        public WwOpenapi.RichTextMsgAttach[] items;
        public MeetingAttach() {
            clear();
        }
        public MeetingAttach clear() {
            // Reset to the shared empty array of the WwOpenapi class, so the loop in writeTo sees
            // no elements and parsing appends from index 0.
            this.items = WwOpenapi.RichTextMsgAttach.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped, as in MeetingAppoint.writeTo, which keeps this loop and
            // the size loop below in step.
            if (this.items != null) for (WwOpenapi.RichTextMsgAttach e : this.items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (WwOpenapi.RichTextMsgAttach e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public MeetingAttach mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts this entry and the following consecutive tag-10 entries, then
                        // rewinds so the loop below reads them in order.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        WwOpenapi.RichTextMsgAttach[] a = new WwOpenapi.RichTextMsgAttach[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        // The loop reads len − 1 attachments, each followed by a readTag that
                        // consumes the next tag 10; the final attachment is read on the line
                        // below.
                        for (; i < a.length - 1; i++) { a[i] = new WwOpenapi.RichTextMsgAttach(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WwOpenapi.RichTextMsgAttach(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingAttach parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingAttach(), data);
        }
        public static MeetingAttach parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingAttach().mergeFrom(input);
        }
    }

    /**
     * A reply carrying one optional MeetingAppoint under field 1 and a list of int64 values under
     * field 2.
     */
    public static final class StartMeetingAppointRsp extends MessageNano {
        private static volatile StartMeetingAppointRsp[] _emptyArray;
        public static StartMeetingAppointRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new StartMeetingAppointRsp[0];
                }
            }
            return _emptyArray;
        }
        public MeetingAppoint appoint;
        /**
         * clear() sets this to WireFormatNano's shared empty long array, not null.
         */
        public long[] versionSmallerVids;
        public StartMeetingAppointRsp() {
            clear();
        }
        public StartMeetingAppointRsp clear() {
            this.appoint = null;
            this.versionSmallerVids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appoint != null) output.writeMessage(1, this.appoint);
            // Each value, including 0, gets its own tag byte plus its varint. For example, {5, 0}
            // writes 1 + 1 + 1 + 1 = 4 bytes, unlike the singular int64 fields, which skip 0.
            if (this.versionSmallerVids != null) for (long e : this.versionSmallerVids) output.writeInt64(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appoint != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.appoint);
            // Each element adds 1 tag byte plus the length of its varint: 0 costs 1 byte and a
            // negative value 10.
            if (this.versionSmallerVids != null) for (long e : this.versionSmallerVids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            return size;
        }
        @Override
        public StartMeetingAppointRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.appoint == null) this.appoint = new MeetingAppoint();
                        input.readMessage(this.appoint);
                        break;
                    }
                    case 16: {
                        // Counts the consecutive tag-16 entries, each holding one varint value,
                        // and rewinds; the array then grows by that count.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.versionSmallerVids == null ? 0 : this.versionSmallerVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.versionSmallerVids, 0, a, 0, i);
                        // As with the message lists, the readTag after each value except the last
                        // consumes the next repeated tag 16.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.versionSmallerVids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static StartMeetingAppointRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartMeetingAppointRsp(), data);
        }
        public static StartMeetingAppointRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartMeetingAppointRsp().mergeFrom(input);
        }
    }

    /**
     * Three varint fields, with tags 8, 16 and 24 for fields 1 to 3; when all three are zero, the
     * encoding is empty.
     */
    public static final class PVControlApplyMsg extends MessageNano {
        private static volatile PVControlApplyMsg[] _emptyArray;
        public static PVControlApplyMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVControlApplyMsg[0];
                }
            }
            return _emptyArray;
        }
        public int applyType;
        public long applyVid;
        public int subtype;
        public PVControlApplyMsg() {
            clear();
        }
        public PVControlApplyMsg clear() {
            this.applyType = 0;
            this.applyVid = 0L;
            this.subtype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // applyType and subtype are int32, so a negative value is sign-extended and written as
            // ten varint bytes.
            if (this.applyType != 0) output.writeInt32(1, this.applyType);
            if (this.applyVid != 0) output.writeInt64(2, this.applyVid);
            if (this.subtype != 0) output.writeInt32(3, this.subtype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.applyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.applyType);
            if (this.applyVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.applyVid);
            if (this.subtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.subtype);
            return size;
        }
        @Override
        public PVControlApplyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A later tag 8 overwrites applyType. The three fields are independent, so
                        // any subset of them can be present.
                        this.applyType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.applyVid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.subtype = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PVControlApplyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVControlApplyMsg(), data);
        }
        public static PVControlApplyMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVControlApplyMsg().mergeFrom(input);
        }
    }

    /**
     * A reply with a list of appointments under field 1 and two booleans under fields 2 and 3.
     */
    public static final class GetMeetingAppointListRsp extends MessageNano {
        private static volatile GetMeetingAppointListRsp[] _emptyArray;
        public static GetMeetingAppointListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingAppointListRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The array follows the order of the field 1 entries in the input, with entries from
         * earlier parses kept in front.
         */
        public MeetingAppoint[] appointList;
        public boolean bHasMeeting;
        public boolean bHasMore;
        public GetMeetingAppointListRsp() {
            clear();
        }
        public GetMeetingAppointListRsp clear() {
            this.appointList = MeetingAppoint.emptyArray();
            this.bHasMeeting = false;
            this.bHasMore = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appointList != null) for (MeetingAppoint e : this.appointList) if (e != null) output.writeMessage(1, e);
            // A flag is written only when true, so false and absent read back the same: readBool
            // is never reached, and clear() left the field false.
            if (this.bHasMeeting) output.writeBool(2, this.bHasMeeting);
            if (this.bHasMore) output.writeBool(3, this.bHasMore);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appointList != null) for (MeetingAppoint e : this.appointList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            // computeBoolSize for a field this low is 2 bytes, one for the tag and one for the
            // value.
            if (this.bHasMeeting) size += CodedOutputByteBufferNano.computeBoolSize(2, this.bHasMeeting);
            if (this.bHasMore) size += CodedOutputByteBufferNano.computeBoolSize(3, this.bHasMore);
            return size;
        }
        @Override
        public GetMeetingAppointListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the consecutive tag-10 entries and rewinds. For an empty response
                        // this case is never reached, and appointList keeps the shared empty
                        // array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.appointList == null ? 0 : this.appointList.length;
                        MeetingAppoint[] a = new MeetingAppoint[i + len];
                        if (i != 0) System.arraycopy(this.appointList, 0, a, 0, i);
                        // Each appointment gets a fresh MeetingAppoint, whose constructor clears
                        // it before readMessage fills it.
                        for (; i < a.length - 1; i++) { a[i] = new MeetingAppoint(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new MeetingAppoint(); input.readMessage(a[i]);
                        this.appointList = a;
                        break;
                    }
                    case 16: {
                        // readBool treats any non-zero varint as true.
                        this.bHasMeeting = input.readBool();
                        break;
                    }
                    case 24: {
                        this.bHasMore = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMeetingAppointListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingAppointListRsp(), data);
        }
        public static GetMeetingAppointListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingAppointListRsp().mergeFrom(input);
        }
    }

    /**
     * Wraps one MeetingAppoint under field 1; null means there is none, and the message then
     * encodes to zero bytes.
     */
    public static final class PFShowMeetingAppointMessage extends MessageNano {
        private static volatile PFShowMeetingAppointMessage[] _emptyArray;
        public static PFShowMeetingAppointMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PFShowMeetingAppointMessage[0];
                }
            }
            return _emptyArray;
        }
        public MeetingAppoint meetingAppoint;
        public PFShowMeetingAppointMessage() {
            clear();
        }
        public PFShowMeetingAppointMessage clear() {
            this.meetingAppoint = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.meetingAppoint != null) output.writeMessage(1, this.meetingAppoint);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingAppoint != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.meetingAppoint);
            return size;
        }
        @Override
        public PFShowMeetingAppointMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second field 1 merges into the existing appointment, so its repeated
                        // lists grow while its scalar fields take the later value.
                        if (this.meetingAppoint == null) this.meetingAppoint = new MeetingAppoint();
                        input.readMessage(this.meetingAppoint);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PFShowMeetingAppointMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PFShowMeetingAppointMessage(), data);
        }
        public static PFShowMeetingAppointMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PFShowMeetingAppointMessage().mergeFrom(input);
        }
    }

    /**
     * Four fields: an int64 under 1, a string under 2, raw bytes under 3 and an int32 under 4.
     * Each is left out while it holds its cleared value.
     */
    public static final class VoipOtherCorpPVMergeMsg extends MessageNano {
        private static volatile VoipOtherCorpPVMergeMsg[] _emptyArray;
        public static VoipOtherCorpPVMergeMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoipOtherCorpPVMergeMsg[0];
                }
            }
            return _emptyArray;
        }
        public long callId;
        public String corpId;
        public byte[] info;
        public int type;
        public VoipOtherCorpPVMergeMsg() {
            clear();
        }
        public VoipOtherCorpPVMergeMsg clear() {
            this.callId = 0L;
            this.corpId = "";
            this.info = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.callId != 0) output.writeInt64(1, this.callId);
            // corpId is dereferenced, so it must be non-null whenever the message is written or
            // sized.
            if (!this.corpId.equals("")) output.writeString(2, this.corpId);
            // info is compared by content, so an empty array is never written, and a parsed
            // message without field 3 keeps the EMPTY_BYTES set by clear().
            if (!java.util.Arrays.equals(this.info, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.info);
            if (this.type != 0) output.writeInt32(4, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.callId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.callId);
            if (!this.corpId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.corpId);
            if (!java.util.Arrays.equals(this.info, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.info);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            return size;
        }
        @Override
        public VoipOtherCorpPVMergeMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.callId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // readString decodes the length-prefixed field as UTF-8.
                        this.corpId = input.readString();
                        break;
                    }
                    case 26: {
                        this.info = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipOtherCorpPVMergeMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipOtherCorpPVMergeMsg(), data);
        }
        public static VoipOtherCorpPVMergeMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipOtherCorpPVMergeMsg().mergeFrom(input);
        }
    }

    /**
     * A request with one string under field 1; an empty code gives a zero-length body, because the
     * field is then omitted.
     */
    public static final class GetMeetingInfoByCodeReq extends MessageNano {
        private static volatile GetMeetingInfoByCodeReq[] _emptyArray;
        public static GetMeetingInfoByCodeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingInfoByCodeReq[0];
                }
            }
            return _emptyArray;
        }
        public String code;
        public GetMeetingInfoByCodeReq() {
            clear();
        }
        public GetMeetingInfoByCodeReq clear() {
            this.code = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // equals is called on code, so it must be non-null before writing or sizing; clear()
            // sets it to "".
            if (!this.code.equals("")) output.writeString(1, this.code);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.code.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
            return size;
        }
        @Override
        public GetMeetingInfoByCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.code = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMeetingInfoByCodeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingInfoByCodeReq(), data);
        }
        public static GetMeetingInfoByCodeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingInfoByCodeReq().mergeFrom(input);
        }
    }

    /**
     * A response wrapping one optional MeetingAppoint. Callers must check appoint for null, since
     * clear() sets it to null and it stays null when field 1 is absent.
     */
    public static final class GetMeetingInfoByCodeResp extends MessageNano {
        private static volatile GetMeetingInfoByCodeResp[] _emptyArray;
        public static GetMeetingInfoByCodeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingInfoByCodeResp[0];
                }
            }
            return _emptyArray;
        }
        public MeetingAppoint appoint;
        public GetMeetingInfoByCodeResp() {
            clear();
        }
        public GetMeetingInfoByCodeResp clear() {
            this.appoint = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appoint != null) output.writeMessage(1, this.appoint);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appoint != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.appoint);
            return size;
        }
        @Override
        public GetMeetingInfoByCodeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Because the appointment is created as soon as the tag is seen, a
                        // response whose field 1 is present but zero-length still yields a
                        // non-null, all-default appoint.
                        if (this.appoint == null) this.appoint = new MeetingAppoint();
                        input.readMessage(this.appoint);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetMeetingInfoByCodeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingInfoByCodeResp(), data);
        }
        public static GetMeetingInfoByCodeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingInfoByCodeResp().mergeFrom(input);
        }
    }

    /**
     * Wraps one int64 under field 1. A WxId with xid 0 writes nothing itself, yet inside wxidList
     * it still costs 3 bytes: 2 for tag 178 and 1 for the zero length.
     */
    public static final class WxId extends MessageNano {
        private static volatile WxId[] _emptyArray;
        public static WxId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WxId[0];
                }
            }
            return _emptyArray;
        }
        /**
         * An element read from zero bytes keeps xid at 0, the value clear() gives it.
         */
        public long xid;
        public WxId() {
            clear();
        }
        public WxId clear() {
            this.xid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // xid is an int64 varint; for example, xid = 300 takes 2 value bytes plus the tag byte
            // 8, 3 bytes in all.
            if (this.xid != 0) output.writeInt64(1, this.xid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.xid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.xid);
            return size;
        }
        @Override
        public WxId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.xid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WxId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WxId(), data);
        }
        public static WxId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WxId().mergeFrom(input);
        }
    }

    /**
     * Carries one opaque byte array under field 1 (tag 10). An empty buffer is not sent, and a
     * reply without the field parses with voipBuffer equal to EMPTY_BYTES.
     */
    public static final class CreateVoipMeetingRsp extends MessageNano {
        private static volatile CreateVoipMeetingRsp[] _emptyArray;
        public static CreateVoipMeetingRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateVoipMeetingRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] voipBuffer;
        public CreateVoipMeetingRsp() {
            clear();
        }
        public CreateVoipMeetingRsp clear() {
            this.voipBuffer = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals treats any zero-length buffer as empty, so both a zero-length
            // voipBuffer and the shared EMPTY_BYTES produce no output.
            if (!java.util.Arrays.equals(this.voipBuffer, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.voipBuffer);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.voipBuffer, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.voipBuffer);
            return size;
        }
        @Override
        public CreateVoipMeetingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Each field 1 that is seen replaces voipBuffer; its bytes are not
                        // appended to the earlier value.
                        this.voipBuffer = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateVoipMeetingRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateVoipMeetingRsp(), data);
        }
        public static CreateVoipMeetingRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateVoipMeetingRsp().mergeFrom(input);
        }
    }
}
