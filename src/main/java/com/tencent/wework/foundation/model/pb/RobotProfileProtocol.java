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

public interface RobotProfileProtocol {

    /**
     * Holds an int64 robotId (field 1), an int32 robotType (field 2), and raw byte arrays
     * robotName (field 3) and robotHeadUrl (field 4).
     */
    public static final class RobotProfile extends MessageNano {
        private static volatile RobotProfile[] _emptyArray;
        public static RobotProfile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RobotProfile[0];
                }
            }
            return _emptyArray;
        }
        public long robotId;
        public int robotType;
        public byte[] robotName;
        public byte[] robotHeadUrl;
        public RobotProfile() {
            clear();
        }
        public RobotProfile clear() {
            this.robotId = 0L;
            this.robotType = 0;
            this.robotName = WireFormatNano.EMPTY_BYTES;
            // Both arrays start as the shared zero-length array, which the length checks in
            // writeTo and computeSerializedSize rely on.
            this.robotHeadUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.robotId != 0) output.writeInt64(1, this.robotId);
            if (this.robotType != 0) output.writeInt32(2, this.robotType);
            // There is no null check here. robotName and robotHeadUrl must stay non-null, as clear
            // and readBytes leave them, or writeTo and computeSerializedSize throw
            // NullPointerException. Zero-length arrays are omitted.
            if (this.robotName.length > 0) output.writeBytes(3, this.robotName);
            if (this.robotHeadUrl.length > 0) output.writeBytes(4, this.robotHeadUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // robotId 300 costs a 2-byte varint plus the tag, 3 bytes in all. Zero values add
            // nothing.
            if (this.robotId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.robotId);
            if (this.robotType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.robotType);
            if (this.robotName.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.robotName);
            if (this.robotHeadUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.robotHeadUrl);
            return size;
        }
        @Override
        public RobotProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 16 are fields 1 and 2 as varints. Tags 26 and 34 are fields 3 and
                    // 4, length-delimited. A repeated field overwrites the earlier value.
                    case 8: {
                        this.robotId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.robotType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.robotName = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.robotHeadUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a fresh instance and merges the whole array into it, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static RobotProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotProfile(), data);
        }
        public static RobotProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RobotProfile().mergeFrom(input);
        }
    }
}
