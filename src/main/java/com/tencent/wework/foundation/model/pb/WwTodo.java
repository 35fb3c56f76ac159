package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a namespace for the nested message classes; their field numbers must stay fixed
 * for bytes already written to be read back.
 */
public interface WwTodo {

    /**
     * Carries three scalar fields numbered 1 to 3 and is the element type that FollowerList
     * repeats.
     */
    public static final class Follower extends MessageNano {
        /**
         * Shared zero-length array created on first request; volatile so a thread that sees it
         * non-null also sees the finished array.
         */
        private static volatile Follower[] _emptyArray;

        /**
         * Double-checked locking on the library-wide lazy-init lock means every caller gets the
         * same instance, and sharing works because a zero-length array has no slots to change;
         * FollowerList.clear uses this as its default.
         */
        public static Follower[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Follower[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Written as an unsigned varint, so a negative long still round-trips but takes the full
         * ten bytes.
         */
        public long vid;
        /**
         * Written as int32; a negative value is sign-extended to 64 bits on the wire and costs ten
         * value bytes.
         */
        public int status;
        public int updatetime;

        /**
         * Delegates to clear() so a new instance and a cleared one start from identical defaults.
         */
        public Follower() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent and sets cachedSize to -1, so
         * the base class recomputes the size on its next request instead of returning a stale one;
         * returns this for chaining.
         */
        public Follower clear() {
            vid = 0L;
            status = 0;
            updatetime = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Zero is the default and is not written; a reader starts from clear() and gets zero
            // back anyway, so leaving it out loses nothing.
            if (vid != 0L) {
                output.writeUInt64(1, vid);
            }
            if (status != 0) {
                output.writeInt32(2, status);
            }
            if (updatetime != 0) {
                output.writeInt32(3, updatetime);
            }
            // Lets the base class append whatever it serializes after these fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo: an enclosing message's length
            // prefix is taken from this total, so any mismatch would make the prefix disagree with
            // the bytes actually written. The base class caches the result in cachedSize.
            int size = super.computeSerializedSize();
            if (vid != 0L) {
                // Tag byte plus varint: vid = 300 needs two 7-bit groups, giving 1 + 2 = 3 bytes.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, vid);
            }
            if (status != 0) {
                // status = 5 adds 1 + 1 = 2 bytes, while status = -1 adds 1 + 10 = 11 because of
                // sign extension.
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            if (updatetime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, updatetime);
            }
            return size;
        }

        @Override
        public Follower mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Loops until readTag returns 0, which happens at the end of the input or at the end
            // of the enclosing length-limited message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Skips a field this class does not declare, so bytes carrying extra
                        // fields still parse; the skipped bytes are not kept and will not be
                        // written back. A false result ends this message, as for an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 8 is (field 1 << 3) | wire type 0 (varint); if the field appears twice,
                    // the later value overwrites the earlier one.
                    case 8: {
                        vid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        status = input.readInt32();
                        break;
                    }
                    // Tag 24 is field 3 as a varint, read back with the same int32 call that wrote
                    // it.
                    case 24: {
                        updatetime = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Starts from a fresh instance so no earlier state is merged in; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static Follower parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Follower(), data);
        }
    }

    public static final class FollowerList extends MessageNano {
        private static volatile FollowerList[] _emptyArray;

        public static FollowerList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FollowerList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Set to the shared empty array by clear(); parsing replaces it with new arrays rather
         * than filling it in.
         */
        public Follower[] followers;

        public FollowerList() {
            clear();
        }

