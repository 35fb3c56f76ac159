/*
 * Defines the disk's messages as protobuf nano classes that share one pattern: public fields start
 * at the proto defaults, writeTo emits only fields holding a non-default value in field-number
 * order, computeSerializedSize adds up exactly the bytes writeTo would emit, and mergeFrom reads
 * tags until the input ends, skipping any it does not know. Messages nest by holding each other as
 * fields, such as SpaceItem holding an AuthList of AuthInfo and SecureSetting, QyFileForwardInfo
 * holding a FileItem and FileLinkInfo, and FileForwardRsp holding ForwardItem records. Five
 * classes define only mergeFrom, and four of those pass every field to parseUnknownField.
 */
package com.tencent.wework.qydisk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The cloud disk's protocol messages (the program's own schema). */
public final class QyDiskProto {
    /**
     * Only a holder for the nested message classes; the private constructor keeps it from being
     * made.
     */
    private QyDiskProto() {
    }

    /** A file or folder of the disk: its id, space, name and place; a file also has its storage id, size, key, type and times. */
    public static final class FileItem extends MessageNano {
        /**
         * Field 1, length-delimited: an empty array is the default and is never written.
         * fetchForwardFileInfo copies fileId, storeId, name and size of a cached FileItem into a
         * ForwardItem.
         */
        public byte[] fileId;
        /**
         * Unlike the byte fields, spaceId is a String that writeString sends as UTF-8 and
         * readString decodes; fetchForwardFileInfo passes it to GetSpaceAuthById to check the
         * space right.
         */
        public String spaceId;
        public byte[] name;
        public byte[] storeId;
        /**
         * Sent as uint64 from a Java long: a value over Long.MAX_VALUE read back by readUInt64
         * comes out negative, and a negative long written here takes the full ten varint bytes.
         */
        public long size;
        public byte[] encryKey;
        /**
         * createrVid and updateVid are uint64 ids, written only when not 0.
         */
        public long createrVid;
        public byte[] md5;
        public String docId;
        /**
         * fileType and fileStatus are int32 and written only when not 0, so a reader cannot tell 0
         * from an absent field.
         */
        public int fileType;
        public int fileStatus;
        public byte[] fatherId;
        /**
         * ctime, mtime, openTime and delRemainTime are signed int64; a negative value is written
         * as a ten-byte varint.
         */
        public long ctime;
        public long mtime;
        public long openTime;
        public byte[] delOriSpaceId;
        public long delRemainTime;
        public byte[] desc;
        public byte[] dfsStoreId;
        public byte[] docUrl;
        public byte[] formShareUrl;
        public byte[] formUrl;
        public byte[] shareCode;
        public byte[] thumbUrl;
        /**
         * A bool on field 25: only true is written, as tag 200 (a two-byte varint) plus one value
         * byte, three bytes in all; false and absent read back the same.
         */
        public boolean enableCorpExternal;
        public long updateVid;

