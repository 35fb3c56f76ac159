package com.tencent.wework.qydisk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The cloud disk's protocol messages (the program's own schema). */
public final class QyDiskProto {
    private QyDiskProto() {
    }

    /** A file or folder of the disk: its id, space, name and place; a file also has its storage id, size, key, type and times. */
    public static final class FileItem extends MessageNano {
        public byte[] fileId;
        public String spaceId;
        public byte[] name;
        public byte[] storeId;
        public long size;
        public byte[] encryKey;
        public long createrVid;
        public byte[] md5;
        public String docId;
        public int fileType;
        public int fileStatus;
        public byte[] fatherId;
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
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fileId != null && fileId.length > 0) output.writeBytes(1, fileId);
            if (spaceId != null && !spaceId.isEmpty()) output.writeString(2, spaceId);
            if (name != null && name.length > 0) output.writeBytes(3, name);
            if (storeId != null && storeId.length > 0) output.writeBytes(4, storeId);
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
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fileId != null && fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, fileId);
            if (spaceId != null && !spaceId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, spaceId);
            if (name != null && name.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, name);
            if (storeId != null && storeId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, storeId);
            if (size != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(5, size);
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
            if (delOriSpaceId != null && delOriSpaceId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(16, delOriSpaceId);
            if (delRemainTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(17, delRemainTime);
            if (desc != null && desc.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(18, desc);
            if (dfsStoreId != null && dfsStoreId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(19, dfsStoreId);
            if (docUrl != null && docUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(20, docUrl);
            if (formShareUrl != null && formShareUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(21, formShareUrl);
            if (formUrl != null && formUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(22, formUrl);
            if (shareCode != null && shareCode.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(23, shareCode);
            if (thumbUrl != null && thumbUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(24, thumbUrl);
            return size;
        }

        @Override
        public FileItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static FileItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileItem(), data);
        }
    }

    /** A space of the disk: its id, name, type (1 personal, 2 group, 3 special, 4 team), owner, times and its members' rights. */
    public static final class SpaceItem extends MessageNano {
        public String spaceId;
        public byte[] name;
        public int type;
        public long createrVid;
        public long createCorpId;
        public int auth;
        public long ctime;
        public long mtime;
        public long topTime;
        public boolean isMute;
        public boolean isExternal;
        public int shareCorpCnt;
        public AuthList authList;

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
            if (authList != null) size += CodedOutputByteBufferNano.computeMessageSize(13, authList);
            return size;
        }

        @Override
        public SpaceItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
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

        public static SpaceItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpaceItem(), data);
        }
    }

    /** The members of a space with their rights, and the space's security switches. */
    public static final class AuthList extends MessageNano {
        public AuthInfo[] info;
        public long secureFlag;
        public SecureSetting secureSetting;

        public AuthList() {
            info = new AuthInfo[0];
            secureFlag = 0L;
            secureSetting = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (info != null) for (int i = 0; i < info.length; i++) if (info[i] != null) output.writeMessage(1, info[i]);
            if (secureFlag != 0L) output.writeUInt64(2, secureFlag);
            if (secureSetting != null) output.writeMessage(3, secureSetting);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (info != null) for (int i = 0; i < info.length; i++) if (info[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(1, info[i]);
            if (secureFlag != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, secureFlag);
            if (secureSetting != null) size += CodedOutputByteBufferNano.computeMessageSize(3, secureSetting);
            return size;
        }

        @Override
        public AuthList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) { AuthInfo m = new AuthInfo(); input.readMessage(m); info = java.util.Arrays.copyOf(info, info.length + 1); info[info.length - 1] = m; }
                else if (tag == 16) secureFlag = input.readUInt64();
                else if (tag == 26) { if (secureSetting == null) secureSetting = new SecureSetting(); input.readMessage(secureSetting); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static AuthList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthList(), data);
        }
    }

    /** One member's (type 1: a person, 2: a department) right on a space (1 restricted, 2 edit, 3 manage, 4 view). */
    public static final class AuthInfo extends MessageNano {
        public int type;
        public long id;
        public int auth;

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
        public boolean watermark;
        public boolean disableShare;

        public SecureSetting() {
            watermark = false;
            disableShare = false;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (watermark) output.writeBool(1, watermark);
            if (disableShare) output.writeBool(2, disableShare);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (watermark) size += CodedOutputByteBufferNano.computeBoolSize(1, watermark);
            if (disableShare) size += CodedOutputByteBufferNano.computeBoolSize(2, disableShare);
            return size;
        }

        @Override
        public SecureSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) watermark = input.readBool();
                else if (tag == 16) disableShare = input.readBool();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static SecureSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SecureSetting(), data);
        }
    }

    /** Asks who may open a document through its link. */
    public static final class ShareAuthMgrReq extends MessageNano {
        public int type;
        public long corpId;
        public long vid;
        public long docId;

        public ShareAuthMgrReq() {
            type = 0;
            corpId = 0L;
            vid = 0L;
            docId = 0L;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) output.writeInt32(1, type);
            if (corpId != 0L) output.writeUInt64(2, corpId);
            if (vid != 0L) output.writeUInt64(3, vid);
            if (docId != 0L) output.writeUInt64(4, docId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            if (corpId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, corpId);
            if (vid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(3, vid);
            if (docId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(4, docId);
            return size;
        }

        @Override
        public ShareAuthMgrReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) type = input.readInt32();
                else if (tag == 16) corpId = input.readUInt64();
                else if (tag == 24) vid = input.readUInt64();
                else if (tag == 32) docId = input.readUInt64();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static ShareAuthMgrReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareAuthMgrReq(), data);
        }
    }

    /** The operations the account may do on a document and its share rights. */
    public static final class ShareAuthMgrRsp extends MessageNano {
        public int[] allowOperations;
        public ShareAuthInfo shareAuthInfo;

        public ShareAuthMgrRsp() {
            allowOperations = WireFormatNano.EMPTY_INT_ARRAY;
            shareAuthInfo = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (allowOperations != null) for (int v : allowOperations) output.writeInt32(1, v);
            if (shareAuthInfo != null) output.writeMessage(2, shareAuthInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (allowOperations != null) for (int v : allowOperations) size += CodedOutputByteBufferNano.computeInt32Size(1, v);
            if (shareAuthInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, shareAuthInfo);
            return size;
        }

        @Override
        public ShareAuthMgrRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 8) { allowOperations = java.util.Arrays.copyOf(allowOperations, allowOperations.length + 1); allowOperations[allowOperations.length - 1] = input.readInt32(); }
                else if (tag == 18) { if (shareAuthInfo == null) shareAuthInfo = new ShareAuthInfo(); input.readMessage(shareAuthInfo); }
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static ShareAuthMgrRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareAuthMgrRsp(), data);
        }
    }

    /** Who may open a document's link inside and outside the corp (255: not set). */
    public static final class ShareAuthInfo extends MessageNano {
        public int internalAuth;
        public int externalAuth;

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
        public FileItem storeInfo;
        /** What the receivers may do with the file (1: download). */
        public int shareAuth;
        /** The link the file is shared under. */
        public FileLinkInfo linkInfo;

        public QyFileForwardInfo() {
            storeInfo = null;
            shareAuth = 0;
            linkInfo = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
                if (tag == 10) {
                    if (storeInfo == null) storeInfo = new FileItem();
                    input.readMessage(storeInfo);
                } else if (tag == 16) {
                    shareAuth = input.readInt32();
                } else if (tag == 26) {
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
        public byte[] url;
        public byte[] title;
        public byte[] coverUrl;

        public FileLinkInfo() {
            url = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            coverUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (url != null && url.length > 0) output.writeBytes(1, url);
            if (title != null && title.length > 0) output.writeBytes(2, title);
            if (coverUrl != null && coverUrl.length > 0) output.writeBytes(3, coverUrl);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (url != null && url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, url);
            if (title != null && title.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, title);
            if (coverUrl != null && coverUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, coverUrl);
            return size;
        }

        @Override
        public FileLinkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
