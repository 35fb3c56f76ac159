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

public interface Tcntdoc {

    public static final class FileToTxdocChgDetail extends MessageNano {
        private static volatile FileToTxdocChgDetail[] _emptyArray;
        public static FileToTxdocChgDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FileToTxdocChgDetail[0];
                }
            }
            return _emptyArray;
        }
        public FileToTxdocChgDetail() {
            clear();
        }
        public FileToTxdocChgDetail clear() {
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
        public FileToTxdocChgDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static FileToTxdocChgDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileToTxdocChgDetail(), data);
        }
        public static FileToTxdocChgDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileToTxdocChgDetail().mergeFrom(input);
        }
    }

    public static final class WWImportFileToTxdocLocalParam extends MessageNano {
        private static volatile WWImportFileToTxdocLocalParam[] _emptyArray;
        public static WWImportFileToTxdocLocalParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWImportFileToTxdocLocalParam[0];
                }
            }
            return _emptyArray;
        }
        public WWImportFileToTxdocLocalParam() {
            clear();
        }
        public WWImportFileToTxdocLocalParam clear() {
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
        public WWImportFileToTxdocLocalParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static WWImportFileToTxdocLocalParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWImportFileToTxdocLocalParam(), data);
        }
        public static WWImportFileToTxdocLocalParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWImportFileToTxdocLocalParam().mergeFrom(input);
        }
    }

    public static final class ImportFileToTxdocReq extends MessageNano {
        private static volatile ImportFileToTxdocReq[] _emptyArray;
        public static ImportFileToTxdocReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ImportFileToTxdocReq[0];
                }
            }
            return _emptyArray;
        }
        public ImportFileToTxdocReq() {
            clear();
        }
        public ImportFileToTxdocReq clear() {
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
        public ImportFileToTxdocReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ImportFileToTxdocReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImportFileToTxdocReq(), data);
        }
        public static ImportFileToTxdocReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImportFileToTxdocReq().mergeFrom(input);
        }
    }

    public static final class WWImportFileToTxdocResult extends MessageNano {
        private static volatile WWImportFileToTxdocResult[] _emptyArray;
        public static WWImportFileToTxdocResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWImportFileToTxdocResult[0];
                }
            }
            return _emptyArray;
        }
        public WWImportFileToTxdocResult() {
            clear();
        }
        public WWImportFileToTxdocResult clear() {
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
        public WWImportFileToTxdocResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static WWImportFileToTxdocResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWImportFileToTxdocResult(), data);
        }
        public static WWImportFileToTxdocResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWImportFileToTxdocResult().mergeFrom(input);
        }
    }

    public static final class QQDocItem extends MessageNano {
        private static volatile QQDocItem[] _emptyArray;
        public static QQDocItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QQDocItem[0];
                }
            }
            return _emptyArray;
        }
        public long creatorId;
        public byte[] desc;
        public byte[] docShareCode;
        public long docid;
        public int doctype;
        public byte[] formShareUrl;
        public byte[] formUrl;
        public byte[] iscreator;
        public byte[] title;
        public byte[] url;
        public QQDocItem() {
            clear();
        }
        public QQDocItem clear() {
            this.creatorId = 0L;
            this.desc = WireFormatNano.EMPTY_BYTES;
            this.docShareCode = WireFormatNano.EMPTY_BYTES;
            this.docid = 0L;
            this.doctype = 0;
            this.formShareUrl = WireFormatNano.EMPTY_BYTES;
            this.formUrl = WireFormatNano.EMPTY_BYTES;
            this.iscreator = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.creatorId != 0) output.writeInt64(1, this.creatorId);
            if (!java.util.Arrays.equals(this.desc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.desc);
            if (!java.util.Arrays.equals(this.docShareCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.docShareCode);
            if (this.docid != 0) output.writeInt64(4, this.docid);
            if (this.doctype != 0) output.writeInt32(5, this.doctype);
            if (!java.util.Arrays.equals(this.formShareUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.formShareUrl);
            if (!java.util.Arrays.equals(this.formUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.formUrl);
            if (!java.util.Arrays.equals(this.iscreator, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.iscreator);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.creatorId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.creatorId);
            if (!java.util.Arrays.equals(this.desc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.desc);
            if (!java.util.Arrays.equals(this.docShareCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.docShareCode);
            if (this.docid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.docid);
            if (this.doctype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.doctype);
            if (!java.util.Arrays.equals(this.formShareUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.formShareUrl);
            if (!java.util.Arrays.equals(this.formUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.formUrl);
            if (!java.util.Arrays.equals(this.iscreator, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.iscreator);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.url);
            return size;
        }
        @Override
        public QQDocItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.creatorId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.desc = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.docShareCode = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.docid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.doctype = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.formShareUrl = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.formUrl = input.readBytes();
                        break;
                    }
                    case 66: {
                        this.iscreator = input.readBytes();
                        break;
                    }
                    case 74: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 82: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QQDocItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QQDocItem(), data);
        }
        public static QQDocItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QQDocItem().mergeFrom(input);
        }
    }

    public static final class SetNotifyScopeReq extends MessageNano {
        private static volatile SetNotifyScopeReq[] _emptyArray;
        public static SetNotifyScopeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetNotifyScopeReq[0];
                }
            }
            return _emptyArray;
        }
        public SetNotifyScopeReq() {
            clear();
        }
        public SetNotifyScopeReq clear() {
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
        public SetNotifyScopeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SetNotifyScopeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetNotifyScopeReq(), data);
        }
        public static SetNotifyScopeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetNotifyScopeReq().mergeFrom(input);
        }
    }

    public static final class SetNotifyScopeRsp extends MessageNano {
        private static volatile SetNotifyScopeRsp[] _emptyArray;
        public static SetNotifyScopeRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetNotifyScopeRsp[0];
                }
            }
            return _emptyArray;
        }
        public SetNotifyScopeRsp() {
            clear();
        }
        public SetNotifyScopeRsp clear() {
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
        public SetNotifyScopeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SetNotifyScopeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetNotifyScopeRsp(), data);
        }
        public static SetNotifyScopeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetNotifyScopeRsp().mergeFrom(input);
        }
    }

    public static final class ShareQQDocInRoomReq extends MessageNano {
        private static volatile ShareQQDocInRoomReq[] _emptyArray;
        public static ShareQQDocInRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShareQQDocInRoomReq[0];
                }
            }
            return _emptyArray;
        }
        public ShareQQDocInRoomReq() {
            clear();
        }
        public ShareQQDocInRoomReq clear() {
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
        public ShareQQDocInRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ShareQQDocInRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareQQDocInRoomReq(), data);
        }
        public static ShareQQDocInRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareQQDocInRoomReq().mergeFrom(input);
        }
    }

    public static final class ShareQQDocInRoomRsp extends MessageNano {
        private static volatile ShareQQDocInRoomRsp[] _emptyArray;
        public static ShareQQDocInRoomRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShareQQDocInRoomRsp[0];
                }
            }
            return _emptyArray;
        }
        public ShareQQDocInRoomRsp() {
            clear();
        }
        public ShareQQDocInRoomRsp clear() {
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
        public ShareQQDocInRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ShareQQDocInRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareQQDocInRoomRsp(), data);
        }
        public static ShareQQDocInRoomRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareQQDocInRoomRsp().mergeFrom(input);
        }
    }
}
