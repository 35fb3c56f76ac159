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

public interface RTXReplaceProtocol {
    /**
     * Links field number 8010 of WWMeetingMsg to a WWMeetingCardMsg value. On the wire that field
     * carries tag 8010 << 3 | 2 = 64082. No case in WWMeetingMsg.mergeFrom matches it, so
     * storeUnknownField keeps its raw bytes in unknownFieldData, where the library's extension
     * lookup later decodes them. As an interface field it is implicitly public static final, one
     * constant shared by every caller.
     */
    com.google.protobuf.nano.Extension<WWMeetingMsg, WWMeetingCardMsg> card = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WWMeetingCardMsg.class, 8010L);

    /**
     * Declares no fields, so mergeFrom skips everything it reads and writeTo emits nothing. A
     * parsed instance records only that field 1 of a WWMeetingCardMsg was present, by being
     * non-null there.
     */
    public static final class MeetingInfo extends MessageNano {
        /**
         * Built once on first use. It is volatile so that a thread which sees a non-null value in
         * the unlocked check also sees the finished array.
         */
        private static volatile MeetingInfo[] _emptyArray;
        /**
         * Double-checked locking. The first test keeps later calls free of the lock. The second
         * test runs under the library-wide InternalNano.LAZY_INIT_LOCK and stops two racing first
         * callers from each creating an array. Every call returns the same zero-length instance.
         */
        public static MeetingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingInfo[0];
                }
            }
            return _emptyArray;
        }
        public MeetingInfo() {
            // Construction goes through clear so the defaults live in one place.
            clear();
        }
        public MeetingInfo clear() {
            // -1 means the size is not yet known, so the next getSerializedSize call runs
            // computeSerializedSize instead of reusing an old figure. Every clear must reset it.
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
        public MeetingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until readTag returns 0, which happens at the end of the input or at the end
            // of the enclosing length limit.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // parseUnknownField skips the value according to its wire type. It returns
                        // false on an end-group tag, which ends this message. Nothing skipped is
                        // kept, so re-serializing drops it.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Runs mergeFrom over the whole array. Truncated or malformed bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new MeetingInfo(), data);
        }
        public static MeetingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until a 0 tag or an end-group tag, and does
            // not check which of the two stopped it.
            return new MeetingInfo().mergeFrom(input);
        }
    }

    /**
     * Unlike the other messages here, this class extends ExtendableMessageNano, so fields it does
     * not declare are stored rather than skipped. That is what lets the card extension survive
     * parsing and be read or written again.
     */
    public static final class WWMeetingMsg extends ExtendableMessageNano<WWMeetingMsg> {
        private static volatile WWMeetingMsg[] _emptyArray;
        public static WWMeetingMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWMeetingMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Int32 field 1. The value 0 doubles as absent.
         */
        public int extType;
        public WWMeetingMsg() {
            clear();
        }
        public WWMeetingMsg clear() {
            this.extType = 0;
            // Dropping unknownFieldData also drops every stored extension, the card included.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written as a varint after tag byte 8: extType 5 costs 2 bytes. A negative value such
            // as -1 is sign-extended to a 10-byte varint, 11 bytes in all.
            if (this.extType != 0) output.writeInt32(1, this.extType);
            // The base class appends the stored unknown fields and extensions after field 1.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same condition as writeTo. A mismatch would make the length prefix of an
            // enclosing message disagree with the bytes that follow it.
            if (this.extType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.extType);
            return size;
        }
        @Override
        public WWMeetingMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 << 3 | wire type 0 (varint). If field 1 appears twice, the
                    // later value wins.
                    case 8: {
                        this.extType = input.readInt32();
                        break;
                    }
                    default:
                        // storeUnknownField copies the field's raw bytes into unknownFieldData,
                        // which is where field 8010 lands. It returns false on an end-group tag.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWMeetingMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWMeetingMsg(), data);
        }
        public static WWMeetingMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWMeetingMsg().mergeFrom(input);
        }
    }

    /**
     * Holds one optional CollectDetail in field 1.
     */
    public static final class WWCollectCardMsg extends MessageNano {
        private static volatile WWCollectCardMsg[] _emptyArray;
        public static WWCollectCardMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectCardMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * null means field 1 is absent. clear resets it to null, not to an empty instance.
         */
        public CollectDetail detail;
        public WWCollectCardMsg() {
            clear();
        }
        public WWCollectCardMsg clear() {
            this.detail = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A non-null detail is written even when empty: tag 10, then a zero length, 2 bytes in
            // total.
            if (this.detail != null) output.writeMessage(1, this.detail);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize adds the tag, the length prefix and the nested message's own
            // size. For an empty CollectDetail that is 1 + 1 + 0 = 2.
            if (this.detail != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
            return size;
        }
        @Override
        public WWCollectCardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited).
                    case 10: {
                        // An existing detail is reused, so a second field 1 merges into the first
                        // instead of replacing it.
                        if (this.detail == null) this.detail = new CollectDetail();
                        // readMessage confines the nested mergeFrom to the length prefix, then
                        // this loop resumes after it.
                        input.readMessage(this.detail);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectCardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectCardMsg(), data);
        }
        public static WWCollectCardMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectCardMsg().mergeFrom(input);
        }
    }

    /**
     * Another field-less message: everything inside it is skipped on parsing, so it conveys only
     * its presence in the parent.
     */
    public static final class CollectDetail extends MessageNano {
        private static volatile CollectDetail[] _emptyArray;
        public static CollectDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CollectDetail[0];
                }
            }
            return _emptyArray;
        }
        public CollectDetail() {
            clear();
        }
        public CollectDetail clear() {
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
        public CollectDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CollectDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CollectDetail(), data);
        }
        public static CollectDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CollectDetail().mergeFrom(input);
        }
    }

    /**
     * Pairs an optional CollectDetail (field 1) with an int64 opvid (field 2).
     */
    public static final class WWCollectOpAckMsg extends MessageNano {
        private static volatile WWCollectOpAckMsg[] _emptyArray;
        public static WWCollectOpAckMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectOpAckMsg[0];
                }
            }
            return _emptyArray;
        }
        public CollectDetail detail;
        public long opvid;
        public WWCollectOpAckMsg() {
            clear();
        }
        public WWCollectOpAckMsg clear() {
            this.detail = null;
            this.opvid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.detail != null) output.writeMessage(1, this.detail);
            // An opvid of 0 is left out, so a reader cannot tell 0 from missing.
            if (this.opvid != 0) output.writeInt64(2, this.opvid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.detail != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
            // opvid 1000 needs a 2-byte varint plus the 1-byte tag, 3 bytes in all.
            if (this.opvid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.opvid);
            return size;
        }
        @Override
        public WWCollectOpAckMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.detail == null) this.detail = new CollectDetail();
                        input.readMessage(this.detail);
                        break;
                    }
                    // Tag 16 is field 2 << 3 | 0 (varint).
                    case 16: {
                        this.opvid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectOpAckMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectOpAckMsg(), data);
        }
        public static WWCollectOpAckMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectOpAckMsg().mergeFrom(input);
        }
    }

    /**
     * The value type of the card extension: a single optional MeetingInfo in field 1.
     */
    public static final class WWMeetingCardMsg extends MessageNano {
        private static volatile WWMeetingCardMsg[] _emptyArray;
        public static WWMeetingCardMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWMeetingCardMsg[0];
                }
            }
            return _emptyArray;
        }
        public MeetingInfo info;
        public WWMeetingCardMsg() {
            clear();
        }
        public WWMeetingCardMsg clear() {
            this.info = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A present info is written as tag plus zero length, 2 bytes, since a MeetingInfo
            // contributes no content of its own.
            if (this.info != null) output.writeMessage(1, this.info);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.info != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            return size;
        }
        @Override
        public WWMeetingCardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing info is reused when field 1 repeats, so the occurrences
                        // merge.
                        if (this.info == null) this.info = new MeetingInfo();
                        input.readMessage(this.info);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWMeetingCardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWMeetingCardMsg(), data);
        }
        public static WWMeetingCardMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWMeetingCardMsg().mergeFrom(input);
        }
    }
}