        public FollowerList clear() {
            // Reuses Follower's shared empty array, so a fresh list allocates nothing until an
            // element is parsed.
            followers = Follower.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each non-null element becomes its own field-1 entry (tag, length varint, then the
            // Follower's bytes); null slots and a null array are skipped.
            if (followers != null) {
                for (int i = 0; i < followers.length; i++) {
                    if (followers[i] != null) {
                        output.writeMessage(1, followers[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: one Follower holding only vid = 1 has a 2-byte body, so it adds 1 tag + 1
            // length + 2 = 4 bytes here.
            int size = super.computeSerializedSize();
            if (followers != null) {
                for (int i = 0; i < followers.length; i++) {
                    if (followers[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, followers[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public FollowerList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is field 1 with wire type 2 (length-delimited), the form every
                    // embedded message uses.
                    case 10: {
                        // Grows the array by exactly one per element and copies the old ones over,
                        // so three followers produce arrays of length 1, 2 and 3; earlier elements
                        // are kept, which makes mergeFrom append rather than replace.
                        int i = followers == null ? 0 : followers.length;
                        Follower[] newArray = new Follower[i + 1];
                        if (i != 0) {
                            System.arraycopy(followers, 0, newArray, 0, i);
                        }
                        newArray[i] = new Follower();
                        // readMessage limits reading to the element's length prefix, so the nested
                        // mergeFrom stops at its own end and control returns to this loop.
                        input.readMessage(newArray[i]);
                        // Assigned only after the element parsed; if readMessage throws, followers
                        // still holds the previous array.
                        followers = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new list and appends every field-1 element found in data.
         */
        public static FollowerList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FollowerList(), data);
        }
    }

    public static final class TodoNoticeStatus extends MessageNano {
        private static volatile TodoNoticeStatus[] _emptyArray;

        public static TodoNoticeStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TodoNoticeStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated scalar field; clear() points it at the library's shared empty long array.
         */
        public long[] vid;
        public int status;

        public TodoNoticeStatus() {
            clear();
        }

        public TodoNoticeStatus clear() {
            vid = WireFormatNano.EMPTY_LONG_ARRAY;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes every element as its own field-1 varint, zeros included, unlike the scalar
            // fields that skip zero; the array order is kept on the wire.
            if (vid != null) {
                for (int i = 0; i < vid.length; i++) {
                    output.writeUInt64(1, vid[i]);
                }
            }
            if (status != 0) {
                output.writeInt32(2, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums per-element costs: values 1 and 300 give (1 + 1) + (1 + 2) = 5 bytes.
            if (vid != null) {
                for (int i = 0; i < vid.length; i++) {
                    size += CodedOutputByteBufferNano.computeUInt64Size(1, vid[i]);
                }
            }
            // A single status = 3 adds 1 + 1 = 2 bytes on top of the list.
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            return size;
        }

        @Override
        public TodoNoticeStatus mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Each tag-8 varint appends one value, growing the array by one and copying
                    // the rest, so values come back in the order they were written.
                    case 8: {
                        int i = vid == null ? 0 : vid.length;
                        long[] newArray = new long[i + 1];
                        if (i != 0) {
                            System.arraycopy(vid, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readUInt64();
                        vid = newArray;
                        break;
                    }
                    case 16: {
                        status = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Starts from the empty long array, so the result holds only values present in data.
         */
        public static TodoNoticeStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TodoNoticeStatus(), data);
        }
    }

    public static final class TodoFromInfo extends MessageNano {
        private static volatile TodoFromInfo[] _emptyArray;

        public static TodoFromInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TodoFromInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sponsorVid;
        /**
         * Kept as raw bytes with no character decoding; the shared empty byte array is its default
         * and marks it absent.
         */
        public byte[] name;
        public int msgType;
        public long localId;
        public long msgid;

        public TodoFromInfo() {
            clear();
        }

        public TodoFromInfo clear() {
            sponsorVid = 0L;
            // Uses the library's shared empty byte array so the Arrays.equals checks in writeTo
            // and computeSerializedSize see it as absent.
            name = WireFormatNano.EMPTY_BYTES;
            msgType = 0;
            localId = 0L;
            msgid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (sponsorVid != 0L) {
                output.writeUInt64(1, sponsorVid);
            }
            // Compares contents, not identity, so any zero-length array counts as empty and is
            // left out.
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, name);
            }
            if (msgType != 0) {
                output.writeInt32(3, msgType);
            }
            if (localId != 0L) {
                output.writeUInt64(4, localId);
            }
            if (msgid != 0L) {
                output.writeUInt64(5, msgid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sponsorVid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, sponsorVid);
            }
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) {
                // A bytes field costs tag + length varint + payload: a 5-byte name adds 1 + 1 + 5
                // = 7.
                size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            }
            if (msgType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, msgType);
            }
            if (localId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, localId);
            }
            if (msgid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, msgid);
            }
            return size;
        }

        @Override
        public TodoFromInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        sponsorVid = input.readUInt64();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2, a length-prefixed run of bytes.
                    case 18: {
                        name = input.readBytes();
                        break;
                    }
                    case 24: {
                        msgType = input.readInt32();
                        break;
                    }
                    // Tags 32 and 40 are fields 4 and 5 as varints, read with the same unsigned
                    // 64-bit calls writeTo used.
                    case 32: {
                        localId = input.readUInt64();
                        break;
                    }
                    case 40: {
                        msgid = input.readUInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new instance holding whatever of the five fields data contains, defaults
         * elsewhere.
         */
        public static TodoFromInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TodoFromInfo(), data);
        }
    }

    public static final class TodoDocInfo extends MessageNano {
        private static volatile TodoDocInfo[] _emptyArray;

        public static TodoDocInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TodoDocInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings default to the empty string; writeTo and computeSerializedSize leave out both
         * null and empty values.
         */
        public String docId;
        public String docName;
        public String docUrl;
        public String localId;

        public TodoDocInfo() {
            clear();
        }

        public TodoDocInfo clear() {
            docId = "";
            docName = "";
            docUrl = "";
            localId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A null string is skipped rather than written, so after a round trip both null and
            // empty read back as the default from clear().
            if (docId != null && !docId.equals("")) {
                output.writeString(1, docId);
            }
            if (docName != null && !docName.equals("")) {
                output.writeString(2, docName);
            }
            if (docUrl != null && !docUrl.equals("")) {
                output.writeString(3, docUrl);
            }
            if (localId != null && !localId.equals("")) {
                output.writeString(4, localId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (docId != null && !docId.equals("")) {
                // String size counts encoded UTF-8 bytes, not chars: a three-letter ASCII docId
                // adds 1 + 1 + 3 = 5.
                size += CodedOutputByteBufferNano.computeStringSize(1, docId);
            }
            if (docName != null && !docName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, docName);
            }
            if (docUrl != null && !docUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, docUrl);
            }
            if (localId != null && !localId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, localId);
            }
            return size;
        }

        @Override
        public TodoDocInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tags 10, 18, 26 and 34 are fields 1 to 4, each length-delimited (wire type
                    // 2) and decoded as UTF-8.
                    case 10: {
                        docId = input.readString();
                        break;
                    }
                    case 18: {
                        docName = input.readString();
                        break;
                    }
                    case 26: {
                        docUrl = input.readString();
                        break;
                    }
                    case 34: {
                        localId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new instance; fields missing from data stay as empty strings.
         */
        public static TodoDocInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TodoDocInfo(), data);
        }
    }

    /**
     * The main record: twenty fields mixing scalars, three byte blobs, one string and four nested
     * messages (fields 10, 11, 13 and 14).
     */
    public static final class TodoRecord extends MessageNano {
        private static volatile TodoRecord[] _emptyArray;

        public static TodoRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TodoRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long storeid;
        public long creator;
        public int todoStatus;
        public long order;
        public byte[] content;
        public int remindTimeStamp;
        public int remindStatus;
        public int remindArrived;
        public int remindOperated;
        /**
         * Nested messages default to null, and null means absent: writeTo and
         * computeSerializedSize skip them, and mergeFrom creates them only when their tag appears.
         */
        public TodoNoticeStatus noticeStatus;
        public FollowerList followerList;
        public String bussinessId;
        public TodoFromInfo fromInfo;
        public TodoDocInfo docInfo;
        public long createTime;
        public long msgid;
        public int completed;
        public byte[] docShareInfo;
        public byte[] extraBuf;
        public long createSource;

        public TodoRecord() {
            clear();
        }

        public TodoRecord clear() {
            storeid = 0L;
            creator = 0L;
            todoStatus = 0;
            order = 0L;
            content = WireFormatNano.EMPTY_BYTES;
            remindTimeStamp = 0;
            remindStatus = 0;
            remindArrived = 0;
            remindOperated = 0;
            // Setting nested messages to null, rather than clearing them, leaves any instance a
            // caller still holds untouched and unlinked from this record.
            noticeStatus = null;
            followerList = null;
            bussinessId = "";
            fromInfo = null;
            docInfo = null;
            createTime = 0L;
            msgid = 0L;
            completed = 0;
            docShareInfo = WireFormatNano.EMPTY_BYTES;
            extraBuf = WireFormatNano.EMPTY_BYTES;
            createSource = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields go out in ascending field number; computeSerializedSize must use the same
            // conditions so the totals match.
            if (storeid != 0L) {
                output.writeUInt64(1, storeid);
            }
            if (creator != 0L) {
                output.writeUInt64(2, creator);
            }
            if (todoStatus != 0) {
                output.writeInt32(3, todoStatus);
            }
            // Signed int64 here and the uint64 used for the ids share the same varint encoding on
            // the wire; a negative value costs ten bytes either way.
            if (order != 0L) {
                output.writeInt64(4, order);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, content);
            }
            if (remindTimeStamp != 0) {
                output.writeInt32(6, remindTimeStamp);
            }
            if (remindStatus != 0) {
                output.writeInt32(7, remindStatus);
            }
            if (remindArrived != 0) {
                output.writeInt32(8, remindArrived);
            }
            if (remindOperated != 0) {
                output.writeInt32(9, remindOperated);
            }
            // A present but empty nested message is still written as tag plus a zero length (2
            // bytes), so the reader recreates it instead of leaving the field null.
            if (noticeStatus != null) {
                output.writeMessage(10, noticeStatus);
            }
            if (followerList != null) {
                output.writeMessage(11, followerList);
            }
            if (bussinessId != null && !bussinessId.equals("")) {
                output.writeString(12, bussinessId);
            }
            if (fromInfo != null) {
                output.writeMessage(13, fromInfo);
            }
            if (docInfo != null) {
                output.writeMessage(14, docInfo);
            }
            if (createTime != 0L) {
                output.writeInt64(15, createTime);
            }
            // From field 16 on the tag no longer fits one byte: 16 << 3 = 128 needs two varint
            // bytes, so msgid = 1 costs 2 + 1 = 3.
            if (msgid != 0L) {
                output.writeUInt64(16, msgid);
            }
            if (completed != 0) {
                output.writeInt32(17, completed);
            }
            if (!java.util.Arrays.equals(docShareInfo, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(18, docShareInfo);
            }
            if (!java.util.Arrays.equals(extraBuf, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(19, extraBuf);
            }
            if (createSource != 0L) {
                output.writeInt64(20, createSource);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (storeid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, storeid);
            }
            if (creator != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, creator);
            }
            if (todoStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, todoStatus);
            }
            if (order != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, order);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, content);
            }
            if (remindTimeStamp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, remindTimeStamp);
            }
            if (remindStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, remindStatus);
            }
            if (remindArrived != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, remindArrived);
            }
            if (remindOperated != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, remindOperated);
            }
            // computeMessageSize asks the nested message for its own size and adds tag and length
            // prefix, so nested totals are worked out as part of this one.
            if (noticeStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, noticeStatus);
            }
            if (followerList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, followerList);
            }
            if (bussinessId != null && !bussinessId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, bussinessId);
            }
            if (fromInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, fromInfo);
            }
            if (docInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, docInfo);
            }
            if (createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, createTime);
            }
            if (msgid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(16, msgid);
            }
            if (completed != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, completed);
            }
            if (!java.util.Arrays.equals(docShareInfo, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(18, docShareInfo);
            }
            if (!java.util.Arrays.equals(extraBuf, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(19, extraBuf);
            }
            if (createSource != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, createSource);
            }
            return size;
        }

        @Override
        public TodoRecord mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // Cases are keyed by the full tag, (field << 3) | wire type: field 10 as a message
                // is 80 + 2 = 82, and field 20 as a varint is 160.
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
                        storeid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        creator = input.readUInt64();
                        break;
                    }
                    case 24: {
                        todoStatus = input.readInt32();
                        break;
                    }
                    case 32: {
                        order = input.readInt64();
                        break;
                    }
                    case 42: {
                        content = input.readBytes();
                        break;
                    }
                    case 48: {
                        remindTimeStamp = input.readInt32();
                        break;
                    }
                    case 56: {
                        remindStatus = input.readInt32();
                        break;
                    }
                    case 64: {
                        remindArrived = input.readInt32();
                        break;
                    }
                    case 72: {
                        remindOperated = input.readInt32();
                        break;
                    }
                    case 82: {
                        // An existing noticeStatus is merged into, not replaced, so a second
                        // field-10 entry combines with the first, as protobuf merging requires.
                        if (noticeStatus == null) {
                            noticeStatus = new TodoNoticeStatus();
                        }
                        input.readMessage(noticeStatus);
                        break;
                    }
                    case 90: {
                        // Same merge rule for followerList: a repeated field 11 appends its
                        // followers to the list already read.
                        if (followerList == null) {
                            followerList = new FollowerList();
                        }
                        input.readMessage(followerList);
                        break;
                    }
                    case 98: {
                        // Tag 98 is field 12, length-delimited, decoded as a UTF-8 string.
                        bussinessId = input.readString();
                        break;
                    }
                    case 106: {
                        if (fromInfo == null) {
                            fromInfo = new TodoFromInfo();
                        }
                        input.readMessage(fromInfo);
                        break;
                    }
                    case 114: {
                        if (docInfo == null) {
                            docInfo = new TodoDocInfo();
                        }
                        input.readMessage(docInfo);
                        break;
                    }
                    case 120: {
                        createTime = input.readInt64();
                        break;
                    }
                    // Tag 128 takes two bytes on the wire but readTag returns it as one int, so
                    // this case still matches.
                    case 128: {
                        msgid = input.readUInt64();
                        break;
                    }
                    case 136: {
                        completed = input.readInt32();
                        break;
                    }
                    case 146: {
                        docShareInfo = input.readBytes();
                        break;
                    }
                    case 154: {
                        extraBuf = input.readBytes();
                        break;
                    }
                    case 160: {
                        // Tag 160 is field 20 as a varint, read signed to match writeInt64.
                        createSource = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Nested messages found in data are built fresh, since the new record starts with them
         * null.
         */
        public static TodoRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TodoRecord(), data);
        }
    }

    public static final class TodoRecordList extends MessageNano {
        private static volatile TodoRecordList[] _emptyArray;

        public static TodoRecordList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TodoRecordList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TodoRecord[] todoRecord;

        public TodoRecordList() {
            clear();
        }

        public TodoRecordList clear() {
            todoRecord = TodoRecord.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Null slots are skipped, so writing and re-parsing an array with nulls yields a
            // shorter array with none.
            if (todoRecord != null) {
                for (int i = 0; i < todoRecord.length; i++) {
                    if (todoRecord[i] != null) {
                        output.writeMessage(1, todoRecord[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (todoRecord != null) {
                for (int i = 0; i < todoRecord.length; i++) {
                    // Each record adds its own size plus 1 tag byte and a length varint of one or
                    // more bytes.
                    if (todoRecord[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, todoRecord[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public TodoRecordList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Same grow-by-one append as FollowerList: n records cost n allocations
                        // and 0 + 1 + ... + (n - 1) element copies.
                        int i = todoRecord == null ? 0 : todoRecord.length;
                        TodoRecord[] newArray = new TodoRecord[i + 1];
                        if (i != 0) {
                            System.arraycopy(todoRecord, 0, newArray, 0, i);
                        }
                        newArray[i] = new TodoRecord();
                        input.readMessage(newArray[i]);
                        todoRecord = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new list holding every record found in data, in order.
         */
        public static TodoRecordList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TodoRecordList(), data);
        }
    }

    /**
     * Holds five 64-bit fields and two booleans numbered 1 to 7; no other class here nests it.
     */
    public static final class UpDateOrderModel extends MessageNano {
        private static volatile UpDateOrderModel[] _emptyArray;

        public static UpDateOrderModel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpDateOrderModel[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long storeid;
        public long prevStoreid;
        public long prevOrder;
        public long nextStoreid;
        public long nextOrder;
        /**
         * Booleans are written only when true, so each set flag costs 1 tag byte + 1 value byte =
         * 2.
         */
        public boolean bReupdateByRemindTime;
        public boolean bReupdateByCreateTime;

        public UpDateOrderModel() {
            clear();
        }

        public UpDateOrderModel clear() {
            storeid = 0L;
            prevStoreid = 0L;
            prevOrder = 0L;
            nextStoreid = 0L;
            nextOrder = 0L;
            bReupdateByRemindTime = false;
            bReupdateByCreateTime = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (storeid != 0L) {
                output.writeUInt64(1, storeid);
            }
            if (prevStoreid != 0L) {
                output.writeUInt64(2, prevStoreid);
            }
            if (prevOrder != 0L) {
                // prevOrder and nextOrder are signed int64 while the storeid fields are uint64; on
                // the wire all are plain varints.
                output.writeInt64(3, prevOrder);
            }
            if (nextStoreid != 0L) {
                output.writeUInt64(4, nextStoreid);
            }
            if (nextOrder != 0L) {
                output.writeInt64(5, nextOrder);
            }
            if (bReupdateByRemindTime) {
                output.writeBool(6, bReupdateByRemindTime);
            }
            if (bReupdateByCreateTime) {
                output.writeBool(7, bReupdateByCreateTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (storeid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, storeid);
            }
            if (prevStoreid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, prevStoreid);
            }
            if (prevOrder != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, prevOrder);
            }
            if (nextStoreid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, nextStoreid);
            }
            if (nextOrder != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, nextOrder);
            }
            if (bReupdateByRemindTime) {
                // A true flag always adds exactly 2 bytes, whatever the other fields hold.
                size += CodedOutputByteBufferNano.computeBoolSize(6, bReupdateByRemindTime);
            }
            if (bReupdateByCreateTime) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, bReupdateByCreateTime);
            }
            return size;
        }

        @Override
        public UpDateOrderModel mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        storeid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        prevStoreid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        prevOrder = input.readInt64();
                        break;
                    }
                    case 32: {
                        nextStoreid = input.readUInt64();
                        break;
                    }
                    case 40: {
                        nextOrder = input.readInt64();
                        break;
                    }
                    case 48: {
                        // Tags 48 and 56 are fields 6 and 7 as varints; readBool treats any
                        // non-zero varint as true.
                        bReupdateByRemindTime = input.readBool();
                        break;
                    }
                    case 56: {
                        bReupdateByCreateTime = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new instance with both flags false unless data sets them.
         */
        public static UpDateOrderModel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpDateOrderModel(), data);
        }
    }

    public static final class FollowerUpDateStatusModel extends MessageNano {
        private static volatile FollowerUpDateStatusModel[] _emptyArray;

        public static FollowerUpDateStatusModel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FollowerUpDateStatusModel[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long storeid;
        public long creator;
        /**
         * Zero is left out on write; a negative value costs 1 + 10 = 11 bytes.
         */
        public int opStatus;

        public FollowerUpDateStatusModel() {
            clear();
        }

        public FollowerUpDateStatusModel clear() {
            storeid = 0L;
            creator = 0L;
            opStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Same skip-zero rule as the other messages; an all-zero instance serializes to no
            // bytes.
            if (storeid != 0L) {
                output.writeUInt64(1, storeid);
            }
            if (creator != 0L) {
                output.writeUInt64(2, creator);
            }
            if (opStatus != 0) {
                output.writeInt32(3, opStatus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (storeid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, storeid);
            }
            if (creator != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, creator);
            }
            if (opStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, opStatus);
            }
            return size;
        }

        @Override
        public FollowerUpDateStatusModel mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Fields may arrive in any order and any number of times; each case stores only the
            // latest value.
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
                        storeid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        creator = input.readUInt64();
                        break;
                    }
                    case 24: {
                        opStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Empty data yields an instance with all three fields zero.
         */
        public static FollowerUpDateStatusModel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FollowerUpDateStatusModel(), data);
        }
    }
}
