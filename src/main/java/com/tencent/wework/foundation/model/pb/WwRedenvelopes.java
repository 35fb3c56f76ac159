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
        public int endflag;
        public int offset;
        public RedEnvelopesRecvItem[] receives;
        public RedEnvelopesSendItem[] sends;
        public int totalamount;
        public int totalnum;
        public RedEnvelopesRecordInfo() {
            clear();
        }
        public RedEnvelopesRecordInfo clear() {
            this.endflag = 0;
            this.offset = 0;
            this.receives = RedEnvelopesRecvItem.emptyArray();
            this.sends = RedEnvelopesSendItem.emptyArray();
            this.totalamount = 0;
            this.totalnum = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.endflag != 0) output.writeInt32(1, this.endflag);
            if (this.offset != 0) output.writeInt32(2, this.offset);
            if (this.receives != null) for (RedEnvelopesRecvItem e : this.receives) if (e != null) output.writeMessage(3, e);
            if (this.sends != null) for (RedEnvelopesSendItem e : this.sends) if (e != null) output.writeMessage(4, e);
            if (this.totalamount != 0) output.writeInt32(5, this.totalamount);
            if (this.totalnum != 0) output.writeInt32(6, this.totalnum);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.endflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.endflag);
            if (this.offset != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.offset);
            if (this.receives != null) for (RedEnvelopesRecvItem e : this.receives) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.sends != null) for (RedEnvelopesSendItem e : this.sends) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            if (this.totalamount != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.totalamount);
            if (this.totalnum != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.totalnum);
            return size;
        }
        @Override
        public RedEnvelopesRecordInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.endflag = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.offset = input.readInt32();
                        break;
                    }
                    case 26: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.receives == null ? 0 : this.receives.length;
                        RedEnvelopesRecvItem[] a = new RedEnvelopesRecvItem[i + len];
                        if (i != 0) System.arraycopy(this.receives, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RedEnvelopesRecvItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RedEnvelopesRecvItem(); input.readMessage(a[i]);
                        this.receives = a;
                        break;
                    }
                    case 34: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.sends == null ? 0 : this.sends.length;
                        RedEnvelopesSendItem[] a = new RedEnvelopesSendItem[i + len];
                        if (i != 0) System.arraycopy(this.sends, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RedEnvelopesSendItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RedEnvelopesSendItem(); input.readMessage(a[i]);
                        this.sends = a;
                        break;
                    }
                    case 40: {
                        this.totalamount = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.totalnum = input.readInt32();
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
        public int amount;
        public int globalgroup;
        public byte[] hbticket;
        public String hongbaoid;
        public int hongbaotype;
        public int recvNum;
        public long sendtime;
        public int status;
        public int subhongbaotype;
        public int totalnum;
        public RedEnvelopesSendItem() {
            clear();
        }
        public RedEnvelopesSendItem clear() {
            this.amount = 0;
            this.globalgroup = 0;
            this.hbticket = WireFormatNano.EMPTY_BYTES;
            this.hongbaoid = "";
            this.hongbaotype = 0;
            this.recvNum = 0;
            this.sendtime = 0L;
            this.status = 0;
            this.subhongbaotype = 0;
            this.totalnum = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.amount != 0) output.writeInt32(1, this.amount);
            if (this.globalgroup != 0) output.writeInt32(2, this.globalgroup);
            if (!java.util.Arrays.equals(this.hbticket, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.hbticket);
            if (!this.hongbaoid.equals("")) output.writeString(4, this.hongbaoid);
            if (this.hongbaotype != 0) output.writeInt32(5, this.hongbaotype);
            if (this.recvNum != 0) output.writeInt32(6, this.recvNum);
            if (this.sendtime != 0) output.writeInt64(7, this.sendtime);
            if (this.status != 0) output.writeInt32(8, this.status);
            if (this.subhongbaotype != 0) output.writeInt32(9, this.subhongbaotype);
            if (this.totalnum != 0) output.writeInt32(10, this.totalnum);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.amount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.amount);
            if (this.globalgroup != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.globalgroup);
            if (!java.util.Arrays.equals(this.hbticket, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.hbticket);
            if (!this.hongbaoid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.hongbaoid);
            if (this.hongbaotype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.hongbaotype);
            if (this.recvNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.recvNum);
            if (this.sendtime != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.sendtime);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.status);
            if (this.subhongbaotype != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.subhongbaotype);
            if (this.totalnum != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.totalnum);
            return size;
        }
        @Override
        public RedEnvelopesSendItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.amount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.globalgroup = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.hbticket = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.hongbaoid = input.readString();
                        break;
                    }
                    case 40: {
                        this.hongbaotype = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.recvNum = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.sendtime = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.subhongbaotype = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.totalnum = input.readInt32();
                        break;
                    }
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
        public byte[] clientmetadata;
        public byte[] errmsg;
        public long hongbaoid;
        public int hongbaotype;
        public RedEnvelopesRecvItem[] receivers;
        public RedEnvelopesDetailInfo() {
            clear();
        }
        public RedEnvelopesDetailInfo clear() {
            this.clientmetadata = WireFormatNano.EMPTY_BYTES;
            this.errmsg = WireFormatNano.EMPTY_BYTES;
            this.hongbaoid = 0L;
            this.hongbaotype = 0;
            this.receivers = RedEnvelopesRecvItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.clientmetadata, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.clientmetadata);
            if (!java.util.Arrays.equals(this.errmsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.errmsg);
            if (this.hongbaoid != 0) output.writeInt64(3, this.hongbaoid);
            if (this.hongbaotype != 0) output.writeInt32(4, this.hongbaotype);
            if (this.receivers != null) for (RedEnvelopesRecvItem e : this.receivers) if (e != null) output.writeMessage(5, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.clientmetadata, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.clientmetadata);
            if (!java.util.Arrays.equals(this.errmsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.errmsg);
            if (this.hongbaoid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.hongbaoid);
            if (this.hongbaotype != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.hongbaotype);
            if (this.receivers != null) for (RedEnvelopesRecvItem e : this.receivers) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(5, e);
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
                        this.clientmetadata = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.errmsg = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.hongbaoid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.hongbaotype = input.readInt32();
                        break;
                    }
                    case 42: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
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
        public int amount;
        public int globalgroup;
        public byte[] hbticket;
        public String hongbaoid;
        public int hongbaotype;
        public long recvtime;
        public byte[] sendername;
        public int subhongbaotype;
        public long vid;
        public RedEnvelopesRecvItem() {
            clear();
        }
        public RedEnvelopesRecvItem clear() {
            this.amount = 0;
            this.globalgroup = 0;
            this.hbticket = WireFormatNano.EMPTY_BYTES;
            this.hongbaoid = "";
            this.hongbaotype = 0;
            this.recvtime = 0L;
            this.sendername = WireFormatNano.EMPTY_BYTES;
            this.subhongbaotype = 0;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.amount != 0) output.writeInt32(1, this.amount);
            if (this.globalgroup != 0) output.writeInt32(2, this.globalgroup);
            if (!java.util.Arrays.equals(this.hbticket, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.hbticket);
            if (!this.hongbaoid.equals("")) output.writeString(4, this.hongbaoid);
            if (this.hongbaotype != 0) output.writeInt32(5, this.hongbaotype);
            if (this.recvtime != 0) output.writeInt64(6, this.recvtime);
            if (!java.util.Arrays.equals(this.sendername, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.sendername);
            if (this.subhongbaotype != 0) output.writeInt32(8, this.subhongbaotype);
            if (this.vid != 0) output.writeInt64(9, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.amount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.amount);
            if (this.globalgroup != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.globalgroup);
            if (!java.util.Arrays.equals(this.hbticket, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.hbticket);
            if (!this.hongbaoid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.hongbaoid);
            if (this.hongbaotype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.hongbaotype);
            if (this.recvtime != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.recvtime);
            if (!java.util.Arrays.equals(this.sendername, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.sendername);
            if (this.subhongbaotype != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.subhongbaotype);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.vid);
            return size;
        }
        @Override
        public RedEnvelopesRecvItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.amount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.globalgroup = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.hbticket = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.hongbaoid = input.readString();
                        break;
                    }
                    case 40: {
                        this.hongbaotype = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.recvtime = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.sendername = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.subhongbaotype = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.vid = input.readInt64();
                        break;
                    }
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
        public byte[] errmsg;
        public byte[] extend;
        public long hongbaoid;
        public byte[] noncestr;
        public long openid;
        public long parterid;
        public byte[] reqkey;
        public byte[] sign;
        public byte[] timestamp;
        public RedEnvelopesGenInfo() {
            clear();
        }
        public RedEnvelopesGenInfo clear() {
            this.errmsg = WireFormatNano.EMPTY_BYTES;
            this.extend = WireFormatNano.EMPTY_BYTES;
            this.hongbaoid = 0L;
            this.noncestr = WireFormatNano.EMPTY_BYTES;
            this.openid = 0L;
            this.parterid = 0L;
            this.reqkey = WireFormatNano.EMPTY_BYTES;
            this.sign = WireFormatNano.EMPTY_BYTES;
            this.timestamp = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.errmsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.errmsg);
            if (!java.util.Arrays.equals(this.extend, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.extend);
            if (this.hongbaoid != 0) output.writeInt64(3, this.hongbaoid);
            if (!java.util.Arrays.equals(this.noncestr, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.noncestr);
            if (this.openid != 0) output.writeInt64(5, this.openid);
            if (this.parterid != 0) output.writeInt64(6, this.parterid);
            if (!java.util.Arrays.equals(this.reqkey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.reqkey);
            if (!java.util.Arrays.equals(this.sign, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.sign);
            if (!java.util.Arrays.equals(this.timestamp, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.timestamp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.errmsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.errmsg);
            if (!java.util.Arrays.equals(this.extend, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.extend);
            if (this.hongbaoid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.hongbaoid);
            if (!java.util.Arrays.equals(this.noncestr, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.noncestr);
            if (this.openid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.openid);
            if (this.parterid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.parterid);
            if (!java.util.Arrays.equals(this.reqkey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.reqkey);
            if (!java.util.Arrays.equals(this.sign, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.sign);
            if (!java.util.Arrays.equals(this.timestamp, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.timestamp);
            return size;
        }
        @Override
        public RedEnvelopesGenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.errmsg = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.extend = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.hongbaoid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.noncestr = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.openid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.parterid = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.reqkey = input.readBytes();
                        break;
                    }
                    case 66: {
                        this.sign = input.readBytes();
                        break;
                    }
                    case 74: {
                        this.timestamp = input.readBytes();
                        break;
                    }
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
