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

public interface WwRedenvelopes {

    public static final class HongBaoSysMsgContent extends MessageNano {
        private static volatile HongBaoSysMsgContent[] _emptyArray;
        public static HongBaoSysMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new HongBaoSysMsgContent[0];
                }
            }
            return _emptyArray;
        }
        public String displaytext;
        public long hongbaoid;
        public int subtype;
        public HongBaoSysMsgContent() {
            clear();
        }
        public HongBaoSysMsgContent clear() {
            this.displaytext = "";
            this.hongbaoid = 0L;
            this.subtype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.displaytext.equals("")) output.writeString(1, this.displaytext);
            if (this.hongbaoid != 0) output.writeInt64(2, this.hongbaoid);
            if (this.subtype != 0) output.writeInt32(3, this.subtype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.displaytext.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.displaytext);
            if (this.hongbaoid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.hongbaoid);
            if (this.subtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.subtype);
            return size;
        }
        @Override
        public HongBaoSysMsgContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.displaytext = input.readString();
                        break;
                    }
                    case 16: {
                        this.hongbaoid = input.readInt64();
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
        public static HongBaoSysMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HongBaoSysMsgContent(), data);
        }
        public static HongBaoSysMsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HongBaoSysMsgContent().mergeFrom(input);
        }
    }

    public static final class HongBaoClientMeta extends MessageNano {
        private static volatile HongBaoClientMeta[] _emptyArray;
        public static HongBaoClientMeta[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new HongBaoClientMeta[0];
                }
            }
            return _emptyArray;
        }
        public long convId;
        public int convType;
        public HongBaoClientMeta() {
            clear();
        }
        public HongBaoClientMeta clear() {
            this.convId = 0L;
            this.convType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.convId != 0) output.writeInt64(1, this.convId);
            if (this.convType != 0) output.writeInt32(2, this.convType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.convId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.convId);
            if (this.convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.convType);
            return size;
        }
        @Override
        public HongBaoClientMeta mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.convId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.convType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static HongBaoClientMeta parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HongBaoClientMeta(), data);
        }
        public static HongBaoClientMeta parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HongBaoClientMeta().mergeFrom(input);
        }
    }

    public static final class LiShiMsgContent extends MessageNano {
        private static volatile LiShiMsgContent[] _emptyArray;
        public static LiShiMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiShiMsgContent[0];
                }
            }
            return _emptyArray;
        }
        public byte[] url;
        public byte[] wishing;
        public LiShiMsgContent() {
            clear();
        }
        public LiShiMsgContent clear() {
            this.url = WireFormatNano.EMPTY_BYTES;
            this.wishing = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.url);
            if (!java.util.Arrays.equals(this.wishing, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.wishing);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.url);
            if (!java.util.Arrays.equals(this.wishing, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.wishing);
            return size;
        }
        @Override
        public LiShiMsgContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.url = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.wishing = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LiShiMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiShiMsgContent(), data);
        }
        public static LiShiMsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiShiMsgContent().mergeFrom(input);
        }
    }

    public static final class HongBaoMsgContent extends MessageNano {
        private static volatile HongBaoMsgContent[] _emptyArray;
        public static HongBaoMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new HongBaoMsgContent[0];
                }
            }
            return _emptyArray;
        }
        public int hongbaotype;
        public long[] tovidlist;
        public byte[] wishing;
        public HongBaoMsgContent() {
            clear();
        }
        public HongBaoMsgContent clear() {
            this.hongbaotype = 0;
            this.tovidlist = WireFormatNano.EMPTY_LONG_ARRAY;
            this.wishing = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hongbaotype != 0) output.writeInt32(1, this.hongbaotype);
            if (this.tovidlist != null) for (long e : this.tovidlist) output.writeInt64(2, e);
            if (!java.util.Arrays.equals(this.wishing, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.wishing);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hongbaotype != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.hongbaotype);
            if (this.tovidlist != null) for (long e : this.tovidlist) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            if (!java.util.Arrays.equals(this.wishing, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.wishing);
            return size;
        }
        @Override
        public HongBaoMsgContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.hongbaotype = input.readInt32();
                        break;
                    }
                    case 16: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.tovidlist == null ? 0 : this.tovidlist.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.tovidlist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.tovidlist = a;
                        break;
                    }
                    case 26: {
                        this.wishing = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static HongBaoMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HongBaoMsgContent(), data);
        }
        public static HongBaoMsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HongBaoMsgContent().mergeFrom(input);
        }
    }

    public static final class HongBaoAckedMsgContent extends MessageNano {
        private static volatile HongBaoAckedMsgContent[] _emptyArray;
        public static HongBaoAckedMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new HongBaoAckedMsgContent[0];
                }
            }
            return _emptyArray;
        }
        public int subhongbaotype;
        public int subtype;
        public HongBaoAckedMsgContent() {
            clear();
        }
        public HongBaoAckedMsgContent clear() {
            this.subhongbaotype = 0;
            this.subtype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.subhongbaotype != 0) output.writeInt32(1, this.subhongbaotype);
            if (this.subtype != 0) output.writeInt32(2, this.subtype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.subhongbaotype != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.subhongbaotype);
            if (this.subtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.subtype);
            return size;
        }
        @Override
        public HongBaoAckedMsgContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.subhongbaotype = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.subtype = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static HongBaoAckedMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HongBaoAckedMsgContent(), data);
        }
        public static HongBaoAckedMsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HongBaoAckedMsgContent().mergeFrom(input);
        }
    }
}
