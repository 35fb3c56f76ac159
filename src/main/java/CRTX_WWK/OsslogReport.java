// Plain nano messages of the program's own schema: the fields the code reads and writes.
package CRTX_WWK;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Groups the message classes. Each class clears itself in its constructor, writes only fields that
 * differ from their defaults, and reads fields by wire tag, where tag = field number × 8 + wire
 * type (0 for varints, 2 for length-delimited data).
 */
public interface OsslogReport {
    /**
     * A request of five fields numbered 1 to 5 on the wire: three int64 values, one string and one
     * int32. A new instance starts at 0 and the empty string.
     */
    public static final class OssLogSDKShareReq extends MessageNano {
        private static volatile OssLogSDKShareReq[] _emptyArray;
        /**
         * Returns one shared zero-length array, built on first use. The volatile field and the
         * second null check under the library's lock make concurrent first calls all receive the
         * same array.
         */
        public static OssLogSDKShareReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OssLogSDKShareReq[0];
                }
            }
            return _emptyArray;
        }
        public long appType;
        public long callCorpid;
        public long corpappid;
        public String funcName;
        public int shareMessageType;
        public OssLogSDKShareReq() {
            clear();
        }
        public OssLogSDKShareReq clear() {
            this.appType = 0L;
            this.callCorpid = 0L;
            this.corpappid = 0L;
            this.funcName = "";
            this.shareMessageType = 0;
            // Setting cachedSize to -1 marks any size computed earlier as stale, so getCachedSize
            // computes it again after a reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to their default are not written. A reader that sees no field keeps the
            // value it already had, so parse into a cleared instance. For example, appType 5
            // writes tag 8 and then 5, which is two bytes.
            if (this.appType != 0) output.writeInt64(1, this.appType);
            if (this.callCorpid != 0) output.writeInt64(2, this.callCorpid);
            if (this.corpappid != 0) output.writeInt64(3, this.corpappid);
            // A null funcName and an empty one are both skipped, so both read back as the empty
            // string.
            if (this.funcName != null && !this.funcName.equals("")) output.writeString(4, this.funcName);
            if (this.shareMessageType != 0) output.writeInt32(5, this.shareMessageType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Each test here must match the one in writeTo. The library sizes the output buffer
            // from this sum before writing, so a field counted but not written (or the reverse)
            // leaves the buffer the wrong size. For example, appType 5 adds computeInt64Size(1, 5)
            // = 2.
            int size = super.computeSerializedSize();
            if (this.appType != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appType);
            if (this.callCorpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.callCorpid);
            if (this.corpappid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpappid);
            if (this.funcName != null && !this.funcName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.funcName);
            if (this.shareMessageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.shareMessageType);
            return size;
        }
        /**
         * Reads tags until the input ends and stores each known field. If a field appears twice,
         * the last value read wins. Fields absent from the input keep their current values.
         */
        @Override
        public OssLogSDKShareReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer, which ends the message.
                    case 0:
                        return this;
                    // Tags 8, 16 and 24 are fields 1 to 3 encoded as varints (wire type 0).
                    case 8: {
                        this.appType = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.callCorpid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.corpappid = input.readInt64();
                        break;
                    }
                    // 34 = field 4 × 8 + 2, so funcName is length-delimited. 40 below is field 5 ×
                    // 8 + 0.
                    case 34: {
                        this.funcName = input.readString();
                        break;
                    }
                    case 40: {
                        this.shareMessageType = input.readInt32();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not kept, so writing the message again
                        // drops them. A false return, which comes from an end-group tag, stops
                        // reading.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a fresh, cleared message. Malformed or truncated data
         * throws InvalidProtocolBufferNanoException.
         */
        public static OssLogSDKShareReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OssLogSDKShareReq(), data);
        }
        /**
         * Reads from the stream's current position until its end or an end-group tag, into a new
         * cleared instance.
         */
        public static OssLogSDKShareReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OssLogSDKShareReq().mergeFrom(input);
        }
    }

    /** One sample of the app's performance: CPU use (%), memory (KB: native PSS, Dalvik PSS, Java heap in use, total PSS) and traffic (MB) since start. */
    public static final class SystemLogOssLogReq extends MessageNano {
        /**
         * All six fields are int64 on the wire, numbered 1 to 6 in declaration order. A negative
         * value encodes as a ten-byte varint.
         */
        public long cpu;
        public long flow;
        public long mem0;
        public long mem1;
        public long mem2;
        public long mem3;
        public SystemLogOssLogReq() {
            clear();
        }
        public SystemLogOssLogReq clear() {
            this.cpu = 0L;
            this.flow = 0L;
            this.mem0 = 0L;
            this.mem1 = 0L;
            this.mem2 = 0L;
            this.mem3 = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cpu != 0) output.writeInt64(1, this.cpu);
            if (this.flow != 0) output.writeInt64(2, this.flow);
            if (this.mem0 != 0) output.writeInt64(3, this.mem0);
            if (this.mem1 != 0) output.writeInt64(4, this.mem1);
            if (this.mem2 != 0) output.writeInt64(5, this.mem2);
            if (this.mem3 != 0) output.writeInt64(6, this.mem3);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cpu != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.cpu);
            if (this.flow != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.flow);
            if (this.mem0 != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.mem0);
            if (this.mem1 != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.mem1);
            if (this.mem2 != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.mem2);
            if (this.mem3 != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.mem3);
            return size;
        }
        /**
         * Tags 8 through 48 in steps of 8 map to fields 1 to 6, all varints.
         */
        @Override
        public SystemLogOssLogReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.cpu = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.flow = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.mem0 = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.mem1 = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.mem2 = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.mem3 = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Only a byte-array parser exists for this message. A caller holding a stream can use new
         * SystemLogOssLogReq().mergeFrom(input) instead.
         */
        public static SystemLogOssLogReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemLogOssLogReq(), data);
        }
    }

    /** A call's quality report: the item and its type, and the phone's model and maker. */
    public static final class OssLogReq_Local_Android_Voip_Quality_Report extends MessageNano {
        /**
         * The byte fields must not be null when the message is written or sized, since both paths
         * read their length. clear sets each field to the library's shared empty array.
         */
        public byte[] itemname;
        public byte[] type;
        public byte[] model;
        public byte[] manufactory;
        public OssLogReq_Local_Android_Voip_Quality_Report() {
            clear();
        }
        public OssLogReq_Local_Android_Voip_Quality_Report clear() {
            this.itemname = WireFormatNano.EMPTY_BYTES;
            this.type = WireFormatNano.EMPTY_BYTES;
            this.model = WireFormatNano.EMPTY_BYTES;
            this.manufactory = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only non-empty arrays are written, so an empty value and an absent one read back
            // alike.
            if (this.itemname.length > 0) output.writeBytes(1, this.itemname);
            if (this.type.length > 0) output.writeBytes(2, this.type);
            if (this.model.length > 0) output.writeBytes(3, this.model);
            if (this.manufactory.length > 0) output.writeBytes(4, this.manufactory);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.itemname.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.itemname);
            if (this.type.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.type);
            if (this.model.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.model);
            if (this.manufactory.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.manufactory);
            return size;
        }
        @Override
        public OssLogReq_Local_Android_Voip_Quality_Report mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10, 18, 26 and 34 are fields 1 to 4 with wire type 2 (length-delimited).
                    case 10:
                        this.itemname = input.readBytes();
                        break;
                    case 18:
                        this.type = input.readBytes();
                        break;
                    case 26:
                        this.model = input.readBytes();
                        break;
                    case 34:
                        this.manufactory = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }
}
