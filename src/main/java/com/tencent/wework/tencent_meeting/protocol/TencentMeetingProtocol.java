// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.tencent_meeting.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** What the app and the meeting SDK hand each other (the SDK's side of a request and the app's answer). */
public interface TencentMeetingProtocol {

    /**
     * The request that selectShareDoc passes on to runSelectDocForMeetingShare: the meeting's
     * numeric id as field 1 and the sub-meeting id as field 2. Zero and empty values are left off
     * the wire and read back as those same defaults.
     */
    public static final class MeetingSelectShareDocReq extends MessageNano {
        /**
         * Volatile so that a thread reading it outside the lock sees either null or the fully
         * built array.
         */
        private static volatile MeetingSelectShareDocReq[] _emptyArray;
        /**
         * Lazily builds one shared zero-length array. The second null check, made under
         * InternalNano.LAZY_INIT_LOCK, means concurrent first callers all get the same instance.
         */
        public static MeetingSelectShareDocReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingSelectShareDocReq[0];
                }
            }
            return _emptyArray;
        }
        public long tmMeetingid;
        public String tmSubMeetingId;
        /**
         * Starts every instance from the defaults that clear sets, so a fresh message serializes
         * to zero bytes.
         */
        public MeetingSelectShareDocReq() {
            clear();
        }
        /**
         * Restores each field to its default and sets cachedSize to -1, so MessageNano's
         * getSerializedSize recomputes rather than trusting a size taken from earlier contents.
         */
        public MeetingSelectShareDocReq clear() {
            this.tmMeetingid = 0L;
            this.tmSubMeetingId = "";
            cachedSize = -1;
            return this;
        }
        /**
         * An id of 0 is never written, so a reader cannot tell 0 from absent. A negative id goes
         * out as a ten-byte varint, as int64 always does for negatives.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.tmMeetingid != 0L) output.writeInt64(1, this.tmMeetingid);
            if (this.tmSubMeetingId != null && !this.tmSubMeetingId.equals("")) output.writeString(2, this.tmSubMeetingId);
            super.writeTo(output);
        }
        /**
         * Must count exactly what writeTo emits. E.g. tmMeetingid = 300 costs 1 tag byte + 2
         * varint bytes = 3, and tmSubMeetingId = "abc" costs 1 + 1 length byte + 3 = 5, for a
         * total of 8.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tmMeetingid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.tmMeetingid);
            if (this.tmSubMeetingId != null && !this.tmSubMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.tmSubMeetingId);
            return size;
        }
        /**
         * Reads tags until readTag returns 0 at the end of the input. Each known tag overwrites
         * its field, so when merging into a message that already holds values, the later data
         * wins.
         */
        @Override
        public MeetingSelectShareDocReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1 << 3 | 0), and tag 18 is field 2 as a
                    // length-delimited string (2 << 3 | 2).
                    case 8: {
                        this.tmMeetingid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.tmSubMeetingId = input.readString();
                        break;
                    }
                    default:
                        // Other fields are skipped without being kept, so serializing the message
                        // again drops them; a false answer (an end-group tag) ends the read early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Hands a fresh instance to MessageNano.mergeFrom, which fails with
         * InvalidProtocolBufferNanoException on truncated or malformed bytes.
         */
        public static MeetingSelectShareDocReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingSelectShareDocReq(), data);
        }
    }

    /**
     * The answer that resolves selectShareDoc's promise: a success flag, an error message, and the
     * document's URL prefix and share code, as fields 1 to 4.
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
        /**
         * False is the default and is never written, so an answer with succ = false and every
         * string empty serializes to zero bytes.
         */
        public boolean succ;
        public String errorMsg;
        public String docUrlPrefix;
        public String docCode;
        public MeetingSelectShareDocRsp() {
            clear();
        }
        public MeetingSelectShareDocRsp clear() {
            this.succ = false;
            this.errorMsg = "";
            this.docUrlPrefix = "";
            this.docCode = "";
            cachedSize = -1;
            return this;
        }
        /**
         * Each field is written only when it differs from its default, in field order 1 to 4; a
         * true succ costs 2 bytes (tag 8, then value 1).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.succ) output.writeBool(1, this.succ);
            if (this.errorMsg != null && !this.errorMsg.equals("")) output.writeString(2, this.errorMsg);
            if (this.docUrlPrefix != null && !this.docUrlPrefix.equals("")) output.writeString(3, this.docUrlPrefix);
            if (this.docCode != null && !this.docCode.equals("")) output.writeString(4, this.docCode);
            super.writeTo(output);
        }
        /**
         * Mirrors writeTo field by field; e.g. succ = true and docCode = "x1" give 2 + (1 + 1 + 2)
         * = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.succ) size += CodedOutputByteBufferNano.computeBoolSize(1, this.succ);
            if (this.errorMsg != null && !this.errorMsg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.errorMsg);
            if (this.docUrlPrefix != null && !this.docUrlPrefix.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.docUrlPrefix);
            if (this.docCode != null && !this.docCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.docCode);
            return size;
        }
        /**
         * Same loop as the request: tag 0 ends it, and later occurrences of a field overwrite
         * earlier ones.
         */
        @Override
        public MeetingSelectShareDocRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18, 26 and 34 are fields 1 to 4: one varint bool (1 << 3 | 0), then
                    // three length-delimited strings (n << 3 | 2).
                    case 8: {
                        this.succ = input.readBool();
                        break;
                    }
                    case 18: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    case 26: {
                        this.docUrlPrefix = input.readString();
                        break;
                    }
                    case 34: {
                        this.docCode = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are dropped, and an end-group tag stops the read with the
                        // fields parsed so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed input rather than returning a
         * partial message.
         */
        public static MeetingSelectShareDocRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingSelectShareDocRsp(), data);
        }
    }

    /** The SDK asks the app to pick members for a meeting: who is picked already (meeting open ids), who may not be, how many at most. */
    public static final class SelectUserReq extends MessageNano {
        /**
         * selectUsersJson reads this, together with selectedUsers, to resolve the picked members.
         */
        public long meetingId;
        /**
         * Kept in wire order; each element is its own field 2 entry rather than one packed list.
         */
        public String[] selectedUsers;
        /**
         * Field 3, encoded and decoded the same way as selectedUsers.
         */
        public String[] disabledUsers;
        /**
         * 0 is the default and is not written, so a reader sees 0 both for an explicit 0 and for a
         * missing value.
         */
        public int maxSelected;
        /**
         * Field 5, a plain int32 varint, left off when 0.
         */
        public int selectScene;
        public SelectUserReq() {
            clear();
        }
        /**
         * Points both lists at WireFormatNano's shared empty array; mergeFrom copies before
         * appending, so the shared array itself is never changed.
         */
        public SelectUserReq clear() {
            this.meetingId = 0L;
            this.selectedUsers = WireFormatNano.EMPTY_STRING_ARRAY;
            this.disabledUsers = WireFormatNano.EMPTY_STRING_ARRAY;
            this.maxSelected = 0;
            this.selectScene = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Null list elements are skipped, so {"a", null, "b"} is written as two field 2 entries
         * and reads back as {"a", "b"}.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.meetingId != 0L) output.writeInt64(1, this.meetingId);
            if (this.selectedUsers != null) {
                for (String v : this.selectedUsers) {
                    if (v != null) output.writeString(2, v);
                }
            }
            if (this.disabledUsers != null) {
                for (String v : this.disabledUsers) {
                    if (v != null) output.writeString(3, v);
                }
            }
            // maxSelected and selectScene go out as int32 varints after the lists; field order on
            // the wire does not matter to the reader.
            if (this.maxSelected != 0) output.writeInt32(4, this.maxSelected);
            if (this.selectScene != 0) output.writeInt32(5, this.selectScene);
            super.writeTo(output);
        }
        /**
         * Each non-null list element adds a tag byte, a length prefix and its bytes; e.g.
         * selectedUsers {"ab", "cde"} adds (1 + 1 + 2) + (1 + 1 + 3) = 9.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.meetingId);
            if (this.selectedUsers != null) {
                for (String v : this.selectedUsers) {
                    if (v != null) size += CodedOutputByteBufferNano.computeStringSize(2, v);
                }
            }
            if (this.disabledUsers != null) {
                for (String v : this.disabledUsers) {
                    if (v != null) size += CodedOutputByteBufferNano.computeStringSize(3, v);
                }
            }
            if (this.maxSelected != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxSelected);
            if (this.selectScene != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.selectScene);
            return size;
        }
        /**
         * mergeFrom appends repeated entries to what the arrays already hold; call clear first to
         * replace them instead of adding to them.
         */
        @Override
        public SelectUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.meetingId = input.readInt64();
                        break;
                    // Each tag 18 grows the array by one with Arrays.copyOf and stores the new
                    // string last, so n entries cost n copies and keep their wire order.
                    case 18: {
                        String[] grown = java.util.Arrays.copyOf(this.selectedUsers, this.selectedUsers.length + 1);
                        grown[this.selectedUsers.length] = input.readString();
                        this.selectedUsers = grown;
                        break;
                    }
                    // Tag 26 is field 3 (3 << 3 | 2), appended to disabledUsers in the same way.
                    case 26: {
                        String[] grown = java.util.Arrays.copyOf(this.disabledUsers, this.disabledUsers.length + 1);
                        grown[this.disabledUsers.length] = input.readString();
                        this.disabledUsers = grown;
                        break;
                    }
                    // Tag 32 is field 4 as a varint (4 << 3 | 0), and tag 40 is field 5 (5 << 3 |
                    // 0).
                    case 32:
                        this.maxSelected = input.readInt32();
                        break;
                    case 40:
                        this.selectScene = input.readInt32();
                        break;
                    default:
                        // Skips fields this message does not know, and stops on an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array; repeated entries start from the empty arrays that the
         * constructor's clear sets.
         */
        public static SelectUserReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelectUserReq(), data);
        }
    }

    /** The app's answer to a member pick: the meeting, the picked members' meeting open ids and the server's ticket for them. */
    public static final class SelectedUserRsp extends MessageNano {
        public long meetingId;
        /**
         * Encoded like SelectUserReq.selectedUsers: one field 2 entry per non-null element, in
         * array order.
         */
        public String[] selectedUsers;
        /**
         * Field 3, written only when non-null and non-empty.
         */
        public String ticket;
        public SelectedUserRsp() {
            clear();
        }
        /**
         * Resets the list to the shared empty array, which mergeFrom never writes into because it
         * copies before appending.
         */
        public SelectedUserRsp clear() {
            this.meetingId = 0L;
            this.selectedUsers = WireFormatNano.EMPTY_STRING_ARRAY;
            this.ticket = "";
            cachedSize = -1;
            return this;
        }
        /**
         * meetingId first, then each non-null id, then the ticket, each left off when it holds its
         * default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.meetingId != 0L) output.writeInt64(1, this.meetingId);
            if (this.selectedUsers != null) {
                for (String v : this.selectedUsers) {
                    if (v != null) output.writeString(2, v);
                }
            }
            if (this.ticket != null && !this.ticket.equals("")) output.writeString(3, this.ticket);
            super.writeTo(output);
        }
        /**
         * E.g. meetingId = 5, selectedUsers {"u1"} and ticket "t" give 2 + (1 + 1 + 2) + (1 + 1 +
         * 1) = 9 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meetingId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.meetingId);
            if (this.selectedUsers != null) {
                for (String v : this.selectedUsers) {
                    if (v != null) size += CodedOutputByteBufferNano.computeStringSize(2, v);
                }
            }
            if (this.ticket != null && !this.ticket.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.ticket);
            return size;
        }
        /**
         * Reads until tag 0; ids are appended, and the scalar fields take their last value on the
         * wire.
         */
        @Override
        public SelectedUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.meetingId = input.readInt64();
                        break;
                    // Grows the array by one per entry, so an answer with n ids makes n array
                    // copies.
                    case 18: {
                        String[] grown = java.util.Arrays.copyOf(this.selectedUsers, this.selectedUsers.length + 1);
                        grown[this.selectedUsers.length] = input.readString();
                        this.selectedUsers = grown;
                        break;
                    }
                    // Tag 26 is field 3 (3 << 3 | 2), the ticket string.
                    case 26:
                        this.ticket = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static SelectedUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelectedUserRsp(), data);
        }
    }

    /**
     * The request that shareMeeting hands to forwardMeetingCard: meeting id, code, URL and theme
     * as strings, three uint32 numbers and calId, as fields 1 to 8.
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
        /**
         * A string here, unlike the long meeting ids of the other messages in this file.
         */
        public String meetingId;
        public String meetingCode;
        public String meetingUrl;
        /**
         * fromMeetingInfo, creatorSource and shareType are uint32 fields 4, 5 and 7, each left off
         * when 0.
         */
        public int fromMeetingInfo;
        public int creatorSource;
        public String meetingTheme;
        public int shareType;
        public String calId;
        public ShareMeetingReq() {
            clear();
        }
        /**
         * Sets every string to "" and every number to 0; writeTo and computeSerializedSize rely on
         * these strings being non-null.
         */
        public ShareMeetingReq clear() {
            this.meetingId = "";
            this.meetingCode = "";
            this.meetingUrl = "";
            this.fromMeetingInfo = 0;
            this.creatorSource = 0;
            this.meetingTheme = "";
            this.shareType = 0;
            this.calId = "";
            cachedSize = -1;
            return this;
        }
        /**
         * The strings are compared to "" without a null check, so every string field must be
         * non-null before writing; only non-empty ones go out.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.meetingId.equals("")) output.writeString(1, this.meetingId);
            if (!this.meetingCode.equals("")) output.writeString(2, this.meetingCode);
            if (!this.meetingUrl.equals("")) output.writeString(3, this.meetingUrl);
            if (this.fromMeetingInfo != 0) output.writeUInt32(4, this.fromMeetingInfo);
            if (this.creatorSource != 0) output.writeUInt32(5, this.creatorSource);
            if (!this.meetingTheme.equals("")) output.writeString(6, this.meetingTheme);
            if (this.shareType != 0) output.writeUInt32(7, this.shareType);
            if (!this.calId.equals("")) output.writeString(8, this.calId);
            super.writeTo(output);
        }
        /**
         * E.g. meetingCode "123456789" (9 chars) costs 1 + 1 + 9 = 11, and fromMeetingInfo = 1
         * costs 2, so together they add 13.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.meetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.meetingId);
            if (!this.meetingCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.meetingCode);
            if (!this.meetingUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.meetingUrl);
            if (this.fromMeetingInfo != 0) size += CodedOutputByteBufferNano.computeUInt32Size(4, this.fromMeetingInfo);
            if (this.creatorSource != 0) size += CodedOutputByteBufferNano.computeUInt32Size(5, this.creatorSource);
            if (!this.meetingTheme.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.meetingTheme);
            if (this.shareType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(7, this.shareType);
            if (!this.calId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.calId);
            return size;
        }
        /**
         * Reads until tag 0; each known tag overwrites its field, and unknown tags are skipped.
         */
        @Override
        public ShareMeetingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are the length-delimited strings of fields 1 to 3 (n << 3
                    // | 2).
                    case 10: {
                        this.meetingId = input.readString();
                        break;
                    }
                    case 18: {
                        this.meetingCode = input.readString();
                        break;
                    }
                    case 26: {
                        this.meetingUrl = input.readString();
                        break;
                    }
                    // Tags 32, 40 and 56 are the uint32 varints of fields 4, 5 and 7 (n << 3 | 0),
                    // and tags 50 and 66 are the strings of fields 6 and 8.
                    case 32: {
                        this.fromMeetingInfo = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.creatorSource = input.readUInt32();
                        break;
                    }
                    case 50: {
                        this.meetingTheme = input.readString();
                        break;
                    }
                    case 56: {
                        this.shareType = input.readUInt32();
                        break;
                    }
                    case 66: {
                        this.calId = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Goes through MessageNano.mergeFrom, which turns malformed bytes into
         * InvalidProtocolBufferNanoException.
         */
        public static ShareMeetingReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareMeetingReq(), data);
        }
        /**
         * Reads from an input the caller already holds, until its readTag reports the end.
         */
        public static ShareMeetingReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareMeetingReq().mergeFrom(input);
        }
    }

    /**
     * The request that sendMsgToConv hands to sendMsgToConversation: two uint32 numbers, raw
     * content bytes and an optional nested URLContent, as fields 1 to 4.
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
        /**
         * sendMsgTpye and contenType are uint32 fields 1 and 2, each left off when 0.
         */
        public int sendMsgTpye;
        public int contenType;
        /**
         * Raw bytes; no encoding is applied to them here.
         */
        public byte[] content;
        /**
         * Null means absent; unlike the other fields it has no default instance, so readers must
         * check it for null.
         */
        public URLContent urlContent;
        public SendMsgToConvReq() {
            clear();
        }
        /**
         * Drops the nested URLContent by setting it to null rather than clearing it, so an
         * instance held elsewhere keeps its contents.
         */
        public SendMsgToConvReq clear() {
            this.sendMsgTpye = 0;
            this.contenType = 0;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.urlContent = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Arrays.equals against the empty array makes any zero-length content count as absent, not
         * just the shared EMPTY_BYTES instance. The nested message is written length-delimited:
         * tag 34, then its own size, then its bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendMsgTpye != 0) output.writeUInt32(1, this.sendMsgTpye);
            if (this.contenType != 0) output.writeUInt32(2, this.contenType);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.content);
            if (this.urlContent != null) output.writeMessage(4, this.urlContent);
            super.writeTo(output);
        }
        /**
         * computeMessageSize asks the nested message for its size, which also caches that size
         * inside the URLContent. E.g. a URLContent holding only url "ab" (4 bytes) adds 1 + 1 + 4
         * = 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendMsgTpye != 0) size += CodedOutputByteBufferNano.computeUInt32Size(1, this.sendMsgTpye);
            if (this.contenType != 0) size += CodedOutputByteBufferNano.computeUInt32Size(2, this.contenType);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.content);
            if (this.urlContent != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.urlContent);
            return size;
        }
        /**
         * Reads until tag 0; tags 8 and 16 are varint fields 1 and 2, and tag 26 is the bytes of
         * field 3.
         */
        @Override
        public SendMsgToConvReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sendMsgTpye = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.contenType = input.readUInt32();
                        break;
                    }
                    case 26: {
                        this.content = input.readBytes();
                        break;
                    }
                    // A second field 4 entry is merged into the URLContent already read rather
                    // than replacing it, so the fields it carries override and the others stay.
                    case 34: {
                        if (this.urlContent == null) this.urlContent = new URLContent();
                        input.readMessage(this.urlContent);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static SendMsgToConvReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendMsgToConvReq(), data);
        }
        /**
         * Reads from the caller's input until readTag reports its end.
         */
        public static SendMsgToConvReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendMsgToConvReq().mergeFrom(input);
        }
    }

    /**
     * The link card inside SendMsgToConvReq: url, title and description strings and thumbImage
     * bytes, as fields 1 to 4, each left off when empty.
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
        public String url;
        public String title;
        public String description;
        public byte[] thumbImage;
        public URLContent() {
            clear();
        }
        /**
         * Sets the strings to "" and thumbImage to the shared empty array; the write path relies
         * on none of them being null.
         */
        public URLContent clear() {
            this.url = "";
            this.title = "";
            this.description = "";
            this.thumbImage = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Strings are compared to "" without a null check, and thumbImage counts as absent at any
         * zero length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.url.equals("")) output.writeString(1, this.url);
            if (!this.title.equals("")) output.writeString(2, this.title);
            if (!this.description.equals("")) output.writeString(3, this.description);
            if (!java.util.Arrays.equals(this.thumbImage, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.thumbImage);
            super.writeTo(output);
        }
        /**
         * E.g. title "Hi" and a 3-byte thumbImage give (1 + 1 + 2) + (1 + 1 + 3) = 9 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            if (!this.description.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
            if (!java.util.Arrays.equals(this.thumbImage, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.thumbImage);
            return size;
        }
        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited (n << 3 | 2); a repeated
         * field overwrites the earlier value.
         */
        @Override
        public URLContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.url = input.readString();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.description = input.readString();
                        break;
                    }
                    case 34: {
                        this.thumbImage = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static URLContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new URLContent(), data);
        }
        /**
         * Used when reading from an input the caller holds; it stops when readTag reports the end.
         */
        public static URLContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new URLContent().mergeFrom(input);
        }
    }

    /**
     * The request that getShareContent reads: meetingId goes to the "sharecontent" server call,
     * and url is copied into the answer; scenceType is field 3.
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
        public String url;
        /**
         * Written as uint64: the long's bits go out as an unsigned varint, so a negative value
         * takes ten bytes and reads back as the same long.
         */
        public long meetingId;
        public int scenceType;
        public GetShareContentReq() {
            clear();
        }
        /**
         * Sets url to ""; writeTo compares it to "" without a null check, so it must stay
         * non-null.
         */
        public GetShareContentReq clear() {
            this.url = "";
            this.meetingId = 0L;
            this.scenceType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Fields are written in order 1 to 3, each only when it differs from its default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.url.equals("")) output.writeString(1, this.url);
            if (this.meetingId != 0) output.writeUInt64(2, this.meetingId);
            if (this.scenceType != 0) output.writeInt32(3, this.scenceType);
            super.writeTo(output);
        }
        /**
         * E.g. a 10-char url and meetingId = 1 give (1 + 1 + 10) + (1 + 1) = 14 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            if (this.meetingId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.meetingId);
            if (this.scenceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.scenceType);
            return size;
        }
        /**
         * Tag 10 is field 1's string, and tags 16 and 24 are the varints of fields 2 and 3 (n << 3
         * | 0).
         */
        @Override
        public GetShareContentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.url = input.readString();
                        break;
                    }
                    case 16: {
                        this.meetingId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.scenceType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static GetShareContentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetShareContentReq(), data);
        }
        public static GetShareContentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetShareContentReq().mergeFrom(input);
        }
    }

    /**
     * The answer that getShareContent serializes with MessageNano.toByteArray: qrcode takes the
     * server call's string and url the request's url, while the other three fields keep the ""
     * that clear sets and so are not written.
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
        public String qrcode;
        public String url;
        public String title;
        public String descript;
        public String thumbUrl;
        public GetShareContentRsp() {
            clear();
        }
        /**
         * Every field starts as "", which the write path needs because it compares without null
         * checks.
         */
        public GetShareContentRsp clear() {
            this.qrcode = "";
            this.url = "";
            this.title = "";
            this.descript = "";
            this.thumbUrl = "";
            cachedSize = -1;
            return this;
        }
        /**
         * Five string fields, 1 to 5, each written only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.qrcode.equals("")) output.writeString(1, this.qrcode);
            if (!this.url.equals("")) output.writeString(2, this.url);
            if (!this.title.equals("")) output.writeString(3, this.title);
            if (!this.descript.equals("")) output.writeString(4, this.descript);
            if (!this.thumbUrl.equals("")) output.writeString(5, this.thumbUrl);
            super.writeTo(output);
        }
        /**
         * E.g. qrcode "abc" with every other field empty gives 1 + 1 + 3 = 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.qrcode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.qrcode);
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            if (!this.descript.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.descript);
            if (!this.thumbUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.thumbUrl);
            return size;
        }
        /**
         * Tags 10, 18, 26, 34 and 42 are fields 1 to 5, all length-delimited (n << 3 | 2); the
         * last occurrence of a field wins.
         */
        @Override
        public GetShareContentRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.qrcode = input.readString();
                        break;
                    }
                    case 18: {
                        this.url = input.readString();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.descript = input.readString();
                        break;
                    }
                    case 42: {
                        this.thumbUrl = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static GetShareContentRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetShareContentRsp(), data);
        }
        /**
         * Reads from the caller's input until its readTag reports the end, dropping unknown fields
         * on the way.
         */
        public static GetShareContentRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetShareContentRsp().mergeFrom(input);
        }
    }
}
