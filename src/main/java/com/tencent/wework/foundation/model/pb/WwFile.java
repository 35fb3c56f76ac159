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
 * Holds the file message classes as nested static types. Each is a standalone nano message that
 * writes a field only when it differs from its default, so a default value and an absent field
 * look the same on the wire and both read back as the default.
 */
public interface WwFile {

    /**
     * A message with eight fields numbered 1 to 8. It extends plain MessageNano, which keeps no
     * store of unknown fields, so any field this class does not know is skipped on read and lost
     * if the message is written back out.
     */
    public static final class CdnDownloadParam extends MessageNano {
        /**
         * Volatile so that a thread passing the unlocked null check in emptyArray sees a fully
         * built array published by another thread.
         */
        private static volatile CdnDownloadParam[] _emptyArray;
        /**
         * Uses double-checked lazy initialisation on the library's shared lock. The first caller
         * creates the zero-length array and every later call returns that same instance, which can
         * be shared because it has no elements to change.
         */
        public static CdnDownloadParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CdnDownloadParam[0];
                }
            }
            return _emptyArray;
        }
        /**
         * String fields must stay non-null, since writeTo and computeSerializedSize call equals on
         * them; clear sets them to the empty string.
         */
        public String fileId;
        /**
         * Byte-array fields are copied to the output as they are, behind a length prefix, with no
         * text encoding or decoding.
         */
        public byte[] aesKey;
        public int cdnFileType;
        public long fileSize;
        public String filePath;
        public byte[] encryptKey;
        public byte[] randomKey;
        public byte[] sessionId;
        /**
         * Calling clear here gives every field its default instead of Java's null, which the
         * equals checks in writeTo depend on.
         */
        public CdnDownloadParam() {
            clear();
        }
        /**
         * Resets every field to its default and returns this, so one instance can be reused for
         * another parse; mergeFrom does not clear by itself.
         */
        public CdnDownloadParam clear() {
            fileId = "";
            aesKey = WireFormatNano.EMPTY_BYTES;
            cdnFileType = 0;
            fileSize = 0L;
            filePath = "";
            encryptKey = WireFormatNano.EMPTY_BYTES;
            randomKey = WireFormatNano.EMPTY_BYTES;
            sessionId = WireFormatNano.EMPTY_BYTES;
            // -1 marks the serialized size as not yet computed, so a later getCachedSize
            // recomputes it instead of returning a count from before the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string means unset; "abc" goes out as tag byte 10, a length byte 3 and the
            // three UTF-8 bytes.
            if (!fileId.equals("")) output.writeString(1, fileId);
            // Arrays.equals compares contents, so any zero-length array counts as unset and is
            // skipped, not just the EMPTY_BYTES instance itself.
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, aesKey);
            // Zero is skipped; a negative int32 is sign-extended and takes a ten-byte varint after
            // its tag.
            if (cdnFileType != 0) output.writeInt32(3, cdnFileType);
            // For fileSize 1000 this writes tag byte 32, then a two-byte varint, since 1000 needs
            // ten bits and each varint byte carries seven.
            if (fileSize != 0L) output.writeInt64(4, fileSize);
            if (!filePath.equals("")) output.writeString(5, filePath);
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, encryptKey);
            if (!java.util.Arrays.equals(randomKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, randomKey);
            if (!java.util.Arrays.equals(sessionId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, sessionId);
            // Plain MessageNano writes nothing here, so this call adds no bytes.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Starts from the base count, which is zero for a plain MessageNano, then adds each
            // non-default field under the same tests writeTo uses.
            int size = super.computeSerializedSize();
            // Each size covers tag, length prefix and payload: "abc" counts 1 + 1 + 3 = 5 bytes,
            // and characters count by UTF-8 length, so "é" adds two payload bytes.
            if (!fileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, fileId);
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, aesKey);
            // A cdnFileType of 300 counts one tag byte and two varint bytes, 3 in all.
            if (cdnFileType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, cdnFileType);
            if (fileSize != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, fileSize);
            if (!filePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, filePath);
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, encryptKey);
            if (!java.util.Arrays.equals(randomKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, randomKey);
            if (!java.util.Arrays.equals(sessionId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, sessionId);
            return size;
        }
        @Override
        public CdnDownloadParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the input is used up, which ends the loop at the case
                // below.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        fileId = input.readString();
                        break;
                    case 18:
                        aesKey = input.readBytes();
                        break;
                    case 24:
                        cdnFileType = input.readInt32();
                        break;
                    case 32:
                        fileSize = input.readInt64();
                        break;
                    case 42:
                        filePath = input.readString();
                        break;
                    case 50:
                        encryptKey = input.readBytes();
                        break;
                    case 58:
                        randomKey = input.readBytes();
                        break;
                    case 66:
                        sessionId = input.readBytes();
                        break;
                    default:
                        // Any other tag, including a known field number sent with an unexpected
                        // wire type, is skipped by parseUnknownField. It returns false only on an
                        // end-group tag, which ends this message's parse there.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole array into a fresh instance, so absent fields keep their defaults. The
         * library reports truncated or malformed data, and input that stops on an end-group tag
         * before its end, as InvalidProtocolBufferNanoException.
         */
        public static CdnDownloadParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CdnDownloadParam(), data);
        }
        /**
         * Reads from the stream's current position until end of input or an end-group tag, without
         * checking which one stopped it.
         */
        public static CdnDownloadParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CdnDownloadParam().mergeFrom(input);
        }
    }

    /**
     * A five-field message numbered differently from CdnDownloadParam: here fileSize is field 2
     * and encryptKey field 5, so bytes encoded for one class do not parse correctly as the other.
     */
    public static final class FtnDownloadParam extends MessageNano {
        private static volatile FtnDownloadParam[] _emptyArray;
        public static FtnDownloadParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FtnDownloadParam[0];
                }
            }
            return _emptyArray;
        }
        public String fileId;
        public long fileSize;
        public String fileUrl;
        public String filePath;
        public byte[] encryptKey;
        public FtnDownloadParam() {
            clear();
        }
        public FtnDownloadParam clear() {
            fileId = "";
            fileSize = 0L;
            fileUrl = "";
            filePath = "";
            encryptKey = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!fileId.equals("")) output.writeString(1, fileId);
            // A fileSize of 0 is omitted; otherwise the tag byte is 16, field 2 with varint wire
            // type.
            if (fileSize != 0L) output.writeInt64(2, fileSize);
            if (!fileUrl.equals("")) output.writeString(3, fileUrl);
            if (!filePath.equals("")) output.writeString(4, filePath);
            // An encryptKey of zero length is not written, so a parse leaves that field at the
            // EMPTY_BYTES default that clear set.
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, encryptKey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!fileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, fileId);
            if (fileSize != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, fileSize);
            if (!fileUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, fileUrl);
            if (!filePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, filePath);
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, encryptKey);
            return size;
        }
        @Override
        public FtnDownloadParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        fileId = input.readString();
                        break;
                    case 16:
                        fileSize = input.readInt64();
                        break;
                    case 26:
                        fileUrl = input.readString();
                        break;
                    case 34:
                        filePath = input.readString();
                        break;
                    case 42:
                        encryptKey = input.readBytes();
                        break;
                    default:
                        // Unmatched tags are skipped and not kept; an end-group tag stops the
                        // parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static FtnDownloadParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FtnDownloadParam(), data);
        }
        public static FtnDownloadParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FtnDownloadParam().mergeFrom(input);
        }
    }

    /**
     * A thirteen-field message that keeps name, path, id and URL as raw bytes rather than String.
     * No UTF-8 conversion happens on either side, so callers choose the text encoding themselves.
     */
    public static final class WWFileParam extends MessageNano {
        private static volatile WWFileParam[] _emptyArray;
        public static WWFileParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWFileParam[0];
                }
            }
            return _emptyArray;
        }
        public int deploySourceType;
        public byte[] encryptKey;
        public byte[] fileAes;
        public byte[] fileId;
        public byte[] fileMd5;
        public byte[] fileName;
        public byte[] filePath;
        public long fileSize;
        public byte[] fileUrl;
        /**
         * Booleans default to false and are written only when true, so false and absent are the
         * same on the wire.
         */
        public boolean forceEmptyAes;
        public boolean forceUpload;
        public byte[] randomKey;
        public byte[] sessionId;
        public WWFileParam() {
            clear();
        }
        public WWFileParam clear() {
            this.deploySourceType = 0;
            this.encryptKey = WireFormatNano.EMPTY_BYTES;
            this.fileAes = WireFormatNano.EMPTY_BYTES;
            this.fileId = WireFormatNano.EMPTY_BYTES;
            this.fileMd5 = WireFormatNano.EMPTY_BYTES;
            this.fileName = WireFormatNano.EMPTY_BYTES;
            this.filePath = WireFormatNano.EMPTY_BYTES;
            this.fileSize = 0L;
            this.fileUrl = WireFormatNano.EMPTY_BYTES;
            this.forceEmptyAes = false;
            this.forceUpload = false;
            this.randomKey = WireFormatNano.EMPTY_BYTES;
            this.sessionId = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // deploySourceType uses tag byte 8, field 1 varint, and is skipped at 0.
            if (this.deploySourceType != 0) output.writeInt32(1, this.deploySourceType);
            if (!java.util.Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.encryptKey);
            if (!java.util.Arrays.equals(this.fileAes, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.fileAes);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.fileId);
            if (!java.util.Arrays.equals(this.fileMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.fileMd5);
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.fileName);
            if (!java.util.Arrays.equals(this.filePath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.filePath);
            // The int literal 0 widens to long, so this is the same test as fileSize != 0L.
            if (this.fileSize != 0) output.writeInt64(8, this.fileSize);
            if (!java.util.Arrays.equals(this.fileUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.fileUrl);
            // A true flag costs two bytes: tag byte 80 (field 10, varint) and a one-byte 1.
            if (this.forceEmptyAes) output.writeBool(10, this.forceEmptyAes);
            if (this.forceUpload) output.writeBool(11, this.forceUpload);
            if (!java.util.Arrays.equals(this.randomKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.randomKey);
            // Field 13 still fits a one-byte tag, 13 * 8 + 2 = 106, because tags below 128 need
            // only one varint byte.
            if (!java.util.Arrays.equals(this.sessionId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.sessionId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.deploySourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.deploySourceType);
            if (!java.util.Arrays.equals(this.encryptKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.encryptKey);
            if (!java.util.Arrays.equals(this.fileAes, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.fileAes);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.fileId);
            if (!java.util.Arrays.equals(this.fileMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.fileMd5);
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.fileName);
            if (!java.util.Arrays.equals(this.filePath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.filePath);
            if (this.fileSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.fileSize);
            if (!java.util.Arrays.equals(this.fileUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.fileUrl);
            // computeBoolSize for field 10 or 11 set to true is 2 each, so both flags set add 4
            // bytes.
            if (this.forceEmptyAes) size += CodedOutputByteBufferNano.computeBoolSize(10, this.forceEmptyAes);
            if (this.forceUpload) size += CodedOutputByteBufferNano.computeBoolSize(11, this.forceUpload);
            if (!java.util.Arrays.equals(this.randomKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.randomKey);
            if (!java.util.Arrays.equals(this.sessionId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.sessionId);
            return size;
        }
        @Override
        public WWFileParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.deploySourceType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.encryptKey = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.fileAes = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.fileId = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.fileMd5 = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.fileName = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.filePath = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.fileSize = input.readInt64();
                        break;
                    }
                    case 74: {
                        this.fileUrl = input.readBytes();
                        break;
                    }
                    case 80: {
                        this.forceEmptyAes = input.readBool();
                        break;
                    }
                    case 88: {
                        this.forceUpload = input.readBool();
                        break;
                    }
                    case 98: {
                        this.randomKey = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.sessionId = input.readBytes();
                        break;
                    }
                    default:
                        // Tags outside the thirteen cases are skipped and dropped, so a
                        // re-serialized WWFileParam never carries them forward.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Performs a whole-array parse into a fresh instance, with the same end-of-data check and
         * exception as the other byte-array parseFrom methods.
         */
        public static WWFileParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWFileParam(), data);
        }
        public static WWFileParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWFileParam().mergeFrom(input);
        }
    }
}
