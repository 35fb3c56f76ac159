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
 * Namespace for a room-configuration response and a room-migration request and response; the
 * interface declares no methods.
 */
public interface NewHomeSchoolCgi {

    /**
     * Response with one boolean, field 1.
     */
    public static final class GetVidWxRoomConfigRsp extends MessageNano {
        private static volatile GetVidWxRoomConfigRsp[] _emptyArray;
        public static GetVidWxRoomConfigRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetVidWxRoomConfigRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean bShowSchoolClassroom;
        public GetVidWxRoomConfigRsp() {
            clear();
        }
        public GetVidWxRoomConfigRsp clear() {
            this.bShowSchoolClassroom = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only true is written, as tag byte 8 followed by value 1, making 2 bytes. A false
            // value produces empty output.
            if (this.bShowSchoolClassroom) output.writeBool(1, this.bShowSchoolClassroom);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bShowSchoolClassroom) size += CodedOutputByteBufferNano.computeBoolSize(1, this.bShowSchoolClassroom);
            return size;
        }
        @Override
        public GetVidWxRoomConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // readBool treats any non-zero varint as true.
                        this.bShowSchoolClassroom = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetVidWxRoomConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetVidWxRoomConfigRsp(), data);
        }
        public static GetVidWxRoomConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetVidWxRoomConfigRsp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. It serializes to zero bytes and skips every field when parsed.
     */
    public static final class CheckRoomMigrationReq extends MessageNano {
        private static volatile CheckRoomMigrationReq[] _emptyArray;
        public static CheckRoomMigrationReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckRoomMigrationReq[0];
                }
            }
            return _emptyArray;
        }
        public CheckRoomMigrationReq() {
            clear();
        }
        public CheckRoomMigrationReq clear() {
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
        public CheckRoomMigrationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // With no known fields, every tag other than 0 reaches this branch.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckRoomMigrationReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckRoomMigrationReq(), data);
        }
        public static CheckRoomMigrationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckRoomMigrationReq().mergeFrom(input);
        }
    }

    /**
     * Response with two booleans and two int32 counts as fields 1 to 4, each omitted while at its
     * default.
     */
    public static final class CheckRoomMigrationRsp extends MessageNano {
        private static volatile CheckRoomMigrationRsp[] _emptyArray;
        public static CheckRoomMigrationRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckRoomMigrationRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean noLimit;
        public int migratedCount;
        public int permittedMigrationCount;
        public boolean corpVerify;
        public CheckRoomMigrationRsp() {
            clear();
        }
        public CheckRoomMigrationRsp clear() {
            this.noLimit = false;
            this.migratedCount = 0;
            this.permittedMigrationCount = 0;
            this.corpVerify = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field-number order. The two counts are omitted at 0, so a parsed 0 and a
            // missing count read the same.
            if (this.noLimit) output.writeBool(1, this.noLimit);
            if (this.migratedCount != 0) output.writeInt32(2, this.migratedCount);
            if (this.permittedMigrationCount != 0) output.writeInt32(3, this.permittedMigrationCount);
            if (this.corpVerify) output.writeBool(4, this.corpVerify);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.noLimit) size += CodedOutputByteBufferNano.computeBoolSize(1, this.noLimit);
            // Example: noLimit false, migratedCount 3, permittedMigrationCount 10 and corpVerify
            // true give 0 + 2 + 2 + 2 = 6 bytes, since each present field takes one tag byte and
            // one value byte.
            if (this.migratedCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.migratedCount);
            if (this.permittedMigrationCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.permittedMigrationCount);
            if (this.corpVerify) size += CodedOutputByteBufferNano.computeBoolSize(4, this.corpVerify);
            return size;
        }
        @Override
        public CheckRoomMigrationRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 24 and 32 are fields 1 to 4, all wire type 0 (varint).
                    case 8:
                        this.noLimit = input.readBool();
                        break;
                    case 16:
                        this.migratedCount = input.readInt32();
                        break;
                    case 24:
                        this.permittedMigrationCount = input.readInt32();
                        break;
                    case 32:
                        this.corpVerify = input.readBool();
                        break;
                    default:
                        // Unknown fields are skipped, and parsing stops early only on an end-group
                        // tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a fresh instance, so any count missing from the data reads as 0.
         */
        public static CheckRoomMigrationRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckRoomMigrationRsp(), data);
        }
        public static CheckRoomMigrationRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckRoomMigrationRsp().mergeFrom(input);
        }
    }
}
