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
 * Holds the request and response for the advanced-function applications, and the messages nested
 * in the response.
 */
public interface AdvanceFuncApi {

    /**
     * A plain MessageNano, so unlike AdminMessage it drops unknown fields when parsing.
     */
    public static final class GetAdvancedFuncApplicationReq extends MessageNano {
        private static volatile GetAdvancedFuncApplicationReq[] _emptyArray;
        /**
         * Lazily makes one shared zero-length array under the library lock; holders of repeated
         * fields use such an array from clear() to mean no elements.
         */
        public static GetAdvancedFuncApplicationReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAdvancedFuncApplicationReq[0];
                }
            }
            return _emptyArray;
        }
        public int businessType;
        public int interfaceType;
        public GetAdvancedFuncApplicationReq() {
            clear();
        }
        /**
         * Zero stands for unset in both ints, so a field set to 0 is never written and an explicit
         * 0 cannot be told apart from an absent one.
         */
        public GetAdvancedFuncApplicationReq clear() {
            this.businessType = 0;
            this.interfaceType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both ints are written as varints only when nonzero, e.g. businessType 1 takes the
            // tag byte 8 followed by the byte 1.
            if (this.businessType != 0) output.writeInt32(1, this.businessType);
            if (this.interfaceType != 0) output.writeInt32(2, this.interfaceType);
            // A plain MessageNano has no unknown fields to write here.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The base size is 0 for a plain MessageNano; the total must match exactly what
            // writeTo emits.
            int size = super.computeSerializedSize();
            if (this.businessType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.businessType);
            if (this.interfaceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.interfaceType);
            return size;
        }
        @Override
        public GetAdvancedFuncApplicationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = field 1 as a varint; 16 below is field 2 as a varint.
                    case 8: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.interfaceType = input.readInt32();
                        break;
                    }
                    default:
                        // Unknown tags are skipped and lost; a false return means an end-group
                        // tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAdvancedFuncApplicationReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAdvancedFuncApplicationReq(), data);
        }
        public static GetAdvancedFuncApplicationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAdvancedFuncApplicationReq().mergeFrom(input);
        }
    }

    /** The applications for the advanced functions, and the page that lists them. */
    public static final class GetAdvancedFuncApplicationRsp extends MessageNano {
        private static volatile GetAdvancedFuncApplicationRsp[] _emptyArray;
        public static GetAdvancedFuncApplicationRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAdvancedFuncApplicationRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * A null applyUseInfo and an empty jumpUrl both mean absent.
         */
        public ApplyUseInfo applyUseInfo;
        public byte[] jumpUrl;
        public GetAdvancedFuncApplicationRsp() {
            clear();
        }
        public GetAdvancedFuncApplicationRsp clear() {
            this.applyUseInfo = null;
            this.jumpUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.applyUseInfo != null) output.writeMessage(1, this.applyUseInfo);
            // Testing the length skips an empty jumpUrl just as the equals-empty tests do
            // elsewhere.
            if (this.jumpUrl.length > 0) output.writeBytes(2, this.jumpUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The message size counts the tag, the length prefix and the nested message's own
            // serialized size.
            if (this.applyUseInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.applyUseInfo);
            if (this.jumpUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.jumpUrl);
            return size;
        }
        @Override
        public GetAdvancedFuncApplicationRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second field-1 entry merges into the ApplyUseInfo already read instead
                        // of replacing it, as protobuf does for singular messages; e.g. one chunk
                        // with users and a later one with totalApplyCount give a single object
                        // holding both.
                        if (this.applyUseInfo == null) this.applyUseInfo = new ApplyUseInfo();
                        input.readMessage(this.applyUseInfo);
                        break;
                    }
                    case 18: {
                        // A repeated jumpUrl replaces the earlier one, so the last one read wins.
                        this.jumpUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAdvancedFuncApplicationRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAdvancedFuncApplicationRsp(), data);
        }
        public static GetAdvancedFuncApplicationRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAdvancedFuncApplicationRsp().mergeFrom(input);
        }
    }

    /** Who applied, and how many applications there are in all. */
    public static final class ApplyUseInfo extends MessageNano {
        private static volatile ApplyUseInfo[] _emptyArray;
        public static ApplyUseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ApplyUseInfo[0];
                }
            }
            return _emptyArray;
        }
        public ApplyUser[] users;
        /**
         * Read from the wire on its own; nothing here derives it from users.length, so the two may
         * differ.
         */
        public long totalApplyCount;
        public ApplyUseInfo() {
            clear();
        }
        public ApplyUseInfo clear() {
            this.users = ApplyUser.emptyArray();
            this.totalApplyCount = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each user is written as its own field-1 entry; null slots in the array are skipped,
            // so they vanish on a round trip.
            if (this.users != null) for (ApplyUser e : this.users) if (e != null) output.writeMessage(1, e);
            if (this.totalApplyCount != 0L) output.writeInt64(2, this.totalApplyCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.users != null) for (ApplyUser e : this.users) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.totalApplyCount != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.totalApplyCount);
            return size;
        }
        @Override
        public ApplyUseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Each field-1 tag adds one user by copying into an array one slot longer;
                        // e.g. three users in the input give arrays of 1, 2 and then 3 elements.
                        int i = this.users == null ? 0 : this.users.length;
                        ApplyUser[] a = new ApplyUser[i + 1];
                        // Nothing to copy when users is still the shared empty array.
                        if (i > 0) System.arraycopy(this.users, 0, a, 0, i);
                        a[i] = new ApplyUser();
                        input.readMessage(a[i]);
                        this.users = a;
                        break;
                    }
                    case 16: {
                        // An int64 varint; a negative count would take ten bytes on the wire.
                        this.totalApplyCount = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ApplyUseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyUseInfo(), data);
        }
        public static ApplyUseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyUseInfo().mergeFrom(input);
        }
    }

    /** A member who applied. */
    public static final class ApplyUser extends MessageNano {
        private static volatile ApplyUser[] _emptyArray;
        public static ApplyUser[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ApplyUser[0];
                }
            }
            return _emptyArray;
        }
        /**
         * A vid of 0 is the default and is never written, so it reads back as 0 as well.
         */
        public long vid;
        public ApplyUser() {
            clear();
        }
        public ApplyUser clear() {
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.vid != 0L) output.writeInt64(1, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
            return size;
        }
        @Override
        public ApplyUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws on malformed bytes; an empty array parses to an ApplyUser with vid 0.
         */
        public static ApplyUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyUser(), data);
        }
        public static ApplyUser parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyUser().mergeFrom(input);
        }
    }
}
