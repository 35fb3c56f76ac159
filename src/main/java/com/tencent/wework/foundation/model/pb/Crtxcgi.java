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

public interface Crtxcgi {

    /**
     * Stand-alone message with five fields: two raw byte messages, two int32 states and a task id
     * string.
     */
    public static final class CheckFileStatus extends MessageNano {
        /**
         * Shared zero-length array that is created on the first request and then returned to every
         * caller. Other messages use it as the default for repeated fields of this type.
         */
        private static volatile CheckFileStatus[] _emptyArray;
        public static CheckFileStatus[] emptyArray() {
            // Double-checked locking. The volatile field lets the unlocked first test see a fully
            // built array, and the second test under the library-wide lock stops two threads from
            // each creating one.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckFileStatus[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Byte-array fields carry raw bytes with no charset decoding, while String fields such as
         * taskId are decoded from UTF-8 by readString.
         */
        public byte[] dlpErrorMessage;
        public int stateDlp;
        public int stateVirus;
        public String taskId;
        public byte[] virusErrorMessage;
        /**
         * Calling clear here means every field starts at its default rather than null, which
         * writeTo relies on for taskId and the byte arrays.
         */
        public CheckFileStatus() {
            clear();
        }
        /**
         * Resets every field to its default and returns this so calls can chain; right after
         * clear, writeTo emits no bytes at all.
         */
        public CheckFileStatus clear() {
            this.dlpErrorMessage = WireFormatNano.EMPTY_BYTES;
            this.stateDlp = 0;
            this.stateVirus = 0;
            this.taskId = "";
            this.virusErrorMessage = WireFormatNano.EMPTY_BYTES;
            // -1 marks the cached size as not yet computed, so the next getSerializedSize
            // recomputes it instead of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields in ascending number order and skips any field equal to its default, so a
         * reader cannot tell a zero value from an absent one. Arrays.equals compares contents, so
         * any zero-length array is skipped, not only the shared empty instance.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.dlpErrorMessage, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.dlpErrorMessage);
            if (this.stateDlp != 0) output.writeInt32(2, this.stateDlp);
            if (this.stateVirus != 0) output.writeInt32(3, this.stateVirus);
            // taskId must not be null here, because equals is called on it directly.
            if (!this.taskId.equals("")) output.writeString(4, this.taskId);
            if (!java.util.Arrays.equals(this.virusErrorMessage, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.virusErrorMessage);
            // Plain MessageNano writes nothing extra, so this call adds no bytes; it pairs with
            // the super call in computeSerializedSize.
            super.writeTo(output);
        }
        /**
         * Must test exactly the same conditions as writeTo, because a nested copy of this message
         * gets its length prefix from this size. Any mismatch corrupts the output. Example:
         * stateDlp 300 with all else default gives 1 tag byte plus a 2-byte varint, 3 bytes in
         * total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.dlpErrorMessage, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.dlpErrorMessage);
            if (this.stateDlp != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.stateDlp);
            if (this.stateVirus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.stateVirus);
            if (!this.taskId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.taskId);
            if (!java.util.Arrays.equals(this.virusErrorMessage, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.virusErrorMessage);
            return size;
        }
        /**
         * Reads tags until the input ends, and each scalar field takes the last value seen.
         * Merging into a message that already holds values keeps any field the input does not
         * carry.
         */
        @Override
        public CheckFileStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by three, OR'd with the wire type.
                // readTag returns 0 at the end of the buffer or of the current length limit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2, a length-delimited byte string.
                    case 10: {
                        this.dlpErrorMessage = input.readBytes();
                        break;
                    }
                    // 16 is field 2 with wire type 0, a varint. Likewise, 24 is field 3 as a
                    // varint, and 34 and 42 are fields 4 and 5 as length-delimited values.
                    case 16: {
                        this.stateDlp = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.stateVirus = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.taskId = input.readString();
                        break;
                    }
                    case 42: {
                        this.virusErrorMessage = input.readBytes();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and dropped, not kept for re-serialization.
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * MessageNano.mergeFrom also checks that parsing stopped at tag 0, so a stray end-group
         * tag in the bytes raises InvalidProtocolBufferNanoException.
         */
        public static CheckFileStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckFileStatus(), data);
        }
        /**
         * Reads up to the current limit of the given stream without that final tag check.
         */
        public static CheckFileStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckFileStatus().mergeFrom(input);
        }
    }

    /**
     * Request that wraps one CheckFileSecurityReq together with conversation and message ids, a
     * flag and a list of UploadParam entries.
     */
    public static final class FileCheckChainsReq extends MessageNano {
        private static volatile FileCheckChainsReq[] _emptyArray;
        public static FileCheckChainsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FileCheckChainsReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * int64 values are written as varints, so a negative id takes 10 bytes on the wire, while
         * small positive ids take one or two.
         */
        public long conversationId;
        public boolean isSaas;
        public long messageId;
        /**
         * Null means absent. It is not written, and it stays null after parsing unless a field-4
         * entry appears.
         */
        public CheckFileSecurityReq reqInfo;
        public FileCheckChainsReq.UploadParam[] uploadPathList;
        public FileCheckChainsReq() {
            clear();
        }
        public FileCheckChainsReq clear() {
            this.conversationId = 0L;
            this.isSaas = false;
            this.messageId = 0L;
            this.reqInfo = null;
            // The default is the shared zero-length UploadParam array rather than null, so the
            // loops in writeTo and computeSerializedSize run over nothing on a fresh message.
            this.uploadPathList = FileCheckChainsReq.UploadParam.emptyArray();
            cachedSize = -1;
            return this;
        }
        /**
         * reqInfo and each UploadParam are written as length-delimited submessages. Each non-null
         * element of uploadPathList goes out as its own field-5 entry in array order, and null
         * elements are skipped.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.conversationId != 0) output.writeInt64(1, this.conversationId);
            // A bool is written only when true, as one tag byte plus one value byte.
            if (this.isSaas) output.writeBool(2, this.isSaas);
            if (this.messageId != 0) output.writeInt64(3, this.messageId);
            if (this.reqInfo != null) output.writeMessage(4, this.reqInfo);
            if (this.uploadPathList != null) for (FileCheckChainsReq.UploadParam e : this.uploadPathList) if (e != null) output.writeMessage(5, e);
            super.writeTo(output);
        }
        /**
         * Must skip null elements and a null reqInfo just as writeTo does. computeMessageSize also
         * stores each submessage's size, and writeTo later reads that stored size for the length
         * prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.conversationId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.conversationId);
            if (this.isSaas) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isSaas);
            if (this.messageId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.messageId);
            if (this.reqInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.reqInfo);
            if (this.uploadPathList != null) for (FileCheckChainsReq.UploadParam e : this.uploadPathList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(5, e);
            return size;
        }
        /**
         * Tags 8, 16 and 24 are varints for fields 1 to 3. Tags 34 and 42 are length-delimited
         * submessages for fields 4 and 5.
         */
        @Override
        public FileCheckChainsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.conversationId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.isSaas = input.readBool();
                        break;
                    }
                    case 24: {
                        this.messageId = input.readInt64();
                        break;
                    }
                    case 34: {
                        // A second field-4 entry merges into the existing reqInfo instead of
                        // replacing it, so fields set by the first entry survive unless the second
                        // overrides them.
                        if (this.reqInfo == null) this.reqInfo = new CheckFileSecurityReq();
                        input.readMessage(this.reqInfo);
                        break;
                    }
                    case 42: {
                        // Counts how many field-5 entries follow back to back, starting with the
                        // one whose tag was just read. The stream position is then restored so the
                        // entries can be read in order.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // New entries are appended after any already present. For example, 2
                        // existing entries plus 3 consecutive tags give an array of 5, with the
                        // old 2 copied to the front.
                        int i = this.uploadPathList == null ? 0 : this.uploadPathList.length;
                        FileCheckChainsReq.UploadParam[] a = new FileCheckChainsReq.UploadParam[i + len];
                        if (i != 0) System.arraycopy(this.uploadPathList, 0, a, 0, i);
                        // Reads every new entry except the last, consuming the repeated tag
                        // between entries, since the count above only looked at those tags without
                        // using them up.
                        for (; i < a.length - 1; i++) { a[i] = new FileCheckChainsReq.UploadParam(); input.readMessage(a[i]); input.readTag(); }
                        // The last entry is read without consuming a following tag, so the outer
                        // loop's readTag picks up whatever field comes next.
                        a[i] = new FileCheckChainsReq.UploadParam(); input.readMessage(a[i]);
                        this.uploadPathList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static FileCheckChainsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileCheckChainsReq(), data);
        }
        public static FileCheckChainsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileCheckChainsReq().mergeFrom(input);
        }

        /**
         * One path to upload and check: a check type, raw file name and path bytes, and a task id
         * string, numbered 1 to 4.
         */
        public static final class UploadParam extends MessageNano {
            /**
             * Lazily built shared empty array; it is the default value of uploadPathList.
             */
            private static volatile UploadParam[] _emptyArray;
            public static UploadParam[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new UploadParam[0];
                    }
                }
                return _emptyArray;
            }
            public int checkType;
            public byte[] fileName;
            public byte[] filePath;
            public String taskId;
            public UploadParam() {
                clear();
            }
            public UploadParam clear() {
                this.checkType = 0;
                this.fileName = WireFormatNano.EMPTY_BYTES;
                this.filePath = WireFormatNano.EMPTY_BYTES;
                this.taskId = "";
                cachedSize = -1;
                return this;
            }
            /**
             * Follows the same skip-default rule: checkType 0, empty name or path bytes and an
             * empty taskId are not written, and taskId must not be null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.checkType != 0) output.writeInt32(1, this.checkType);
                if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.fileName);
                if (!java.util.Arrays.equals(this.filePath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.filePath);
                if (!this.taskId.equals("")) output.writeString(4, this.taskId);
                super.writeTo(output);
            }
            /**
             * Example: checkType 1 and a 10-byte filePath give 2 bytes for field 1 and 1 tag + 1
             * length + 10 data bytes for field 3, 14 bytes in total.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.checkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.checkType);
                if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.fileName);
                if (!java.util.Arrays.equals(this.filePath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.filePath);
                if (!this.taskId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.taskId);
                return size;
            }
            /**
             * Tags 8, 18, 26 and 34 are fields 1 to 4: one varint, then three length-delimited
             * values.
             */
            @Override
            public UploadParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.checkType = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.fileName = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.filePath = input.readBytes();
                            break;
                        }
                        case 34: {
                            this.taskId = input.readString();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static UploadParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UploadParam(), data);
            }
            public static UploadParam parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new UploadParam().mergeFrom(input);
            }
        }
    }

    /**
     * One file to check, with fields 1 to 7: type, key bytes, id string, digest bytes, name bytes,
     * int64 size and type bytes.
     */
    public static final class CheckFileInfo extends MessageNano {
        private static volatile CheckFileInfo[] _emptyArray;
        public static CheckFileInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckFileInfo[0];
                }
            }
            return _emptyArray;
        }
        public int checkType;
        public byte[] encryKey;
        public String fileId;
        public byte[] fileMd5;
        public byte[] fileName;
        /**
         * A fileSize of 0 is never written, so a zero-size file and a missing size read back the
         * same.
         */
        public long fileSize;
        public byte[] fileType;
        public CheckFileInfo() {
            clear();
        }
        public CheckFileInfo clear() {
            this.checkType = 0;
            this.encryKey = WireFormatNano.EMPTY_BYTES;
            this.fileId = "";
            this.fileMd5 = WireFormatNano.EMPTY_BYTES;
            this.fileName = WireFormatNano.EMPTY_BYTES;
            this.fileSize = 0L;
            this.fileType = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        /**
         * Each byte-array field is skipped when empty, and fileId must be non-null, since equals
         * is called on it. writeString encodes fileId as UTF-8 with a length prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.checkType != 0) output.writeInt32(1, this.checkType);
            if (!java.util.Arrays.equals(this.encryKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.encryKey);
            if (!this.fileId.equals("")) output.writeString(3, this.fileId);
            if (!java.util.Arrays.equals(this.fileMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.fileMd5);
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.fileName);
            if (this.fileSize != 0) output.writeInt64(6, this.fileSize);
            if (!java.util.Arrays.equals(this.fileType, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.fileType);
            super.writeTo(output);
        }
        /**
         * Example: fileSize 1000 adds 1 tag byte plus a 2-byte varint, 3 bytes. A 16-byte fileMd5
         * adds 1 + 1 + 16, which is 18 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.checkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.checkType);
            if (!java.util.Arrays.equals(this.encryKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.encryKey);
            if (!this.fileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.fileId);
            if (!java.util.Arrays.equals(this.fileMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.fileMd5);
            if (!java.util.Arrays.equals(this.fileName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.fileName);
            if (this.fileSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.fileSize);
            if (!java.util.Arrays.equals(this.fileType, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.fileType);
            return size;
        }
        /**
         * Tags run in field order. 48 is field 6 as a varint (6 shifted by three), and 58 is field
         * 7 length-delimited (48 + 8 for field 7, plus wire type 2).
         */
        @Override
        public CheckFileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.checkType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.encryKey = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.fileId = input.readString();
                        break;
                    }
                    case 34: {
                        this.fileMd5 = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.fileName = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.fileSize = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.fileType = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckFileInfo(), data);
        }
        public static CheckFileInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckFileInfo().mergeFrom(input);
        }
    }

    /**
     * A user entry with an int64 time, an int32 term id, raw user id bytes and an int32 user type.
     * CheckSceneInfo uses it both for the sender and for each receiver.
     */
    public static final class FileUserInfo extends MessageNano {
        private static volatile FileUserInfo[] _emptyArray;
        public static FileUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FileUserInfo[0];
                }
            }
            return _emptyArray;
        }
        public long sendReceiveTime;
        public int termId;
        public byte[] userId;
        public int userType;
        public FileUserInfo() {
            clear();
        }
        public FileUserInfo clear() {
            this.sendReceiveTime = 0L;
            this.termId = 0;
            this.userId = WireFormatNano.EMPTY_BYTES;
            this.userType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Zero time, term id and type, and empty user id bytes, are left out of the output.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendReceiveTime != 0) output.writeInt64(1, this.sendReceiveTime);
            if (this.termId != 0) output.writeInt32(2, this.termId);
            if (!java.util.Arrays.equals(this.userId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.userId);
            if (this.userType != 0) output.writeInt32(4, this.userType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendReceiveTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.sendReceiveTime);
            if (this.termId != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.termId);
            if (!java.util.Arrays.equals(this.userId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.userId);
            if (this.userType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.userType);
            return size;
        }
        /**
         * 26 is field 3 length-delimited, while 32 is field 4 as a varint. The wire type is part
         * of the tag, so a field-4 value sent with another wire type falls through to the default
         * branch and is dropped.
         */
        @Override
        public FileUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sendReceiveTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.termId = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.userId = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.userType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static FileUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileUserInfo(), data);
        }
        public static FileUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileUserInfo().mergeFrom(input);
        }
    }

    /**
     * Groups a check type, any number of CheckFileInfo entries and one optional CheckSceneInfo.
     */
    public static final class CheckFileSecurityReq extends MessageNano {
        private static volatile CheckFileSecurityReq[] _emptyArray;
        public static CheckFileSecurityReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckFileSecurityReq[0];
                }
            }
            return _emptyArray;
        }
        public int checkType;
        /**
         * Starts as the shared empty CheckFileInfo array, so writing a fresh request emits no
         * field-2 entries.
         */
        public CheckFileInfo[] fileInfo;
        public CheckSceneInfo sceneInfo;
        public CheckFileSecurityReq() {
            clear();
        }
        public CheckFileSecurityReq clear() {
            this.checkType = 0;
            this.fileInfo = CheckFileInfo.emptyArray();
            this.sceneInfo = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Each non-null CheckFileInfo is written as its own field-2 submessage in array order,
         * followed by sceneInfo when it is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.checkType != 0) output.writeInt32(1, this.checkType);
            if (this.fileInfo != null) for (CheckFileInfo e : this.fileInfo) if (e != null) output.writeMessage(2, e);
            if (this.sceneInfo != null) output.writeMessage(3, this.sceneInfo);
            super.writeTo(output);
        }
        /**
         * The per-element loop must match writeTo's null skipping, or the sizes of an enclosing
         * FileCheckChainsReq come out wrong.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.checkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.checkType);
            if (this.fileInfo != null) for (CheckFileInfo e : this.fileInfo) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (this.sceneInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.sceneInfo);
            return size;
        }
        /**
         * Tag 8 is the varint checkType, 18 a field-2 CheckFileInfo entry and 26 the field-3 scene
         * submessage.
         */
        @Override
        public CheckFileSecurityReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.checkType = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Same count, append and read scheme as uploadPathList. For example, an
                        // empty array and 2 consecutive field-2 entries give an array of 2, with
                        // both entries read in wire order.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.fileInfo == null ? 0 : this.fileInfo.length;
                        CheckFileInfo[] a = new CheckFileInfo[i + len];
                        if (i != 0) System.arraycopy(this.fileInfo, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new CheckFileInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new CheckFileInfo(); input.readMessage(a[i]);
                        this.fileInfo = a;
                        break;
                    }
                    case 26: {
                        // Repeated field-3 entries merge into one CheckSceneInfo rather than
                        // keeping only the last.
                        if (this.sceneInfo == null) this.sceneInfo = new CheckSceneInfo();
                        input.readMessage(this.sceneInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckFileSecurityReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckFileSecurityReq(), data);
        }
        public static CheckFileSecurityReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckFileSecurityReq().mergeFrom(input);
        }
    }

    /**
     * Scene of a check: raw chat id bytes, a list of receivers, an int64 room id, an int32 scene
     * type and one optional sender.
     */
    public static final class CheckSceneInfo extends MessageNano {
        private static volatile CheckSceneInfo[] _emptyArray;
        public static CheckSceneInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckSceneInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] chatId;
        /**
         * Defaults to the shared empty FileUserInfo array, so a fresh scene has no receivers and
         * writes none.
         */
        public FileUserInfo[] receiver;
        public long roomId;
        public int sceneType;
        /**
         * Null means no sender, and nothing is written for field 5.
         */
        public FileUserInfo sender;
        public CheckSceneInfo() {
            clear();
        }
        public CheckSceneInfo clear() {
            this.chatId = WireFormatNano.EMPTY_BYTES;
            this.receiver = FileUserInfo.emptyArray();
            this.roomId = 0L;
            this.sceneType = 0;
            this.sender = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Receivers are written as separate field-2 submessages in array order, skipping nulls, so
         * parsing restores the same order without the null gaps.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.chatId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.chatId);
            if (this.receiver != null) for (FileUserInfo e : this.receiver) if (e != null) output.writeMessage(2, e);
            if (this.roomId != 0) output.writeInt64(3, this.roomId);
            if (this.sceneType != 0) output.writeInt32(4, this.sceneType);
            if (this.sender != null) output.writeMessage(5, this.sender);
            super.writeTo(output);
        }
        /**
         * Mirrors writeTo field by field, so sizes stay consistent when this scene is nested
         * inside CheckFileSecurityReq.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.chatId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.chatId);
            if (this.receiver != null) for (FileUserInfo e : this.receiver) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (this.roomId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.roomId);
            if (this.sceneType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.sceneType);
            if (this.sender != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.sender);
            return size;
        }
        /**
         * Tag 10 is chatId, 18 a receiver entry, 24 and 32 the varint room id and scene type, and
         * 42 the sender submessage.
         */
        @Override
        public CheckSceneInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.chatId = input.readBytes();
                        break;
                    }
                    case 18: {
                        // Appends the run of consecutive receiver entries to any already parsed.
                        // Entries that appear in separate runs, split by other fields, are
                        // appended across several passes through this case.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.receiver == null ? 0 : this.receiver.length;
                        FileUserInfo[] a = new FileUserInfo[i + len];
                        if (i != 0) System.arraycopy(this.receiver, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new FileUserInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new FileUserInfo(); input.readMessage(a[i]);
                        this.receiver = a;
                        break;
                    }
                    case 24: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.sceneType = input.readInt32();
                        break;
                    }
                    case 42: {
                        // A second sender entry merges into the existing FileUserInfo, so fields
                        // missing from the later entry keep their earlier values.
                        if (this.sender == null) this.sender = new FileUserInfo();
                        input.readMessage(this.sender);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckSceneInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckSceneInfo(), data);
        }
        public static CheckSceneInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckSceneInfo().mergeFrom(input);
        }
    }
}
