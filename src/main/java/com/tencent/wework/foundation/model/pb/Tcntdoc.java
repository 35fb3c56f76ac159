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

    /**
     * FileToTxdocChgDetail describes one file in eleven fields: seven byte arrays, three int32
     * values and one uint64 size. Each field is left off the wire when it equals its reset value,
     * so zero, false-like and empty values do not survive as explicit entries.
     */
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
        /**
         * The byte-array fields hold raw bytes rather than strings, so no character encoding is
         * applied or checked on read or write.
         */
        public byte[] filename;
        public byte[] aesKey;
        public byte[] filetype;
        public byte[] fileid;
        public int downloadType;
        public int digestType;
        public byte[] digest;
        public byte[] storeid;
        /**
         * size is a Java long carried as uint64. The 64 bits are kept as they are, so a wire value
         * above Long.MAX_VALUE reads back as a negative number.
         */
        public long size;
        public int contentType;
        public byte[] content;
        public FileToTxdocChgDetail() {
            clear();
        }
        /**
         * The constructor calls clear, so a new object writes nothing. mergeFrom only overwrites
         * fields found in the input, so reusing an object for a second parse needs clear first, or
         * values from the first parse stay.
         */
        public FileToTxdocChgDetail clear() {
            this.filename = WireFormatNano.EMPTY_BYTES;
            this.aesKey = WireFormatNano.EMPTY_BYTES;
            this.filetype = WireFormatNano.EMPTY_BYTES;
            this.fileid = WireFormatNano.EMPTY_BYTES;
            this.downloadType = 0;
            this.digestType = 0;
            this.digest = WireFormatNano.EMPTY_BYTES;
            this.storeid = WireFormatNano.EMPTY_BYTES;
            this.size = 0L;
            this.contentType = 0;
            this.content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field number. A zero-length array is skipped by
            // content comparison, so an empty filename and a missing one look the same to the
            // reader.
            if (!java.util.Arrays.equals(this.filename, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.filename);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.aesKey);
            if (!java.util.Arrays.equals(this.filetype, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.filetype);
            if (!java.util.Arrays.equals(this.fileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.fileid);
            // The int fields are skipped only at 0; any other value is written, negatives
            // included, and a negative takes ten varint bytes.
            if (this.downloadType != 0) output.writeInt32(5, this.downloadType);
            if (this.digestType != 0) output.writeInt32(6, this.digestType);
            if (!java.util.Arrays.equals(this.digest, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.digest);
            if (!java.util.Arrays.equals(this.storeid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.storeid);
            // writeUInt64 writes the long as an unsigned varint. For example, size 300 becomes tag
            // 72 followed by 0xAC 0x02: three bytes in all.
            if (this.size != 0L) output.writeUInt64(9, this.size);
            if (this.contentType != 0) output.writeInt32(10, this.contentType);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Each test here must match its counterpart in writeTo. ImportFileToTxdocReq writes
            // this message's length ahead of its bytes from this sum, so a field added to only one
            // of the two methods corrupts the enclosing request.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.filename, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.filename);
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.aesKey);
            if (!java.util.Arrays.equals(this.filetype, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.filetype);
            if (!java.util.Arrays.equals(this.fileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.fileid);
            if (this.downloadType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.downloadType);
            if (this.digestType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.digestType);
            if (!java.util.Arrays.equals(this.digest, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.digest);
            if (!java.util.Arrays.equals(this.storeid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.storeid);
            // computeUInt64Size counts the same unsigned varint that writeUInt64 emits, so a size
            // of 300 adds 3 here.
            if (this.size != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(9, this.size);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.contentType);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.content);
            return size;
        }
        @Override
        public FileToTxdocChgDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag is (field << 3) | wire type. The tags 10, 18, 26 and 34 are fields
                    // 1 to 4 with type 2 (length-delimited).
                    case 10:
                        this.filename = input.readBytes();
                        break;
                    case 18:
                        this.aesKey = input.readBytes();
                        break;
                    case 26:
                        this.filetype = input.readBytes();
                        break;
                    case 34:
                        this.fileid = input.readBytes();
                        break;
                    // 40 and 48 are fields 5 and 6 with type 0 (varint).
                    case 40:
                        this.downloadType = input.readInt32();
                        break;
                    case 48:
                        this.digestType = input.readInt32();
                        break;
                    // 58 and 66 are fields 7 and 8, both length-delimited.
                    case 58:
                        this.digest = input.readBytes();
                        break;
                    case 66:
                        this.storeid = input.readBytes();
                        break;
                    // 72 = (9 << 3) | 0, the varint size; readUInt64 returns the raw 64 bits as a
                    // long.
                    case 72:
                        this.size = input.readUInt64();
                        break;
                    // 80 = (10 << 3) | 0 for contentType; the next case, 90 = (11 << 3) | 2,
                    // carries content.
                    case 80:
                        this.contentType = input.readInt32();
                        break;
                    case 90:
                        this.content = input.readBytes();
                        break;
                    // Any other tag is skipped rather than rejected. That includes a known field
                    // sent with another wire type: field 9 sent length-delimited arrives as tag 74
                    // and is dropped.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Returns a new, fully parsed detail or throws InvalidProtocolBufferNanoException; no
         * partly filled object is handed back on failure.
         */
        public static FileToTxdocChgDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileToTxdocChgDetail(), data);
        }
        public static FileToTxdocChgDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileToTxdocChgDetail().mergeFrom(input);
        }
    }

    /**
     * WWImportFileToTxdocLocalParam holds one flag as field 1. false is the reset value and is
     * never written, so only true ever appears on the wire.
     */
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
        public boolean checkSizelimitByFilename;
        public WWImportFileToTxdocLocalParam() {
            clear();
        }
        public WWImportFileToTxdocLocalParam clear() {
            this.checkSizelimitByFilename = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A set flag costs two bytes: tag 8, then the value 1.
            if (this.checkSizelimitByFilename) output.writeBool(1, this.checkSizelimitByFilename);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.checkSizelimitByFilename) size += CodedOutputByteBufferNano.computeBoolSize(1, this.checkSizelimitByFilename);
            return size;
        }
        @Override
        public WWImportFileToTxdocLocalParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0. readBool treats any nonzero varint as true.
                    case 8:
                        this.checkSizelimitByFilename = input.readBool();
                        break;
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

    /**
     * ImportFileToTxdocReq wraps one FileToTxdocChgDetail as field 1, together with an int32 scene
     * and a uint64 sceneid. The nested message is written behind a length prefix taken from its
     * own size computation.
     */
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
        /**
         * null means absent. A non-null detail is always written, even when all its fields are
         * empty: it then costs two bytes, tag 10 and length 0.
         */
        public FileToTxdocChgDetail detail;
        public int scene;
        public long sceneid;
        public ImportFileToTxdocReq() {
            clear();
        }
        public ImportFileToTxdocReq clear() {
            // clear drops the reference to the nested message instead of clearing it, so a detail
            // object held elsewhere keeps its contents.
            this.detail = null;
            this.scene = 0;
            this.sceneid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeMessage writes the tag, then the nested message's cached size, then its bytes.
            // The cache is filled by the size pass that runs first, so detail must not change
            // between sizing and writing.
            if (this.detail != null) output.writeMessage(1, this.detail);
            if (this.scene != 0) output.writeInt32(2, this.scene);
            if (this.sceneid != 0L) output.writeUInt64(3, this.sceneid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize asks the nested message for its serialized size, which also
            // refreshes the cached value that writeTo then relies on.
            if (this.detail != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
            if (this.scene != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.scene);
            if (this.sceneid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.sceneid);
            return size;
        }
        @Override
        public ImportFileToTxdocReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A later tag 10 merges into the existing detail instead of replacing it.
                        // Fields in the later copy overwrite, and the rest remain; the same
                        // happens to a detail the caller set before parsing.
                        if (this.detail == null) this.detail = new FileToTxdocChgDetail();
                        // readMessage reads the length prefix, limits the input to that many bytes
                        // and runs the nested mergeFrom inside that window, so the nested loop
                        // sees its case 0 at the window's end.
                        input.readMessage(this.detail);
                        break;
                    case 16:
                        this.scene = input.readInt32();
                        break;
                    // 24 = (3 << 3) | 0; sceneid is read as a raw unsigned 64-bit value.
                    case 24:
                        this.sceneid = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException for malformed input, including a truncated
         * nested detail.
         */
        public static ImportFileToTxdocReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImportFileToTxdocReq(), data);
        }
        public static ImportFileToTxdocReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImportFileToTxdocReq().mergeFrom(input);
        }
    }

    /**
     * WWImportFileToTxdocResult returns docId as raw bytes in field 1; a zero-length array is the
     * reset value and counts as absent.
     */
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
        public byte[] docId;
        public WWImportFileToTxdocResult() {
            clear();
        }
        public WWImportFileToTxdocResult clear() {
            this.docId = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty docId is not written, so a reader sees no field 1 at all.
            if (!java.util.Arrays.equals(this.docId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.docId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.docId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.docId);
            return size;
        }
        @Override
        public WWImportFileToTxdocResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Tag 10 = (1 << 3) | 2; a duplicate replaces the earlier id.
                        this.docId = input.readBytes();
                        break;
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

    /**
     * QQDocItem packs eleven fields: an int64 creatorId, an int32 doctype, a bool iscreator, one
     * String docid and seven raw byte arrays. Each field is omitted at its reset value.
     */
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
        /**
         * docid is the only String field here and is read and written as UTF-8. title, url and the
         * other text-like fields stay raw bytes with no decoding.
         */
        public String docid;
        public int doctype;
        public byte[] formShareUrl;
        public byte[] formUrl;
        public boolean iscreator;
        public byte[] title;
        public byte[] url;
        /** The document's file on the disk (empty: none). */
        public byte[] fileId;
        public QQDocItem() {
            clear();
        }
        /**
         * Every array field is reset to the shared empty array and docid to "", which writeTo and
         * computeSerializedSize require, since they compare these fields without null checks.
         */
        public QQDocItem clear() {
            this.creatorId = 0L;
            this.desc = WireFormatNano.EMPTY_BYTES;
            this.docShareCode = WireFormatNano.EMPTY_BYTES;
            this.docid = "";
            this.doctype = 0;
            this.formShareUrl = WireFormatNano.EMPTY_BYTES;
            this.formUrl = WireFormatNano.EMPTY_BYTES;
            this.iscreator = false;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            this.fileId = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The int literal 0 widens to long in this comparison. writeInt64 sends a negative
            // creatorId as ten varint bytes, 11 with the tag.
            if (this.creatorId != 0) output.writeInt64(1, this.creatorId);
            if (!java.util.Arrays.equals(this.desc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.desc);
            if (!java.util.Arrays.equals(this.docShareCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.docShareCode);
            if (!this.docid.equals("")) output.writeString(4, this.docid);
            if (this.doctype != 0) output.writeInt32(5, this.doctype);
            if (!java.util.Arrays.equals(this.formShareUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.formShareUrl);
            if (!java.util.Arrays.equals(this.formUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.formUrl);
            // Only true is written; false and absent read back alike.
            if (this.iscreator) output.writeBool(8, this.iscreator);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.url);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.fileId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // These tests must stay in step with writeTo, field for field, for the size to match
            // the bytes written.
            if (this.creatorId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.creatorId);
            if (!java.util.Arrays.equals(this.desc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.desc);
            if (!java.util.Arrays.equals(this.docShareCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.docShareCode);
            if (!this.docid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.docid);
            if (this.doctype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.doctype);
            if (!java.util.Arrays.equals(this.formShareUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.formShareUrl);
            if (!java.util.Arrays.equals(this.formUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.formUrl);
            if (this.iscreator) size += CodedOutputByteBufferNano.computeBoolSize(8, this.iscreator);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.url);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.fileId);
            return size;
        }
        @Override
        public QQDocItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0, the creatorId varint.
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
                    // 34 = (4 << 3) | 2; readString decodes the length-delimited bytes as UTF-8.
                    case 34: {
                        this.docid = input.readString();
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
                    // 64 = (8 << 3) | 0; any nonzero varint reads as true.
                    case 64: {
                        this.iscreator = input.readBool();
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
                    // 90 = (11 << 3) | 2, the fileId bytes; a duplicate overwrites the earlier
                    // value.
                    case 90: {
                        this.fileId = input.readBytes();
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

    /**
     * SetNotifyScopeReq carries bytes scode plus two int64 ids and an int32 notifyType. Unlike the
     * other byte fields in this file, scode is tested for null as well as length, so both null and
     * a zero-length array are left out.
     */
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
        public byte[] scode;
        public long corpid;
        public long vid;
        public int notifyType;
        public SetNotifyScopeReq() {
            clear();
        }
        public SetNotifyScopeReq clear() {
            scode = WireFormatNano.EMPTY_BYTES;
            corpid = 0L;
            vid = 0L;
            notifyType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null is tested before length, so scode may be null here without error.
            if (scode != null && scode.length > 0) output.writeBytes(1, scode);
            if (corpid != 0L) output.writeInt64(2, corpid);
            if (vid != 0L) output.writeInt64(3, vid);
            if (notifyType != 0) output.writeInt32(4, notifyType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same test as in writeTo, which keeps the size equal to the bytes written.
            if (scode != null && scode.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, scode);
            if (corpid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, corpid);
            if (vid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, vid);
            if (notifyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, notifyType);
            return size;
        }
        @Override
        public SetNotifyScopeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 16, 24 and 32 are fields 1 to 4. corpid and vid are signed int64,
                    // so negative ids read back intact.
                    case 10: scode = input.readBytes(); break;
                    case 16: corpid = input.readInt64(); break;
                    case 24: vid = input.readInt64(); break;
                    case 32: notifyType = input.readInt32(); break;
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

    /**
     * SetNotifyScopeRsp has no fields. Any body parses to an empty object with every tag skipped,
     * and writing one produces no bytes beyond what the base class adds.
     */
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

    /**
     * ShareQQDocInRoomReq holds an int32 auth, a bool autoSetAuth, four repeated uint64 id lists
     * and two repeated bytes lists.
     */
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
        public int auth;
        public boolean autoSetAuth;
        /**
         * The list fields start as shared empty arrays and must stay non-null, because the loops
         * in writeTo and computeSerializedSize iterate them without a null check.
         */
        public long[] roomidList;
        public long[] vidList;
        public long[] xidList;
        public long[] externalVidList;
        public byte[][] docIdList;
        public byte[][] fileIdList;
        public ShareQQDocInRoomReq() {
            clear();
        }
        public ShareQQDocInRoomReq clear() {
            auth = 0;
            autoSetAuth = false;
            roomidList = WireFormatNano.EMPTY_LONG_ARRAY;
            vidList = WireFormatNano.EMPTY_LONG_ARRAY;
            xidList = WireFormatNano.EMPTY_LONG_ARRAY;
            externalVidList = WireFormatNano.EMPTY_LONG_ARRAY;
            docIdList = WireFormatNano.EMPTY_BYTES_ARRAY;
            fileIdList = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (auth != 0) output.writeInt32(1, auth);
            if (autoSetAuth) output.writeBool(2, autoSetAuth);
            // Each element is written with its own tag (unpacked), in list order. A roomidList of
            // three ids produces three tag-24 entries.
            for (long v : roomidList) output.writeUInt64(3, v);
            for (long v : vidList) output.writeUInt64(4, v);
            for (long v : xidList) output.writeUInt64(5, v);
            for (long v : externalVidList) output.writeUInt64(6, v);
            // null entries in the byte lists are skipped. A zero-length entry is still written, as
            // tag 58 and length 0, unlike the single byte fields elsewhere.
            for (byte[] v : docIdList) if (v != null) output.writeBytes(7, v);
            for (byte[] v : fileIdList) if (v != null) output.writeBytes(8, v);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (auth != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, auth);
            if (autoSetAuth) size += CodedOutputByteBufferNano.computeBoolSize(2, autoSetAuth);
            for (long v : roomidList) size += CodedOutputByteBufferNano.computeUInt64Size(3, v);
            for (long v : vidList) size += CodedOutputByteBufferNano.computeUInt64Size(4, v);
            for (long v : xidList) size += CodedOutputByteBufferNano.computeUInt64Size(5, v);
            for (long v : externalVidList) size += CodedOutputByteBufferNano.computeUInt64Size(6, v);
            // The null tests here match writeTo, so skipped entries add nothing to the size.
            for (byte[] v : docIdList) if (v != null) size += CodedOutputByteBufferNano.computeBytesSize(7, v);
            for (byte[] v : fileIdList) if (v != null) size += CodedOutputByteBufferNano.computeBytesSize(8, v);
            return size;
        }
        @Override
        public ShareQQDocInRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        auth = input.readInt32();
                        break;
                    case 16:
                        autoSetAuth = input.readBool();
                        break;
                    case 24:
                        // Each tag 24 appends one value. Only these unpacked tags are matched, so
                        // a list sent packed as length-delimited tag 26 goes to the default branch
                        // and is skipped.
                        roomidList = appendLong(roomidList, input.readUInt64());
                        break;
                    case 32:
                        vidList = appendLong(vidList, input.readUInt64());
                        break;
                    case 40:
                        xidList = appendLong(xidList, input.readUInt64());
                        break;
                    case 48:
                        externalVidList = appendLong(externalVidList, input.readUInt64());
                        break;
                    case 58:
                        // 58 = (7 << 3) | 2; each occurrence adds one entry, so duplicates are
                        // kept, not merged.
                        docIdList = appendBytes(docIdList, input.readBytes());
                        break;
                    case 66:
                        fileIdList = appendBytes(fileIdList, input.readBytes());
                        break;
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
        /**
         * Returns a new array one element longer with v at the end: {7, 9} plus 4 gives {7, 9, 4}.
         * The input array is never changed, so the shared empty array from clear stays empty.
         */
        private static long[] appendLong(long[] list, long v) {
            long[] out = java.util.Arrays.copyOf(list, list.length + 1);
            out[list.length] = v;
            return out;
        }
        /**
         * Same growth for byte arrays. Arrays.copyOf copies only the references, so the appended
         * inner array is the one passed in.
         */
        private static byte[][] appendBytes(byte[][] list, byte[] v) {
            byte[][] out = java.util.Arrays.copyOf(list, list.length + 1);
            out[list.length] = v;
            return out;
        }
    }

    /**
     * ShareQQDocInRoomRsp has no fields. Parsing skips every tag and leaves an empty object.
     */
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