        /**
         * Every byte field starts as the shared WireFormatNano.EMPTY_BYTES and each string as "",
         * so writeTo's checks see an empty value rather than null; enableCorpExternal and
         * updateVid keep Java's false and 0.
         */
        public FileItem() {
            fileId = WireFormatNano.EMPTY_BYTES;
            spaceId = "";
            name = WireFormatNano.EMPTY_BYTES;
            storeId = WireFormatNano.EMPTY_BYTES;
            size = 0L;
            encryKey = WireFormatNano.EMPTY_BYTES;
            createrVid = 0L;
            md5 = WireFormatNano.EMPTY_BYTES;
            docId = "";
            fileType = 0;
            fileStatus = 0;
            fatherId = WireFormatNano.EMPTY_BYTES;
            ctime = 0L;
            mtime = 0L;
            openTime = 0L;
            delOriSpaceId = WireFormatNano.EMPTY_BYTES;
            delRemainTime = 0L;
            desc = WireFormatNano.EMPTY_BYTES;
            dfsStoreId = WireFormatNano.EMPTY_BYTES;
            docUrl = WireFormatNano.EMPTY_BYTES;
            formShareUrl = WireFormatNano.EMPTY_BYTES;
            formUrl = WireFormatNano.EMPTY_BYTES;
            shareCode = WireFormatNano.EMPTY_BYTES;
            thumbUrl = WireFormatNano.EMPTY_BYTES;
            // A cachedSize of -1 marks the size as not yet computed, so MessageNano.getCachedSize
            // calls getSerializedSize before the value is used.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is written only when it differs from its default, in field-number order,
            // under the number the matching mergeFrom branch reads back.
            if (fileId != null && fileId.length > 0) output.writeBytes(1, fileId);
            if (spaceId != null && !spaceId.isEmpty()) output.writeString(2, spaceId);
            if (name != null && name.length > 0) output.writeBytes(3, name);
            if (storeId != null && storeId.length > 0) output.writeBytes(4, storeId);
            // Zero is the default for size, so an empty file writes no field 5 at all and reads
            // back as 0 from the constructor.
            if (size != 0L) output.writeUInt64(5, size);
            if (encryKey != null && encryKey.length > 0) output.writeBytes(6, encryKey);
            if (createrVid != 0L) output.writeUInt64(7, createrVid);
            if (md5 != null && md5.length > 0) output.writeBytes(8, md5);
            if (docId != null && !docId.isEmpty()) output.writeString(9, docId);
            if (fileType != 0) output.writeInt32(10, fileType);
            if (fileStatus != 0) output.writeInt32(11, fileStatus);
            if (fatherId != null && fatherId.length > 0) output.writeBytes(12, fatherId);
            if (ctime != 0L) output.writeInt64(13, ctime);
            if (mtime != 0L) output.writeInt64(14, mtime);
            if (openTime != 0L) output.writeInt64(15, openTime);
            if (delOriSpaceId != null && delOriSpaceId.length > 0) output.writeBytes(16, delOriSpaceId);
            if (delRemainTime != 0L) output.writeInt64(17, delRemainTime);
            if (desc != null && desc.length > 0) output.writeBytes(18, desc);
            if (dfsStoreId != null && dfsStoreId.length > 0) output.writeBytes(19, dfsStoreId);
            if (docUrl != null && docUrl.length > 0) output.writeBytes(20, docUrl);
            if (formShareUrl != null && formShareUrl.length > 0) output.writeBytes(21, formShareUrl);
            if (formUrl != null && formUrl.length > 0) output.writeBytes(22, formUrl);
            if (shareCode != null && shareCode.length > 0) output.writeBytes(23, shareCode);
            if (thumbUrl != null && thumbUrl.length > 0) output.writeBytes(24, thumbUrl);
            if (enableCorpExternal) output.writeBool(25, enableCorpExternal);
            if (updateVid != 0L) output.writeUInt64(26, updateVid);
            // MessageNano's own writeTo writes nothing, so this call adds no bytes; every message
            // here ends its writeTo the same way.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add up exactly what writeTo writes, field by field under the same conditions; a
            // mismatch would leave the length prefix of an enclosing message wrong.
            int size = super.computeSerializedSize();
            // computeBytesSize counts the tag, the length varint and the bytes: a 16-byte fileId
            // costs 1 + 1 + 16 = 18.
            if (fileId != null && fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, fileId);
            if (spaceId != null && !spaceId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, spaceId);
            if (name != null && name.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, name);
            if (storeId != null && storeId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, storeId);
            // The local size shadows the field, so the field is read as this.size here; plain size
            // would test the running total instead.
            if (this.size != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(5, this.size);
            if (encryKey != null && encryKey.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(6, encryKey);
            if (createrVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(7, createrVid);
            if (md5 != null && md5.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(8, md5);
            if (docId != null && !docId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(9, docId);
            if (fileType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, fileType);
            if (fileStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, fileStatus);
            if (fatherId != null && fatherId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(12, fatherId);
            if (ctime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(13, ctime);
            if (mtime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(14, mtime);
            if (openTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(15, openTime);
            // From field 16 on the tag no longer fits one byte: tag 130 is a two-byte varint, so
            // an 8-byte delOriSpaceId costs 2 + 1 + 8 = 11.
            if (delOriSpaceId != null && delOriSpaceId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(16, delOriSpaceId);
            if (delRemainTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(17, delRemainTime);
            if (desc != null && desc.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(18, desc);
            if (dfsStoreId != null && dfsStoreId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(19, dfsStoreId);
            if (docUrl != null && docUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(20, docUrl);
            if (formShareUrl != null && formShareUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(21, formShareUrl);
            if (formUrl != null && formUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(22, formUrl);
            if (shareCode != null && shareCode.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(23, shareCode);
            if (thumbUrl != null && thumbUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(24, thumbUrl);
            if (enableCorpExternal) size += CodedOutputByteBufferNano.computeBoolSize(25, enableCorpExternal);
            if (updateVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(26, updateVid);
            // getSerializedSize stores this total in cachedSize, which writeMessage of an
            // enclosing message reads as the length prefix.
            return size;
        }

        @Override
        public FileItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until the input ends; a field that appears again overwrites the earlier value,
            // since none of FileItem's fields is repeated.
            while (true) {
                // A tag is the field number times 8 plus the wire type: 10 is field 1 as
                // length-delimited bytes, 40 is field 5 as a varint, 130 is field 16 as bytes, 200
                // is field 25 as a varint.
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, which ends the message. An unknown
                // tag is skipped by parseUnknownField, which returns false only on an end-group
                // tag, and that also ends the read.
                if (tag == 0) return this;
                else if (tag == 10) fileId = input.readBytes();
                else if (tag == 18) spaceId = input.readString();
                else if (tag == 26) name = input.readBytes();
                else if (tag == 34) storeId = input.readBytes();
                else if (tag == 40) size = input.readUInt64();
                else if (tag == 50) encryKey = input.readBytes();
                else if (tag == 56) createrVid = input.readUInt64();
                else if (tag == 66) md5 = input.readBytes();
                else if (tag == 74) docId = input.readString();
                else if (tag == 80) fileType = input.readInt32();
                else if (tag == 88) fileStatus = input.readInt32();
                else if (tag == 98) fatherId = input.readBytes();
                else if (tag == 104) ctime = input.readInt64();
                else if (tag == 112) mtime = input.readInt64();
                else if (tag == 120) openTime = input.readInt64();
                else if (tag == 130) delOriSpaceId = input.readBytes();
                else if (tag == 136) delRemainTime = input.readInt64();
                else if (tag == 146) desc = input.readBytes();
                else if (tag == 154) dfsStoreId = input.readBytes();
                else if (tag == 162) docUrl = input.readBytes();
                else if (tag == 170) formShareUrl = input.readBytes();
                else if (tag == 178) formUrl = input.readBytes();
                else if (tag == 186) shareCode = input.readBytes();
                else if (tag == 194) thumbUrl = input.readBytes();
                else if (tag == 200) enableCorpExternal = input.readBool();
                else if (tag == 208) updateVid = input.readUInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        /**
         * Parses a whole byte array into a new FileItem; bytes that are not a valid message make
         * MessageNano.mergeFrom throw InvalidProtocolBufferNanoException.
         */
        public static FileItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileItem(), data);
        }
    }

    /** A space of the disk: its id, name, type (1 personal, 2 group, 3 special, 4 team), owner, times and its members' rights. */
    public static final class SpaceItem extends MessageNano {
        /**
         * Field 1 as a UTF-8 string, as in FileItem, while several other messages here carry space
         * ids as raw bytes.
         */
        public String spaceId;
        public byte[] name;
        /**
         * type, auth and shareCorpCnt are int32 and left off the wire when 0.
         */
        public int type;
        /**
         * createrVid and createCorpId are uint64; topTime, like ctime and mtime, is int64.
         */
        public long createrVid;
        public long createCorpId;
        public int auth;
        public long ctime;
        public long mtime;
        public long topTime;
        /**
         * isMute and isExternal are written only when true.
         */
        public boolean isMute;
        public boolean isExternal;
        public int shareCorpCnt;
        /**
         * Null until set or read; a null authList writes no field 13, and a reader of such bytes
         * also gets null rather than an empty AuthList.
         */
        public AuthList authList;

        /**
         * Sets every field to its proto default, so a fresh SpaceItem writes no bytes.
         */
        public SpaceItem() {
            spaceId = "";
            name = WireFormatNano.EMPTY_BYTES;
            type = 0;
            createrVid = 0L;
            createCorpId = 0L;
            auth = 0;
            ctime = 0L;
            mtime = 0L;
            topTime = 0L;
            isMute = false;
            isExternal = false;
            shareCorpCnt = 0;
            authList = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (spaceId != null && !spaceId.isEmpty()) output.writeString(1, spaceId);
            if (name != null && name.length > 0) output.writeBytes(2, name);
            if (type != 0) output.writeInt32(3, type);
            if (createrVid != 0L) output.writeUInt64(4, createrVid);
            if (createCorpId != 0L) output.writeUInt64(5, createCorpId);
            if (auth != 0) output.writeInt32(6, auth);
            if (ctime != 0L) output.writeInt64(7, ctime);
            if (mtime != 0L) output.writeInt64(8, mtime);
            if (topTime != 0L) output.writeInt64(9, topTime);
            if (isMute) output.writeBool(10, isMute);
            if (isExternal) output.writeBool(11, isExternal);
            if (shareCorpCnt != 0) output.writeInt32(12, shareCorpCnt);
            // writeMessage writes tag 106 (field 13, length-delimited), then the size authList has
            // cached, then authList's own body.
            if (authList != null) output.writeMessage(13, authList);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (spaceId != null && !spaceId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, spaceId);
            if (name != null && name.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            if (createrVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(4, createrVid);
            if (createCorpId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(5, createCorpId);
            if (auth != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, auth);
            if (ctime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(7, ctime);
            if (mtime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(8, mtime);
            if (topTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(9, topTime);
            if (isMute) size += CodedOutputByteBufferNano.computeBoolSize(10, isMute);
            if (isExternal) size += CodedOutputByteBufferNano.computeBoolSize(11, isExternal);
            if (shareCorpCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, shareCorpCnt);
            // computeMessageSize counts tag, length varint and the nested AuthList's own size,
            // matching the writeMessage above.
            if (authList != null) size += CodedOutputByteBufferNano.computeMessageSize(13, authList);
            return size;
        }

        @Override
        public SpaceItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // 24 is field 3 as a varint and 106 is field 13 as bytes; a second field 13 merges
                // into the AuthList already held instead of replacing it, so their info lists
                // join.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) spaceId = input.readString();
                else if (tag == 18) name = input.readBytes();
                else if (tag == 24) type = input.readInt32();
                else if (tag == 32) createrVid = input.readUInt64();
                else if (tag == 40) createCorpId = input.readUInt64();
                else if (tag == 48) auth = input.readInt32();
                else if (tag == 56) ctime = input.readInt64();
                else if (tag == 64) mtime = input.readInt64();
                else if (tag == 72) topTime = input.readInt64();
                else if (tag == 80) isMute = input.readBool();
                else if (tag == 88) isExternal = input.readBool();
                else if (tag == 96) shareCorpCnt = input.readInt32();
                else if (tag == 106) { if (authList == null) authList = new AuthList(); input.readMessage(authList); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        /**
         * Builds a new SpaceItem from a full byte array; invalid bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static SpaceItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpaceItem(), data);
        }
    }

    /** The members of a space with their rights, and the space's security switches. */
    public static final class AuthList extends MessageNano {
        /**
         * Starts as an empty array, not null; each field-1 record read adds one AuthInfo at the
         * end, keeping wire order.
         */
        public AuthInfo[] info;
        /**
         * uint64, written only when not 0.
         */
        public long secureFlag;
        /**
         * Null until set or read, and then not written.
         */
        public SecureSetting secureSetting;

        public AuthList() {
            info = new AuthInfo[0];
            secureFlag = 0L;
            secureSetting = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A repeated field: each non-null element is written as its own field-1 record and
            // null elements are skipped, so three elements with one null give two records.
            if (info != null) for (int i = 0; i < info.length; i++) if (info[i] != null) output.writeMessage(1, info[i]);
            if (secureFlag != 0L) output.writeUInt64(2, secureFlag);
            if (secureSetting != null) output.writeMessage(3, secureSetting);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts the same records as writeTo, skipping the same nulls.
            if (info != null) for (int i = 0; i < info.length; i++) if (info[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(1, info[i]);
            if (secureFlag != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, secureFlag);
            if (secureSetting != null) size += CodedOutputByteBufferNano.computeMessageSize(3, secureSetting);
            return size;
        }

        @Override
        public AuthList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 reads one AuthInfo and grows info by one copy; tag 16 is field 2 as a
                // varint; tag 26 merges into secureSetting, creating it first when null.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { AuthInfo m = new AuthInfo(); input.readMessage(m); info = java.util.Arrays.copyOf(info, info.length + 1); info[info.length - 1] = m; }
                else if (tag == 16) secureFlag = input.readUInt64();
                else if (tag == 26) { if (secureSetting == null) secureSetting = new SecureSetting(); input.readMessage(secureSetting); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        /**
         * Parses a full byte array into a new AuthList.
         */
        public static AuthList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthList(), data);
        }
    }

    /** One member's (type 1: a person, 2: a department) right on a space (1 restricted, 2 edit, 3 manage, 4 view). */
    public static final class AuthInfo extends MessageNano {
        /**
         * type, id and auth are varints written only when not 0; id is uint64, the others int32.
         */
        public int type;
        public long id;
        public int auth;

        /**
         * All three fields start at 0, so a new AuthInfo writes no bytes.
         */
        public AuthInfo() {
            type = 0;
            id = 0L;
            auth = 0;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) output.writeInt32(1, type);
            if (id != 0L) output.writeUInt64(2, id);
            if (auth != 0) output.writeInt32(3, auth);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            if (id != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, id);
            if (auth != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, auth);
            return size;
        }

        @Override
        public AuthInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; a repeated field keeps its
                // last value.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) type = input.readInt32();
                else if (tag == 16) id = input.readUInt64();
                else if (tag == 24) auth = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static AuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthInfo(), data);
        }
    }

    /** A space's security switches. */
    public static final class SecureSetting extends MessageNano {
        /**
         * Seven flags and one int on fields 1 to 7; a false flag is not written.
         */
        public boolean enableWatermark;
        public boolean disableShare;
        public boolean enableShareUrl;
        /** The corp's admin turned the watermark on for every space. */
        public boolean enableWatermarkAdmin;
        public boolean addMemberOnlyAdmin;
        public boolean shareUrlNoApprove;
        /**
         * int32 on field 7, written only when not 0.
         */
        public int shareUrlNoApproveDefaultAuth;

        /**
         * Only cachedSize is set: the booleans rely on Java's false and the int on 0, which match
         * the proto defaults.
         */
        public SecureSetting() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (enableWatermark) output.writeBool(1, enableWatermark);
            if (disableShare) output.writeBool(2, disableShare);
            if (enableShareUrl) output.writeBool(3, enableShareUrl);
            // Writing the literal true is the same as writing the field, since this line runs only
            // when it is true.
            if (enableWatermarkAdmin) output.writeBool(4, true);
            if (addMemberOnlyAdmin) output.writeBool(5, true);
            if (shareUrlNoApprove) output.writeBool(6, true);
            if (shareUrlNoApproveDefaultAuth != 0) output.writeInt32(7, shareUrlNoApproveDefaultAuth);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeBoolSize is one tag byte plus one value byte, so a setting with all six flags
            // true and no int costs 12 bytes.
            if (enableWatermark) size += CodedOutputByteBufferNano.computeBoolSize(1, enableWatermark);
            if (disableShare) size += CodedOutputByteBufferNano.computeBoolSize(2, disableShare);
            if (enableShareUrl) size += CodedOutputByteBufferNano.computeBoolSize(3, enableShareUrl);
            if (enableWatermarkAdmin) size += CodedOutputByteBufferNano.computeBoolSize(4, true);
            if (addMemberOnlyAdmin) size += CodedOutputByteBufferNano.computeBoolSize(5, true);
            if (shareUrlNoApprove) size += CodedOutputByteBufferNano.computeBoolSize(6, true);
            if (shareUrlNoApproveDefaultAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, shareUrlNoApproveDefaultAuth);
            return size;
        }

        @Override
        public SecureSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 through 48 step by 8 over fields 1 to 6 as varints, and 56 is field 7.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) enableWatermark = input.readBool();
                else if (tag == 16) disableShare = input.readBool();
                else if (tag == 24) enableShareUrl = input.readBool();
                else if (tag == 32) enableWatermarkAdmin = input.readBool();
                else if (tag == 40) addMemberOnlyAdmin = input.readBool();
                else if (tag == 48) shareUrlNoApprove = input.readBool();
                else if (tag == 56) shareUrlNoApproveDefaultAuth = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static SecureSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SecureSetting(), data);
        }
    }

    /** Asks who may open a document through its link. */
    public static final class ShareAuthMgrReq extends MessageNano {
        /**
         * type is int32; corpId and vid are uint64; each is left out when 0.
         */
        public int type;
        public long corpId;
        public long vid;
        /**
         * docId is a UTF-8 string while fileId is raw bytes; an empty one of either is left out.
         */
        public String docId;
        public byte[] fileId;

        /**
         * Starts every field at its default, so a fresh request writes nothing.
         */
        public ShareAuthMgrReq() {
            type = 0;
            corpId = 0L;
            vid = 0L;
            docId = "";
            fileId = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) output.writeInt32(1, type);
            if (corpId != 0L) output.writeUInt64(2, corpId);
            if (vid != 0L) output.writeUInt64(3, vid);
            // The null check lets docId be cleared to null without failing the write.
            if (docId != null && !docId.isEmpty()) output.writeString(4, docId);
            if (fileId != null && fileId.length > 0) output.writeBytes(5, fileId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            if (corpId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, corpId);
            if (vid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, vid);
            if (docId != null && !docId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, docId);
            if (fileId != null && fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(5, fileId);
            return size;
        }

        @Override
        public ShareAuthMgrReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // 8, 16 and 24 are fields 1 to 3 as varints; 34 is field 4 and 42 field 5, both
                // length-delimited.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) type = input.readInt32();
                else if (tag == 16) corpId = input.readUInt64();
                else if (tag == 24) vid = input.readUInt64();
                else if (tag == 34) docId = input.readString();
                else if (tag == 42) fileId = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static ShareAuthMgrReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareAuthMgrReq(), data);
        }
    }

    /** The operations the account may do on a document and its share rights. */
    public static final class ShareAuthMgrRsp extends MessageNano {
        /**
         * Repeated int32, starting as the shared empty int array rather than null.
         */
        public int[] allowOperations;
        public ShareAuthInfo shareAuthInfo;
        /**
         * Not set in the constructor, so it starts as Java's false.
         */
        public boolean enableModifyShareAuth;

        public ShareAuthMgrRsp() {
            allowOperations = WireFormatNano.EMPTY_INT_ARRAY;
            shareAuthInfo = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each value goes out as its own field-1 varint, and unlike single fields a 0 is
            // written too: [0, 3] costs two bytes each, four in all.
            if (allowOperations != null) for (int v : allowOperations) output.writeInt32(1, v);
            if (shareAuthInfo != null) output.writeMessage(2, shareAuthInfo);
            if (enableModifyShareAuth) output.writeBool(3, true);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo value by value, zeros included.
            if (allowOperations != null) for (int v : allowOperations) size += CodedOutputByteBufferNano.computeInt32Size(1, v);
            if (shareAuthInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, shareAuthInfo);
            if (enableModifyShareAuth) size += CodedOutputByteBufferNano.computeBoolSize(3, true);
            return size;
        }

        @Override
        public ShareAuthMgrRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 appends one value to allowOperations; tag 18 merges into shareAuthInfo,
                // creating it when null.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) { allowOperations = java.util.Arrays.copyOf(allowOperations, allowOperations.length + 1); allowOperations[allowOperations.length - 1] = input.readInt32(); }
                else if (tag == 18) { if (shareAuthInfo == null) shareAuthInfo = new ShareAuthInfo(); input.readMessage(shareAuthInfo); }
                else if (tag == 24) enableModifyShareAuth = input.readBool();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static ShareAuthMgrRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareAuthMgrRsp(), data);
        }
    }

    /** Who may open a document's link inside and outside the corp (255: not set). */
    public static final class ShareAuthInfo extends MessageNano {
        /**
         * int32 values written only when not 0: 255 takes a two-byte varint, so
         * computeInt32Size(1, 255) is 3.
         */
        public int internalAuth;
        public int externalAuth;

        /**
         * Both start at 0, which is left off the wire, so 0 cannot be told from an absent field.
         */
        public ShareAuthInfo() {
            internalAuth = 0;
            externalAuth = 0;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (internalAuth != 0) output.writeInt32(1, internalAuth);
            if (externalAuth != 0) output.writeInt32(2, externalAuth);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (internalAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, internalAuth);
            if (externalAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, externalAuth);
            return size;
        }

        @Override
        public ShareAuthInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 and 16 are fields 1 and 2 as varints.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) internalAuth = input.readInt32();
                else if (tag == 16) externalAuth = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static ShareAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareAuthInfo(), data);
        }
    }


    /** Where a file forwarded from the corp disk came from, as its file message carries it: the disk file. */
    public static final class QyFileForwardInfo extends MessageNano {
        /**
         * A FileItem embedded on field 1; null means it is not written.
         */
        public FileItem storeInfo;
        /** What the receivers may do with the file (1: download). */
        public int shareAuth;
        /** The link the file is shared under. */
        public FileLinkInfo linkInfo;

        /**
         * storeInfo and linkInfo start null, so a new message writes only a non-zero shareAuth.
         */
        public QyFileForwardInfo() {
            storeInfo = null;
            shareAuth = 0;
            linkInfo = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nested messages go out as tag, length and body; the length is the nested message's
            // cached size.
            if (storeInfo != null) output.writeMessage(1, storeInfo);
            if (shareAuth != 0) output.writeInt32(2, shareAuth);
            if (linkInfo != null) output.writeMessage(3, linkInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (storeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, storeInfo);
            if (shareAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, shareAuth);
            if (linkInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, linkInfo);
            return size;
        }

        /**
         * Parses a full byte array into a new QyFileForwardInfo; invalid bytes throw.
         */
        public static QyFileForwardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QyFileForwardInfo(), data);
        }

        @Override
        public QyFileForwardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 as bytes: the FileItem is created on first use and later
                // field-1 records merge into it.
                if (tag == 10) {
                    if (storeInfo == null) storeInfo = new FileItem();
                    input.readMessage(storeInfo);
                } else if (tag == 16) {
                    shareAuth = input.readInt32();
                } else if (tag == 26) {
                    // Field 3 (tag 26) works the same for the FileLinkInfo.
                    if (linkInfo == null) linkInfo = new FileLinkInfo();
                    input.readMessage(linkInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /** A shared file's link: its address and the title shown for it. */
    public static final class FileLinkInfo extends MessageNano {
        /**
         * All four fields are raw bytes on fields 1 to 4, left out when null or empty.
         */
        public byte[] url;
        public byte[] title;
        public byte[] coverUrl;
        public byte[] description;

        /**
         * Each field starts as the shared empty array.
         */
        public FileLinkInfo() {
            url = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            coverUrl = WireFormatNano.EMPTY_BYTES;
            description = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (url != null && url.length > 0) output.writeBytes(1, url);
            if (title != null && title.length > 0) output.writeBytes(2, title);
            if (coverUrl != null && coverUrl.length > 0) output.writeBytes(3, coverUrl);
            if (description != null && description.length > 0) output.writeBytes(4, description);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (url != null && url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, url);
            if (title != null && title.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, title);
            if (coverUrl != null && coverUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, coverUrl);
            if (description != null && description.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, description);
            return size;
        }

        @Override
        public FileLinkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited bytes.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    url = input.readBytes();
                } else if (tag == 18) {
                    title = input.readBytes();
                } else if (tag == 26) {
                    coverUrl = input.readBytes();
                } else if (tag == 34) {
                    description = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
    /** A disk notice card of a conversation: what it opens (1 space, 2 folder, 3 file, 4 address), the file, and the comment it tells of. */
    public static final class WWKFileLogicCardMsg extends MessageNano {
        /**
         * int32 on field 1, left out when 0.
         */
        public int openType;
        /**
         * Ids here are raw bytes, whereas FileItem holds spaceId as a String, so filling one from
         * the other needs a conversion.
         */
        public byte[] spaceId;
        public byte[] folderId;
        public byte[] fileId;
        public byte[] fileName;
        public byte[] fileStoreId;
        /**
         * uint64 on field 7.
         */
        public long fileSize;
        public byte[] url;
        public byte[] wwVersion;
        public byte[] errTips;
        /**
         * Raw bytes, like the pushReport field of ReportReq.
         */
        public byte[] pushReport;
        /**
         * showComment and showEmojiDetail are written only when true.
         */
        public boolean showComment;
        public boolean showEmojiDetail;
        public byte[] groupId;
        public byte[] commentId;

        /**
         * Byte fields start empty, the flags false and the numbers 0, so a fresh card writes no
         * bytes.
         */
        public WWKFileLogicCardMsg() {
            openType = 0;
            spaceId = WireFormatNano.EMPTY_BYTES;
            folderId = WireFormatNano.EMPTY_BYTES;
            fileId = WireFormatNano.EMPTY_BYTES;
            fileName = WireFormatNano.EMPTY_BYTES;
            fileStoreId = WireFormatNano.EMPTY_BYTES;
            fileSize = 0L;
            url = WireFormatNano.EMPTY_BYTES;
            wwVersion = WireFormatNano.EMPTY_BYTES;
            errTips = WireFormatNano.EMPTY_BYTES;
            pushReport = WireFormatNano.EMPTY_BYTES;
            showComment = false;
            showEmojiDetail = false;
            groupId = WireFormatNano.EMPTY_BYTES;
            commentId = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (openType != 0) output.writeInt32(1, openType);
            if (spaceId != null && spaceId.length > 0) output.writeBytes(2, spaceId);
            if (folderId != null && folderId.length > 0) output.writeBytes(3, folderId);
            if (fileId != null && fileId.length > 0) output.writeBytes(4, fileId);
            if (fileName != null && fileName.length > 0) output.writeBytes(5, fileName);
            if (fileStoreId != null && fileStoreId.length > 0) output.writeBytes(6, fileStoreId);
            if (fileSize != 0L) output.writeUInt64(7, fileSize);
            if (url != null && url.length > 0) output.writeBytes(8, url);
            if (wwVersion != null && wwVersion.length > 0) output.writeBytes(9, wwVersion);
            if (errTips != null && errTips.length > 0) output.writeBytes(10, errTips);
            if (pushReport != null && pushReport.length > 0) output.writeBytes(11, pushReport);
            if (showComment) output.writeBool(12, showComment);
            if (showEmojiDetail) output.writeBool(13, showEmojiDetail);
            // Fields up to 15 keep one-byte tags: field 14 is tag 114 and field 15 is tag 122.
            if (groupId != null && groupId.length > 0) output.writeBytes(14, groupId);
            if (commentId != null && commentId.length > 0) output.writeBytes(15, commentId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the same fields under the same checks as writeTo.
            int size = super.computeSerializedSize();
            if (openType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, openType);
            if (spaceId != null && spaceId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, spaceId);
            if (folderId != null && folderId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, folderId);
            if (fileId != null && fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, fileId);
            if (fileName != null && fileName.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(5, fileName);
            if (fileStoreId != null && fileStoreId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(6, fileStoreId);
            if (fileSize != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(7, fileSize);
            if (url != null && url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(8, url);
            if (wwVersion != null && wwVersion.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(9, wwVersion);
            if (errTips != null && errTips.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(10, errTips);
            if (pushReport != null && pushReport.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(11, pushReport);
            if (showComment) size += CodedOutputByteBufferNano.computeBoolSize(12, showComment);
            if (showEmojiDetail) size += CodedOutputByteBufferNano.computeBoolSize(13, showEmojiDetail);
            if (groupId != null && groupId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(14, groupId);
            if (commentId != null && commentId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(15, commentId);
            return size;
        }

        @Override
        public WWKFileLogicCardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Varint tags are 8, 56, 96 and 104 for fields 1, 7, 12 and 13; every other known
                // tag is a length-delimited bytes field.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) openType = input.readInt32();
                else if (tag == 18) spaceId = input.readBytes();
                else if (tag == 26) folderId = input.readBytes();
                else if (tag == 34) fileId = input.readBytes();
                else if (tag == 42) fileName = input.readBytes();
                else if (tag == 50) fileStoreId = input.readBytes();
                else if (tag == 56) fileSize = input.readUInt64();
                else if (tag == 66) url = input.readBytes();
                else if (tag == 74) wwVersion = input.readBytes();
                else if (tag == 82) errTips = input.readBytes();
                else if (tag == 90) pushReport = input.readBytes();
                else if (tag == 96) showComment = input.readBool();
                else if (tag == 104) showEmojiDetail = input.readBool();
                else if (tag == 114) groupId = input.readBytes();
                else if (tag == 122) commentId = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static WWKFileLogicCardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWKFileLogicCardMsg(), data);
        }
    }

    /** A report the disk sends (its type, the account, the notice's report data). */
    public static final class ReportReq extends MessageNano {
        /**
         * type is int32, vid and corpId uint64, each left out when 0.
         */
        public int type;
        public long vid;
        public long corpId;
        /**
         * Raw bytes on field 4, left out when empty.
         */
        public byte[] pushReport;

        public ReportReq() {
            type = 0;
            vid = 0L;
            corpId = 0L;
            pushReport = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) output.writeInt32(1, type);
            if (vid != 0L) output.writeUInt64(2, vid);
            if (corpId != 0L) output.writeUInt64(3, corpId);
            if (pushReport != null && pushReport.length > 0) output.writeBytes(4, pushReport);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            if (vid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, vid);
            if (corpId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, corpId);
            if (pushReport != null && pushReport.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, pushReport);
            return size;
        }

        @Override
        public ReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // 8, 16 and 24 are fields 1 to 3 as varints; 34 is field 4 as bytes.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) type = input.readInt32();
                else if (tag == 16) vid = input.readUInt64();
                else if (tag == 24) corpId = input.readUInt64();
                else if (tag == 34) pushReport = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static ReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportReq(), data);
        }
    }

    /** The share link(s) made for disk files. */
    public static final class GenShareCodeRsp extends MessageNano {
        /**
         * A single link on field 1, left out when empty.
         */
        public byte[] shareUrl;
        /**
         * Repeated bytes on field 2, starting as the shared empty array of arrays.
         */
        public byte[][] shareUrls;

        public GenShareCodeRsp() {
            shareUrl = WireFormatNano.EMPTY_BYTES;
            shareUrls = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (shareUrl != null && shareUrl.length > 0) output.writeBytes(1, shareUrl);
            // Every non-null element is written, an empty one too, since only nulls are skipped
            // here: one empty element still costs a tag and a 0 length, two bytes.
            if (shareUrls != null) for (int i = 0; i < shareUrls.length; i++) if (shareUrls[i] != null) output.writeBytes(2, shareUrls[i]);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (shareUrl != null && shareUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, shareUrl);
            // Counts the same elements writeTo writes.
            if (shareUrls != null) for (int i = 0; i < shareUrls.length; i++) if (shareUrls[i] != null) size += CodedOutputByteBufferNano.computeBytesSize(2, shareUrls[i]);
            return size;
        }

        @Override
        public GenShareCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 replaces shareUrl; tag 18 appends one link to shareUrls, keeping wire
                // order.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) shareUrl = input.readBytes();
                else if (tag == 18) { shareUrls = java.util.Arrays.copyOf(shareUrls, shareUrls.length + 1); shareUrls[shareUrls.length - 1] = input.readBytes(); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static GenShareCodeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenShareCodeRsp(), data);
        }
    }

    /** Where the account's request for a file's right stands (-1: never asked). */
    public static final class QyFileApplyPermissionInfo extends MessageNano {
        /**
         * 0 is the default and never written; a negative state such as -1 is written as a ten-byte
         * varint.
         */
        public int applyState;

        public QyFileApplyPermissionInfo() {
            applyState = 0;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // For -1, writeInt32 sign-extends to 64 bits, so the field costs one tag byte plus
            // ten, eleven bytes.
            if (applyState != 0) output.writeInt32(1, applyState);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeInt32Size gives the same eleven bytes for -1, keeping the size in step with
            // writeTo.
            if (applyState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, applyState);
            return size;
        }

        @Override
        public QyFileApplyPermissionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 is field 1 as a varint; readInt32 turns the ten-byte form back into -1.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) applyState = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static QyFileApplyPermissionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QyFileApplyPermissionInfo(), data);
        }
    }

    /** Asks for the forward infos of files. */
    public static final class FileForwardReq extends MessageNano {
        /**
         * vid and corpId are uint64 and left out when 0.
         */
        public long vid;
        public long corpId;
        /**
         * Repeated raw ids on field 3; fetchForwardFileInfo reads each as UTF-8 to look up the
         * cached file.
         */
        public byte[][] fileIds;

        public FileForwardReq() {
            vid = 0L;
            corpId = 0L;
            // Starts as the shared empty array, so the repeated field is not null after
            // construction.
            fileIds = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (vid != 0L) output.writeUInt64(1, vid);
            if (corpId != 0L) output.writeUInt64(2, corpId);
            // Each non-null id goes out as its own field-3 record.
            if (fileIds != null) for (int i = 0; i < fileIds.length; i++) if (fileIds[i] != null) output.writeBytes(3, fileIds[i]);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (vid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, vid);
            if (corpId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, corpId);
            if (fileIds != null) for (int i = 0; i < fileIds.length; i++) if (fileIds[i] != null) size += CodedOutputByteBufferNano.computeBytesSize(3, fileIds[i]);
            return size;
        }

        @Override
        public FileForwardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 26 appends one id, so order in fileIds follows order on the wire.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) vid = input.readUInt64();
                else if (tag == 16) corpId = input.readUInt64();
                else if (tag == 26) { fileIds = java.util.Arrays.copyOf(fileIds, fileIds.length + 1); fileIds[fileIds.length - 1] = input.readBytes(); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static FileForwardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileForwardReq(), data);
        }
    }

    /** A forwarded file: its id, storage id, name and size. */
    public static final class ForwardItem extends MessageNano {
        /**
         * fileId, wwStoreId and fileName are raw bytes; fetchForwardFileInfo fills them from a
         * FileItem's fileId, storeId and name.
         */
        public byte[] fileId;
        public byte[] wwStoreId;
        public byte[] fileName;
        /**
         * uint64 on field 4, filled from FileItem.size.
         */
        public long fileSize;

        /**
         * Byte fields start empty and fileSize at 0, so an item copied from an empty FileItem
         * writes no bytes.
         */
        public ForwardItem() {
            fileId = WireFormatNano.EMPTY_BYTES;
            wwStoreId = WireFormatNano.EMPTY_BYTES;
            fileName = WireFormatNano.EMPTY_BYTES;
            fileSize = 0L;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fileId != null && fileId.length > 0) output.writeBytes(1, fileId);
            if (wwStoreId != null && wwStoreId.length > 0) output.writeBytes(2, wwStoreId);
            if (fileName != null && fileName.length > 0) output.writeBytes(3, fileName);
            if (fileSize != 0L) output.writeUInt64(4, fileSize);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fileId != null && fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, fileId);
            if (wwStoreId != null && wwStoreId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, wwStoreId);
            if (fileName != null && fileName.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, fileName);
            if (fileSize != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(4, fileSize);
            return size;
        }

        @Override
        public ForwardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18 and 26 are byte fields 1 to 3; 32 is field 4 as a varint.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) fileId = input.readBytes();
                else if (tag == 18) wwStoreId = input.readBytes();
                else if (tag == 26) fileName = input.readBytes();
                else if (tag == 32) fileSize = input.readUInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static ForwardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForwardItem(), data);
        }
    }

    /** The forward infos of the files asked for. */
    public static final class FileForwardRsp extends MessageNano {
        /**
         * Starts empty; fetchForwardFileInfo replaces it with the items built before any failure.
         */
        public ForwardItem[] item;

        public FileForwardRsp() {
            item = new ForwardItem[0];
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null item is embedded as its own field-1 record.
            if (item != null) for (int i = 0; i < item.length; i++) if (item[i] != null) output.writeMessage(1, item[i]);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) for (int i = 0; i < item.length; i++) if (item[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item[i]);
            return size;
        }

        @Override
        public FileForwardRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag 10 reads a fresh ForwardItem and appends it.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { ForwardItem m = new ForwardItem(); input.readMessage(m); item = java.util.Arrays.copyOf(item, item.length + 1); item[item.length - 1] = m; }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static FileForwardRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileForwardRsp(), data);
        }
    }

    /** A file's latest item. */
    public static final class FileInfoRsp extends MessageNano {
        /**
         * Null until set or read; a null item writes nothing, and a reader then gets null, not an
         * empty FileItem.
         */
        public FileItem item;

        public FileInfoRsp() {
            item = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) output.writeMessage(1, item);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            return size;
        }

        @Override
        public FileInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 creates the FileItem when needed and merges each field-1 record into it.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { if (item == null) item = new FileItem(); input.readMessage(item); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static FileInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileInfoRsp(), data);
        }
    }

    /** The online document made: its item on the disk and its address. */
    public static final class CreateDocRsp extends MessageNano {
        /**
         * Null until set or read; url below starts as the shared empty array.
         */
        public FileItem item;
        public byte[] url;

        public CreateDocRsp() {
            item = null;
            url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) output.writeMessage(1, item);
            if (url != null && url.length > 0) output.writeBytes(2, url);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            if (url != null && url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, url);
            return size;
        }

        @Override
        public CreateDocRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 merges into item; tag 18 replaces url.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { if (item == null) item = new FileItem(); input.readMessage(item); }
                else if (tag == 18) url = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static CreateDocRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateDocRsp(), data);
        }
    }

    /** The disk's settings for the corp: opflag bits switch features off (1024 documents, 2048 the disk). */
    public static final class GetEnterpriseDiskSettingResp extends MessageNano {
        /**
         * Not set in the constructor, so it starts at Java's 0. With both bits named in the class
         * comment set, opflag is 3072, a two-byte varint, so field 1 costs three bytes.
         */
        public int opflag;
        /**
         * Null unless set or read.
         */
        public AuthConfig authConfig;

        public GetEnterpriseDiskSettingResp() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (opflag != 0) output.writeInt32(1, opflag);
            // AuthConfig has no writeTo or computeSerializedSize of its own, so MessageNano's
            // defaults give an empty body: a set authConfig costs a tag and a 0 length, two bytes,
            // whatever its arrays hold.
            if (authConfig != null) output.writeMessage(2, authConfig);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (opflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, opflag);
            if (authConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(2, authConfig);
            return size;
        }

        @Override
        public GetEnterpriseDiskSettingResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 reads opflag; tag 18 creates authConfig when null and hands the nested
                // bytes to its mergeFrom.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) opflag = input.readInt32();
                else if (tag == 18) { if (authConfig == null) authConfig = new AuthConfig(); input.readMessage(authConfig); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static GetEnterpriseDiskSettingResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetEnterpriseDiskSettingResp(), data);
        }
    }

    /** The corp's rights on the disk: the system's and those it made itself (their counts travel). */
    public static final class AuthConfig extends MessageNano {
        /**
         * Both arrays start empty rather than null.
         */
        public SystemAuthConfig[] systemConfig = new SystemAuthConfig[0];
        public OperationInfo[] customizeAuthConfigList = new OperationInfo[0];

        public AuthConfig() {
            cachedSize = -1;
        }

        @Override
        public AuthConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Every tag except 0 goes to parseUnknownField, so all fields are skipped and the
                // arrays keep what they held, empty for a new object.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** One of the system's rights. */
    public static final class SystemAuthConfig extends MessageNano {
        @Override
        public SystemAuthConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // One test stops the loop both at the end of the input and at an end-group tag;
                // any other tag is read past and dropped, so no field is kept.
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** One right the corp made itself. */
    public static final class OperationInfo extends MessageNano {
        @Override
        public OperationInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // As in SystemAuthConfig, every tag is consumed and none is stored until the input
                // or group ends.
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The answer to a space's change: the space as it now stands and, for op 10, its invite link. */
    public static final class SpaceMgrRsp extends MessageNano {
        /**
         * Null until set or read, and then not written.
         */
        public SpaceItem item;
        /**
         * Starts as the shared empty array at its declaration; an empty link is not written.
         */
        public byte[] shareUrl = WireFormatNano.EMPTY_BYTES;

        public SpaceMgrRsp() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) output.writeMessage(1, item);
            if (shareUrl.length > 0) output.writeBytes(2, shareUrl);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            if (shareUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, shareUrl);
            return size;
        }

        @Override
        public SpaceMgrRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 merges into item, creating a SpaceItem first when null; tag 18 replaces
                // shareUrl.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { if (item == null) item = new SpaceItem(); input.readMessage(item); }
                else if (tag == 18) shareUrl = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The address a disk file of a message is downloaded from. */
    public static final class QyGetFtnDownUrlRsp extends MessageNano {
        /**
         * Raw bytes on field 1; empty means no address was sent.
         */
        public byte[] url;

        public QyGetFtnDownUrlRsp() {
            url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (url != null && url.length > 0) output.writeBytes(1, url);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (url != null && url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, url);
            return size;
        }

        @Override
        public QyGetFtnDownUrlRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Only tag 10, field 1 as bytes, is kept.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) url = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** A share package's object, as the share pages hand it over: its id and link. */
    public static final class ShareObject extends MessageNano {
        /**
         * Fields start empty at their declaration, and the class keeps the default constructor.
         */
        public byte[] shareId = WireFormatNano.EMPTY_BYTES;
        public byte[] url = WireFormatNano.EMPTY_BYTES;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (shareId.length > 0) output.writeBytes(1, shareId);
            if (url.length > 0) output.writeBytes(2, url);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (shareId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, shareId);
            if (url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, url);
            return size;
        }

        @Override
        public ShareObject mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                // The if after the return works as the first branch of the chain: tags 10 and 18
                // are fields 1 and 2 as bytes.
                if (tag == 10) shareId = input.readBytes();
                else if (tag == 18) url = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** A file's share link, with the file it is of. */
    public static final class ShareUrlItem extends MessageNano {
        /**
         * Filled only by mergeFrom here; with no writeTo of its own, writing one adds no bytes.
         */
        public byte[] fileId = WireFormatNano.EMPTY_BYTES;
        public byte[] shareUrl = WireFormatNano.EMPTY_BYTES;

        @Override
        public ShareUrlItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                // Tag 10 fills fileId and 18 fills shareUrl; other tags are skipped.
                if (tag == 10) fileId = input.readBytes();
                else if (tag == 18) shareUrl = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The share links of the files asked for. */
    public static final class BatchGetShareUrlRsp extends MessageNano {
        /**
         * Starts empty rather than null.
         */
        public ShareUrlItem[] shareUrls = new ShareUrlItem[0];

        @Override
        public BatchGetShareUrlRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // All tags are skipped, so parsing leaves shareUrls as it was.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The templates recommended to a member's own disk. */
    public static final class DocTplMgrRsp extends MessageNano {
        /**
         * Starts as an empty array; each field-1 record read appends one DocTplItem.
         */
        public DocTplItem[] tplGuideItem;

        public DocTplMgrRsp() {
            tplGuideItem = new DocTplItem[0];
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each template goes out as its own field-1 embedded message, in array order.
            for (DocTplItem item : tplGuideItem) output.writeMessage(1, item);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds one computeMessageSize per template, matching writeTo.
            for (DocTplItem item : tplGuideItem) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            return size;
        }

        @Override
        public DocTplMgrRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 reads a fresh DocTplItem and appends it.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { DocTplItem item = new DocTplItem(); input.readMessage(item); tplGuideItem = java.util.Arrays.copyOf(tplGuideItem, tplGuideItem.length + 1); tplGuideItem[tplGuideItem.length - 1] = item; }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** A document template: its id, name, thumbnail address and the document type it makes. */
    public static final class DocTplItem extends MessageNano {
        /**
         * tplId, tplName and mobileThumbnail are raw bytes on fields 1 to 3.
         */
        public byte[] tplId;
        public byte[] tplName;
        public byte[] mobileThumbnail;
        /**
         * int32 on field 4; the constructor leaves it at Java's 0, which is not written.
         */
        public int type;

        public DocTplItem() {
            tplId = WireFormatNano.EMPTY_BYTES;
            tplName = WireFormatNano.EMPTY_BYTES;
            mobileThumbnail = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (tplId.length > 0) output.writeBytes(1, tplId);
            if (tplName.length > 0) output.writeBytes(2, tplName);
            if (mobileThumbnail.length > 0) output.writeBytes(3, mobileThumbnail);
            if (type != 0) output.writeInt32(4, type);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (tplId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, tplId);
            if (tplName.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, tplName);
            if (mobileThumbnail.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, mobileThumbnail);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, type);
            return size;
        }

        @Override
        public DocTplItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18 and 26 are byte fields; 32 is field 4 as a varint.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) tplId = input.readBytes();
                else if (tag == 18) tplName = input.readBytes();
                else if (tag == 26) mobileThumbnail = input.readBytes();
                else if (tag == 32) type = input.readInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** Where a share link points: the kind (1 file, 2 space), its ids and whether the asker may open it. */
    public static final class LocateFileByShareLinkResp extends MessageNano {
        /**
         * int32 on field 1 holding the kinds in the class comment; 0 is left out.
         */
        public int typeV2;
        public byte[] fileId;
        public byte[] fatherId;
        public byte[] spaceId;
        /**
         * Written only when true, as field 5.
         */
        public boolean hasPermission;

        /**
         * Byte ids start empty; typeV2 and hasPermission keep Java's 0 and false.
         */
        public LocateFileByShareLinkResp() {
            fileId = WireFormatNano.EMPTY_BYTES;
            fatherId = WireFormatNano.EMPTY_BYTES;
            spaceId = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (typeV2 != 0) output.writeInt32(1, typeV2);
            if (fileId.length > 0) output.writeBytes(2, fileId);
            if (fatherId.length > 0) output.writeBytes(3, fatherId);
            if (spaceId.length > 0) output.writeBytes(4, spaceId);
            if (hasPermission) output.writeBool(5, true);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (typeV2 != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, typeV2);
            if (fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, fileId);
            if (fatherId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, fatherId);
            if (spaceId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, spaceId);
            if (hasPermission) size += CodedOutputByteBufferNano.computeBoolSize(5, true);
            return size;
        }

        @Override
        public LocateFileByShareLinkResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // 8 and 40 are varint fields 1 and 5; 18, 26 and 34 are byte fields 2 to 4.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) typeV2 = input.readInt32();
                else if (tag == 18) fileId = input.readBytes();
                else if (tag == 26) fatherId = input.readBytes();
                else if (tag == 34) spaceId = input.readBytes();
                else if (tag == 40) hasPermission = input.readBool();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    /** The document a conversation item carries: its address, and its file id and title when known. */
    public static final class GyDocInfo extends MessageNano {
        /**
         * docUrl, fileId and title are raw bytes on fields 1 to 3; a field left empty is not
         * written.
         */
        public byte[] docUrl;
        public byte[] fileId;
        public byte[] title;

        public GyDocInfo() {
            docUrl = WireFormatNano.EMPTY_BYTES;
            fileId = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (docUrl != null && docUrl.length > 0) output.writeBytes(1, docUrl);
            if (fileId != null && fileId.length > 0) output.writeBytes(2, fileId);
            if (title != null && title.length > 0) output.writeBytes(3, title);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (docUrl != null && docUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, docUrl);
            if (fileId != null && fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, fileId);
            if (title != null && title.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, title);
            return size;
        }

        @Override
        public GyDocInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18 and 26 fill the three fields; others are skipped.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) docUrl = input.readBytes();
                else if (tag == 18) fileId = input.readBytes();
                else if (tag == 26) title = input.readBytes();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static GyDocInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GyDocInfo(), data);
        }
    }

    /** A call that makes an online document: its title, where (space, folder), its template and kind. */
    public static final class CreateDocReq extends MessageNano {
        /**
         * The title and the three ids are raw bytes; doctype is int32 on field 5.
         */
        public byte[] title;
        public byte[] spaceId;
        public byte[] fatherId;
        public byte[] templateId;
        public int doctype;

        /**
         * Delegates to clear, so construction and clear leave the same state.
         */
        public CreateDocReq() {
            clear();
        }

        /**
         * Resets every field to its default and marks the size as not computed, returning this so
         * a request can be reused or chained.
         */
        public CreateDocReq clear() {
            title = WireFormatNano.EMPTY_BYTES;
            spaceId = WireFormatNano.EMPTY_BYTES;
            fatherId = WireFormatNano.EMPTY_BYTES;
            templateId = WireFormatNano.EMPTY_BYTES;
            doctype = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (title != null && title.length > 0) output.writeBytes(1, title);
            if (spaceId != null && spaceId.length > 0) output.writeBytes(2, spaceId);
            if (fatherId != null && fatherId.length > 0) output.writeBytes(3, fatherId);
            if (templateId != null && templateId.length > 0) output.writeBytes(4, templateId);
            if (doctype != 0) output.writeInt32(5, doctype);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (title != null && title.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, title);
            if (spaceId != null && spaceId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, spaceId);
            if (fatherId != null && fatherId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, fatherId);
            if (templateId != null && templateId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, templateId);
            if (doctype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, doctype);
            return size;
        }

        @Override
        public CreateDocReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A switch on the tag, doing what the if-chains of the other messages do.
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 to 34 step by 8 over byte fields 1 to 4.
                    case 10:
                        title = input.readBytes();
                        break;
                    case 18:
                        spaceId = input.readBytes();
                        break;
                    case 26:
                        fatherId = input.readBytes();
                        break;
                    case 34:
                        templateId = input.readBytes();
                        break;
                    // 40 is field 5 as a varint.
                    case 40:
                        doctype = input.readInt32();
                        break;
                    default:
                        // An unknown tag is skipped; an end-group tag makes parseUnknownField
                        // return false and ends the read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a full byte array into a new CreateDocReq; invalid bytes throw.
         */
        public static CreateDocReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateDocReq(), data);
        }
    }
}
