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
 * Namespace for a set of request and response message pairs; the interface itself declares no
 * methods.
 */
public interface MiniCustomerService {

    /**
     * Request carrying two int64 values as fields 1 and 2, where zero means the field is absent.
     */
    public static final class GetWxKfSingleSessionReq extends MessageNano {
        private static volatile GetWxKfSingleSessionReq[] _emptyArray;
        /**
         * Uses the same double-checked lazy creation as the other message types, giving one shared
         * zero-length array per class.
         */
        public static GetWxKfSingleSessionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetWxKfSingleSessionReq[0];
                }
            }
            return _emptyArray;
        }
        public long fwid;
        public long xid;
        public GetWxKfSingleSessionReq() {
            clear();
        }
        public GetWxKfSingleSessionReq clear() {
            this.fwid = 0L;
            this.xid = 0L;
            // Marking the cached size as unknown forces the next size query to measure the cleared
            // fields.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default and is skipped, so after parsing, a request with fwid 0 cannot
            // be told apart from one that never set it. writeInt64 encodes negative values as ten
            // varint bytes.
            if (this.fwid != 0) output.writeInt64(1, this.fwid);
            if (this.xid != 0) output.writeInt64(2, this.xid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: fwid 300 with xid 0 gives 1 tag byte plus 2 varint bytes for 300, and
            // nothing for xid, so the total is 3.
            if (this.fwid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.fwid);
            if (this.xid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.xid);
            return size;
        }
        @Override
        public GetWxKfSingleSessionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 8 and 16 are fields 1 and 2 with wire type 0 (varint). Any other tag goes to
            // parseUnknownField.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: this.fwid = input.readInt64(); break;
                    case 16: this.xid = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetWxKfSingleSessionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWxKfSingleSessionReq(), data);
        }
        public static GetWxKfSingleSessionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWxKfSingleSessionReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a single string, field 1.
     */
    public static final class GetWxKfSingleSessionRsp extends MessageNano {
        private static volatile GetWxKfSingleSessionRsp[] _emptyArray;
        public static GetWxKfSingleSessionRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetWxKfSingleSessionRsp[0];
                }
            }
            return _emptyArray;
        }
        public String chatHashId;
        public GetWxKfSingleSessionRsp() {
            clear();
        }
        public GetWxKfSingleSessionRsp clear() {
            this.chatHashId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Unlike the String fields of MailConfigInfo, this field is null-checked, so null and
            // empty are both omitted. A parsed instance never holds null, because clear sets it to
            // "" and readString returns a string.
            if (this.chatHashId != null && !this.chatHashId.isEmpty()) output.writeString(1, this.chatHashId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo's condition. Example: "ab" costs 1 tag byte, 1 length byte and 2
            // UTF-8 bytes, so 4.
            if (this.chatHashId != null && !this.chatHashId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.chatHashId);
            return size;
        }
        @Override
        public GetWxKfSingleSessionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited).
                    case 10: this.chatHashId = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetWxKfSingleSessionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWxKfSingleSessionRsp(), data);
        }
        public static GetWxKfSingleSessionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWxKfSingleSessionRsp().mergeFrom(input);
        }
    }

    /**
     * Message with no fields: it always serializes to zero bytes.
     */
    public static final class GetWxKfServiceHistoryReq extends MessageNano {
        private static volatile GetWxKfServiceHistoryReq[] _emptyArray;
        public static GetWxKfServiceHistoryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetWxKfServiceHistoryReq[0];
                }
            }
            return _emptyArray;
        }
        public GetWxKfServiceHistoryReq() {
            clear();
        }
        public GetWxKfServiceHistoryReq clear() {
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
        public GetWxKfServiceHistoryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every non-zero tag falls to the default branch and is skipped, so any well-formed
            // input parses to an equivalent empty message.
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
        public static GetWxKfServiceHistoryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWxKfServiceHistoryReq(), data);
        }
        public static GetWxKfServiceHistoryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWxKfServiceHistoryReq().mergeFrom(input);
        }
    }

    /**
     * Empty response counterpart. Like the request, it writes nothing and skips every field it
     * reads.
     */
    public static final class GetWxKfServiceHistoryRsp extends MessageNano {
        private static volatile GetWxKfServiceHistoryRsp[] _emptyArray;
        public static GetWxKfServiceHistoryRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetWxKfServiceHistoryRsp[0];
                }
            }
            return _emptyArray;
        }
        public GetWxKfServiceHistoryRsp() {
            clear();
        }
        public GetWxKfServiceHistoryRsp clear() {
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
        public GetWxKfServiceHistoryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetWxKfServiceHistoryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWxKfServiceHistoryRsp(), data);
        }
        public static GetWxKfServiceHistoryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWxKfServiceHistoryRsp().mergeFrom(input);
        }
    }
}
