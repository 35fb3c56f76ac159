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

    public static final class RedEnvelopesRecordInfo extends MessageNano {
        private static volatile RedEnvelopesRecordInfo[] _emptyArray;
        public static RedEnvelopesRecordInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RedEnvelopesRecordInfo[0];
                }
            }
            return _emptyArray;
        }
        public RedEnvelopesRecvItem[] receives;
        public RedEnvelopesSendItem[] sends;
        public RedEnvelopesRecordInfo() {
            clear();
        }
        public RedEnvelopesRecordInfo clear() {
            this.receives = RedEnvelopesRecvItem.emptyArray();
            this.sends = RedEnvelopesSendItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.receives != null) for (RedEnvelopesRecvItem e : this.receives) if (e != null) output.writeMessage(1, e);
            if (this.sends != null) for (RedEnvelopesSendItem e : this.sends) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.receives != null) for (RedEnvelopesRecvItem e : this.receives) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.sends != null) for (RedEnvelopesSendItem e : this.sends) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public RedEnvelopesRecordInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.receives == null ? 0 : this.receives.length;
                        RedEnvelopesRecvItem[] a = new RedEnvelopesRecvItem[i + len];
                        if (i != 0) System.arraycopy(this.receives, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RedEnvelopesRecvItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RedEnvelopesRecvItem(); input.readMessage(a[i]);
                        this.receives = a;
                        break;
                    }
                    case 18: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.sends == null ? 0 : this.sends.length;
                        RedEnvelopesSendItem[] a = new RedEnvelopesSendItem[i + len];
                        if (i != 0) System.arraycopy(this.sends, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RedEnvelopesSendItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RedEnvelopesSendItem(); input.readMessage(a[i]);
                        this.sends = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RedEnvelopesRecordInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedEnvelopesRecordInfo(), data);
        }
        public static RedEnvelopesRecordInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedEnvelopesRecordInfo().mergeFrom(input);
        }
    }

    public static final class RedEnvelopesSendItem extends MessageNano {
        private static volatile RedEnvelopesSendItem[] _emptyArray;
        public static RedEnvelopesSendItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RedEnvelopesSendItem[0];
                }
            }
            return _emptyArray;
        }
        public RedEnvelopesSendItem() {
            clear();
        }
        public RedEnvelopesSendItem clear() {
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
        public RedEnvelopesSendItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static RedEnvelopesSendItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedEnvelopesSendItem(), data);
        }
        public static RedEnvelopesSendItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedEnvelopesSendItem().mergeFrom(input);
        }
    }

    public static final class RedEnvelopesDetailInfo extends MessageNano {
        private static volatile RedEnvelopesDetailInfo[] _emptyArray;
        public static RedEnvelopesDetailInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RedEnvelopesDetailInfo[0];
                }
            }
            return _emptyArray;
        }
        public RedEnvelopesRecvItem[] receivers;
        public RedEnvelopesDetailInfo() {
            clear();
        }
        public RedEnvelopesDetailInfo clear() {
            this.receivers = RedEnvelopesRecvItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.receivers != null) for (RedEnvelopesRecvItem e : this.receivers) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.receivers != null) for (RedEnvelopesRecvItem e : this.receivers) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public RedEnvelopesDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.receivers == null ? 0 : this.receivers.length;
                        RedEnvelopesRecvItem[] a = new RedEnvelopesRecvItem[i + len];
                        if (i != 0) System.arraycopy(this.receivers, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RedEnvelopesRecvItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RedEnvelopesRecvItem(); input.readMessage(a[i]);
                        this.receivers = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RedEnvelopesDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedEnvelopesDetailInfo(), data);
        }
        public static RedEnvelopesDetailInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedEnvelopesDetailInfo().mergeFrom(input);
        }
    }

    public static final class RedEnvelopesRecvItem extends MessageNano {
        private static volatile RedEnvelopesRecvItem[] _emptyArray;
        public static RedEnvelopesRecvItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RedEnvelopesRecvItem[0];
                }
            }
            return _emptyArray;
        }
        public RedEnvelopesRecvItem() {
            clear();
        }
        public RedEnvelopesRecvItem clear() {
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
        public RedEnvelopesRecvItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static RedEnvelopesRecvItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedEnvelopesRecvItem(), data);
        }
        public static RedEnvelopesRecvItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedEnvelopesRecvItem().mergeFrom(input);
        }
    }

    public static final class RedEnvelopesGenInfo extends MessageNano {
        private static volatile RedEnvelopesGenInfo[] _emptyArray;
        public static RedEnvelopesGenInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RedEnvelopesGenInfo[0];
                }
            }
            return _emptyArray;
        }
        public RedEnvelopesGenInfo() {
            clear();
        }
        public RedEnvelopesGenInfo clear() {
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
        public RedEnvelopesGenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static RedEnvelopesGenInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedEnvelopesGenInfo(), data);
        }
        public static RedEnvelopesGenInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedEnvelopesGenInfo().mergeFrom(input);
        }
    }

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
